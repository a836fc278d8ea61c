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
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

/**
 * Layout and accessors for the native {@code LootFunction} struct.
 */
public class LootFunction {

    LootFunction() {
        // Should not be called directly
    }

    /**
     * Field order and the padding must match the native struct exactly, since every offset below
     * is derived from this layout. Assuming 8-byte pointers and 4-byte ints: fun at 0, params at
     * 8, params_int at 16..23, varparams_int at 24, varparams_int_arr at 32,
     * varparams_int_arr_size at 40, then 4 padding bytes so the size is 48, a multiple of the
     * pointer alignment.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("fun"),
        Tornenia.C_POINTER.withName("params"),
        MemoryLayout.sequenceLayout(2, Tornenia.C_INT).withName("params_int"),
        Tornenia.C_POINTER.withName("varparams_int"),
        Tornenia.C_POINTER.withName("varparams_int_arr"),
        Tornenia.C_INT.withName("varparams_int_arr_size"),
        MemoryLayout.paddingLayout(4)
    ).withName("LootFunction");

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
         * Matches a native function returning void and taking three pointers; upcall and downcall
         * handles are both built from this one descriptor, so a change here changes both sides.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            Tornenia.C_POINTER,
            Tornenia.C_POINTER,
            Tornenia.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * Built once per class load; bound to a concrete Function instance only when a stub is
         * allocated.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(fun.Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(fun.Function fi, Arena arena) {
            // The stub's code address stays valid only while arena is open; native code must not
            // call it after the arena closes.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invokes the function pointer {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment arg0, java.lang.foreign.MemorySegment arg1, java.lang.foreign.MemorySegment arg2) {
            // invokeExact requires the exact static types void(MemorySegment x4), so the call
            // shape must not be altered by casts or widening.
            try {
                DOWN$MH.invokeExact(funcPtr, arg0, arg1, arg2);
            } catch (Error | RuntimeException ex) {
                // Unchecked exceptions propagate unchanged; only checked throwables, which the
                // downcall cannot raise, are wrapped.
                throw ex;
            } catch (Throwable ex$) {
                throw new AssertionError("should not reach here", ex$);
            }
        }

        /**
         * Java implementation of the {@code fun} function pointer
         */
        public static interface Function {

            void apply(java.lang.foreign.MemorySegment p0, java.lang.foreign.MemorySegment p1, java.lang.foreign.MemorySegment p2);
        }

    }

    /**
     * Selected from the struct layout rather than redeclared, so it stays consistent with the
     * field's position and type.
     */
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
        // The returned pointer segment has zero length; it must be reinterpreted with a size
        // before its target can be read.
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

    private static final SequenceLayout params_int$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("params_int"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static final SequenceLayout params_int$layout() {
        return params_int$LAYOUT;
    }

    private static final long params_int$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("params_int"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static final long params_int$offset() {
        return params_int$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static MemorySegment params_int(MemorySegment struct) {
        // Returns a view over the struct, not a copy; writes to it change the struct. Size is 2 *
        // 4 = 8 bytes under 4-byte ints.
        return struct.asSlice(params_int$OFFSET, params_int$LAYOUT.byteSize());
    }

    /**
     * Copy the contents of {@link java.lang.foreign.MemorySegment srcArray} to the array pointed to by {@code params_int}
     */
    public static void params_int(MemorySegment struct, MemorySegment srcArray) {
        // Copies exactly the array's byte size starting at offset 0 of srcArray; srcArray must
        // hold at least that many bytes or the copy throws.
        MemorySegment.copy(srcArray, 0, struct, params_int$OFFSET, params_int$LAYOUT.byteSize());
    }

    /**
     * Not final and returned directly, so callers receive the same mutable array.
     */
    private static long[] params_int$DIMS = { 2 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static long[] params_int$dimensions() {
        return params_int$DIMS;
    }

    /**
     * The handle takes the struct segment, a base offset and an element index; index must be 0 or
     * 1 or access fails bounds checks.
     */
    private static final VarHandle params_int$ELEM_HANDLE = params_int$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static int params_int(MemorySegment struct, long index0) {
        // The offset is a long because the VarHandle coordinate is typed long, not int.
        return (int)params_int$ELEM_HANDLE.get(struct, params_int$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * int params_int[2]
     * }
     */
    public static void params_int(MemorySegment struct, long index0, int fieldValue) {
        params_int$ELEM_HANDLE.set(struct, params_int$OFFSET, index0, fieldValue);
    }

    private static final AddressLayout varparams_int$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("varparams_int"));

    /**
     * Layout for field {@code varparams_int}
     */
    public static final AddressLayout varparams_int$layout() {
        return varparams_int$LAYOUT;
    }

    private static final long varparams_int$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("varparams_int"));

    /**
     * Offset for field {@code varparams_int}
     */
    public static final long varparams_int$offset() {
        return varparams_int$OFFSET;
    }

    /**
     * Getter for field {@code varparams_int}
     */
    public static MemorySegment varparams_int(MemorySegment struct) {
        // As with fun, the pointer comes back with zero length; its element count is not known
        // from this struct alone.
        return struct.get(varparams_int$LAYOUT, varparams_int$OFFSET);
    }

    /**
     * Setter for field {@code varparams_int}
     */
    public static void varparams_int(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(varparams_int$LAYOUT, varparams_int$OFFSET, fieldValue);
    }

    private static final AddressLayout varparams_int_arr$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("varparams_int_arr"));

    /**
     * Layout for field {@code varparams_int_arr}
     */
    public static final AddressLayout varparams_int_arr$layout() {
        return varparams_int_arr$LAYOUT;
    }

    private static final long varparams_int_arr$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("varparams_int_arr"));

    /**
     * Offset for field {@code varparams_int_arr}
     */
    public static final long varparams_int_arr$offset() {
        return varparams_int_arr$OFFSET;
    }

    /**
     * Getter for field {@code varparams_int_arr}
     */
    public static MemorySegment varparams_int_arr(MemorySegment struct) {
        return struct.get(varparams_int_arr$LAYOUT, varparams_int_arr$OFFSET);
    }

    /**
     * Setter for field {@code varparams_int_arr}
     */
    public static void varparams_int_arr(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(varparams_int_arr$LAYOUT, varparams_int_arr$OFFSET, fieldValue);
    }

    /**
     * The size is stored as a 32-bit int and is read and written without checks against the
     * pointed-to array.
     */
    private static final ValueLayout.OfInt varparams_int_arr_size$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("varparams_int_arr_size"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int varparams_int_arr_size
     * }
     */
    public static final ValueLayout.OfInt varparams_int_arr_size$layout() {
        return varparams_int_arr_size$LAYOUT;
    }

    private static final long varparams_int_arr_size$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("varparams_int_arr_size"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int varparams_int_arr_size
     * }
     */
    public static final long varparams_int_arr_size$offset() {
        return varparams_int_arr_size$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int varparams_int_arr_size
     * }
     */
    public static int varparams_int_arr_size(MemorySegment struct) {
        return struct.get(varparams_int_arr_size$LAYOUT, varparams_int_arr_size$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int varparams_int_arr_size
     * }
     */
    public static void varparams_int_arr_size(MemorySegment struct, int fieldValue) {
        struct.set(varparams_int_arr_size$LAYOUT, varparams_int_arr_size$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Slices from the element start to the end of array, so the result is not limited to one
        // element. For index 3 and a 48-byte struct the slice starts at byte 144.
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
        // elementCount times the struct size; a huge count can overflow the layout size and make
        // creation throw.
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
        // Drops bounds knowledge from addr; elementCount must match real native memory, or
        // accesses read beyond it.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
