package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * Mirrors a C struct that holds an int tag named type, four bytes of padding and a union of jr and
 * xr. Every accessor is static and takes the struct's MemorySegment, so no Java object owns the
 * memory.
 */
public class RandomSource {

    RandomSource() {
        // Should not be called directly
    }

    /**
     * The four padding bytes place the union at offset 8, where a C compiler aligns a union
     * holding a long. Removing them would shift jr and xr to offset 4, and every read and write
     * would then miss the native data.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("type"),
        MemoryLayout.paddingLayout(4),
        MemoryLayout.unionLayout(
            Tornenia.C_LONG.withName("jr"),
            Xoroshiro.layout().withName("xr")
        ).withName("$anon$405:5")
    ).withName("RandomSource");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfInt type$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("type"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int type
     * }
     */
    public static final ValueLayout.OfInt type$layout() {
        return type$LAYOUT;
    }

    private static final long type$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("type"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int type
     * }
     */
    public static final long type$offset() {
        return type$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int type
     * }
     */
    public static int type(MemorySegment struct) {
        return struct.get(type$LAYOUT, type$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int type
     * }
     */
    public static void type(MemorySegment struct, int fieldValue) {
        struct.set(type$LAYOUT, type$OFFSET, fieldValue);
    }

    /**
     * jr and xr share the union's start, so the offset resolves to the same place for both.
     * Writing one overwrites the first bytes of the other.
     */
    private static final ValueLayout.OfLong jr$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("$anon$405:5"), MemoryLayout.PathElement.groupElement("jr"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static final ValueLayout.OfLong jr$layout() {
        return jr$LAYOUT;
    }

    private static final long jr$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("$anon$405:5"), MemoryLayout.PathElement.groupElement("jr"));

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
    public static long jr(MemorySegment struct) {
        return struct.get(jr$LAYOUT, jr$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * long jr
     * }
     */
    public static void jr(MemorySegment struct, long fieldValue) {
        struct.set(jr$LAYOUT, jr$OFFSET, fieldValue);
    }

    private static final GroupLayout xr$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("$anon$405:5"), MemoryLayout.PathElement.groupElement("xr"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static final GroupLayout xr$layout() {
        return xr$LAYOUT;
    }

    private static final long xr$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("$anon$405:5"), MemoryLayout.PathElement.groupElement("xr"));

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
    public static MemorySegment xr(MemorySegment struct) {
        // Returns a view of the struct's memory rather than a copy, so writes through the slice
        // change the struct and the slice is valid only while the struct's memory is.
        return struct.asSlice(xr$OFFSET, xr$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * Xoroshiro xr
     * }
     */
    public static void xr(MemorySegment struct, MemorySegment fieldValue) {
        // Copies exactly the xr layout's byte count from offset 0 of fieldValue. A shorter source
        // segment makes the copy throw.
        MemorySegment.copy(fieldValue, 0L, struct, xr$OFFSET, xr$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the struct layout at {@code index},
     * where the array is seen as a flattened array of this layout.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // No length is given, so the slice runs to the end of array. Index 2 starts 2 * sizeof()
        // bytes in.
        return array.asSlice(layout().byteSize() * index);
    }

    public static long sizeof() { return layout().byteSize(); }

    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    public static MemorySegment allocateArray(long len, SegmentAllocator allocator) {
        return allocator.allocate(MemoryLayout.sequenceLayout(len, layout()));
    }

    /**
     * Treats addr as one struct, which is the same as passing a count of 1.
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    public static MemorySegment reinterpret(MemorySegment addr, long count, Arena arena, Consumer<MemorySegment> cleanup) {
        // The size is sizeof() * count. For example, 3 structs give 3 * sizeof() bytes, bound to
        // arena with cleanup running when arena closes.
        return addr.reinterpret(layout().byteSize() * count, arena, cleanup);
    }
}
