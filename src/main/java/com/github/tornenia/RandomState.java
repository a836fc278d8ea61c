package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * Mirrors a C union of jr and xr with no tag. The caller must know which member was written last.
 */
public class RandomState {

    RandomState() {
        // Should not be called directly
    }

    /**
     * The union's size is that of its larger member and both members begin at offset 0, so its
     * size is at least 8 bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.unionLayout(
        Tornenia.C_LONG.withName("jr"),
        Xoroshiro.layout().withName("xr")
    ).withName("RandomState");

    /**
     * The layout of this union
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfLong jr$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("jr"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static final ValueLayout.OfLong jr$layout() {
        return jr$LAYOUT;
    }

    /**
     * This offset is 0, the same as xr's, so setting jr overwrites the first 8 bytes of xr.
     */
    private static final long jr$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("jr"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static final long jr$offset() {
        return jr$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static long jr(MemorySegment union) {
        return union.get(jr$LAYOUT, jr$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static void jr(MemorySegment union, long fieldValue) {
        union.set(jr$LAYOUT, jr$OFFSET, fieldValue);
    }

    private static final GroupLayout xr$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("xr"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static final GroupLayout xr$layout() {
        return xr$LAYOUT;
    }

    private static final long xr$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("xr"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static final long xr$offset() {
        return xr$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static MemorySegment xr(MemorySegment union) {
        // This is a live view into the union, so later writes to jr show through it.
        return union.asSlice(xr$OFFSET, xr$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static void xr(MemorySegment union, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, union, xr$OFFSET, xr$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the union layout at {@code index},
     * where the array is seen as a flattened array of this layout.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice is open-ended, running from index * sizeof() to the end of array.
        return array.asSlice(layout().byteSize() * index);
    }

    public static long sizeof() { return layout().byteSize(); }

    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    public static MemorySegment allocateArray(long len, SegmentAllocator allocator) {
        return allocator.allocate(MemoryLayout.sequenceLayout(len, layout()));
    }

    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    public static MemorySegment reinterpret(MemorySegment addr, long count, Arena arena, Consumer<MemorySegment> cleanup) {
        // Reinterprets the address as count unions laid end to end and ties their lifetime to
        // arena.
        return addr.reinterpret(layout().byteSize() * count, arena, cleanup);
    }
}
