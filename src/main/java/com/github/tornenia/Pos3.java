package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * typedef struct Pos3 {
 *     int x;
 *     int y;
 *     int z;
 * } Pos3
 * }
 */
public class Pos3 {

    /**
     * Package-private so the type is used only through its static methods on a MemorySegment,
     * never as a Java object.
     */
    Pos3() {
        // Should not be called directly
    }

    /**
     * Three C ints laid out in declaration order. If C_INT is 4 bytes, x, y and z sit at offsets
     * 0, 4 and 8 and the struct is 12 bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("x"),
        Tornenia.C_INT.withName("y"),
        Tornenia.C_INT.withName("z")
    ).withName("Pos3");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds only while the field is declared with an int layout; otherwise class
     * initialization fails.
     */
    private static final ValueLayout.OfInt x$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("x"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int x
     * }
     */
    public static final ValueLayout.OfInt x$layout() {
        return x$LAYOUT;
    }

    /**
     * Computed once from $LAYOUT, so reordering fields there moves this offset with no other
     * edits.
     */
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
        // The segment must cover offset plus the field size and meet the layout's alignment. A
        // zero-length segment for a raw address throws until it is reinterpreted.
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

    private static final ValueLayout.OfInt y$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int y
     * }
     */
    public static final ValueLayout.OfInt y$layout() {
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

    private static final ValueLayout.OfInt z$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("z"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int z
     * }
     */
    public static final ValueLayout.OfInt z$layout() {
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
     * {@return the part of {@code array} starting at the {@code Pos3} element with index {@code index}}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from the element to the end of the array, not just one element. With a 12-byte
        // struct, index 2 starts at byte 24. An index outside the array throws.
        return array.asSlice(layout().byteSize() * index);
    }

    /**
     * The size (in bytes) of this struct.
     */
    public static long sizeof() { return layout().byteSize(); }

    /**
     * Allocate a segment of size {@code layout.byteSize()} using {@code allocator}
     */
    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} * {@code layout.byteSize()} using {@code allocator}
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // A negative count is rejected when the sequence layout is built, before anything is
        // allocated.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterpret {@code addr} using target {@code arena} and a cleanup action {@code cleanup} run when the arena is closed.
     * {@return the reinterpreted segment ({@code byteSize() == layout().byteSize()})}
     * @see #reinterpret(MemorySegment, long, Arena, Consumer)
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterpret {@code addr} using target {@code arena} and a cleanup action {@code cleanup} run when the arena is closed.
     * {@return the reinterpreted array segment ({@code byteSize() == layout().byteSize() * elementCount})}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Restricted method. The new size is not checked against real memory, so elementCount must
        // match what the address actually holds.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
