package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

public class LayerStack {

    LayerStack() {
        // Should not be called directly
    }

    /**
     * Field order here must match the native struct exactly, because every offset below is derived
     * from this layout. Reordering or resizing an entry silently misreads native memory.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(61, Layer.layout()).withName("layers"),
        Tornenia.C_POINTER.withName("entry_1"),
        Tornenia.C_POINTER.withName("entry_4"),
        Tornenia.C_POINTER.withName("entry_16"),
        Tornenia.C_POINTER.withName("entry_64"),
        Tornenia.C_POINTER.withName("entry_256"),
        PerlinNoise.layout().withName("oceanRnd")
    ).withName("LayerStack");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final SequenceLayout layers$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("layers"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static final SequenceLayout layers$layout() {
        return layers$LAYOUT;
    }

    private static final long layers$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("layers"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static final long layers$offset() {
        return layers$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static MemorySegment layers(MemorySegment struct) {
        // This returns a view over the 61-element array, not a copy. Writes through the result
        // change the struct in place.
        return struct.asSlice(layers$OFFSET, layers$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static void layers(MemorySegment struct, MemorySegment fieldValue) {
        // Exactly the byte size of all 61 layers is copied from the start of fieldValue. A shorter
        // fieldValue makes the copy throw rather than copy part of it.
        MemorySegment.copy(fieldValue, 0L, struct, layers$OFFSET, layers$LAYOUT.byteSize());
    }

    /**
     * The array is returned directly, so a caller that changes it changes what every later caller
     * sees.
     */
    private static long[] layers$DIMS = { 61 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static long[] layers$dimensions() {
        return layers$DIMS;
    }
    /**
     * The slice handle takes (segment, base offset, index). Passing layers$OFFSET as the base
     * makes index 0 the first Layer inside the struct, not the start of the struct.
     */
    private static final MethodHandle layers$ELEM_HANDLE = layers$LAYOUT.sliceHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static MemorySegment layers(MemorySegment struct, long index0) {
        try {
            // invokeExact needs the static types to match exactly, so the cast to MemorySegment
            // and the long arguments must stay. An index outside 0..60 is rejected by the handle's
            // bounds check, not here.
            return (MemorySegment)layers$ELEM_HANDLE.invokeExact(struct, layers$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            // Unchecked exceptions, including the out-of-bounds failure, are rethrown unchanged so
            // callers see the real cause.
            throw ex;
        } catch (Throwable ex$) {
            // invokeExact declares Throwable, but the handle throws no checked exception. Reaching
            // this branch would mean the handle itself is inconsistent.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * struct Layer layers[61]
     * }
     */
    public static void layers(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Only one Layer's worth of bytes is copied, into the slice picked by the indexed getter.
        // An invalid index therefore fails before any bytes are written.
        MemorySegment.copy(fieldValue, 0L, layers(struct, index0), 0L, Layer.layout().byteSize());
    }

    private static final AddressLayout entry_1$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_1"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *entry_1
     * }
     */
    public static final AddressLayout entry_1$layout() {
        return entry_1$LAYOUT;
    }

    private static final long entry_1$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_1"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *entry_1
     * }
     */
    public static final long entry_1$offset() {
        return entry_1$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *entry_1
     * }
     */
    public static MemorySegment entry_1(MemorySegment struct) {
        // The returned address segment has zero length unless the layout carries a target layout.
        // To read through it, reinterpret it to a known size first.
        return struct.get(entry_1$LAYOUT, entry_1$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *entry_1
     * }
     */
    public static void entry_1(MemorySegment struct, MemorySegment fieldValue) {
        // Only the pointer value is stored. The memory it points to is not copied, and its owner
        // must keep it alive while the native side uses it.
        struct.set(entry_1$LAYOUT, entry_1$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_4$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_4"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *entry_4
     * }
     */
    public static final AddressLayout entry_4$layout() {
        return entry_4$LAYOUT;
    }

    private static final long entry_4$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_4"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *entry_4
     * }
     */
    public static final long entry_4$offset() {
        return entry_4$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *entry_4
     * }
     */
    public static MemorySegment entry_4(MemorySegment struct) {
        return struct.get(entry_4$LAYOUT, entry_4$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *entry_4
     * }
     */
    public static void entry_4(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_4$LAYOUT, entry_4$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_16$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_16"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *entry_16
     * }
     */
    public static final AddressLayout entry_16$layout() {
        return entry_16$LAYOUT;
    }

    private static final long entry_16$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_16"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *entry_16
     * }
     */
    public static final long entry_16$offset() {
        return entry_16$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *entry_16
     * }
     */
    public static MemorySegment entry_16(MemorySegment struct) {
        return struct.get(entry_16$LAYOUT, entry_16$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *entry_16
     * }
     */
    public static void entry_16(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_16$LAYOUT, entry_16$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_64$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_64"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *entry_64
     * }
     */
    public static final AddressLayout entry_64$layout() {
        return entry_64$LAYOUT;
    }

    private static final long entry_64$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_64"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *entry_64
     * }
     */
    public static final long entry_64$offset() {
        return entry_64$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *entry_64
     * }
     */
    public static MemorySegment entry_64(MemorySegment struct) {
        return struct.get(entry_64$LAYOUT, entry_64$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *entry_64
     * }
     */
    public static void entry_64(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_64$LAYOUT, entry_64$OFFSET, fieldValue);
    }

    private static final AddressLayout entry_256$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("entry_256"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *entry_256
     * }
     */
    public static final AddressLayout entry_256$layout() {
        return entry_256$LAYOUT;
    }

    private static final long entry_256$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("entry_256"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *entry_256
     * }
     */
    public static final long entry_256$offset() {
        return entry_256$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *entry_256
     * }
     */
    public static MemorySegment entry_256(MemorySegment struct) {
        return struct.get(entry_256$LAYOUT, entry_256$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *entry_256
     * }
     */
    public static void entry_256(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(entry_256$LAYOUT, entry_256$OFFSET, fieldValue);
    }

    private static final GroupLayout oceanRnd$LAYOUT = (GroupLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oceanRnd"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct PerlinNoise oceanRnd
     * }
     */
    public static final GroupLayout oceanRnd$layout() {
        return oceanRnd$LAYOUT;
    }

    private static final long oceanRnd$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oceanRnd"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct PerlinNoise oceanRnd
     * }
     */
    public static final long oceanRnd$offset() {
        return oceanRnd$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oceanRnd
     * }
     */
    public static MemorySegment oceanRnd(MemorySegment struct) {
        // Like layers, this is a live view into the struct; the PerlinNoise bytes are not copied.
        return struct.asSlice(oceanRnd$OFFSET, oceanRnd$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct PerlinNoise oceanRnd
     * }
     */
    public static void oceanRnd(MemorySegment struct, MemorySegment fieldValue) {
        // All of PerlinNoise's byte size is copied, so fieldValue must be at least that long.
        MemorySegment.copy(fieldValue, 0L, struct, oceanRnd$OFFSET, oceanRnd$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice starts at index times the struct size and runs to the end of array. For
        // example, index 2 starts at 2 * sizeof(). No upper bound is set, so use reinterpret or a
        // further slice to limit it to one element.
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
        // Size is elementCount times the struct size. A count large enough to overflow the byte
        // size is rejected when the sequence layout is built.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // A single-element form of the method below.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // This only changes the size and lifetime the JVM assumes for addr. It does not check that
        // native memory of that size exists, so elementCount must match what the native side
        // really allocated. The cleanup runs when the arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
