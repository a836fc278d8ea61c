package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout.OfInt;
import java.util.function.Consumer;

public class EndIsland {

    EndIsland() {
        // Should not be called directly
    }

    /**
     * Four ints with no padding: x at 0, y at 4, z at 8, r at 12, 16 bytes in all. Every offset
     * below comes from this order.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("x"),
        Tornenia.C_INT.withName("y"),
        Tornenia.C_INT.withName("z"),
        Tornenia.C_INT.withName("r")
    ).withName("EndIsland");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast to OfInt holds only while the member keeps an int layout.
     */
    private static final OfInt x$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("x"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int x
     * }
     */
    public static final OfInt x$layout() {
        return x$LAYOUT;
    }

    private static final long x$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("x"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int x
     * }
     */
    public static final long x$offset() {
        return x$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int x
     * }
     */
    public static int x(MemorySegment struct) {
        // Reads 4 bytes at offset 0; struct must cover all 16 bytes for the other getters to work.
        return struct.get(x$LAYOUT, x$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int x
     * }
     */
    public static void x(MemorySegment struct, int fieldValue) {
        struct.set(x$LAYOUT, x$OFFSET, fieldValue);
    }

    private static final OfInt y$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int y
     * }
     */
    public static final OfInt y$layout() {
        return y$LAYOUT;
    }

    private static final long y$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int y
     * }
     */
    public static final long y$offset() {
        return y$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int y
     * }
     */
    public static int y(MemorySegment struct) {
        return struct.get(y$LAYOUT, y$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int y
     * }
     */
    public static void y(MemorySegment struct, int fieldValue) {
        struct.set(y$LAYOUT, y$OFFSET, fieldValue);
    }

    private static final OfInt z$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("z"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int z
     * }
     */
    public static final OfInt z$layout() {
        return z$LAYOUT;
    }

    private static final long z$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("z"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int z
     * }
     */
    public static final long z$offset() {
        return z$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int z
     * }
     */
    public static int z(MemorySegment struct) {
        return struct.get(z$LAYOUT, z$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int z
     * }
     */
    public static void z(MemorySegment struct, int fieldValue) {
        struct.set(z$LAYOUT, z$OFFSET, fieldValue);
    }

    /**
     * r is the last member, so its offset of 12 plus 4 bytes sets the struct size.
     */
    private static final OfInt r$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("r"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int r
     * }
     */
    public static final OfInt r$layout() {
        return r$LAYOUT;
    }

    private static final long r$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("r"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int r
     * }
     */
    public static final long r$offset() {
        return r$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int r
     * }
     */
    public static int r(MemorySegment struct) {
        return struct.get(r$LAYOUT, r$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int r
     * }
     */
    public static void r(MemorySegment struct, int fieldValue) {
        // Writes 4 bytes at offset 12; the other three fields are untouched.
        struct.set(r$LAYOUT, r$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * struct EndIsland {
     *     int x;
     *     int y;
     *     int z;
     *     int r;
     * }
     * }
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from byte 16 * index to the end of array; for example, index 2 starts at byte 32
        // and still spans any later elements.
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
        // For example, 3 elements take 48 bytes; a count of 0 gives an empty segment and a
        // negative one throws.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterpret {@code addr} using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Treats addr as exactly one EndIsland, 16 bytes.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterpret {@code addr} given the {@code elementCount}, using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Restricted method: native access must be enabled. With elementCount 3 the segment
        // becomes 48 bytes, valid for as long as arena is alive.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
