package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

/**
 * {@snippet lang=c :
 * struct LootTableOutput {
 *     ItemStack natural_loot[27];
 *     ItemStack indexed_loot[27];
 *     int32_t aggregated_loot[64];
 * }
 * }
 */
public class LootTableOutput {

    /**
     * Package-private and empty: only static accessors are used, never an instance.
     */
    LootTableOutput() {
        // Should not be called directly
    }

    /**
     * Three arrays laid out back to back with no padding, since the ItemStack arrays end on a
     * boundary the int array accepts; offsets below come from this layout.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(27, ItemStack.layout()).withName("natural_loot"),
        MemoryLayout.sequenceLayout(27, ItemStack.layout()).withName("indexed_loot"),
        MemoryLayout.sequenceLayout(64, Tornenia.C_INT).withName("aggregated_loot")
    ).withName("LootTableOutput");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final SequenceLayout natural_loot$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("natural_loot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static final SequenceLayout natural_loot$layout() {
        return natural_loot$LAYOUT;
    }

    private static final long natural_loot$OFFSET = $LAYOUT.byteOffset(groupElement("natural_loot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static final long natural_loot$offset() {
        return natural_loot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static MemorySegment natural_loot(MemorySegment struct) {
        // A view over the native array, so changes through it modify the struct itself.
        return struct.asSlice(natural_loot$OFFSET, natural_loot$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static void natural_loot(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, natural_loot$OFFSET, natural_loot$LAYOUT.byteSize());
    }

    /**
     * Mutable and returned directly, so a caller changing it changes the value later callers get.
     */
    private static long[] natural_loot$DIMS = { 27 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static long[] natural_loot$dimensions() {
        return natural_loot$DIMS;
    }

    /**
     * Returns a per-element slice because each element is an ItemStack struct, not a primitive
     * value.
     */
    private static final MethodHandle natural_loot$ELEM_HANDLE = natural_loot$LAYOUT.sliceHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static MemorySegment natural_loot(MemorySegment struct, long index0) {
        // invokeExact declares Throwable; runtime errors are rethrown as is, and checked ones
        // cannot arise here, so they are wrapped.
        try {
            return (MemorySegment)natural_loot$ELEM_HANDLE.invokeExact(struct, natural_loot$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
             throw ex;
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * ItemStack natural_loot[27]
     * }
     */
    public static void natural_loot(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Copies one ItemStack into slot index0; an index outside 0 to 26 throws from the getter
        // before anything is written.
        MemorySegment.copy(fieldValue, 0L, natural_loot(struct, index0), 0L, ItemStack.layout().byteSize());
    }

    private static final SequenceLayout indexed_loot$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("indexed_loot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static final SequenceLayout indexed_loot$layout() {
        return indexed_loot$LAYOUT;
    }

    private static final long indexed_loot$OFFSET = $LAYOUT.byteOffset(groupElement("indexed_loot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static final long indexed_loot$offset() {
        return indexed_loot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static MemorySegment indexed_loot(MemorySegment struct) {
        return struct.asSlice(indexed_loot$OFFSET, indexed_loot$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static void indexed_loot(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, indexed_loot$OFFSET, indexed_loot$LAYOUT.byteSize());
    }

    private static long[] indexed_loot$DIMS = { 27 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static long[] indexed_loot$dimensions() {
        return indexed_loot$DIMS;
    }

    private static final MethodHandle indexed_loot$ELEM_HANDLE = indexed_loot$LAYOUT.sliceHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static MemorySegment indexed_loot(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)indexed_loot$ELEM_HANDLE.invokeExact(struct, indexed_loot$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
             throw ex;
        } catch (Throwable ex) {
            throw new AssertionError("should not reach here", ex);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * ItemStack indexed_loot[27]
     * }
     */
    public static void indexed_loot(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Same single-element copy as for natural_loot, with the same 0 to 26 index range.
        MemorySegment.copy(fieldValue, 0L, indexed_loot(struct, index0), 0L, ItemStack.layout().byteSize());
    }

    private static final SequenceLayout aggregated_loot$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("aggregated_loot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static final SequenceLayout aggregated_loot$layout() {
        return aggregated_loot$LAYOUT;
    }

    private static final long aggregated_loot$OFFSET = $LAYOUT.byteOffset(groupElement("aggregated_loot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static final long aggregated_loot$offset() {
        return aggregated_loot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static MemorySegment aggregated_loot(MemorySegment struct) {
        return struct.asSlice(aggregated_loot$OFFSET, aggregated_loot$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static void aggregated_loot(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, aggregated_loot$OFFSET, aggregated_loot$LAYOUT.byteSize());
    }

    private static long[] aggregated_loot$DIMS = { 64 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static long[] aggregated_loot$dimensions() {
        return aggregated_loot$DIMS;
    }

    /**
     * A value handle rather than a slice handle because the elements are plain ints.
     */
    private static final VarHandle aggregated_loot$ELEM_HANDLE = aggregated_loot$LAYOUT.varHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static int aggregated_loot(MemorySegment struct, long index0) {
        // Index must be within 0 to 63; out of range throws instead of reading the next bytes.
        return (int)aggregated_loot$ELEM_HANDLE.get(struct, aggregated_loot$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * int32_t aggregated_loot[64]
     * }
     */
    public static void aggregated_loot(MemorySegment struct, long index0, int fieldValue) {
        // Writes one int in place; no accumulation happens here, the previous value is replaced.
        aggregated_loot$ELEM_HANDLE.set(struct, aggregated_loot$OFFSET, index0, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Offset is struct size times index; for index 1 the slice starts exactly one struct size
        // in.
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
        // Only resizes the view over addr; the caller must ensure that much native memory exists.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
