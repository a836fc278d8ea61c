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
 * struct LootPool {
 *     int condition_count;
 *     struct LootCondition *conditions;
 *     int min_rolls;
 *     int max_rolls;
 *     void (*roll_count_function)(const BiomeID, const struct LootCondition *, int *, Xoroshiro *);
 *     int total_weight;
 *     struct LootItem *precomputed_loot;
 *     int entry_count;
 *     int *entry_to_item;
 *     int *entry_functions_index;
 *     int *entry_functions_count;
 *     int *loot_functions;
 * }
 * }
 */
 public class LootPool  {

    /**
     * Instances carry no state, since every accessor is static and works on a MemorySegment that
     * holds the struct.
     */
    LootPool() {
        // Should not be called directly
    }

    /**
     * Field order and the explicit 4-byte paddings must match the native struct exactly, since
     * every offset below is derived from this layout. Each padding follows an int that is followed
     * by a pointer, so the pointer stays on an 8-byte boundary; for example, condition_count sits
     * at 0, padding at 4, and conditions at 8. min_rolls and max_rolls need no padding because the
     * two ints fill 8 bytes together.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("condition_count"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("conditions"),
        Tornenia.C_INT.withName("min_rolls"),
        Tornenia.C_INT.withName("max_rolls"),
        Tornenia.C_POINTER.withName("roll_count_function"),
        Tornenia.C_INT.withName("total_weight"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("precomputed_loot"),
        Tornenia.C_INT.withName("entry_count"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("entry_to_item"),
        Tornenia.C_POINTER.withName("entry_functions_index"),
        Tornenia.C_POINTER.withName("entry_functions_count"),
        Tornenia.C_POINTER.withName("loot_functions")
    ).withName("LootPool");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast is safe because this field is declared as C_INT in the layout above; changing that
     * field's type without changing the cast fails when the class initializes.
     */
    private static final ValueLayout.OfInt condition_count$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("condition_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int condition_count
     * }
     */
    public static final ValueLayout.OfInt condition_count$layout() {
        return condition_count$LAYOUT;
    }

    private static final long condition_count$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("condition_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int condition_count
     * }
     */
    public static final long condition_count$offset() {
        return condition_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int condition_count
     * }
     */
    public static int condition_count(MemorySegment struct) {
        // Getters and setters work on any segment large enough for the layout; a segment that is
        // too small or already closed throws rather than reading past its end.
        return struct.get(condition_count$LAYOUT, condition_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int condition_count
     * }
     */
    public static void condition_count(MemorySegment struct, int fieldValue) {
        struct.set(condition_count$LAYOUT, condition_count$OFFSET, fieldValue);
    }

    /**
     * The cast relies on the field being declared as C_POINTER in the layout above.
     */
    private static final AddressLayout conditions$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("conditions"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct LootCondition *conditions
     * }
     */
    public static final AddressLayout conditions$layout() {
        return conditions$LAYOUT;
    }

    private static final long conditions$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("conditions"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct LootCondition *conditions
     * }
     */
    public static final long conditions$offset() {
        return conditions$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct LootCondition *conditions
     * }
     */
    public static MemorySegment conditions(MemorySegment struct) {
        // Pointer getters return a segment of zero length at the stored address. It has to be
        // reinterpreted to a real size before its elements can be read, for example with the
        // LootCondition count held in condition_count.
        return struct.get(conditions$LAYOUT, conditions$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct LootCondition *conditions
     * }
     */
    public static void conditions(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is written here. The memory it points to must stay alive for as long as
        // native code can read this struct, because an arena that closes early leaves a dangling
        // pointer.
        struct.set(conditions$LAYOUT, conditions$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt min_rolls$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("min_rolls"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int min_rolls
     * }
     */
    public static final ValueLayout.OfInt min_rolls$layout() {
        return min_rolls$LAYOUT;
    }

    private static final long min_rolls$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("min_rolls"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int min_rolls
     * }
     */
    public static final long min_rolls$offset() {
        return min_rolls$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int min_rolls
     * }
     */
    public static int min_rolls(MemorySegment struct) {
        return struct.get(min_rolls$LAYOUT, min_rolls$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int min_rolls
     * }
     */
    public static void min_rolls(MemorySegment struct, int fieldValue) {
        struct.set(min_rolls$LAYOUT, min_rolls$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt max_rolls$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("max_rolls"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int max_rolls
     * }
     */
    public static final ValueLayout.OfInt max_rolls$layout() {
        return max_rolls$LAYOUT;
    }

    private static final long max_rolls$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("max_rolls"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int max_rolls
     * }
     */
    public static final long max_rolls$offset() {
        return max_rolls$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int max_rolls
     * }
     */
    public static int max_rolls(MemorySegment struct) {
        return struct.get(max_rolls$LAYOUT, max_rolls$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int max_rolls
     * }
     */
    public static void max_rolls(MemorySegment struct, int fieldValue) {
        struct.set(max_rolls$LAYOUT, max_rolls$OFFSET, fieldValue);
    }

    private static final AddressLayout roll_count_function$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("roll_count_function"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *roll_count_function
     * }
     */
    public static final AddressLayout roll_count_function$layout() {
        return roll_count_function$LAYOUT;
    }

    private static final long roll_count_function$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("roll_count_function"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *roll_count_function
     * }
     */
    public static final long roll_count_function$offset() {
        return roll_count_function$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *roll_count_function
     * }
     */
    public static MemorySegment roll_count_function(MemorySegment struct) {
        // The returned segment is only the raw function address. Calling it needs a downcall
        // handle built for the signature in the class comment, which takes a BiomeID, a condition
        // pointer, an int pointer and a Xoroshiro pointer.
        return struct.get(roll_count_function$LAYOUT, roll_count_function$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *roll_count_function
     * }
     */
    public static void roll_count_function(MemorySegment struct, MemorySegment fieldValue) {
        // The address stored here is called by native code, so it must point to a function with
        // that exact signature; any other value is called as though it did.
        struct.set(roll_count_function$LAYOUT, roll_count_function$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt total_weight$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("total_weight"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int total_weight
     * }
     */
    public static final ValueLayout.OfInt total_weight$layout() {
        return total_weight$LAYOUT;
    }

    private static final long total_weight$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("total_weight"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int total_weight
     * }
     */
    public static final long total_weight$offset() {
        return total_weight$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int total_weight
     * }
     */
    public static int total_weight(MemorySegment struct) {
        return struct.get(total_weight$LAYOUT, total_weight$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int total_weight
     * }
     */
    public static void total_weight(MemorySegment struct, int fieldValue) {
        struct.set(total_weight$LAYOUT, total_weight$OFFSET, fieldValue);
    }

    private static final AddressLayout precomputed_loot$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("precomputed_loot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct LootItem *precomputed_loot
     * }
     */
    public static final AddressLayout precomputed_loot$layout() {
        return precomputed_loot$LAYOUT;
    }

    private static final long precomputed_loot$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("precomputed_loot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct LootItem *precomputed_loot
     * }
     */
    public static final long precomputed_loot$offset() {
        return precomputed_loot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct LootItem *precomputed_loot
     * }
     */
    public static MemorySegment precomputed_loot(MemorySegment struct) {
        return struct.get(precomputed_loot$LAYOUT, precomputed_loot$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct LootItem *precomputed_loot
     * }
     */
    public static void precomputed_loot(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored, so the array it points to must outlive every native use of
        // this pool, just like the memory set through the conditions setter.
        struct.set(precomputed_loot$LAYOUT, precomputed_loot$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt entry_count$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int entry_count
     * }
     */
    public static final ValueLayout.OfInt entry_count$layout() {
        return entry_count$LAYOUT;
    }

    private static final long entry_count$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int entry_count
     * }
     */
    public static final long entry_count$offset() {
        return entry_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int entry_count
     * }
     */
    public static int entry_count(MemorySegment struct) {
        return struct.get(entry_count$LAYOUT, entry_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int entry_count
     * }
     */
    public static void entry_count(MemorySegment struct, int fieldValue) {
        struct.set(entry_count$LAYOUT, entry_count$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_to_item$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_to_item"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int *entry_to_item
     * }
     */
    public static final AddressLayout entry_to_item$layout() {
        return entry_to_item$LAYOUT;
    }

    private static final long entry_to_item$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_to_item"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int *entry_to_item
     * }
     */
    public static final long entry_to_item$offset() {
        return entry_to_item$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int *entry_to_item
     * }
     */
    public static MemorySegment entry_to_item(MemorySegment struct) {
        // This is a zero-length view of an int array. Its length is not stored in the array
        // itself; entry_count on this struct is the field named for that count.
        return struct.get(entry_to_item$LAYOUT, entry_to_item$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int *entry_to_item
     * }
     */
    public static void entry_to_item(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_to_item$LAYOUT, entry_to_item$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_functions_index$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_functions_index"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int *entry_functions_index
     * }
     */
    public static final AddressLayout entry_functions_index$layout() {
        return entry_functions_index$LAYOUT;
    }

    private static final long entry_functions_index$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_functions_index"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int *entry_functions_index
     * }
     */
    public static final long entry_functions_index$offset() {
        return entry_functions_index$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int *entry_functions_index
     * }
     */
    public static MemorySegment entry_functions_index(MemorySegment struct) {
        return struct.get(entry_functions_index$LAYOUT, entry_functions_index$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int *entry_functions_index
     * }
     */
    public static void entry_functions_index(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_functions_index$LAYOUT, entry_functions_index$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_functions_count$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_functions_count"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int *entry_functions_count
     * }
     */
    public static final AddressLayout entry_functions_count$layout() {
        return entry_functions_count$LAYOUT;
    }

    private static final long entry_functions_count$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_functions_count"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int *entry_functions_count
     * }
     */
    public static final long entry_functions_count$offset() {
        return entry_functions_count$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int *entry_functions_count
     * }
     */
    public static MemorySegment entry_functions_count(MemorySegment struct) {
        return struct.get(entry_functions_count$LAYOUT, entry_functions_count$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int *entry_functions_count
     * }
     */
    public static void entry_functions_count(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_functions_count$LAYOUT, entry_functions_count$OFFSET, fieldValue);
    }

    private static final AddressLayout loot_functions$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("loot_functions"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int *loot_functions
     * }
     */
    public static final AddressLayout loot_functions$layout() {
        return loot_functions$LAYOUT;
    }

    private static final long loot_functions$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("loot_functions"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int *loot_functions
     * }
     */
    public static final long loot_functions$offset() {
        return loot_functions$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int *loot_functions
     * }
     */
    public static MemorySegment loot_functions(MemorySegment struct) {
        // Like the other pointer fields, this returns a zero-length segment. No element count for
        // it is held in the struct, so the reader must get the length elsewhere before reading.
        return struct.get(loot_functions$LAYOUT, loot_functions$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int *loot_functions
     * }
     */
    public static void loot_functions(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(loot_functions$LAYOUT, loot_functions$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from the element's start to the end of the array, not just one element;
        // for example, index 3 starts 3 * sizeof() bytes in. An index past the end makes asSlice
        // throw instead of reading foreign memory.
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
        // A sequence layout keeps the struct's alignment for every element, so element i starts at
        // i * sizeof(), which is what asSlice assumes.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // A single-element reinterpret, used to make a raw pointer, such as one with zero length
        // returned from native code, readable as one LootPool.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // The new size is elementCount * sizeof(); for example, 2 elements give twice the struct
        // size. This only widens the view over the address and does not check that native memory
        // of that size exists there, so the count must match what the native side really provides.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
