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
 * Accessors for a native MobEffectEntry. mob_effect holds the address of a MobEffect stored
 * elsewhere, and min and max are two plain ints.
 */
public class MobEffectEntry {

    MobEffectEntry() {
        // Should not be called directly
    }

    /**
     * No padding is needed. The 8-byte pointer comes first, so min lands at 8 and max at 12, and
     * the 16-byte size is already a multiple of the pointer alignment. Reordering the fields would
     * require padding to keep the native offsets.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("mob_effect"),
        Tornenia.C_INT.withName("min"),
        Tornenia.C_INT.withName("max")
    ).withName("MobEffectEntry");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final AddressLayout mob_effect$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("mob_effect"));

    /**
     * Layout for pointer field {@code mob_effect}
     */
    public static final AddressLayout mob_effect$layout() {
        return mob_effect$LAYOUT;
    }

    private static final long mob_effect$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("mob_effect"));

    /**
     * Offset for pointer field {@code mob_effect}
     */
    public static final long mob_effect$offset() {
        return mob_effect$OFFSET;
    }

    /**
     * Getter for pointer field {@code mob_effect}
     */
    public static MemorySegment mob_effect(MemorySegment struct) {
        // Returns the stored address. MobEffect.reinterpret can size it as one MobEffect before
        // its fields are read.
        return struct.get(mob_effect$LAYOUT, mob_effect$OFFSET);
    }

    /**
     * Setter for pointer field {@code mob_effect}
     */
    public static void mob_effect(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is written, so the MobEffect it points to must outlive any native use
        // of this entry.
        struct.set(mob_effect$LAYOUT, mob_effect$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt min$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("min"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int min
     * }
     */
    public static final ValueLayout.OfInt min$layout() {
        return min$LAYOUT;
    }

    private static final long min$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("min"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int min
     * }
     */
    public static final long min$offset() {
        return min$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int min
     * }
     */
    public static int min(MemorySegment struct) {
        return struct.get(min$LAYOUT, min$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int min
     * }
     */
    public static void min(MemorySegment struct, int fieldValue) {
        // Nothing here compares min with max; any int is written as given.
        struct.set(min$LAYOUT, min$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt max$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("max"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int max
     * }
     */
    public static final ValueLayout.OfInt max$layout() {
        return max$LAYOUT;
    }

    private static final long max$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("max"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int max
     * }
     */
    public static final long max$offset() {
        return max$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int max
     * }
     */
    public static int max(MemorySegment struct) {
        return struct.get(max$LAYOUT, max$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int max
     * }
     */
    public static void max(MemorySegment struct, int fieldValue) {
        struct.set(max$LAYOUT, max$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} with the struct type {@code MobEffectEntry}.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The stride is 16 bytes, so index 3 starts at byte 48. The slice extends to the end of
        // array.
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
        // The size is elementCount times 16 bytes, and it must not exceed the native memory behind
        // addr.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
