/*
 * Describes a native struct holding three ints, a 16-slot array of EnchantInstance structs and a
 * nested MobEffectInstance struct, and gives static accessors that read and write those fields
 * inside a caller-supplied MemorySegment. Each field's layout and byte offset is resolved once
 * from $LAYOUT when the class initializes, and the getters and setters reuse those cached values.
 * Array and nested-struct fields come back as slices, which are views into the same memory.
 * Helpers at the end allocate, index and reinterpret segments sized by layout().
 */
package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout.OfInt;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

/**
 * All members are static and the class keeps no per-instance state, so the package-private
 * constructor has nothing to set up.
 */
public class ItemStack {
    ItemStack() {
        // Should not be called directly
    }
    /**
     * Every offset below is derived from this declaration order, so reordering or inserting a
     * field shifts the byte offsets of all fields after it.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("item"),
        Tornenia.C_INT.withName("count"),
        Tornenia.C_INT.withName("enchantment_count"),
        MemoryLayout.sequenceLayout(16, EnchantInstance.layout()).withName("enchantments"),
        MobEffectInstance.layout().withName("mob_effect")
    ).withName("ItemStack");
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
    /**
     * Resolving the path once at class initialization means the getters and setters do no layout
     * lookup per call.
     */
    private static final OfInt item$LAYOUT = (OfInt)$LAYOUT.select(groupElement("item"));
    public static final OfInt item$layout() {
        return item$LAYOUT;
    }
    private static final long item$OFFSET = $LAYOUT.byteOffset(groupElement("item"));
    public static final long item$offset() {
        return item$OFFSET;
    }
    /**
     * Reads at a fixed offset, so the segment must reach past that offset plus the int's size, or
     * the access throws IndexOutOfBoundsException.
     */
    public static int item(MemorySegment struct) {
        return struct.get(item$LAYOUT, item$OFFSET);
    }
    public static void item(MemorySegment struct, int fieldValue) {
        struct.set(item$LAYOUT, item$OFFSET, fieldValue);
    }
    private static final OfInt count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("count"));
    public static final OfInt count$layout() {
        return count$LAYOUT;
    }
    private static final long count$OFFSET = $LAYOUT.byteOffset(groupElement("count"));
    public static final long count$offset() {
        return count$OFFSET;
    }
    public static int count(MemorySegment struct) {
        return struct.get(count$LAYOUT, count$OFFSET);
    }
    public static void count(MemorySegment struct, int fieldValue) {
        struct.set(count$LAYOUT, count$OFFSET, fieldValue);
    }
    private static final OfInt enchantment_count$LAYOUT = (OfInt)$LAYOUT.select(groupElement("enchantment_count"));
    public static final OfInt enchantment_count$layout() {
        return enchantment_count$LAYOUT;
    }
    private static final long enchantment_count$OFFSET = $LAYOUT.byteOffset(groupElement("enchantment_count"));
    public static final long enchantment_count$offset() {
        return enchantment_count$OFFSET;
    }
    /**
     * No code here links this value to the 16 slots of enchantments, so keeping it in range is up
     * to callers.
     */
    public static int enchantment_count(MemorySegment struct) {
        return struct.get(enchantment_count$LAYOUT, enchantment_count$OFFSET);
    }
    public static void enchantment_count(MemorySegment struct, int fieldValue) {
        struct.set(enchantment_count$LAYOUT, enchantment_count$OFFSET, fieldValue);
    }
    private static final SequenceLayout enchantments$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("enchantments"));
    public static final SequenceLayout enchantments$layout() {
        return enchantments$LAYOUT;
    }
    private static final long enchantments$OFFSET = $LAYOUT.byteOffset(groupElement("enchantments"));
    public static final long enchantments$offset() {
        return enchantments$OFFSET;
    }
    /**
     * The slice shares memory with struct, so writes through it change the struct itself.
     */
    public static MemorySegment enchantments(MemorySegment struct) {
        return struct.asSlice(enchantments$OFFSET, enchantments$LAYOUT.byteSize());
    }
    public static void enchantments(MemorySegment struct, MemorySegment fieldValue) {
        // Copies exactly the whole array's byte size starting at offset 0 of fieldValue, so
        // fieldValue must be at least that large.
        MemorySegment.copy(fieldValue, 0L, struct, enchantments$OFFSET, enchantments$LAYOUT.byteSize());
    }
    /**
     * Mirrors the 16 in the sequence layout; the returned array is this shared field itself.
     */
    private static long[] enchantments$DIMS = { 16 };
    public static long[] enchantments$dimensions() {
        return enchantments$DIMS;
    }
    /**
     * The slice handle takes a segment, a base offset and an element index, and returns that
     * element's slice, so the call below passes enchantments$OFFSET as the base.
     */
    private static final MethodHandle enchantments$ELEM_HANDLE = enchantments$LAYOUT.sliceHandle(sequenceElement());
    public static MemorySegment enchantments(MemorySegment struct, long index0) {
        try {
            // invokeExact needs the exact static types, which the cast and the long arguments
            // supply; an index outside 0 to 15 throws at runtime.
            return (MemorySegment)enchantments$ELEM_HANDLE.invokeExact(struct, enchantments$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            throw ex;
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }
    public static void enchantments(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Only one element's byte size is copied, so the other slots are left untouched.
        MemorySegment.copy(fieldValue, 0L, enchantments(struct, index0), 0L, EnchantInstance.layout().byteSize());
    }
    private static final GroupLayout mob_effect$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("mob_effect"));
    public static final GroupLayout mob_effect$layout() {
        return mob_effect$LAYOUT;
    }
    private static final long mob_effect$OFFSET = $LAYOUT.byteOffset(groupElement("mob_effect"));
    public static final long mob_effect$offset() {
        return mob_effect$OFFSET;
    }
    public static MemorySegment mob_effect(MemorySegment struct) {
        return struct.asSlice(mob_effect$OFFSET, mob_effect$LAYOUT.byteSize());
    }
    public static void mob_effect(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, mob_effect$OFFSET, mob_effect$LAYOUT.byteSize());
    }
    /**
     * Obtains a slice of {@code array} which selects the struct layout at index
     * {@code index}.
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from index times the struct size to the end of array, not just one
        // struct; for example, index 2 starts at 2 * sizeof().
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
        // Using a sequence layout gives size elementCount * sizeof() with the struct's alignment.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }
    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Same as the array form with an element count of 1.
        return reinterpret(addr, 1, arena, cleanup);
    }
    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // MemorySegment.reinterpret is a restricted method, so native access may need to be
        // enabled; the new size and arena are taken as given, and nothing checks them against the
        // memory at addr.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
