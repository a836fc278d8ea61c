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

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

public class BiomeNoise {
    BiomeNoise() {
        // Should not be called directly
    }
    /**
     * Mirrors a native struct field for field, in order; structLayout inserts no padding, so any
     * reorder, resize or added field shifts every offset below and must match the native
     * definition exactly.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(6, DoublePerlinNoise.layout()).withName("climate"),
        MemoryLayout.sequenceLayout(46, PerlinNoise.layout()).withName("oct"),
        Tornenia.C_POINTER.withName("sp"),
        SplineStack.layout().withName("ss"),
        Tornenia.C_INT.withName("nptype"),
        Tornenia.C_INT.withName("mc")
    ).withName("BiomeNoise");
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
        // Copies the whole six-element array; fieldValue must be at least
        // climate$LAYOUT.byteSize() bytes long.
        MemorySegment.copy(fieldValue, 0L, struct, climate$OFFSET, climate$LAYOUT.byteSize());
    }
    /**
     * Holds the element count of climate for callers; the array is mutable and shared, so writing
     * into it changes what every caller sees but not the layout.
     */
    private static long[] climate$DIMS = { 6 };
    public static long[] climate$dimensions() {
        return climate$DIMS;
    }
    /**
     * The slice handle takes the struct, a base offset and an index, and returns a slice one
     * DoublePerlinNoise wide; an index outside 0..5 throws IndexOutOfBoundsException.
     */
    private static final MethodHandle climate$ELEM_HANDLE = climate$LAYOUT.sliceHandle(sequenceElement());
    public static MemorySegment climate(MemorySegment struct, long index0) {
        // invokeExact demands the exact call signature, which is why the offset is cast to long
        // here.
        try {
            return (MemorySegment)climate$ELEM_HANDLE.invokeExact(struct, (long)climate$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            // Runtime failures such as a bad index or a closed segment pass through unchanged;
            // only checked throwables, which this handle cannot raise, become an AssertionError.
            throw ex;
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    public static void climate(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Copies exactly one element's bytes from the start of fieldValue, which must hold at
        // least that many bytes or the copy throws.
        MemorySegment.copy(fieldValue, 0L, climate(struct, index0), 0L, DoublePerlinNoise.layout().byteSize());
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
    /**
     * Element count of oct for callers; like climate$DIMS, it is shared and mutable.
     */
    private static long[] oct$DIMS = { 46 };
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }
    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(sequenceElement());
    /**
     * Valid indices are 0..45; the returned slice shares memory with struct, so writes through it
     * change the struct.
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
    /**
     * sp is stored as a native address, not as inline data, so reads and writes touch only the
     * pointer, never what it points to.
     */
    private static final AddressLayout sp$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("sp"));
    public static final AddressLayout sp$layout() {
        return sp$LAYOUT;
    }
    private static final long sp$OFFSET = $LAYOUT.byteOffset(groupElement("sp"));
    public static final long sp$offset() {
        return sp$OFFSET;
    }
    public static MemorySegment sp(MemorySegment struct) {
        // The returned segment carries the stored address; its size comes from sp$LAYOUT, and a
        // target layout there governs how much of the pointee is reachable without reinterpret.
        return struct.get(sp$LAYOUT, sp$OFFSET);
    }
    public static void sp(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(sp$LAYOUT, sp$OFFSET, fieldValue);
    }
    private static final GroupLayout ss$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("ss"));
    public static final GroupLayout ss$layout() {
        return ss$LAYOUT;
    }
    private static final long ss$OFFSET = $LAYOUT.byteOffset(groupElement("ss"));
    public static final long ss$offset() {
        return ss$OFFSET;
    }
    /**
     * ss is embedded by value, so this slice aliases the struct's own bytes rather than a copy.
     */
    public static MemorySegment ss(MemorySegment struct) {
        return struct.asSlice(ss$OFFSET, ss$LAYOUT.byteSize());
    }
    public static void ss(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, ss$OFFSET, ss$LAYOUT.byteSize());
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
        // Offset is index times struct size, so index 3 starts at 3 * sizeof(); the slice runs to
        // the end of array, not just one element.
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
        // The total is elementCount * sizeof(); a negative count, or one whose product overflows,
        // is rejected by sequenceLayout.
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
        // Only resizes the view; it does not check that native memory of that size really exists,
        // and the segment's lifetime becomes that of arena.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
