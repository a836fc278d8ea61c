package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout.OfInt;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

public class BiomeNoise {

    BiomeNoise() {
        // Should not be called directly
    }

    /**
     * Members are placed in declaration order and structLayout adds no padding, so each member
     * must already sit at an offset that meets its alignment, or class initialization fails. Every
     * offset below is read from this layout, so reordering members here moves every field.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(6, DoublePerlinNoise.layout()).withName("climate"),
        MemoryLayout.sequenceLayout(46, PerlinNoise.layout()).withName("oct"),
        Tornenia.C_POINTER.withName("sp"),
        SplineStack.layout().withName("ss"),
        Tornenia.C_INT.withName("nptype"),
        Tornenia.C_INT.withName("mc")
    ).withName("BiomeNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds only while the "climate" member stays a sequence layout; the name must match
     * the one given above.
     */
    private static final SequenceLayout climate$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("climate"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static final SequenceLayout climate$layout() {
        return climate$LAYOUT;
    }

    private static final long climate$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("climate"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static final long climate$offset() {
        return climate$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static MemorySegment climate(MemorySegment struct) {
        // The returned slice is a view over the struct's own memory, so writes through it change
        // the struct; only the climate bytes are reachable through it.
        return struct.asSlice(climate$OFFSET, climate$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static void climate(MemorySegment struct, MemorySegment fieldValue) {
        // Copies exactly the size of the whole six-element array from the start of fieldValue;
        // fieldValue must be at least that long or the copy throws IndexOutOfBoundsException.
        MemorySegment.copy(fieldValue, 0L, struct, climate$OFFSET, climate$LAYOUT.byteSize());
    }

    /**
     * Mirrors the element count 6 given to the climate sequence layout; the two must be kept in
     * step.
     */
    private static long[] climate$DIMS = { 6 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static long[] climate$dimensions() {
        return climate$DIMS;
    }
    /**
     * The handle takes (segment, base offset, index) and yields one element-sized slice, measured
     * from the start of the climate array.
     */
    private static final MethodHandle climate$ELEM_HANDLE = climate$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static MemorySegment climate(MemorySegment struct, long index0) {
        try {
            // climate is the first member, so its array starts at offset 0 of the struct.
            // invokeExact needs these exact static types, hence the cast.
            return (MemorySegment)climate$ELEM_HANDLE.invokeExact(struct, climate$OFFSET, index0);
        } catch (Throwable ex$) {
            // Any exception from the handle, including an index outside 0 to 5, arrives wrapped in
            // this AssertionError.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise climate[6]
     * }
     */
    public static void climate(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Only one DoublePerlinNoise worth of bytes is copied, so the other climate elements are
        // left untouched.
        MemorySegment.copy(fieldValue, 0L, climate(struct, index0), 0L, DoublePerlinNoise.layout().byteSize());
    }

    private static final SequenceLayout oct$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static final SequenceLayout oct$layout() {
        return oct$LAYOUT;
    }

    /**
     * This offset lies after all six climate elements, so it shifts whenever the DoublePerlinNoise
     * layout changes size.
     */
    private static final long oct$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static final long oct$offset() {
        return oct$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static MemorySegment oct(MemorySegment struct) {
        return struct.asSlice(oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static void oct(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Mirrors the element count 46 given to the oct sequence layout.
     */
    private static long[] oct$DIMS = { 46 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }
    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static MemorySegment oct(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)oct$ELEM_HANDLE.invokeExact(struct, oct$OFFSET, index0);
        } catch (Throwable ex$) {
            // Any exception from the handle, including an index outside 0 to 45, arrives wrapped
            // in this AssertionError.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[46]
     * }
     */
    public static void oct(MemorySegment struct, long index0, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, oct(struct, index0), 0L, PerlinNoise.layout().byteSize());
    }

    private static final AddressLayout sp$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("sp"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *sp
     * }
     */
    public static final AddressLayout sp$layout() {
        return sp$LAYOUT;
    }

    private static final long sp$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("sp"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *sp
     * }
     */
    public static final long sp$offset() {
        return sp$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *sp
     * }
     */
    public static MemorySegment sp(MemorySegment struct) {
        // Reads only the stored address; nothing it points at is read or copied.
        return struct.get(sp$LAYOUT, sp$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *sp
     * }
     */
    public static void sp(MemorySegment struct, MemorySegment fieldValue) {
        // Stores only the address of fieldValue, so the memory it points at must stay alive for as
        // long as native code may use this struct.
        struct.set(sp$LAYOUT, sp$OFFSET, fieldValue);
    }

    private static final GroupLayout ss$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("ss"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * SplineStack ss
     * }
     */
    public static final GroupLayout ss$layout() {
        return ss$LAYOUT;
    }

    private static final long ss$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("ss"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * SplineStack ss
     * }
     */
    public static final long ss$offset() {
        return ss$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * SplineStack ss
     * }
     */
    public static MemorySegment ss(MemorySegment struct) {
        // ss is embedded by value, so this is a view into the struct itself rather than a pointer
        // read.
        return struct.asSlice(ss$OFFSET, ss$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * SplineStack ss
     * }
     */
    public static void ss(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, ss$OFFSET, ss$LAYOUT.byteSize());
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
     * struct BiomeNoise {
     *     DoublePerlinNoise climate[6];
     *     PerlinNoise oct[46];
     *     void *sp;
     *     SplineStack ss;
     *     int nptype;
     *     int mc;
     * }
     * }
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from the start of element index to the end of array, so the result covers every
        // later element too, not just one struct.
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
        // The sequence layout fixes the size at elementCount structs; a count of 0 gives an empty
        // segment and a negative count throws.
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
        // reinterpret is a restricted method and needs native access enabled. The new size is the
        // struct size times elementCount, computed in long arithmetic.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
