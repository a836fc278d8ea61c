package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

/**
 * Mirrors a C struct of two doubles followed by three double[2] arrays, packed with no padding.
 * Each double is 8 bytes, so the fields sit at offsets 0, 8, 16, 32 and 48, and the struct is 64
 * bytes.
 */
public class SeaLevelColumnNoiseBeta {

    SeaLevelColumnNoiseBeta() {
        // Should not be called directly
    }

    /**
     * The field order sets the offsets. Reordering or resizing an entry moves every later field
     * out of line with the native struct.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("contASample"),
        Tornenia.C_DOUBLE.withName("contBSample"),
        MemoryLayout.sequenceLayout(2, Tornenia.C_DOUBLE).withName("minSample"),
        MemoryLayout.sequenceLayout(2, Tornenia.C_DOUBLE).withName("maxSample"),
        MemoryLayout.sequenceLayout(2, Tornenia.C_DOUBLE).withName("mainSample")
    ).withName("SeaLevelColumnNoiseBeta");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfDouble contASample$LAYOUT = (ValueLayout.OfDouble)$LAYOUT.select(MemoryLayout.PathElement.groupElement("contASample"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double contASample
     * }
     */
    public static final ValueLayout.OfDouble contASample$layout() {
        return contASample$LAYOUT;
    }

    private static final long contASample$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("contASample"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double contASample
     * }
     */
    public static final long contASample$offset() {
        return contASample$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double contASample
     * }
     */
    public static double contASample(MemorySegment struct) {
        return struct.get(contASample$LAYOUT, contASample$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double contASample
     * }
     */
    public static void contASample(MemorySegment struct, double fieldValue) {
        struct.set(contASample$LAYOUT, contASample$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfDouble contBSample$LAYOUT = (ValueLayout.OfDouble)$LAYOUT.select(MemoryLayout.PathElement.groupElement("contBSample"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double contBSample
     * }
     */
    public static final ValueLayout.OfDouble contBSample$layout() {
        return contBSample$LAYOUT;
    }

    private static final long contBSample$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("contBSample"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double contBSample
     * }
     */
    public static final long contBSample$offset() {
        return contBSample$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double contBSample
     * }
     */
    public static double contBSample(MemorySegment struct) {
        return struct.get(contBSample$LAYOUT, contBSample$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double contBSample
     * }
     */
    public static void contBSample(MemorySegment struct, double fieldValue) {
        struct.set(contBSample$LAYOUT, contBSample$OFFSET, fieldValue);
    }

    private static final SequenceLayout minSample$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minSample"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static final SequenceLayout minSample$layout() {
        return minSample$LAYOUT;
    }

    private static final long minSample$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minSample"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static final long minSample$offset() {
        return minSample$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static MemorySegment minSample(MemorySegment struct) {
        // Returns a view rather than a copy, so writing to the returned segment changes minSample
        // in place.
        return struct.asSlice(minSample$OFFSET, minSample$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static void minSample(MemorySegment struct, MemorySegment fieldValue) {
        // Copies 16 bytes, two doubles, from the start of fieldValue. fieldValue must hold at
        // least that many bytes.
        MemorySegment.copy(fieldValue, 0L, struct, minSample$OFFSET, minSample$LAYOUT.byteSize());
    }

    /**
     * This array is shared and mutable, so a caller that changes the returned array changes it for
     * every other caller.
     */
    private static long[] minSample$DIMS = { 2 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static long[] minSample$dimensions() {
        return minSample$DIMS;
    }
    /**
     * The handle takes a base offset and an element index. The element's address is
     * minSample$OFFSET + 8 * index0, so index 1 is at 16 + 8 = 24.
     */
    private static final VarHandle minSample$ELEM_HANDLE = minSample$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static double minSample(MemorySegment struct, long index0) {
        // index0 must be 0 or 1. Any other index is rejected by the sequence layout's bounds.
        return (double)minSample$ELEM_HANDLE.get(struct, minSample$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * double minSample[2]
     * }
     */
    public static void minSample(MemorySegment struct, long index0, double fieldValue) {
        minSample$ELEM_HANDLE.set(struct, minSample$OFFSET, index0, fieldValue);
    }

    private static final SequenceLayout maxSample$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxSample"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static final SequenceLayout maxSample$layout() {
        return maxSample$LAYOUT;
    }

    private static final long maxSample$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxSample"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static final long maxSample$offset() {
        return maxSample$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static MemorySegment maxSample(MemorySegment struct) {
        // This is a live 16-byte view of maxSample starting at byte 32.
        return struct.asSlice(maxSample$OFFSET, maxSample$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static void maxSample(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, maxSample$OFFSET, maxSample$LAYOUT.byteSize());
    }

    /**
     * This array is shared and mutable, like minSample$DIMS, so changes to the returned array are
     * seen by all callers.
     */
    private static long[] maxSample$DIMS = { 2 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static long[] maxSample$dimensions() {
        return maxSample$DIMS;
    }
    private static final VarHandle maxSample$ELEM_HANDLE = maxSample$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static double maxSample(MemorySegment struct, long index0) {
        // The address is 32 + 8 * index0, and only indices 0 and 1 are accepted.
        return (double)maxSample$ELEM_HANDLE.get(struct, maxSample$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * double maxSample[2]
     * }
     */
    public static void maxSample(MemorySegment struct, long index0, double fieldValue) {
        maxSample$ELEM_HANDLE.set(struct, maxSample$OFFSET, index0, fieldValue);
    }

    private static final SequenceLayout mainSample$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("mainSample"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static final SequenceLayout mainSample$layout() {
        return mainSample$LAYOUT;
    }

    private static final long mainSample$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("mainSample"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static final long mainSample$offset() {
        return mainSample$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static MemorySegment mainSample(MemorySegment struct) {
        // This is a live 16-byte view of mainSample starting at byte 48, which is the end of the
        // struct.
        return struct.asSlice(mainSample$OFFSET, mainSample$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static void mainSample(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, mainSample$OFFSET, mainSample$LAYOUT.byteSize());
    }

    /**
     * This array is shared and mutable, so callers must not modify the returned array.
     */
    private static long[] mainSample$DIMS = { 2 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static long[] mainSample$dimensions() {
        return mainSample$DIMS;
    }
    private static final VarHandle mainSample$ELEM_HANDLE = mainSample$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static double mainSample(MemorySegment struct, long index0) {
        // The address is 48 + 8 * index0, so index 1 reads the struct's last 8 bytes, 56 to 63.
        return (double)mainSample$ELEM_HANDLE.get(struct, mainSample$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * double mainSample[2]
     * }
     */
    public static void mainSample(MemorySegment struct, long index0, double fieldValue) {
        mainSample$ELEM_HANDLE.set(struct, mainSample$OFFSET, index0, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct layout at {@code index},
     * where the array is seen as a flattened array of this layout.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Elements are 64 bytes apart, so index 3 starts at byte 192 and the slice runs to the end
        // of array.
        return array.asSlice(layout().byteSize() * index);
    }

    public static long sizeof() { return layout().byteSize(); }

    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    public static MemorySegment allocateArray(long len, SegmentAllocator allocator) {
        // This allocates len * 64 bytes. A len of 0 gives an empty segment.
        return allocator.allocate(MemoryLayout.sequenceLayout(len, layout()));
    }

    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    public static MemorySegment reinterpret(MemorySegment addr, long count, Arena arena, Consumer<MemorySegment> cleanup) {
        // The size is 64 * count bytes, bound to arena, with cleanup running when arena closes.
        return addr.reinterpret(layout().byteSize() * count, arena, cleanup);
    }
}
