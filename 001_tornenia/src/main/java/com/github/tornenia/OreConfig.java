package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * typedef struct OreConfig {
 *     int index, step, size, repeatCount;
 *     int (*heightProvider)(void *settings, int x, int y, int z);
 *     int h1, h2, h3, oreType, oreBlock;
 *     char dim, numReplaceBlocks;
 *     char pad[2];
 *     enum mc_block_t *replaceBlocks;
 *     float discardChanceOnAirExposure;
 * } OreConfig
 * }
 */
public class OreConfig {

    OreConfig() {
        // Should not be called directly
    }

    /**
     * Order, widths and explicit padding must mirror the native OreConfig; every offset below is
     * derived from this layout, so a missing pad shifts all later fields.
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

    private static final ValueLayout.OfInt index$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("index"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int index
     * }
     */
    public static final ValueLayout.OfInt index$layout() {
        return index$LAYOUT;
    }

    private static final long index$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("index"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int index
     * }
     */
    public static final long index$offset() {
        return index$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int index
     * }
     */
    public static int index(MemorySegment struct) {
        return struct.get(index$LAYOUT, index$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int index
     * }
     */
    public static void index(MemorySegment struct, int fieldValue) {
        struct.set(index$LAYOUT, index$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt step$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("step"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int step
     * }
     */
    public static final ValueLayout.OfInt step$layout() {
        return step$LAYOUT;
    }

    private static final long step$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("step"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int step
     * }
     */
    public static final long step$offset() {
        return step$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int step
     * }
     */
    public static int step(MemorySegment struct) {
        return struct.get(step$LAYOUT, step$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int step
     * }
     */
    public static void step(MemorySegment struct, int fieldValue) {
        struct.set(step$LAYOUT, step$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt size$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("size"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static final ValueLayout.OfInt size$layout() {
        return size$LAYOUT;
    }

    private static final long size$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("size"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static final long size$offset() {
        return size$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static int size(MemorySegment struct) {
        return struct.get(size$LAYOUT, size$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int size
     * }
     */
    public static void size(MemorySegment struct, int fieldValue) {
        struct.set(size$LAYOUT, size$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt repeatCount$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("repeatCount"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int repeatCount
     * }
     */
    public static final ValueLayout.OfInt repeatCount$layout() {
        return repeatCount$LAYOUT;
    }

    private static final long repeatCount$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("repeatCount"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int repeatCount
     * }
     */
    public static final long repeatCount$offset() {
        return repeatCount$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int repeatCount
     * }
     */
    public static int repeatCount(MemorySegment struct) {
        return struct.get(repeatCount$LAYOUT, repeatCount$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int repeatCount
     * }
     */
    public static void repeatCount(MemorySegment struct, int fieldValue) {
        struct.set(repeatCount$LAYOUT, repeatCount$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * int (*heightProvider)(void *settings, int x, int y, int z)
     * }
     */
    public static final class heightProvider {

        private heightProvider() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(MemorySegment settings, int x, int y, int z);
        }

        /**
         * Must match the native signature int(void*, int, int, int) exactly; a mismatch corrupts
         * arguments or the return value at call time.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER, Tornenia.C_INT, Tornenia.C_INT, Tornenia.C_INT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * Built once per class load from the interface's apply method; allocate binds it to each
         * supplied implementation.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            // The stub is only valid while arena is open; native code still holding its address
            // after the arena closes calls into freed memory.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * One downcall handle serves every function pointer; the target address is passed as the
         * first argument at each invoke.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr,MemorySegment settings, int x, int y, int z) {
            try {
                // invokeExact needs the call-site types to match the handle exactly, so the cast
                // to int and the argument types must not change.
                return (int)DOWN$MH.invokeExact(funcPtr, settings, x, y, z);
            } catch (Error | RuntimeException ex) {
                // Unchecked exceptions propagate unchanged so callers see the real failure.
                throw ex;
            } catch (Throwable throwable$) {
                // invokeExact declares Throwable, but this handle throws no checked exception, so
                // reaching this branch is treated as impossible.
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    /**
     * The cast holds only while heightProvider stays a C_POINTER entry; changing it there fails
     * class initialisation.
     */
    private static final AddressLayout heightProvider$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("heightProvider"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*heightProvider)(void *settings, int x, int y, int z)
     * }
     */
    public static final AddressLayout heightProvider$layout() {
        return heightProvider$LAYOUT;
    }

    private static final long heightProvider$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("heightProvider"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*heightProvider)(void *settings, int x, int y, int z)
     * }
     */
    public static final long heightProvider$offset() {
        return heightProvider$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*heightProvider)(void *settings, int x, int y, int z)
     * }
     */
    public static MemorySegment heightProvider(MemorySegment struct) {
        // Returns a bare address; pass it to heightProvider.invoke to call the function.
        return struct.get(heightProvider$LAYOUT, heightProvider$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*heightProvider)(void *settings, int x, int y, int z)
     * }
     */
    public static void heightProvider(MemorySegment struct, MemorySegment fieldValue) {
        // fieldValue is typically a stub from heightProvider.allocate; its arena must stay open
        // while native code may call it.
        struct.set(heightProvider$LAYOUT, heightProvider$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt h1$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("h1"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int h1
     * }
     */
    public static final ValueLayout.OfInt h1$layout() {
        return h1$LAYOUT;
    }

    private static final long h1$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("h1"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int h1
     * }
     */
    public static final long h1$offset() {
        return h1$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int h1
     * }
     */
    public static int h1(MemorySegment struct) {
        return struct.get(h1$LAYOUT, h1$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int h1
     * }
     */
    public static void h1(MemorySegment struct, int fieldValue) {
        struct.set(h1$LAYOUT, h1$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt h2$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("h2"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int h2
     * }
     */
    public static final ValueLayout.OfInt h2$layout() {
        return h2$LAYOUT;
    }

    private static final long h2$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("h2"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int h2
     * }
     */
    public static final long h2$offset() {
        return h2$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int h2
     * }
     */
    public static int h2(MemorySegment struct) {
        return struct.get(h2$LAYOUT, h2$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int h2
     * }
     */
    public static void h2(MemorySegment struct, int fieldValue) {
        struct.set(h2$LAYOUT, h2$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt h3$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("h3"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int h3
     * }
     */
    public static final ValueLayout.OfInt h3$layout() {
        return h3$LAYOUT;
    }

    private static final long h3$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("h3"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int h3
     * }
     */
    public static final long h3$offset() {
        return h3$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int h3
     * }
     */
    public static int h3(MemorySegment struct) {
        return struct.get(h3$LAYOUT, h3$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int h3
     * }
     */
    public static void h3(MemorySegment struct, int fieldValue) {
        struct.set(h3$LAYOUT, h3$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt oreType$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreType"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int oreType
     * }
     */
    public static final ValueLayout.OfInt oreType$layout() {
        return oreType$LAYOUT;
    }

    private static final long oreType$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreType"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int oreType
     * }
     */
    public static final long oreType$offset() {
        return oreType$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int oreType
     * }
     */
    public static int oreType(MemorySegment struct) {
        return struct.get(oreType$LAYOUT, oreType$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int oreType
     * }
     */
    public static void oreType(MemorySegment struct, int fieldValue) {
        struct.set(oreType$LAYOUT, oreType$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt oreBlock$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("oreBlock"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int oreBlock
     * }
     */
    public static final ValueLayout.OfInt oreBlock$layout() {
        return oreBlock$LAYOUT;
    }

    private static final long oreBlock$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("oreBlock"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int oreBlock
     * }
     */
    public static final long oreBlock$offset() {
        return oreBlock$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int oreBlock
     * }
     */
    public static int oreBlock(MemorySegment struct) {
        return struct.get(oreBlock$LAYOUT, oreBlock$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int oreBlock
     * }
     */
    public static void oreBlock(MemorySegment struct, int fieldValue) {
        struct.set(oreBlock$LAYOUT, oreBlock$OFFSET, fieldValue);
    }

    /**
     * C char maps to a one-byte layout, so dim is read and written as a Java byte.
     */
    private static final ValueLayout.OfByte dim$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char dim
     * }
     */
    public static final ValueLayout.OfByte dim$layout() {
        return dim$LAYOUT;
    }

    private static final long dim$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char dim
     * }
     */
    public static final long dim$offset() {
        return dim$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char dim
     * }
     */
    public static byte dim(MemorySegment struct) {
        return struct.get(dim$LAYOUT, dim$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char dim
     * }
     */
    public static void dim(MemorySegment struct, byte fieldValue) {
        struct.set(dim$LAYOUT, dim$OFFSET, fieldValue);
    }

    /**
     * Stored as a single byte and read back signed, so counts above 127 come back negative unless
     * masked with 0xFF.
     */
    private static final ValueLayout.OfByte numReplaceBlocks$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("numReplaceBlocks"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char numReplaceBlocks
     * }
     */
    public static final ValueLayout.OfByte numReplaceBlocks$layout() {
        return numReplaceBlocks$LAYOUT;
    }

    private static final long numReplaceBlocks$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("numReplaceBlocks"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char numReplaceBlocks
     * }
     */
    public static final long numReplaceBlocks$offset() {
        return numReplaceBlocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char numReplaceBlocks
     * }
     */
    public static byte numReplaceBlocks(MemorySegment struct) {
        return struct.get(numReplaceBlocks$LAYOUT, numReplaceBlocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char numReplaceBlocks
     * }
     */
    public static void numReplaceBlocks(MemorySegment struct, byte fieldValue) {
        struct.set(numReplaceBlocks$LAYOUT, numReplaceBlocks$OFFSET, fieldValue);
    }

    /**
     * The pointed-to array's length is not in the pointer itself; numReplaceBlocks is the field
     * that sits alongside it.
     */
    private static final AddressLayout replaceBlocks$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("replaceBlocks"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * enum mc_block_t *replaceBlocks
     * }
     */
    public static final AddressLayout replaceBlocks$layout() {
        return replaceBlocks$LAYOUT;
    }

    private static final long replaceBlocks$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("replaceBlocks"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * enum mc_block_t *replaceBlocks
     * }
     */
    public static final long replaceBlocks$offset() {
        return replaceBlocks$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * enum mc_block_t *replaceBlocks
     * }
     */
    public static MemorySegment replaceBlocks(MemorySegment struct) {
        // The returned segment has zero length; reinterpret it using numReplaceBlocks times the
        // element size before reading entries.
        return struct.get(replaceBlocks$LAYOUT, replaceBlocks$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * enum mc_block_t *replaceBlocks
     * }
     */
    public static void replaceBlocks(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored; the array behind it must outlive every native use of this
        // struct.
        struct.set(replaceBlocks$LAYOUT, replaceBlocks$OFFSET, fieldValue);
    }

    /**
     * The cast holds only while this entry stays C_FLOAT in the layout.
     */
    private static final ValueLayout.OfFloat discardChanceOnAirExposure$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("discardChanceOnAirExposure"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float discardChanceOnAirExposure
     * }
     */
    public static final ValueLayout.OfFloat discardChanceOnAirExposure$layout() {
        return discardChanceOnAirExposure$LAYOUT;
    }

    private static final long discardChanceOnAirExposure$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("discardChanceOnAirExposure"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float discardChanceOnAirExposure
     * }
     */
    public static final long discardChanceOnAirExposure$offset() {
        return discardChanceOnAirExposure$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float discardChanceOnAirExposure
     * }
     */
    public static float discardChanceOnAirExposure(MemorySegment struct) {
        return struct.get(discardChanceOnAirExposure$LAYOUT, discardChanceOnAirExposure$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float discardChanceOnAirExposure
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
        // Offset is index times the struct size; with the 64-byte layout, index 2 starts at byte
        // 128. The slice extends to the end of array.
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
        // sequenceLayout rejects a negative count or a byte size that overflows a long, throwing
        // instead of allocating.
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
        // Size is elementCount times 64 bytes with no check against real native memory; a wrong
        // count allows out-of-range access, and cleanup runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
