package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * Accessors for a native MobEffectInstance made of two ints. Here effect is an int value, while
 * MobEffectEntry holds a pointer.
 */
public class MobEffectInstance {

    MobEffectInstance() {
        // Should not be called directly
    }

    /**
     * Two 4-byte ints need no padding: effect is at offset 0 and duration at 4, giving a size of 8
     * and an alignment of 4.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("effect"),
        Tornenia.C_INT.withName("duration")
    ).withName("MobEffectInstance");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds only while this member of $LAYOUT is an int layout. Changing its type makes
     * class initialization fail with ClassCastException.
     */
    private static final ValueLayout.OfInt effect$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("effect"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int effect
     * }
     */
    public static final ValueLayout.OfInt effect$layout() {
        return effect$LAYOUT;
    }

    private static final long effect$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("effect"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int effect
     * }
     */
    public static final long effect$offset() {
        return effect$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int effect
     * }
     */
    public static int effect(MemorySegment struct) {
        return struct.get(effect$LAYOUT, effect$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int effect
     * }
     */
    public static void effect(MemorySegment struct, int fieldValue) {
        struct.set(effect$LAYOUT, effect$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt duration$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("duration"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int duration
     * }
     */
    public static final ValueLayout.OfInt duration$layout() {
        return duration$LAYOUT;
    }

    private static final long duration$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("duration"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int duration
     * }
     */
    public static final long duration$offset() {
        return duration$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int duration
     * }
     */
    public static int duration(MemorySegment struct) {
        return struct.get(duration$LAYOUT, duration$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int duration
     * }
     */
    public static void duration(MemorySegment struct, int fieldValue) {
        // Any int is accepted, including negative values; no range is enforced on duration.
        struct.set(duration$LAYOUT, duration$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} with the struct type {@code MobEffectInstance}.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The stride is 8 bytes, so index 5 starts at byte 40, and the slice keeps everything
        // after it in array.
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
        // The size is elementCount * 8. A negative count or an overflowing size throws
        // IllegalArgumentException.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Views addr as exactly one 8-byte struct.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // This is a restricted call, and the size is not checked against the native allocation
        // behind addr.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
