package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * typedef struct Pos3List {
 *     Pos3 *pos3s;
 *     int capacity;
 *     int size;
 * } Pos3List
 * }
 */
public class Pos3List {

    /**
     * Package-private so the type is used only through its static methods on a MemorySegment.
     */
    Pos3List() {
        // Should not be called directly
    }

    /**
     * A pointer followed by two ints. With 8-byte pointers and 4-byte ints, pos3s, capacity and
     * size sit at offsets 0, 8 and 12, giving 16 bytes with no padding.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("pos3s"),
        Tornenia.C_INT.withName("capacity"),
        Tornenia.C_INT.withName("size")
    ).withName("Pos3List");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast needs C_POINTER to be an address layout; otherwise class initialization fails.
     */
    private static final AddressLayout pos3s$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("pos3s"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * Pos3 *pos3s
     * }
     */
    public static final AddressLayout pos3s$layout() {
        return pos3s$LAYOUT;
    }

    private static final long pos3s$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("pos3s"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * Pos3 *pos3s
     * }
     */
    public static final long pos3s$offset() {
        return pos3s$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * Pos3 *pos3s
     * }
     */
    public static MemorySegment pos3s(MemorySegment struct) {
        // Yields a segment for the stored address whose size comes from C_POINTER's target layout.
        // Bound it with Pos3.reinterpret and an element count before reading Pos3 entries through
        // it.
        return struct.get(pos3s$LAYOUT, pos3s$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * Pos3 *pos3s
     * }
     */
    public static void pos3s(MemorySegment struct, MemorySegment fieldValue) {
        // Stores only the address. The memory it points to must outlive every native read of this
        // struct, since nothing here ties their lifetimes together.
        struct.set(pos3s$LAYOUT, pos3s$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt capacity$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("capacity"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int capacity
     * }
     */
    public static final ValueLayout.OfInt capacity$layout() {
        return capacity$LAYOUT;
    }

    private static final long capacity$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("capacity"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int capacity
     * }
     */
    public static final long capacity$offset() {
        return capacity$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int capacity
     * }
     */
    public static int capacity(MemorySegment struct) {
        return struct.get(capacity$LAYOUT, capacity$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int capacity
     * }
     */
    public static void capacity(MemorySegment struct, int fieldValue) {
        // Writes only the int. Keeping capacity consistent with the memory behind pos3s is up to
        // the caller.
        struct.set(capacity$LAYOUT, capacity$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt size$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("size"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static final ValueLayout.OfInt size$layout() {
        return size$LAYOUT;
    }

    private static final long size$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("size"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static final long size$offset() {
        return size$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static int size(MemorySegment struct) {
        return struct.get(size$LAYOUT, size$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static void size(MemorySegment struct, int fieldValue) {
        // Nothing here checks size against capacity. Native code reading the list relies on the
        // caller keeping them consistent.
        struct.set(size$LAYOUT, size$OFFSET, fieldValue);
    }

    /**
     * {@return the part of {@code array} starting at the {@code Pos3List} element with index {@code index}}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from the element to the end of the array. With a 16-byte struct, index 3 starts
        // at byte 48.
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
        // Restricted method. The size is trusted as given, so elementCount must not exceed the
        // memory behind addr.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
