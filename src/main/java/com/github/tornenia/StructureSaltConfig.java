package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet :
 * struct StructureSaltConfig {
 *     int generationStep;
 *     int decoratorIndex;
 * };
 * }
 */
public class StructureSaltConfig {

    StructureSaltConfig() {
        // Should not be called directly
    }

    /**
     * Member order and names must match the C struct. Offsets and field lookups below resolve by
     * these names and fail at class initialization if they differ.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
            Tornenia.C_INT.withName("generationStep"),
            Tornenia.C_INT.withName("decoratorIndex")
    ).withName("StructureSaltConfig");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
    /**
     * The cast holds only while the member is declared with an int layout. Otherwise class
     * initialization fails.
     */
    private static final ValueLayout.OfInt generationStep$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("generationStep"));

    /**
     * Layout for field:
     * {@snippet :
     * int generationStep;
     * }
     */
    public static final ValueLayout.OfInt generationStep$layout() {
        return generationStep$LAYOUT;
    }

    /**
     * structLayout inserts no padding, so each offset is the sum of the sizes of the members
     * before it.
     */
    private static final long generationStep$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("generationStep"));

    /**
     * Offset for field:
     * {@snippet :
     * int generationStep;
     * }
     */
    public static final long generationStep$offset() {
        return generationStep$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int generationStep;
     * }
     */
    public static int generationStep(MemorySegment struct) {
        // This throws if the segment is too small to hold the field at this offset.
        return struct.get(generationStep$LAYOUT, generationStep$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int generationStep;
     * }
     */
    public static void generationStep(MemorySegment struct, int fieldValue) {
        struct.set(generationStep$LAYOUT, generationStep$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt decoratorIndex$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("decoratorIndex"));

    /**
     * Layout for field:
     * {@snippet :
     * int decoratorIndex;
     * }
     */
    public static final ValueLayout.OfInt decoratorIndex$layout() {
        return decoratorIndex$LAYOUT;
    }

    private static final long decoratorIndex$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("decoratorIndex"));

    /**
     * Offset for field:
     * {@snippet :
     * int decoratorIndex;
     * }
     */
    public static final long decoratorIndex$offset() {
        return decoratorIndex$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int decoratorIndex;
     * }
     */
    public static int decoratorIndex(MemorySegment struct) {
        return struct.get(decoratorIndex$LAYOUT, decoratorIndex$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int decoratorIndex;
     * }
     */
    public static void decoratorIndex(MemorySegment struct, int fieldValue) {
        struct.set(decoratorIndex$LAYOUT, decoratorIndex$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Only the start address moves: the slice runs to the end of the array, not one element.
        // For example, index 3 with an 8-byte layout gives offset 24.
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
        // sequenceLayout rejects a negative elementCount, or a total size that overflows a long.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // A single struct is an array of one element.
        return reinterpret(addr, 1L, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // The size is taken on trust and not checked against the native memory, so elementCount
        // must match what the native side actually provides. The segment becomes valid for the
        // lifetime of arena.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
