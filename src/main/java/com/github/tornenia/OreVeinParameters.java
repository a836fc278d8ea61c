package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct OreVeinParameters {
 *     struct PerlinNoise oct[8];
 *     struct DoublePerlinNoise oreVeininess;
 *     struct DoublePerlinNoise oreVeinA;
 *     struct DoublePerlinNoise oreVeinB;
 *     struct DoublePerlinNoise oreGap;
 *     struct Xoroshiro posRandom;
 * }
 * }
 */
public class OreVeinParameters {

    OreVeinParameters() {
        // Should not be called directly
    }

    /**
     * Field order and sizes must match the native struct exactly, because every offset below is
     * computed from this layout; padding comes only from each nested layout's own alignment.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(8, PerlinNoise.layout()).withName("oct"),
        DoublePerlinNoise.layout().withName("oreVeininess"),
        DoublePerlinNoise.layout().withName("oreVeinA"),
        DoublePerlinNoise.layout().withName("oreVeinB"),
        DoublePerlinNoise.layout().withName("oreGap"),
        Xoroshiro.layout().withName("posRandom")
    ).withName("OreVeinParameters");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Selected once from $LAYOUT so the array layout and its byte size stay consistent with the
     * struct layout.
     */
    private static final SequenceLayout oct$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static final SequenceLayout oct$layout() {
        return oct$LAYOUT;
    }

    /**
     * Offsets are resolved once at class load; a name missing from $LAYOUT fails class
     * initialisation rather than a later access.
     */
    private static final long oct$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oct"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static final long oct$offset() {
        return oct$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static MemorySegment oct(MemorySegment struct) {
        // The returned slice shares memory with struct, so writes through it change the struct
        // directly and it stays valid only as long as struct's scope.
        return struct.asSlice(oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static void oct(MemorySegment struct, MemorySegment fieldValue) {
        // Copies the whole eight-element array in one go, so fieldValue must be at least as large
        // as oct$LAYOUT; a shorter source throws rather than copying part of it.
        MemorySegment.copy(fieldValue, 0L, struct, oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * This array is returned as is, not copied, so a caller that changes it changes what every
     * later caller sees.
     */
    private static long[] oct$DIMS = { 8 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }

    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static MemorySegment oct(MemorySegment struct, long index0) {
        try {
            // The handle takes a base offset before the index, so element i starts at oct$OFFSET +
            // i * PerlinNoise size; an index outside 0..7 makes the handle throw instead of
            // reading a neighbouring field.
            return (MemorySegment)oct$ELEM_HANDLE.invokeExact(struct, oct$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            throw ex;
        } catch (Throwable ex$) {
            // invokeExact declares Throwable, but the handle only raises unchecked exceptions,
            // which the previous clause rethrows unchanged; reaching this branch means the
            // handle's signature no longer matches the call.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oct[8]
     * }
     */
    public static void oct(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Writes through the indexed getter so the index is bounds-checked before copying;
        // fieldValue must hold at least one PerlinNoise worth of bytes.
        MemorySegment.copy(fieldValue, 0L, oct(struct, index0), 0L, PerlinNoise.layout().byteSize());
    }

    private static final GroupLayout oreVeininess$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreVeininess"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeininess
     * }
     */
    public static final GroupLayout oreVeininess$layout() {
        return oreVeininess$LAYOUT;
    }

    private static final long oreVeininess$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreVeininess"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeininess
     * }
     */
    public static final long oreVeininess$offset() {
        return oreVeininess$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeininess
     * }
     */
    public static MemorySegment oreVeininess(MemorySegment struct) {
        return struct.asSlice(oreVeininess$OFFSET, oreVeininess$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeininess
     * }
     */
    public static void oreVeininess(MemorySegment struct, MemorySegment fieldValue) {
        // Like the other single-field setters, this copies sizeof-field bytes from the start of
        // fieldValue and leaves the rest of struct untouched.
        MemorySegment.copy(fieldValue, 0L, struct, oreVeininess$OFFSET, oreVeininess$LAYOUT.byteSize());
    }

    private static final GroupLayout oreVeinA$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreVeinA"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinA
     * }
     */
    public static final GroupLayout oreVeinA$layout() {
        return oreVeinA$LAYOUT;
    }

    private static final long oreVeinA$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreVeinA"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinA
     * }
     */
    public static final long oreVeinA$offset() {
        return oreVeinA$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinA
     * }
     */
    public static MemorySegment oreVeinA(MemorySegment struct) {
        return struct.asSlice(oreVeinA$OFFSET, oreVeinA$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinA
     * }
     */
    public static void oreVeinA(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oreVeinA$OFFSET, oreVeinA$LAYOUT.byteSize());
    }

    private static final GroupLayout oreVeinB$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreVeinB"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinB
     * }
     */
    public static final GroupLayout oreVeinB$layout() {
        return oreVeinB$LAYOUT;
    }

    private static final long oreVeinB$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreVeinB"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinB
     * }
     */
    public static final long oreVeinB$offset() {
        return oreVeinB$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinB
     * }
     */
    public static MemorySegment oreVeinB(MemorySegment struct) {
        return struct.asSlice(oreVeinB$OFFSET, oreVeinB$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreVeinB
     * }
     */
    public static void oreVeinB(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oreVeinB$OFFSET, oreVeinB$LAYOUT.byteSize());
    }

    private static final GroupLayout oreGap$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreGap"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreGap
     * }
     */
    public static final GroupLayout oreGap$layout() {
        return oreGap$LAYOUT;
    }

    private static final long oreGap$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreGap"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreGap
     * }
     */
    public static final long oreGap$offset() {
        return oreGap$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreGap
     * }
     */
    public static MemorySegment oreGap(MemorySegment struct) {
        return struct.asSlice(oreGap$OFFSET, oreGap$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct DoublePerlinNoise oreGap
     * }
     */
    public static void oreGap(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oreGap$OFFSET, oreGap$LAYOUT.byteSize());
    }

    private static final GroupLayout posRandom$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("posRandom"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct Xoroshiro posRandom
     * }
     */
    public static final GroupLayout posRandom$layout() {
        return posRandom$LAYOUT;
    }

    private static final long posRandom$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("posRandom"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct Xoroshiro posRandom
     * }
     */
    public static final long posRandom$offset() {
        return posRandom$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct Xoroshiro posRandom
     * }
     */
    public static MemorySegment posRandom(MemorySegment struct) {
        // Returned slice aliases the live random state, so reading or advancing it through this
        // view changes the state inside struct.
        return struct.asSlice(posRandom$OFFSET, posRandom$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct Xoroshiro posRandom
     * }
     */
    public static void posRandom(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, posRandom$OFFSET, posRandom$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Only the start is moved; the slice runs to the end of array, so it covers element index
        // and every element after it. For index 2 the slice starts at 2 * sizeof() bytes.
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
        // The sequence layout makes the size elementCount * sizeof(), with the struct's alignment;
        // an elementCount whose product overflows is rejected by sequenceLayout.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Treats addr as pointing to exactly one struct.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Only the size and lifetime change, not the address, so addr must really point to
        // elementCount consecutive structs for the result to be readable; cleanup runs when arena
        // is closed.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
