package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout.OfInt;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

public class BiomeNoiseBeta {

    BiomeNoiseBeta() {
        // Should not be called directly
    }

    /**
     * No padding is inserted, so member order fixes every offset below and each member must
     * already be aligned, or class initialization fails.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(3, OctaveNoise.layout()).withName("climate"),
        MemoryLayout.sequenceLayout(10, PerlinNoise.layout()).withName("oct"),
        Tornenia.C_INT.withName("nptype"),
        Tornenia.C_INT.withName("mc")
    ).withName("BiomeNoiseBeta");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds only while "climate" stays a sequence layout under that exact name.
     */
    private static final SequenceLayout climate$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("climate"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static final SequenceLayout climate$layout() {
        return climate$LAYOUT;
    }

    private static final long climate$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("climate"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static final long climate$offset() {
        return climate$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static MemorySegment climate(MemorySegment struct) {
        // A view over the struct's memory; writes through it land in the struct.
        return struct.asSlice(climate$OFFSET, climate$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static void climate(MemorySegment struct, MemorySegment fieldValue) {
        // Copies all three OctaveNoise elements from the start of fieldValue, which must be at
        // least that long.
        MemorySegment.copy(fieldValue, 0L, struct, climate$OFFSET, climate$LAYOUT.byteSize());
    }

    /**
     * Mirrors the element count 3 in the climate sequence layout; the two must match.
     */
    private static long[] climate$DIMS = { 3 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static long[] climate$dimensions() {
        return climate$DIMS;
    }
    /**
     * The handle takes (segment, base offset, index) and measures from the start of the climate
     * array.
     */
    private static final MethodHandle climate$ELEM_HANDLE = climate$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static MemorySegment climate(MemorySegment struct, long index0) {
        try {
            // climate is the first member, at offset 0. invokeExact needs the exact cast.
            return (MemorySegment)climate$ELEM_HANDLE.invokeExact(struct, climate$OFFSET, index0);
        } catch (Throwable ex$) {
            // Any exception from the handle, including an index outside 0 to 2, is rethrown
            // wrapped in this AssertionError.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * OctaveNoise climate[3]
     * }
     */
    public static void climate(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Replaces a single OctaveNoise element and leaves the others as they were.
        MemorySegment.copy(fieldValue, 0L, climate(struct, index0), 0L, OctaveNoise.layout().byteSize());
    }

    private static final SequenceLayout oct$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static final SequenceLayout oct$layout() {
        return oct$LAYOUT;
    }

    /**
     * Sits after the three climate elements, so it moves whenever the OctaveNoise layout changes
     * size.
     */
    private static final long oct$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static final long oct$offset() {
        return oct$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static MemorySegment oct(MemorySegment struct) {
        return struct.asSlice(oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static void oct(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Mirrors the element count 10 in the oct sequence layout.
     */
    private static long[] oct$DIMS = { 10 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }
    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static MemorySegment oct(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)oct$ELEM_HANDLE.invokeExact(struct, oct$OFFSET, index0);
        } catch (Throwable ex$) {
            // An index outside 0 to 9, like any other failure of the handle, surfaces as this
            // AssertionError.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[10]
     * }
     */
    public static void oct(MemorySegment struct, long index0, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, oct(struct, index0), 0L, PerlinNoise.layout().byteSize());
    }

    private static final OfInt nptype$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nptype"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int nptype
     * }
     */
    public static final OfInt nptype$layout() {
        return nptype$LAYOUT;
    }

    private static final long nptype$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nptype"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int nptype
     * }
     */
    public static final long nptype$offset() {
        return nptype$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int nptype
     * }
     */
    public static int nptype(MemorySegment struct) {
        return struct.get(nptype$LAYOUT, nptype$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int nptype
     * }
     */
    public static void nptype(MemorySegment struct, int fieldValue) {
        struct.set(nptype$LAYOUT, nptype$OFFSET, fieldValue);
    }

    private static final OfInt mc$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("mc"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int mc
     * }
     */
    public static final OfInt mc$layout() {
        return mc$LAYOUT;
    }

    private static final long mc$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("mc"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int mc
     * }
     */
    public static final long mc$offset() {
        return mc$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int mc
     * }
     */
    public static int mc(MemorySegment struct) {
        return struct.get(mc$LAYOUT, mc$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int mc
     * }
     */
    public static void mc(MemorySegment struct, int fieldValue) {
        struct.set(mc$LAYOUT, mc$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * struct BiomeNoiseBeta {
     *     OctaveNoise climate[3];
     *     PerlinNoise oct[10];
     *     int nptype;
     *     int mc;
     * }
     * }
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from element index to the end of array, not just over one struct.
        return array.asSlice(layout().byteSize() * index);
    }

    /**
     * The size (in bytes) of this struct
     */
    public static long sizeof() { return layout().byteSize(); }

    /**
     * Allocate a segment of size {@code layout().byteSize()} using {@code allocator}
     */
    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // A count of 0 gives an empty segment; a negative count throws.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterpret {@code addr} using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterpret {@code addr} given the {@code elementCount}, using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Restricted method: native access must be enabled. Size is the struct size times
        // elementCount.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
