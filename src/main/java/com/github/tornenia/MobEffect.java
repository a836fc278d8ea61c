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
 * typedef struct {
 *     char *effect_name;
 *     int effect;
 *     int is_instantaneous;
 * } MobEffect
 * }
 */
public class MobEffect {

    MobEffect() {
        // Should not be called directly
    }

    /**
     * Field order and widths must match the native MobEffect struct exactly; reordering or
     * retyping an entry shifts every offset below and makes reads and writes hit the wrong bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("effect_name"),
        Tornenia.C_INT.withName("effect"),
        Tornenia.C_INT.withName("is_instantaneous")
    ).withName("MobEffect");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds only while effect_name stays a C_POINTER entry in the layout; changing its
     * type there makes class initialisation fail with a ClassCastException.
     */
    private static final AddressLayout effect_name$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("effect_name"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char *effect_name
     * }
     */
    public static final AddressLayout effect_name$layout() {
        return effect_name$LAYOUT;
    }

    private static final long effect_name$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("effect_name"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char *effect_name
     * }
     */
    public static final long effect_name$offset() {
        return effect_name$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char *effect_name
     * }
     */
    public static MemorySegment effect_name(MemorySegment struct) {
        // The returned segment holds only the stored address; to read the name bytes it must first
        // be reinterpreted to a size.
        return struct.get(effect_name$LAYOUT, effect_name$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char *effect_name
     * }
     */
    public static void effect_name(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored, so the memory behind fieldValue must outlive every native
        // read of this struct.
        struct.set(effect_name$LAYOUT, effect_name$OFFSET, fieldValue);
    }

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
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Offset is index times the struct size; with a 16-byte struct (8-byte pointer plus two
        // 4-byte ints), index 3 starts at byte 48. The slice runs to the end of array rather than
        // one element.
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
        // The product elementCount times the struct size is checked by sequenceLayout, so a
        // negative or overflowing count throws instead of allocating.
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
        // No bounds are checked against real native memory: a wrong elementCount lets later
        // accesses read past the end, and cleanup runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
