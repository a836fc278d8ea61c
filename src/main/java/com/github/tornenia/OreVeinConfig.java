package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout.OfInt;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;

/**
 * {@snippet :
 * struct OreVeinConfig {
 *     int oreBlock;
 *     int rawOreBlock;
 *     int fillerBlock;
 *     int minY;
 *     int maxY;
 * };
 * }
 */
public class OreVeinConfig {

    /**
     * Only static helpers live here. A struct is a MemorySegment handed to each accessor, so no
     * instance of this class ever carries data.
     */
    OreVeinConfig() {
        // Should not be called directly
    }

    /**
     * Five 4-byte ints need no padding: offsets are 0, 4, 8, 12 and 16, for 20 bytes in all. This
     * must stay declared first, because the static fields below read it during class
     * initialization.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("oreBlock"),
        Tornenia.C_INT.withName("rawOreBlock"),
        Tornenia.C_INT.withName("fillerBlock"),
        Tornenia.C_INT.withName("minY"),
        Tornenia.C_INT.withName("maxY")
    ).withName("OreVeinConfig");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The name must match a withName entry above, and the cast must match that member's layout
     * type. Either mismatch fails class initialization with ExceptionInInitializerError.
     */
    private static final OfInt oreBlock$LAYOUT = (OfInt)$LAYOUT.select(groupElement("oreBlock"));

    /**
     * Layout for field:
     * {@snippet :
     * int oreBlock;
     * }
     */
    public static final OfInt oreBlock$layout() {
        return oreBlock$LAYOUT;
    }

    private static final long oreBlock$OFFSET = $LAYOUT.byteOffset(groupElement("oreBlock"));

    /**
     * Offset for field:
     * {@snippet :
     * int oreBlock;
     * }
     */
    public static final long oreBlock$offset() {
        return oreBlock$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int oreBlock;
     * }
     */
    public static int oreBlock(MemorySegment struct) {
        // This throws IndexOutOfBoundsException if the segment is shorter than offset plus 4
        // bytes. It throws IllegalArgumentException if the field address is not 4-byte aligned.
        return struct.get(oreBlock$LAYOUT, oreBlock$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int oreBlock;
     * }
     */
    public static void oreBlock(MemorySegment struct, int fieldValue) {
        struct.set(oreBlock$LAYOUT, oreBlock$OFFSET, fieldValue);
    }

    private static final OfInt rawOreBlock$LAYOUT = (OfInt)$LAYOUT.select(groupElement("rawOreBlock"));

    /**
     * Layout for field:
     * {@snippet :
     * int rawOreBlock;
     * }
     */
    public static final OfInt rawOreBlock$layout() {
        return rawOreBlock$LAYOUT;
    }

    private static final long rawOreBlock$OFFSET = $LAYOUT.byteOffset(groupElement("rawOreBlock"));

    /**
     * Offset for field:
     * {@snippet :
     * int rawOreBlock;
     * }
     */
    public static final long rawOreBlock$offset() {
        return rawOreBlock$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int rawOreBlock;
     * }
     */
    public static int rawOreBlock(MemorySegment struct) {
        return struct.get(rawOreBlock$LAYOUT, rawOreBlock$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int rawOreBlock;
     * }
     */
    public static void rawOreBlock(MemorySegment struct, int fieldValue) {
        struct.set(rawOreBlock$LAYOUT, rawOreBlock$OFFSET, fieldValue);
    }

    private static final OfInt fillerBlock$LAYOUT = (OfInt)$LAYOUT.select(groupElement("fillerBlock"));

    /**
     * Layout for field:
     * {@snippet :
     * int fillerBlock;
     * }
     */
    public static final OfInt fillerBlock$layout() {
        return fillerBlock$LAYOUT;
    }

    private static final long fillerBlock$OFFSET = $LAYOUT.byteOffset(groupElement("fillerBlock"));

    /**
     * Offset for field:
     * {@snippet :
     * int fillerBlock;
     * }
     */
    public static final long fillerBlock$offset() {
        return fillerBlock$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int fillerBlock;
     * }
     */
    public static int fillerBlock(MemorySegment struct) {
        return struct.get(fillerBlock$LAYOUT, fillerBlock$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int fillerBlock;
     * }
     */
    public static void fillerBlock(MemorySegment struct, int fieldValue) {
        struct.set(fillerBlock$LAYOUT, fillerBlock$OFFSET, fieldValue);
    }

    private static final OfInt minY$LAYOUT = (OfInt)$LAYOUT.select(groupElement("minY"));

    /**
     * Layout for field:
     * {@snippet :
     * int minY;
     * }
     */
    public static final OfInt minY$layout() {
        return minY$LAYOUT;
    }

    private static final long minY$OFFSET = $LAYOUT.byteOffset(groupElement("minY"));

    /**
     * Offset for field:
     * {@snippet :
     * int minY;
     * }
     */
    public static final long minY$offset() {
        return minY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int minY;
     * }
     */
    public static int minY(MemorySegment struct) {
        return struct.get(minY$LAYOUT, minY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int minY;
     * }
     */
    public static void minY(MemorySegment struct, int fieldValue) {
        // Nothing in these setters keeps minY at or below maxY; each field accepts any int
        // independently.
        struct.set(minY$LAYOUT, minY$OFFSET, fieldValue);
    }

    private static final OfInt maxY$LAYOUT = (OfInt)$LAYOUT.select(groupElement("maxY"));

    /**
     * Layout for field:
     * {@snippet :
     * int maxY;
     * }
     */
    public static final OfInt maxY$layout() {
        return maxY$LAYOUT;
    }

    private static final long maxY$OFFSET = $LAYOUT.byteOffset(groupElement("maxY"));

    /**
     * Offset for field:
     * {@snippet :
     * int maxY;
     * }
     */
    public static final long maxY$offset() {
        return maxY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int maxY;
     * }
     */
    public static int maxY(MemorySegment struct) {
        return struct.get(maxY$LAYOUT, maxY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int maxY;
     * }
     */
    public static void maxY(MemorySegment struct, int fieldValue) {
        struct.set(maxY$LAYOUT, maxY$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from the chosen element to the end of array. With the 20-byte struct,
        // index 3 starts at byte 60. An offset past the end throws IndexOutOfBoundsException.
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
        // sequenceLayout throws IllegalArgumentException for a negative count, or when the count
        // times 20 overflows a long.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // reinterpret is a restricted method. It does not check that addr points to live memory of
        // the requested size.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // The returned segment's lifetime follows arena, and cleanup runs when that arena closes;
        // cleanup may be null. An elementCount of 0 gives an empty segment.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
