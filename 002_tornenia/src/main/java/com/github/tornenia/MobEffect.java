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
 * Static accessors over a native MobEffect struct held in a MemorySegment. No Java object carries
 * the data, so every method takes the segment it reads or writes.
 */
public class MobEffect {

    /**
     * Package-private so no instance is created outside this package; every member is static.
     */
    MobEffect() {
        // Should not be called directly
    }

    /**
     * Field order and padding must match the native struct. With a 4-byte int and an 8-byte
     * pointer the offsets are effect 0, effect_name 8 and is_instantaneous 16, and the size is 24.
     * The first padding moves effect_name to its pointer alignment, and structLayout rejects a
     * misaligned member during class initialization. The trailing padding rounds the size up to
     * that alignment so consecutive array elements stay aligned.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("effect"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("effect_name"),
        Tornenia.C_INT.withName("is_instantaneous"),
        MemoryLayout.paddingLayout(4)
    ).withName("MobEffect");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The name passed to groupElement must match a withName in $LAYOUT. A mismatch throws during
     * class initialization, and then no accessor in this class can be used.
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

    private static final AddressLayout effect_name$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("effect_name"));

    /**
     * Layout for pointer field {@code effect_name}
     */
    public static final AddressLayout effect_name$layout() {
        return effect_name$LAYOUT;
    }

    private static final long effect_name$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("effect_name"));

    /**
     * Offset for pointer field {@code effect_name}
     */
    public static final long effect_name$offset() {
        return effect_name$OFFSET;
    }

    /**
     * Getter for pointer field {@code effect_name}
     */
    public static MemorySegment effect_name(MemorySegment struct) {
        return struct.get(effect_name$LAYOUT, effect_name$OFFSET);
    }

    /**
     * Setter for pointer field {@code effect_name}
     */
    public static void effect_name(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored, so the memory fieldValue points to must stay alive as long
        // as native code may read this field.
        struct.set(effect_name$LAYOUT, effect_name$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt is_instantaneous$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("is_instantaneous"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int is_instantaneous
     * }
     */
    public static final ValueLayout.OfInt is_instantaneous$layout() {
        return is_instantaneous$LAYOUT;
    }

    private static final long is_instantaneous$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("is_instantaneous"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int is_instantaneous
     * }
     */
    public static final long is_instantaneous$offset() {
        return is_instantaneous$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int is_instantaneous
     * }
     */
    public static int is_instantaneous(MemorySegment struct) {
        return struct.get(is_instantaneous$LAYOUT, is_instantaneous$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int is_instantaneous
     * }
     */
    public static void is_instantaneous(MemorySegment struct, int fieldValue) {
        struct.set(is_instantaneous$LAYOUT, is_instantaneous$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} with the struct type {@code MobEffect}.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice starts at index * sizeof() and runs to the end of array, so it is not limited
        // to one element. With a 24-byte struct, index 2 starts at byte 48. An offset past the end
        // throws IndexOutOfBoundsException.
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
        // sequenceLayout throws IllegalArgumentException for a negative count or when count times
        // size overflows a long.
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
        // The new size is not checked against what native code allocated, so elementCount must not
        // exceed it. The result is valid while arena is alive, and cleanup runs when arena closes.
        // reinterpret is a restricted method and needs native access enabled.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
