package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

/**
 * Layout and accessors for the native {@code LootItemCondition} struct.
 */
public class LootItemCondition {

    LootItemCondition() {
        // Should not be called directly
    }

    /**
     * Layout must mirror the native struct. With 8-byte pointers: fun at 0, params at 8,
     * params_float at 16..19, then 4 padding bytes making the size 24, a multiple of pointer
     * alignment.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("fun"),
        Tornenia.C_POINTER.withName("params"),
        MemoryLayout.sequenceLayout(1, Tornenia.C_FLOAT).withName("params_float"),
        MemoryLayout.paddingLayout(4)
    ).withName("LootItemCondition");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    public static final class fun {

        private fun() {
        }

        /**
         * Matches a native function returning int and taking two pointers; shared by the upcall
         * and downcall handles.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
            Tornenia.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(fun.Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(fun.Function fi, Arena arena) {
            // Native callers may use the stub only while arena remains open.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invokes the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment arg0, java.lang.foreign.MemorySegment arg1) {
            try {
                // The cast to int is required for invokeExact to match the descriptor's return
                // type.
                return (int) DOWN$MH.invokeExact(funcPtr, arg0, arg1);
            } catch (Error | RuntimeException ex) {
                // Runtime failures pass through as-is; any other Throwable is treated as
                // impossible and wrapped.
                throw ex;
            } catch (Throwable ex$) {
                throw new AssertionError("should not reach here", ex$);
            }
        }

        /**
         * Java implementation of the {@code fun} function pointer
         */
        public static interface Function {

            int apply(java.lang.foreign.MemorySegment p0, java.lang.foreign.MemorySegment p1);
        }

    }

    private static final AddressLayout fun$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("fun"));

    /**
     * Layout for field {@code fun}
     */
    public static final AddressLayout fun$layout() {
        return fun$LAYOUT;
    }

    private static final long fun$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("fun"));

    /**
     * Offset for field {@code fun}
     */
    public static final long fun$offset() {
        return fun$OFFSET;
    }

    /**
     * Getter for field {@code fun}
     */
    public static MemorySegment fun(MemorySegment struct) {
        // Returned pointer has zero length and needs reinterpret before dereferencing.
        return struct.get(fun$LAYOUT, fun$OFFSET);
    }

    /**
     * Setter for field {@code fun}
     */
    public static void fun(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(fun$LAYOUT, fun$OFFSET, fieldValue);
    }

    private static final AddressLayout params$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("params"));

    /**
     * Layout for field {@code params}
     */
    public static final AddressLayout params$layout() {
        return params$LAYOUT;
    }

    private static final long params$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("params"));

    /**
     * Offset for field {@code params}
     */
    public static final long params$offset() {
        return params$OFFSET;
    }

    /**
     * Getter for field {@code params}
     */
    public static MemorySegment params(MemorySegment struct) {
        return struct.get(params$LAYOUT, params$OFFSET);
    }

    /**
     * Setter for field {@code params}
     */
    public static void params(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(params$LAYOUT, params$OFFSET, fieldValue);
    }

    private static final SequenceLayout params_float$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("params_float"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static final SequenceLayout params_float$layout() {
        return params_float$LAYOUT;
    }

    private static final long params_float$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("params_float"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static final long params_float$offset() {
        return params_float$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static MemorySegment params_float(MemorySegment struct) {
        // A live view of the 4-byte float array inside the struct, not a copy.
        return struct.asSlice(params_float$OFFSET, params_float$LAYOUT.byteSize());
    }

    /**
     * Copy the contents of {@link java.lang.foreign.MemorySegment srcArray} to the array pointed to by {@code params_float}
     */
    public static void params_float(MemorySegment struct, MemorySegment srcArray) {
        // srcArray must supply at least 4 bytes from offset 0.
        MemorySegment.copy(srcArray, 0, struct, params_float$OFFSET, params_float$LAYOUT.byteSize());
    }

    /**
     * Not final and handed out directly, so callers share and can mutate it.
     */
    private static long[] params_float$DIMS = { 1 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static long[] params_float$dimensions() {
        return params_float$DIMS;
    }

    private static final VarHandle params_float$ELEM_HANDLE = params_float$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static float params_float(MemorySegment struct, long index0) {
        // Only index 0 is valid for this one-element array.
        return (float)params_float$ELEM_HANDLE.get(struct, params_float$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * float params_float[1]
     * }
     */
    public static void params_float(MemorySegment struct, long index0, float fieldValue) {
        params_float$ELEM_HANDLE.set(struct, params_float$OFFSET, index0, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Result spans from the element to the end of array. For index 2 and a 24-byte struct the
        // slice starts at byte 48.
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
        // A count large enough to overflow the total size makes layout creation throw.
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
        // Size is trusted from elementCount; it must reflect the native allocation.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
