package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout.OfInt;
import java.util.function.Consumer;

public class EnchantInstance {

    EnchantInstance() {
        // Should not be called directly
    }

    /**
     * Two ints with no padding: enchantment at offset 0 and level at offset 4, 8 bytes in all.
     * Swapping the members swaps these offsets.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("enchantment"),
        Tornenia.C_INT.withName("level")
    ).withName("EnchantInstance");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast to OfInt holds only while the member stays an int layout.
     */
    private static final OfInt enchantment$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("enchantment"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int enchantment
     * }
     */
    public static final OfInt enchantment$layout() {
        return enchantment$LAYOUT;
    }

    private static final long enchantment$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("enchantment"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int enchantment
     * }
     */
    public static final long enchantment$offset() {
        return enchantment$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int enchantment
     * }
     */
    public static int enchantment(MemorySegment struct) {
        // Reads 4 bytes at the enchantment offset; struct must be at least 8 bytes long or the
        // read throws.
        return struct.get(enchantment$LAYOUT, enchantment$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int enchantment
     * }
     */
    public static void enchantment(MemorySegment struct, int fieldValue) {
        struct.set(enchantment$LAYOUT, enchantment$OFFSET, fieldValue);
    }

    private static final OfInt level$LAYOUT = (OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("level"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int level
     * }
     */
    public static final OfInt level$layout() {
        return level$LAYOUT;
    }

    private static final long level$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("level"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int level
     * }
     */
    public static final long level$offset() {
        return level$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int level
     * }
     */
    public static int level(MemorySegment struct) {
        return struct.get(level$LAYOUT, level$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int level
     * }
     */
    public static void level(MemorySegment struct, int fieldValue) {
        // Writes 4 bytes at offset 4 and leaves enchantment untouched.
        struct.set(level$LAYOUT, level$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * struct EnchantInstance {
     *     int enchantment;
     *     int level;
     * }
     * }
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from byte 8 * index to the end, e.g. index 3 starts at byte 24 and still spans
        // any later elements.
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
        // For example, 5 elements take 40 bytes; a count of 0 gives an empty segment.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterpret {@code addr} using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterpret {@code addr} given the {@code elementCount}, using target {@code arena} and optional cleanup action.
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Restricted method: native access must be enabled. With elementCount 4 the segment
        // becomes 32 bytes long, tied to arena's lifetime.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
