package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout.OfInt;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

/**
 * Accessors for the native {@code LootTableContext} struct.
 */
public class LootTableContext {

    /**
     * Package-private and empty: the class only holds static accessors over native memory and is
     * never instantiated for data.
     */
    LootTableContext() {
        // Should not be called directly
    }

    /**
     * Field order, names and padding must match the native struct byte for byte; every offset
     * below is derived from this layout, so adding, removing or reordering a member shifts every
     * later accessor.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("version"),
        Tornenia.C_INT.withName("item_count"),
        Tornenia.C_POINTER.withName("item_names"),
        Tornenia.C_POINTER.withName("global_item_ids"),
        Tornenia.C_INT.withName("pool_count"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("loot_pools"),
        Tornenia.C_INT.withName("unresolved_subtable_count"),
        MemoryLayout.paddingLayout(4),
        MemoryLayout.sequenceLayout(8, Tornenia.C_POINTER).withName("unresolved_subtable_names"),
        Tornenia.C_INT.withName("subtable_count"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("subtable_pool_offset"),
        Tornenia.C_POINTER.withName("subtable_pool_count"),
        RandomSource.layout().withName("prng_state"),
        Tornenia.C_INT.withName("generated_item_count"),
        MemoryLayout.sequenceLayout(27, ItemStack.layout()).withName("generated_items")
    ).withName("LootTableContext");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Resolved once at class load, so a wrong field name fails when the class initializes rather
     * than on first access.
     */
    private static final OfInt version$LAYOUT = (OfInt)$LAYOUT.select(groupElement("version"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t version
     * }
     */
    public static final OfInt version$layout() {
        return version$LAYOUT;
    }

    private static final long version$OFFSET = $LAYOUT.byteOffset(groupElement("version"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t version
     * }
     */
    public static final long version$offset() {
        return version$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t version
     * }
     */
    public static int version(MemorySegment struct) {
        // Reads at a fixed byte offset; the segment must cover the whole struct or the access
        // throws.
        return struct.get(version$LAYOUT, version$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t version
     * }
     */
    public static void version(MemorySegment struct, int fieldValue) {
        struct.set(version$LAYOUT, version$OFFSET, fieldValue);
    }

    private static final OfInt item_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("item_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t item_count
     * }
     */
    public static final OfInt item_count$layout() {
        return item_count$LAYOUT;
    }

    private static final long item_count$OFFSET = $LAYOUT.byteOffset(groupElement("item_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t item_count
     * }
     */
    public static final long item_count$offset() {
        return item_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t item_count
     * }
     */
    public static int item_count(MemorySegment struct) {
        return struct.get(item_count$LAYOUT, item_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t item_count
     * }
     */
    public static void item_count(MemorySegment struct, int fieldValue) {
        struct.set(item_count$LAYOUT, item_count$OFFSET, fieldValue);
    }

    private static final AddressLayout item_names$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("item_names"));

    /**
     * Layout for pointer field {@code item_names}
     */
    public static final AddressLayout item_names$layout() {
        return item_names$LAYOUT;
    }

    private static final long item_names$OFFSET = $LAYOUT.byteOffset(groupElement("item_names"));

    /**
     * Offset for pointer field {@code item_names}
     */
    public static final long item_names$offset() {
        return item_names$OFFSET;
    }

    /**
     * Getter for pointer field {@code item_names}
     */
    public static MemorySegment item_names(MemorySegment struct) {
        // Returns the raw pointer as a zero-length segment; it has to be reinterpreted with a
        // known size before its contents are read.
        return struct.get(item_names$LAYOUT, item_names$OFFSET);
    }

    /**
     * Setter for pointer field {@code item_names}
     */
    public static void item_names(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(item_names$LAYOUT, item_names$OFFSET, fieldValue);
    }

    private static final AddressLayout global_item_ids$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("global_item_ids"));

    /**
     * Layout for pointer field {@code global_item_ids}
     */
    public static final AddressLayout global_item_ids$layout() {
        return global_item_ids$LAYOUT;
    }

    private static final long global_item_ids$OFFSET = $LAYOUT.byteOffset(groupElement("global_item_ids"));

    /**
     * Offset for pointer field {@code global_item_ids}
     */
    public static final long global_item_ids$offset() {
        return global_item_ids$OFFSET;
    }

    /**
     * Getter for pointer field {@code global_item_ids}
     */
    public static MemorySegment global_item_ids(MemorySegment struct) {
        return struct.get(global_item_ids$LAYOUT, global_item_ids$OFFSET);
    }

    /**
     * Setter for pointer field {@code global_item_ids}
     */
    public static void global_item_ids(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(global_item_ids$LAYOUT, global_item_ids$OFFSET, fieldValue);
    }

    private static final OfInt pool_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("pool_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t pool_count
     * }
     */
    public static final OfInt pool_count$layout() {
        return pool_count$LAYOUT;
    }

    private static final long pool_count$OFFSET = $LAYOUT.byteOffset(groupElement("pool_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t pool_count
     * }
     */
    public static final long pool_count$offset() {
        return pool_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t pool_count
     * }
     */
    public static int pool_count(MemorySegment struct) {
        return struct.get(pool_count$LAYOUT, pool_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t pool_count
     * }
     */
    public static void pool_count(MemorySegment struct, int fieldValue) {
        struct.set(pool_count$LAYOUT, pool_count$OFFSET, fieldValue);
    }

    private static final AddressLayout loot_pools$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("loot_pools"));

    /**
     * Layout for pointer field {@code loot_pools}
     */
    public static final AddressLayout loot_pools$layout() {
        return loot_pools$LAYOUT;
    }

    private static final long loot_pools$OFFSET = $LAYOUT.byteOffset(groupElement("loot_pools"));

    /**
     * Offset for pointer field {@code loot_pools}
     */
    public static final long loot_pools$offset() {
        return loot_pools$OFFSET;
    }

    /**
     * Getter for pointer field {@code loot_pools}
     */
    public static MemorySegment loot_pools(MemorySegment struct) {
        return struct.get(loot_pools$LAYOUT, loot_pools$OFFSET);
    }

    /**
     * Setter for pointer field {@code loot_pools}
     */
    public static void loot_pools(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(loot_pools$LAYOUT, loot_pools$OFFSET, fieldValue);
    }

    private static final OfInt unresolved_subtable_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("unresolved_subtable_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t unresolved_subtable_count
     * }
     */
    public static final OfInt unresolved_subtable_count$layout() {
        return unresolved_subtable_count$LAYOUT;
    }

    private static final long unresolved_subtable_count$OFFSET = $LAYOUT.byteOffset(groupElement("unresolved_subtable_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t unresolved_subtable_count
     * }
     */
    public static final long unresolved_subtable_count$offset() {
        return unresolved_subtable_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t unresolved_subtable_count
     * }
     */
    public static int unresolved_subtable_count(MemorySegment struct) {
        return struct.get(unresolved_subtable_count$LAYOUT, unresolved_subtable_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t unresolved_subtable_count
     * }
     */
    public static void unresolved_subtable_count(MemorySegment struct, int fieldValue) {
        struct.set(unresolved_subtable_count$LAYOUT, unresolved_subtable_count$OFFSET, fieldValue);
    }

    private static final SequenceLayout unresolved_subtable_names$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("unresolved_subtable_names"));

    /**
     * Layout for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static final SequenceLayout unresolved_subtable_names$layout() {
        return unresolved_subtable_names$LAYOUT;
    }

    private static final long unresolved_subtable_names$OFFSET = $LAYOUT.byteOffset(groupElement("unresolved_subtable_names"));

    /**
     * Offset for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static final long unresolved_subtable_names$offset() {
        return unresolved_subtable_names$OFFSET;
    }

    /**
     * Getter for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static MemorySegment unresolved_subtable_names(MemorySegment struct) {
        return struct.asSlice(unresolved_subtable_names$OFFSET, unresolved_subtable_names$LAYOUT.byteSize());
    }

    /**
     * Setter for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static void unresolved_subtable_names(MemorySegment struct, MemorySegment fieldValue) {
        // Copies exactly the 8-pointer block; fieldValue must hold at least that many bytes or the
        // copy throws, and extra bytes are ignored.
        MemorySegment.copy(fieldValue, 0L, struct, unresolved_subtable_names$OFFSET, unresolved_subtable_names$LAYOUT.byteSize());
    }

    /**
     * This array is mutable and handed out directly by the accessor below, so callers that modify
     * it change what every later caller sees.
     */
    private static long[] unresolved_subtable_names$DIMS = { 8 };

    /**
     * Dimensions for array field {@code unresolved_subtable_names}
     */
    public static long[] unresolved_subtable_names$dimensions() {
        return unresolved_subtable_names$DIMS;
    }

    /**
     * The handle takes the struct segment, a base offset and an element index; the index is
     * checked against the 8 elements, so 8 or more throws rather than reading past the array.
     */
    private static final VarHandle unresolved_subtable_names$ELEM_HANDLE = unresolved_subtable_names$LAYOUT.varHandle(sequenceElement());

    /**
     * Indexed getter for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static MemorySegment unresolved_subtable_names(MemorySegment struct, long index0) {
        // Returns the stored pointer as a zero-length segment; it must be reinterpreted to a size
        // before its bytes can be read.
        return (MemorySegment)unresolved_subtable_names$ELEM_HANDLE.get(struct, unresolved_subtable_names$OFFSET, index0);
    }

    /**
     * Indexed setter for field {@code unresolved_subtable_names}, an array of 8 pointers
     */
    public static void unresolved_subtable_names(MemorySegment struct, long index0, MemorySegment fieldValue) {
        unresolved_subtable_names$ELEM_HANDLE.set(struct, unresolved_subtable_names$OFFSET, index0, fieldValue);
    }

    private static final OfInt subtable_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("subtable_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t subtable_count
     * }
     */
    public static final OfInt subtable_count$layout() {
        return subtable_count$LAYOUT;
    }

    private static final long subtable_count$OFFSET = $LAYOUT.byteOffset(groupElement("subtable_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t subtable_count
     * }
     */
    public static final long subtable_count$offset() {
        return subtable_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t subtable_count
     * }
     */
    public static int subtable_count(MemorySegment struct) {
        return struct.get(subtable_count$LAYOUT, subtable_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t subtable_count
     * }
     */
    public static void subtable_count(MemorySegment struct, int fieldValue) {
        struct.set(subtable_count$LAYOUT, subtable_count$OFFSET, fieldValue);
    }

    private static final AddressLayout subtable_pool_offset$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("subtable_pool_offset"));

    /**
     * Layout for pointer field {@code subtable_pool_offset}
     */
    public static final AddressLayout subtable_pool_offset$layout() {
        return subtable_pool_offset$LAYOUT;
    }

    private static final long subtable_pool_offset$OFFSET = $LAYOUT.byteOffset(groupElement("subtable_pool_offset"));

    /**
     * Offset for pointer field {@code subtable_pool_offset}
     */
    public static final long subtable_pool_offset$offset() {
        return subtable_pool_offset$OFFSET;
    }

    /**
     * Getter for pointer field {@code subtable_pool_offset}
     */
    public static MemorySegment subtable_pool_offset(MemorySegment struct) {
        return struct.get(subtable_pool_offset$LAYOUT, subtable_pool_offset$OFFSET);
    }

    /**
     * Setter for pointer field {@code subtable_pool_offset}
     */
    public static void subtable_pool_offset(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(subtable_pool_offset$LAYOUT, subtable_pool_offset$OFFSET, fieldValue);
    }

    private static final AddressLayout subtable_pool_count$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("subtable_pool_count"));

    /**
     * Layout for pointer field {@code subtable_pool_count}
     */
    public static final AddressLayout subtable_pool_count$layout() {
        return subtable_pool_count$LAYOUT;
    }

    private static final long subtable_pool_count$OFFSET = $LAYOUT.byteOffset(groupElement("subtable_pool_count"));

    /**
     * Offset for pointer field {@code subtable_pool_count}
     */
    public static final long subtable_pool_count$offset() {
        return subtable_pool_count$OFFSET;
    }

    /**
     * Getter for pointer field {@code subtable_pool_count}
     */
    public static MemorySegment subtable_pool_count(MemorySegment struct) {
        return struct.get(subtable_pool_count$LAYOUT, subtable_pool_count$OFFSET);
    }

    /**
     * Setter for pointer field {@code subtable_pool_count}
     */
    public static void subtable_pool_count(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(subtable_pool_count$LAYOUT, subtable_pool_count$OFFSET, fieldValue);
    }

    private static final GroupLayout prng_state$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("prng_state"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * RandomSource prng_state
     * }
     */
    public static final GroupLayout prng_state$layout() {
        return prng_state$LAYOUT;
    }

    private static final long prng_state$OFFSET = $LAYOUT.byteOffset(groupElement("prng_state"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * RandomSource prng_state
     * }
     */
    public static final long prng_state$offset() {
        return prng_state$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * RandomSource prng_state
     * }
     */
    public static MemorySegment prng_state(MemorySegment struct) {
        // A view of the embedded state, not a copy; advancing the generator through this slice
        // updates the struct itself.
        return struct.asSlice(prng_state$OFFSET, prng_state$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * RandomSource prng_state
     * }
     */
    public static void prng_state(MemorySegment struct, MemorySegment fieldValue) {
        // Overwrites the whole embedded state; fieldValue must be at least RandomSource's size.
        MemorySegment.copy(fieldValue, 0L, struct, prng_state$OFFSET, prng_state$LAYOUT.byteSize());
    }

    private static final OfInt generated_item_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("generated_item_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t generated_item_count
     * }
     */
    public static final OfInt generated_item_count$layout() {
        return generated_item_count$LAYOUT;
    }

    private static final long generated_item_count$OFFSET = $LAYOUT.byteOffset(groupElement("generated_item_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t generated_item_count
     * }
     */
    public static final long generated_item_count$offset() {
        return generated_item_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t generated_item_count
     * }
     */
    public static int generated_item_count(MemorySegment struct) {
        return struct.get(generated_item_count$LAYOUT, generated_item_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t generated_item_count
     * }
     */
    public static void generated_item_count(MemorySegment struct, int fieldValue) {
        struct.set(generated_item_count$LAYOUT, generated_item_count$OFFSET, fieldValue);
    }

    private static final SequenceLayout generated_items$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("generated_items"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static final SequenceLayout generated_items$layout() {
        return generated_items$LAYOUT;
    }

    private static final long generated_items$OFFSET = $LAYOUT.byteOffset(groupElement("generated_items"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static final long generated_items$offset() {
        return generated_items$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static MemorySegment generated_items(MemorySegment struct) {
        // Aliases all 27 slots regardless of generated_item_count, so unused trailing slots are
        // visible too.
        return struct.asSlice(generated_items$OFFSET, generated_items$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static void generated_items(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, generated_items$OFFSET, generated_items$LAYOUT.byteSize());
    }

    private static long[] generated_items$DIMS = { 27 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static long[] generated_items$dimensions() {
        return generated_items$DIMS;
    }

    /**
     * sliceHandle yields a segment for one element rather than a value, since each element is a
     * struct and not a primitive.
     */
    private static final MethodHandle generated_items$ELEM_HANDLE = generated_items$LAYOUT.sliceHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static MemorySegment generated_items(MemorySegment struct, long index0) {
        // invokeExact declares Throwable; unchecked errors pass through unchanged, and any checked
        // exception is impossible for this handle, so it is wrapped.
        try {
            return (MemorySegment)generated_items$ELEM_HANDLE.invokeExact(struct, generated_items$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
             throw ex;
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * ItemStack generated_items[27]
     * }
     */
    public static void generated_items(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Copies one ItemStack's bytes into the slot at index0; the index is bounds-checked by the
        // getter, so 27 or above throws before any write.
        MemorySegment.copy(fieldValue, 0L, generated_items(struct, index0), 0L, ItemStack.layout().byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Offset is size times index, for example index 2 with a struct size of S starts at 2S; no
        // upper bound is checked beyond the segment's own size.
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
        // The resulting size is elementCount times the struct size, so a large count can exceed
        // the allocator's capacity and fail.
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
        // Only widens the segment's bounds to the given count of structs; the caller must know the
        // native memory really is that large, since nothing here checks it.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
