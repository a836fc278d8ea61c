package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;

/**
 * Java view of a C struct holding a state pointer and seven function pointers that act on that
 * state. All access goes through static methods taking a MemorySegment, and instances are never
 * created outside this package.
 */
public class RandomSource {

    RandomSource() {
        // Should not be called directly
    }

    /**
     * Field order here fixes every offset below and must match the native struct declaration
     * exactly. Struct layouts add no padding of their own, so with eight-byte pointers the struct
     * is 64 bytes and skipN sits at offset 56. Reordering or inserting a field silently shifts
     * every read and write.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("state"),
        Tornenia.C_POINTER.withName("setSeed"),
        Tornenia.C_POINTER.withName("nextLong"),
        Tornenia.C_POINTER.withName("nextInt"),
        Tornenia.C_POINTER.withName("nextFloat"),
        Tornenia.C_POINTER.withName("nextDouble"),
        Tornenia.C_POINTER.withName("nextIntBetween"),
        Tornenia.C_POINTER.withName("skipN")
    ).withName("RandomSource");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout()
    {
        return $LAYOUT;
    }

    /**
     * select returns a plain MemoryLayout. The cast holds only because every field is declared
     * with Tornenia.C_POINTER, so changing a field's type would make class initialisation fail
     * here.
     */
    private static final AddressLayout state$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("state"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static final AddressLayout state$layout()
    {
        return state$LAYOUT;
    }

    /**
     * Offsets are computed once from $LAYOUT, so they stay consistent with the field order above.
     */
    private static final long state$OFFSET = $LAYOUT.byteOffset(groupElement("state"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static final long state$offset()
    {
        return state$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static MemorySegment state(MemorySegment struct)
    {
        // The struct segment must span at least sizeof() bytes and be aligned for the pointer
        // layout, otherwise the access throws.
        return struct.get(state$LAYOUT, state$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static void state(MemorySegment struct, MemorySegment fieldValue)
    {
        // Only the address is stored. Nothing here keeps the memory behind fieldValue alive, so
        // its arena must outlive any native use of this field.
        struct.set(state$LAYOUT, state$OFFSET, fieldValue);
    }

    /**
     * Wraps the setSeed function-pointer type. allocate turns a Java callback into a native
     * pointer that can be stored with setSeed(struct, ptr), and invoke calls a pointer read back
     * with setSeed(struct).
     */
    public static class setSeed {

        setSeed() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * void setSeed(void *state, long long seed)
         * }
         */
        public interface Function {

            void apply(java.lang.foreign.MemorySegment state, long seed);
        }

        /**
         * The descriptor must mirror the C signature. A mismatch is not detected and corrupts
         * arguments at call time.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            Tornenia.C_POINTER,
            Tornenia.C_LONG_LONG
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        /**
         * Built once and shared by every stub of this type. It targets Function.apply, so the
         * interface method's types must agree with $DESC.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            // bindTo fixes fi as the receiver, so the stub takes only the C arguments. The stub is
            // released when arena closes, and native code must not call it after that. An
            // exception escaping fi during an upcall terminates the JVM rather than reaching the
            // native caller.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * No target address is fixed here, so the function pointer is passed as the first argument
         * on every call. This lets one handle serve any pointer with this signature.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state, long seed)
        {
            try {
                // invokeExact requires the call site's types to match the handle exactly:
                // MemorySegment, MemorySegment, long, with a void result. Changing a parameter
                // type, or assigning the result, throws WrongMethodTypeException, which then
                // surfaces as the AssertionError below.
                DOWN$MH.invokeExact(funcPtr, _lc_state, seed);
            } catch (Throwable ex$) {
               // invokeExact is declared to throw Throwable. Every failure from the call is
               // rethrown unchecked as AssertionError, with the original as its cause.
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout setSeed$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("setSeed"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *state, long long seed)
     * }
     */
    public static final AddressLayout setSeed$layout()
    {
        return setSeed$LAYOUT;
    }

    private static final long setSeed$OFFSET = $LAYOUT.byteOffset(groupElement("setSeed"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *state, long long seed)
     * }
     */
    public static final long setSeed$offset()
    {
        return setSeed$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *state, long long seed)
     * }
     */
    public static MemorySegment setSeed(MemorySegment struct)
    {
        return struct.get(setSeed$LAYOUT, setSeed$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *state, long long seed)
     * }
     */
    public static void setSeed(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(setSeed$LAYOUT, setSeed$OFFSET, fieldValue);
    }

    public static class nextLong {

        nextLong() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * long long nextLong(void *state)
         * }
         */
        public interface Function {

            long apply(java.lang.foreign.MemorySegment state);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_LONG_LONG,
            Tornenia.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static long invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state)
        {
            try {
                // The (long) cast is part of the exact call type. Without it the return type would
                // be Object and invokeExact would reject the call.
                return (long)DOWN$MH.invokeExact(funcPtr, _lc_state);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextLong$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("nextLong"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * long long (*nextLong)(void *state)
     * }
     */
    public static final AddressLayout nextLong$layout()
    {
        return nextLong$LAYOUT;
    }

    private static final long nextLong$OFFSET = $LAYOUT.byteOffset(groupElement("nextLong"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * long long (*nextLong)(void *state)
     * }
     */
    public static final long nextLong$offset()
    {
        return nextLong$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * long long (*nextLong)(void *state)
     * }
     */
    public static MemorySegment nextLong(MemorySegment struct)
    {
        return struct.get(nextLong$LAYOUT, nextLong$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * long long (*nextLong)(void *state)
     * }
     */
    public static void nextLong(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(nextLong$LAYOUT, nextLong$OFFSET, fieldValue);
    }

    public static class nextInt {

        nextInt() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * int nextInt(void *state, int bound)
         * }
         */
        public interface Function {

            /**
             * bound is passed through unchanged as a C int. No range check happens on the Java
             * side, so zero or negative values reach the native function as given.
             */
            int apply(java.lang.foreign.MemorySegment state, int bound);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
            Tornenia.C_INT
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state, int bound)
        {
            try {
                // The (int) cast keeps the call type exact.
                return (int)DOWN$MH.invokeExact(funcPtr, _lc_state, bound);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextInt$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("nextInt"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *state, int bound)
     * }
     */
    public static final AddressLayout nextInt$layout()
    {
        return nextInt$LAYOUT;
    }

    private static final long nextInt$OFFSET = $LAYOUT.byteOffset(groupElement("nextInt"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *state, int bound)
     * }
     */
    public static final long nextInt$offset()
    {
        return nextInt$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *state, int bound)
     * }
     */
    public static MemorySegment nextInt(MemorySegment struct)
    {
        return struct.get(nextInt$LAYOUT, nextInt$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *state, int bound)
     * }
     */
    public static void nextInt(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(nextInt$LAYOUT, nextInt$OFFSET, fieldValue);
    }

    public static class nextFloat {

        nextFloat() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * float nextFloat(void *state)
         * }
         */
        public interface Function {

            float apply(java.lang.foreign.MemorySegment state);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state)
        {
            try {
                // The float cast keeps the return type exact. Widening to double at this call site
                // would change the call type and fail.
                return (float)DOWN$MH.invokeExact(funcPtr, _lc_state);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextFloat$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("nextFloat"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *state)
     * }
     */
    public static final AddressLayout nextFloat$layout()
    {
        return nextFloat$LAYOUT;
    }

    private static final long nextFloat$OFFSET = $LAYOUT.byteOffset(groupElement("nextFloat"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *state)
     * }
     */
    public static final long nextFloat$offset()
    {
        return nextFloat$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *state)
     * }
     */
    public static MemorySegment nextFloat(MemorySegment struct)
    {
        return struct.get(nextFloat$LAYOUT, nextFloat$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *state)
     * }
     */
    public static void nextFloat(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(nextFloat$LAYOUT, nextFloat$OFFSET, fieldValue);
    }

    public static class nextDouble {

        nextDouble() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * double nextDouble(void *state)
         * }
         */
        public interface Function {

            double apply(java.lang.foreign.MemorySegment state);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_DOUBLE,
            Tornenia.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static double invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state)
        {
            try {
                // The double cast keeps the return type exact.
                return (double)DOWN$MH.invokeExact(funcPtr, _lc_state);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextDouble$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("nextDouble"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *state)
     * }
     */
    public static final AddressLayout nextDouble$layout()
    {
        return nextDouble$LAYOUT;
    }

    private static final long nextDouble$OFFSET = $LAYOUT.byteOffset(groupElement("nextDouble"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *state)
     * }
     */
    public static final long nextDouble$offset()
    {
        return nextDouble$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *state)
     * }
     */
    public static MemorySegment nextDouble(MemorySegment struct)
    {
        return struct.get(nextDouble$LAYOUT, nextDouble$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *state)
     * }
     */
    public static void nextDouble(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(nextDouble$LAYOUT, nextDouble$OFFSET, fieldValue);
    }

    /**
     * Wraps the nextIntBetween function-pointer type. min and max are forwarded unchanged and in
     * that order. Nothing here checks that min does not exceed max.
     */
    public static class nextIntBetween {

        nextIntBetween() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * int nextIntBetween(void *state, int min, int max)
         * }
         */
        public interface Function {

            int apply(java.lang.foreign.MemorySegment state, int min, int max);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
            Tornenia.C_INT,
            Tornenia.C_INT
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state, int min, int max)
        {
            try {
                // The argument order must follow $DESC: state, then min, then max.
                return (int)DOWN$MH.invokeExact(funcPtr, _lc_state, min, max);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextIntBetween$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("nextIntBetween"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *state, int min, int max)
     * }
     */
    public static final AddressLayout nextIntBetween$layout()
    {
        return nextIntBetween$LAYOUT;
    }

    private static final long nextIntBetween$OFFSET = $LAYOUT.byteOffset(groupElement("nextIntBetween"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *state, int min, int max)
     * }
     */
    public static final long nextIntBetween$offset()
    {
        return nextIntBetween$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *state, int min, int max)
     * }
     */
    public static MemorySegment nextIntBetween(MemorySegment struct)
    {
        return struct.get(nextIntBetween$LAYOUT, nextIntBetween$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *state, int min, int max)
     * }
     */
    public static void nextIntBetween(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(nextIntBetween$LAYOUT, nextIntBetween$OFFSET, fieldValue);
    }

    /**
     * Wraps the skipN function-pointer type. n is passed as a 64-bit C long long without any
     * check, so negative values reach the native side unchanged.
     */
    public static class skipN {

        skipN() {
            // Should not be called directly
        }

        /**
         * {@snippet lang=c :
         * void skipN(void *state, long long n)
         * }
         */
        public interface Function {

            void apply(java.lang.foreign.MemorySegment state, long n);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            Tornenia.C_POINTER,
            Tornenia.C_LONG_LONG
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _lc_state, long n)
        {
            try {
                DOWN$MH.invokeExact(funcPtr, _lc_state, n);
            } catch (Throwable ex$) {
               throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout skipN$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("skipN"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void (*skipN)(void *state, long long n)
     * }
     */
    public static final AddressLayout skipN$layout()
    {
        return skipN$LAYOUT;
    }

    private static final long skipN$OFFSET = $LAYOUT.byteOffset(groupElement("skipN"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void (*skipN)(void *state, long long n)
     * }
     */
    public static final long skipN$offset()
    {
        return skipN$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void (*skipN)(void *state, long long n)
     * }
     */
    public static MemorySegment skipN(MemorySegment struct)
    {
        return struct.get(skipN$LAYOUT, skipN$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void (*skipN)(void *state, long long n)
     * }
     */
    public static void skipN(MemorySegment struct, MemorySegment fieldValue)
    {
        struct.set(skipN$LAYOUT, skipN$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct layout at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index)
    {
        // The offset is index times the struct size. For example, index 3 with a 64-byte struct
        // starts at byte 192. The slice extends to the end of array, and an index past the end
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
    public static MemorySegment allocate(SegmentAllocator allocator)
    {
        // The segment is sized and aligned for one struct. Its lifetime belongs to whatever arena
        // backs allocator.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code layout()} using {@code allocator}
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator)
    {
        // Allocates elementCount contiguous structs with a stride of sizeof(). A count of zero
        // gives an empty segment. A negative count, or one whose total size overflows a long,
        // throws IllegalArgumentException.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using {@code arena} and {@code cleanup}
     * @see MemorySegment#reinterpret(long, Arena, Consumer)
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup)
    {
        // Treats addr as exactly one struct.
        return reinterpret(addr, 1, arena, cleanup);
    }


    /**
     * Reinterprets {@code addr} using {@code arena} and {@code cleanup}
     *@see MemorySegment#reinterpret(long, Arena, Consumer)
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup)
    {
        // reinterpret is a restricted method, so callers need native access enabled. Later
        // accesses are bounds-checked against the size given here, which is sizeof() times
        // elementCount. cleanup runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
