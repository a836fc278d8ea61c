package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout.OfByte;
import java.lang.foreign.ValueLayout.OfFloat;
import java.lang.foreign.ValueLayout.OfInt;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;

/**
 * {@snippet :
 * struct OreConfig {
 *     int index;
 *     int step;
 *     int size;
 *     int repeatCount;
 *     int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
 *     int h1;
 *     int h2;
 *     int h3;
 *     int oreType;
 *     int oreBlock;
 *     char dim;
 *     char numReplaceBlocks;
 *     char _padding_0[2];
 *     int *replaceBlocks;
 *     float discardChanceOnAirExposure;
 *     char _padding_1[4];
 * };
 * }
 */
public class OreConfig {

    /**
     * Only static helpers live here. A struct is a MemorySegment handed to each accessor, so no
     * instance of this class ever carries data.
     */
    OreConfig() {
        // Should not be called directly
    }

    /**
     * Static fields initialize top to bottom, and every layout and offset field below reads this
     * one, so it must stay declared first. With 8-byte pointers the offsets are index 0,
     * heightProvider 16, dim 44, numReplaceBlocks 45, replaceBlocks 48 and
     * discardChanceOnAirExposure 56, for 64 bytes in all. The 2 padding bytes put replaceBlocks on
     * an 8-byte boundary, which structLayout requires of a pointer member. The trailing 4 bytes
     * round the size to 64; without them sizeof would be 60 and each array element after the first
     * would sit at the wrong address.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("index"),
        Tornenia.C_INT.withName("step"),
        Tornenia.C_INT.withName("size"),
        Tornenia.C_INT.withName("repeatCount"),
        Tornenia.C_POINTER.withName("heightProvider"),
        Tornenia.C_INT.withName("h1"),
        Tornenia.C_INT.withName("h2"),
        Tornenia.C_INT.withName("h3"),
        Tornenia.C_INT.withName("oreType"),
        Tornenia.C_INT.withName("oreBlock"),
        Tornenia.C_CHAR.withName("dim"),
        Tornenia.C_CHAR.withName("numReplaceBlocks"),
        MemoryLayout.paddingLayout(2),
        Tornenia.C_POINTER.withName("replaceBlocks"),
        Tornenia.C_FLOAT.withName("discardChanceOnAirExposure"),
        MemoryLayout.paddingLayout(4)
    ).withName("OreConfig");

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
    private static final OfInt index$LAYOUT = (OfInt)$LAYOUT.select(groupElement("index"));

    /**
     * Layout for field:
     * {@snippet :
     * int index;
     * }
     */
    public static final OfInt index$layout() {
        return index$LAYOUT;
    }

    private static final long index$OFFSET = $LAYOUT.byteOffset(groupElement("index"));

    /**
     * Offset for field:
     * {@snippet :
     * int index;
     * }
     */
    public static final long index$offset() {
        return index$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int index;
     * }
     */
    public static int index(MemorySegment struct) {
        // This throws IndexOutOfBoundsException if the segment is shorter than offset plus 4
        // bytes. It throws IllegalArgumentException if the field address is not 4-byte aligned, so
        // a segment sliced at an arbitrary byte offset can fail here.
        return struct.get(index$LAYOUT, index$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int index;
     * }
     */
    public static void index(MemorySegment struct, int fieldValue) {
        struct.set(index$LAYOUT, index$OFFSET, fieldValue);
    }

    private static final OfInt step$LAYOUT = (OfInt)$LAYOUT.select(groupElement("step"));

    /**
     * Layout for field:
     * {@snippet :
     * int step;
     * }
     */
    public static final OfInt step$layout() {
        return step$LAYOUT;
    }

    private static final long step$OFFSET = $LAYOUT.byteOffset(groupElement("step"));

    /**
     * Offset for field:
     * {@snippet :
     * int step;
     * }
     */
    public static final long step$offset() {
        return step$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int step;
     * }
     */
    public static int step(MemorySegment struct) {
        return struct.get(step$LAYOUT, step$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int step;
     * }
     */
    public static void step(MemorySegment struct, int fieldValue) {
        struct.set(step$LAYOUT, step$OFFSET, fieldValue);
    }

    private static final OfInt size$LAYOUT = (OfInt)$LAYOUT.select(groupElement("size"));

    /**
     * Layout for field:
     * {@snippet :
     * int size;
     * }
     */
    public static final OfInt size$layout() {
        return size$LAYOUT;
    }

    private static final long size$OFFSET = $LAYOUT.byteOffset(groupElement("size"));

    /**
     * Offset for field:
     * {@snippet :
     * int size;
     * }
     */
    public static final long size$offset() {
        return size$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int size;
     * }
     */
    public static int size(MemorySegment struct) {
        return struct.get(size$LAYOUT, size$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int size;
     * }
     */
    public static void size(MemorySegment struct, int fieldValue) {
        struct.set(size$LAYOUT, size$OFFSET, fieldValue);
    }

    private static final OfInt repeatCount$LAYOUT = (OfInt)$LAYOUT.select(groupElement("repeatCount"));

    /**
     * Layout for field:
     * {@snippet :
     * int repeatCount;
     * }
     */
    public static final OfInt repeatCount$layout() {
        return repeatCount$LAYOUT;
    }

    private static final long repeatCount$OFFSET = $LAYOUT.byteOffset(groupElement("repeatCount"));

    /**
     * Offset for field:
     * {@snippet :
     * int repeatCount;
     * }
     */
    public static final long repeatCount$offset() {
        return repeatCount$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int repeatCount;
     * }
     */
    public static int repeatCount(MemorySegment struct) {
        return struct.get(repeatCount$LAYOUT, repeatCount$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int repeatCount;
     * }
     */
    public static void repeatCount(MemorySegment struct, int fieldValue) {
        struct.set(repeatCount$LAYOUT, repeatCount$OFFSET, fieldValue);
    }

    /**
     * {@snippet :
     * int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
     * }
     */
    public static class heightProvider {

        heightProvider() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(MemorySegment random, int h1, int h2, int h3);
        }

        /**
         * RandomSource.layout() as a parameter means the struct is passed by value. A downcall
         * copies the segment's bytes into the call. An upcall receives its own copy, so writes
         * made inside apply never reach the caller's struct.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            RandomSource.layout(),
            Tornenia.C_INT,
            Tornenia.C_INT,
            Tornenia.C_INT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            // bindTo fixes fi as the receiver of apply. The stub address is callable only while
            // arena is open; if it is stored in the heightProvider field and the arena is closed,
            // native code is left holding a dangling pointer. An exception escaping apply during
            // an upcall terminates the JVM instead of propagating, so fi must handle its own
            // failures.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * This handle is built without a target address, so it takes the function pointer as its
         * first argument. That is why invoke passes funcPtr ahead of the C parameters.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr,MemorySegment random, int h1, int h2, int h3) {
            try {
                // invokeExact needs the call-site types to match the handle exactly, including the
                // (int) cast on the result. Dropping the cast or changing an argument's static
                // type throws WrongMethodTypeException.
                return (int)DOWN$MH.invokeExact(funcPtr,random, h1, h2, h3);
            } catch (Throwable ex$) {
                // Every Throwable, including a type mismatch from the call above, surfaces as this
                // AssertionError with the cause attached.
                throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout heightProvider$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("heightProvider"));

    /**
     * Layout for field:
     * {@snippet :
     * int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
     * }
     */
    public static final AddressLayout heightProvider$layout() {
        return heightProvider$LAYOUT;
    }

    private static final long heightProvider$OFFSET = $LAYOUT.byteOffset(groupElement("heightProvider"));

    /**
     * Offset for field:
     * {@snippet :
     * int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
     * }
     */
    public static final long heightProvider$offset() {
        return heightProvider$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
     * }
     */
    public static MemorySegment heightProvider(MemorySegment struct) {
        // The returned segment carries the raw function address, which can be passed to
        // heightProvider.invoke. A NULL field comes back with address 0.
        return struct.get(heightProvider$LAYOUT, heightProvider$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int (*heightProvider)(struct RandomSource random, int h1, int h2, int h3);
     * }
     */
    public static void heightProvider(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address of fieldValue is written. Whatever keeps that code or stub alive, such
        // as the arena given to heightProvider.allocate, must outlive every native read of this
        // field.
        struct.set(heightProvider$LAYOUT, heightProvider$OFFSET, fieldValue);
    }

    private static final OfInt h1$LAYOUT = (OfInt)$LAYOUT.select(groupElement("h1"));

    /**
     * Layout for field:
     * {@snippet :
     * int h1;
     * }
     */
    public static final OfInt h1$layout() {
        return h1$LAYOUT;
    }

    private static final long h1$OFFSET = $LAYOUT.byteOffset(groupElement("h1"));

    /**
     * Offset for field:
     * {@snippet :
     * int h1;
     * }
     */
    public static final long h1$offset() {
        return h1$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int h1;
     * }
     */
    public static int h1(MemorySegment struct) {
        return struct.get(h1$LAYOUT, h1$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int h1;
     * }
     */
    public static void h1(MemorySegment struct, int fieldValue) {
        struct.set(h1$LAYOUT, h1$OFFSET, fieldValue);
    }

    private static final OfInt h2$LAYOUT = (OfInt)$LAYOUT.select(groupElement("h2"));

    /**
     * Layout for field:
     * {@snippet :
     * int h2;
     * }
     */
    public static final OfInt h2$layout() {
        return h2$LAYOUT;
    }

    private static final long h2$OFFSET = $LAYOUT.byteOffset(groupElement("h2"));

    /**
     * Offset for field:
     * {@snippet :
     * int h2;
     * }
     */
    public static final long h2$offset() {
        return h2$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int h2;
     * }
     */
    public static int h2(MemorySegment struct) {
        return struct.get(h2$LAYOUT, h2$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int h2;
     * }
     */
    public static void h2(MemorySegment struct, int fieldValue) {
        struct.set(h2$LAYOUT, h2$OFFSET, fieldValue);
    }

    private static final OfInt h3$LAYOUT = (OfInt)$LAYOUT.select(groupElement("h3"));

    /**
     * Layout for field:
     * {@snippet :
     * int h3;
     * }
     */
    public static final OfInt h3$layout() {
        return h3$LAYOUT;
    }

    private static final long h3$OFFSET = $LAYOUT.byteOffset(groupElement("h3"));

    /**
     * Offset for field:
     * {@snippet :
     * int h3;
     * }
     */
    public static final long h3$offset() {
        return h3$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int h3;
     * }
     */
    public static int h3(MemorySegment struct) {
        return struct.get(h3$LAYOUT, h3$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int h3;
     * }
     */
    public static void h3(MemorySegment struct, int fieldValue) {
        struct.set(h3$LAYOUT, h3$OFFSET, fieldValue);
    }

    private static final OfInt oreType$LAYOUT = (OfInt)$LAYOUT.select(groupElement("oreType"));

    /**
     * Layout for field:
     * {@snippet :
     * int oreType;
     * }
     */
    public static final OfInt oreType$layout() {
        return oreType$LAYOUT;
    }

    private static final long oreType$OFFSET = $LAYOUT.byteOffset(groupElement("oreType"));

    /**
     * Offset for field:
     * {@snippet :
     * int oreType;
     * }
     */
    public static final long oreType$offset() {
        return oreType$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int oreType;
     * }
     */
    public static int oreType(MemorySegment struct) {
        return struct.get(oreType$LAYOUT, oreType$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int oreType;
     * }
     */
    public static void oreType(MemorySegment struct, int fieldValue) {
        struct.set(oreType$LAYOUT, oreType$OFFSET, fieldValue);
    }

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

    private static final OfByte dim$LAYOUT = (OfByte)$LAYOUT.select(groupElement("dim"));

    /**
     * Layout for field:
     * {@snippet :
     * char dim;
     * }
     */
    public static final OfByte dim$layout() {
        return dim$LAYOUT;
    }

    private static final long dim$OFFSET = $LAYOUT.byteOffset(groupElement("dim"));

    /**
     * Offset for field:
     * {@snippet :
     * char dim;
     * }
     */
    public static final long dim$offset() {
        return dim$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * char dim;
     * }
     */
    public static byte dim(MemorySegment struct) {
        // Java byte is signed, so a C char above 127 reads as negative. For example, 200 comes
        // back as -56, and Byte.toUnsignedInt recovers 200.
        return struct.get(dim$LAYOUT, dim$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * char dim;
     * }
     */
    public static void dim(MemorySegment struct, byte fieldValue) {
        // Values from 128 to 255 must be passed in signed byte form, for example (byte) 200.
        struct.set(dim$LAYOUT, dim$OFFSET, fieldValue);
    }

    private static final OfByte numReplaceBlocks$LAYOUT = (OfByte)$LAYOUT.select(groupElement("numReplaceBlocks"));

    /**
     * Layout for field:
     * {@snippet :
     * char numReplaceBlocks;
     * }
     */
    public static final OfByte numReplaceBlocks$layout() {
        return numReplaceBlocks$LAYOUT;
    }

    private static final long numReplaceBlocks$OFFSET = $LAYOUT.byteOffset(groupElement("numReplaceBlocks"));

    /**
     * Offset for field:
     * {@snippet :
     * char numReplaceBlocks;
     * }
     */
    public static final long numReplaceBlocks$offset() {
        return numReplaceBlocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * char numReplaceBlocks;
     * }
     */
    public static byte numReplaceBlocks(MemorySegment struct) {
        // The same signedness applies here: 200 reads as -56, so convert with Byte.toUnsignedInt
        // before treating the value as a count.
        return struct.get(numReplaceBlocks$LAYOUT, numReplaceBlocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * char numReplaceBlocks;
     * }
     */
    public static void numReplaceBlocks(MemorySegment struct, byte fieldValue) {
        struct.set(numReplaceBlocks$LAYOUT, numReplaceBlocks$OFFSET, fieldValue);
    }

    private static final AddressLayout replaceBlocks$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("replaceBlocks"));

    /**
     * Layout for field:
     * {@snippet :
     * int *replaceBlocks;
     * }
     */
    public static final AddressLayout replaceBlocks$layout() {
        return replaceBlocks$LAYOUT;
    }

    private static final long replaceBlocks$OFFSET = $LAYOUT.byteOffset(groupElement("replaceBlocks"));

    /**
     * Offset for field:
     * {@snippet :
     * int *replaceBlocks;
     * }
     */
    public static final long replaceBlocks$offset() {
        return replaceBlocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * int *replaceBlocks;
     * }
     */
    public static MemorySegment replaceBlocks(MemorySegment struct) {
        // Only the pointer value is read; the ints it points to are not copied.
        return struct.get(replaceBlocks$LAYOUT, replaceBlocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * int *replaceBlocks;
     * }
     */
    public static void replaceBlocks(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored, so the memory behind fieldValue must stay allocated for as
        // long as native code may read through this field.
        struct.set(replaceBlocks$LAYOUT, replaceBlocks$OFFSET, fieldValue);
    }

    private static final OfFloat discardChanceOnAirExposure$LAYOUT = (OfFloat)$LAYOUT.select(groupElement("discardChanceOnAirExposure"));

    /**
     * Layout for field:
     * {@snippet :
     * float discardChanceOnAirExposure;
     * }
     */
    public static final OfFloat discardChanceOnAirExposure$layout() {
        return discardChanceOnAirExposure$LAYOUT;
    }

    private static final long discardChanceOnAirExposure$OFFSET = $LAYOUT.byteOffset(groupElement("discardChanceOnAirExposure"));

    /**
     * Offset for field:
     * {@snippet :
     * float discardChanceOnAirExposure;
     * }
     */
    public static final long discardChanceOnAirExposure$offset() {
        return discardChanceOnAirExposure$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet :
     * float discardChanceOnAirExposure;
     * }
     */
    public static float discardChanceOnAirExposure(MemorySegment struct) {
        return struct.get(discardChanceOnAirExposure$LAYOUT, discardChanceOnAirExposure$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet :
     * float discardChanceOnAirExposure;
     * }
     */
    public static void discardChanceOnAirExposure(MemorySegment struct, float fieldValue) {
        struct.set(discardChanceOnAirExposure$LAYOUT, discardChanceOnAirExposure$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from the chosen element to the end of array, not over a single element.
        // With a 64-byte struct, index 3 starts at byte 192. An offset beyond the segment's end
        // throws IndexOutOfBoundsException.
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
        // Allocating by layout keeps the struct's own alignment, which the pointer-field accessors
        // check on every access.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // sequenceLayout throws IllegalArgumentException for a negative count, or when the count
        // times the struct size overflows a long.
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
