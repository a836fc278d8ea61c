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

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

public class BiomeNoiseBeta {
    BiomeNoiseBeta() {
        // Should not be called directly
    }
    /**
     * Field order and sizes must match the native struct; climate here holds OctaveNoise elements,
     * not DoublePerlinNoise, so offsets differ from BiomeNoise.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(3, OctaveNoise.layout()).withName("climate"),
        MemoryLayout.sequenceLayout(10, PerlinNoise.layout()).withName("oct"),
        Tornenia.C_INT.withName("nptype"),
        Tornenia.C_INT.withName("mc")
    ).withName("BiomeNoiseBeta");
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
    private static final SequenceLayout climate$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("climate"));
    public static final SequenceLayout climate$layout() {
        return climate$LAYOUT;
    }
    private static final long climate$OFFSET = $LAYOUT.byteOffset(groupElement("climate"));
    public static final long climate$offset() {
        return climate$OFFSET;
    }
    public static MemorySegment climate(MemorySegment struct) {
        return struct.asSlice(climate$OFFSET, climate$LAYOUT.byteSize());
    }
    public static void climate(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, climate$OFFSET, climate$LAYOUT.byteSize());
    }
    /**
     * Element count of climate, exposed through a shared and mutable array.
     */
    private static long[] climate$DIMS = { 3 };
    public static long[] climate$dimensions() {
        return climate$DIMS;
    }
    private static final MethodHandle climate$ELEM_HANDLE = climate$LAYOUT.sliceHandle(sequenceElement());
    /**
     * Valid indices are 0..2; out-of-range indices throw IndexOutOfBoundsException from the slice
     * handle.
     */
    public static MemorySegment climate(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)climate$ELEM_HANDLE.invokeExact(struct, (long)climate$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            // Runtime exceptions pass through as thrown; the AssertionError path covers only
            // checked throwables the handle cannot produce.
            throw ex;
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    public static void climate(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Copies one OctaveNoise-sized block from offset 0 of fieldValue into the chosen slot.
        MemorySegment.copy(fieldValue, 0L, climate(struct, index0), 0L, OctaveNoise.layout().byteSize());
    }
    private static final SequenceLayout oct$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("oct"));
    public static final SequenceLayout oct$layout() {
        return oct$LAYOUT;
    }
    private static final long oct$OFFSET = $LAYOUT.byteOffset(groupElement("oct"));
    public static final long oct$offset() {
        return oct$OFFSET;
    }
    public static MemorySegment oct(MemorySegment struct) {
        return struct.asSlice(oct$OFFSET, oct$LAYOUT.byteSize());
    }
    public static void oct(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oct$OFFSET, oct$LAYOUT.byteSize());
    }
    private static long[] oct$DIMS = { 10 };
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }
    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(sequenceElement());
    /**
     * Valid indices are 0..9; the slice aliases the struct's memory.
     */
    public static MemorySegment oct(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)oct$ELEM_HANDLE.invokeExact(struct, (long)oct$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            throw ex;
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    public static void oct(MemorySegment struct, long index0, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, oct(struct, index0), 0L, PerlinNoise.layout().byteSize());
    }
    private static final OfInt nptype$LAYOUT = (OfInt)$LAYOUT.select(groupElement("nptype"));
    public static final OfInt nptype$layout() {
        return nptype$LAYOUT;
    }
    private static final long nptype$OFFSET = $LAYOUT.byteOffset(groupElement("nptype"));
    public static final long nptype$offset() {
        return nptype$OFFSET;
    }
    public static int nptype(MemorySegment struct) {
        return struct.get(nptype$LAYOUT, nptype$OFFSET);
    }
    public static void nptype(MemorySegment struct, int fieldValue) {
        struct.set(nptype$LAYOUT, nptype$OFFSET, fieldValue);
    }
    private static final OfInt mc$LAYOUT = (OfInt)$LAYOUT.select(groupElement("mc"));
    public static final OfInt mc$layout() {
        return mc$LAYOUT;
    }
    private static final long mc$OFFSET = $LAYOUT.byteOffset(groupElement("mc"));
    public static final long mc$offset() {
        return mc$OFFSET;
    }
    public static int mc(MemorySegment struct) {
        return struct.get(mc$LAYOUT, mc$OFFSET);
    }
    public static void mc(MemorySegment struct, int fieldValue) {
        struct.set(mc$LAYOUT, mc$OFFSET, fieldValue);
    }
    /**
     * Obtains a slice of {@code array} which selects the struct layout at index
     * {@code index}.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Index 2 starts at 2 * sizeof(); the slice extends to the end of array.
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
        // Reserves elementCount * sizeof() bytes; a negative or overflowing count is rejected by
        // sequenceLayout.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }
    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }
    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Trusts the caller that addr really points at elementCount structs; the size is not
        // checked against native memory.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
