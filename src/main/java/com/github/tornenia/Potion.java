package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * typedef struct Potion {
 *     const char *potion_name;
 *     int potion;
 *     int mob_effect_count;
 *     struct MobEffectInstance mob_effects[2];
 * } Potion
 * }
 */
public class Potion {

    Potion() {
        // Should not be called directly
    }

    /**
     * Field order and types must match the C struct. Offsets come from the layout's own padding
     * and alignment, and the pointer width comes from Tornenia.C_POINTER, so the struct size
     * depends on the platform.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("potion_name"),
        Tornenia.C_INT.withName("potion"),
        Tornenia.C_INT.withName("mob_effect_count"),
        MemoryLayout.sequenceLayout(2, MobEffectInstance.layout()).withName("mob_effects")
    ).withName("Potion");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final AddressLayout potion_name$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("potion_name"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * const char *potion_name
     * }
     */
    public static final AddressLayout potion_name$layout() {
        return potion_name$LAYOUT;
    }

    private static final long potion_name$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("potion_name"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * const char *potion_name
     * }
     */
    public static final long potion_name$offset() {
        return potion_name$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * const char *potion_name
     * }
     */
    public static MemorySegment potion_name(MemorySegment struct) {
        // Yields the stored address as a zero-length segment. It must be reinterpreted to a
        // suitable size before the characters can be read.
        return struct.get(potion_name$LAYOUT, potion_name$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * const char *potion_name
     * }
     */
    public static void potion_name(MemorySegment struct, MemorySegment fieldValue) {
        // Stores only fieldValue's address. The memory it points to must stay alive for as long as
        // native code may read potion_name.
        struct.set(potion_name$LAYOUT, potion_name$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt potion$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("potion"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int potion
     * }
     */
    public static final ValueLayout.OfInt potion$layout() {
        return potion$LAYOUT;
    }

    private static final long potion$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("potion"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int potion
     * }
     */
    public static final long potion$offset() {
        return potion$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int potion
     * }
     */
    public static int potion(MemorySegment struct) {
        return struct.get(potion$LAYOUT, potion$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int potion
     * }
     */
    public static void potion(MemorySegment struct, int fieldValue) {
        struct.set(potion$LAYOUT, potion$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt mob_effect_count$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("mob_effect_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int mob_effect_count
     * }
     */
    public static final ValueLayout.OfInt mob_effect_count$layout() {
        return mob_effect_count$LAYOUT;
    }

    private static final long mob_effect_count$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("mob_effect_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int mob_effect_count
     * }
     */
    public static final long mob_effect_count$offset() {
        return mob_effect_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int mob_effect_count
     * }
     */
    public static int mob_effect_count(MemorySegment struct) {
        return struct.get(mob_effect_count$LAYOUT, mob_effect_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int mob_effect_count
     * }
     */
    public static void mob_effect_count(MemorySegment struct, int fieldValue) {
        struct.set(mob_effect_count$LAYOUT, mob_effect_count$OFFSET, fieldValue);
    }

    private static final SequenceLayout mob_effects$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("mob_effects"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static final SequenceLayout mob_effects$layout() {
        return mob_effects$LAYOUT;
    }

    private static final long mob_effects$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("mob_effects"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static final long mob_effects$offset() {
        return mob_effects$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static MemorySegment mob_effects(MemorySegment struct) {
        // Returns a view into struct, not a copy, so writes through the returned segment change
        // the struct itself.
        return struct.asSlice(mob_effects$OFFSET, mob_effects$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static void mob_effects(MemorySegment struct, MemorySegment fieldValue) {
        // Copies the whole two-element array from offset 0 of fieldValue. fieldValue must be at
        // least mob_effects$LAYOUT.byteSize() bytes long, or the copy throws.
        MemorySegment.copy(fieldValue, 0L, struct, mob_effects$OFFSET, mob_effects$LAYOUT.byteSize());
    }

    /**
     * This array is returned directly and is not final, so a caller who modifies it changes what
     * every later caller sees.
     */
    private static long[] mob_effects$DIMS = { 2 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static long[] mob_effects$dimensions() {
        return mob_effects$DIMS;
    }

    private static final MethodHandle mob_effects$ELEM_HANDLE = mob_effects$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static MemorySegment mob_effects(MemorySegment struct, long index0) {
        try {
            // The extra long offset argument is needed because invokeExact matches the handle's
            // type exactly: a slice handle from a layout takes the base segment, a base offset and
            // one index per open sequence element. Here that means mob_effects$OFFSET followed by
            // index0.
            return (MemorySegment)mob_effects$ELEM_HANDLE.invokeExact(struct, mob_effects$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            throw ex;
        } catch (Throwable ex$) {
            // invokeExact declares Throwable, but the handle only throws unchecked exceptions.
            // Errors and runtime exceptions are rethrown unchanged above, so this branch is never
            // expected to run.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * struct MobEffectInstance mob_effects[2]
     * }
     */
    public static void mob_effects(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Copies exactly one element's bytes. fieldValue must hold at least
        // MobEffectInstance.layout().byteSize() bytes, or the copy fails. An index outside 0..1
        // fails in the indexed getter before anything is written.
        MemorySegment.copy(fieldValue, 0L, mob_effects(struct, index0), 0L, MobEffectInstance.layout().byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // No size is given to asSlice, so the result runs to the end of array and is not limited
        // to one element. For example, with index 3 it starts at 3 * sizeof().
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
        // Sizing is done by the sequence layout, so an elementCount whose total size overflows is
        // rejected when the layout is built, before any allocation.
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
        // Unsafe reinterpret: the caller must ensure addr really points to elementCount structs.
        // Passing a null arena keeps addr's scope, and cleanup runs when that arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
