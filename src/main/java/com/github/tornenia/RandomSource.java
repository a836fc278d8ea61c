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

/**
 * {@snippet lang=c :
 * typedef struct {
 *     void *state;
 *     void (*setSeed)(void *, uint64_t);
 *     uint64_t (*nextLong)(void *);
 *     int (*nextInt)(void *, int);
 *     float (*nextFloat)(void *);
 *     double (*nextDouble)(void *);
 *     int (*nextIntBetween)(void *, int, int);
 *     void (*skipN)(void *, uint64_t);
 * } RandomSource
 * }
 */
public class RandomSource {

    /**
     * All members are static, so instances serve no purpose.
     */
    RandomSource() {
        // Should not be called directly
    }

    /**
     * Field order and types must match the C struct exactly, since every offset below comes from
     * this layout. Eight pointer-sized slots with no padding; where C_POINTER is 8 bytes the
     * struct is 64 bytes, with state at 0, setSeed at 8, up through skipN at 56.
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
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds because every field is declared as C_POINTER.
     */
    private static final AddressLayout state$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("state"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static final AddressLayout state$layout() {
        return state$LAYOUT;
    }

    /**
     * Derived from $LAYOUT, so it follows any change to field order.
     */
    private static final long state$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("state"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static final long state$offset() {
        return state$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static MemorySegment state(MemorySegment struct) {
        // The returned address segment has zero length unless the layout carries a target layout.
        // Reinterpret it to a known size before reading what state points to.
        return struct.get(state$LAYOUT, state$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *state
     * }
     */
    public static void state(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored. The memory it points to must outlive every native call that
        // reads it through this struct.
        struct.set(state$LAYOUT, state$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * void (*setSeed)(void *, uint64_t)
     * }
     */
    public static final class setSeed {

        /**
         * Only static members; no instances.
         */
        private setSeed() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            /**
             * The long carries the raw 64 bits of the C uint64_t. Seeds at or above 2^63 appear
             * negative in Java, but they pass through bit for bit.
             */
            void apply(java.lang.foreign.MemorySegment _x0, long _x1);
        }

        /**
         * Pointer plus 64-bit value, returning void; the Function interface and invoke must keep
         * the same Java types.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            Tornenia.C_POINTER,
            Tornenia.C_LONG
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * This handle takes the Function instance as its first argument; allocate binds it per
         * stub, so one static handle serves every implementation.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            // The stub stays callable only while arena is open. Once it closes, native code that
            // still holds this pointer, for instance in a RandomSource struct, jumps into freed
            // memory. An exception escaping fi during an upcall ends the JVM, so handle it inside
            // fi.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * This handle takes the target address as its first argument, so one handle calls any
         * pointer of this signature.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0, long _x1) {
            try {
                // invokeExact needs the call-site types to match DOWN$MH exactly (MemorySegment,
                // MemorySegment, long, returning void). Widening or boxing any argument throws
                // WrongMethodTypeException instead of converting.
                DOWN$MH.invokeExact(funcPtr, _x0, _x1);
            } catch (Error | RuntimeException ex) {
                 // Errors and unchecked exceptions from the call pass through unchanged.
                 throw ex;
            } catch (Throwable ex$) {
                 // A native downcall declares Throwable but raises no other checked exception, so
                 // this branch only wraps an unexpected failure.
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout setSeed$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("setSeed"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *, uint64_t)
     * }
     */
    public static final AddressLayout setSeed$layout() {
        return setSeed$LAYOUT;
    }

    private static final long setSeed$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("setSeed"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *, uint64_t)
     * }
     */
    public static final long setSeed$offset() {
        return setSeed$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *, uint64_t)
     * }
     */
    public static MemorySegment setSeed(MemorySegment struct) {
        // The function-pointer fields come back as zero-length address segments. That is enough to
        // pass as funcPtr to setSeed.invoke, but not to read from.
        return struct.get(setSeed$LAYOUT, setSeed$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void (*setSeed)(void *, uint64_t)
     * }
     */
    public static void setSeed(MemorySegment struct, MemorySegment fieldValue) {
        // Store a stub from setSeed.allocate or a native function address. The arena that owns a
        // stub must stay open while this struct may be used.
        struct.set(setSeed$LAYOUT, setSeed$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * uint64_t (*nextLong)(void *)
     * }
     */
    public static final class nextLong {

        private nextLong() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            /**
             * The uint64_t result arrives as a signed long, so values at or above 2^63 read as
             * negative. Use Long.toUnsignedString or the unsigned compare and divide helpers when
             * the unsigned value matters.
             */
            long apply(java.lang.foreign.MemorySegment _x0);
        }

        /**
         * Return type first, then the single pointer argument.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_LONG,
            Tornenia.C_POINTER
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static long invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0) {
            try {
                // The (long) cast is part of the exact call type; without it invokeExact sees an
                // Object return and fails at run time.
                return (long)DOWN$MH.invokeExact(funcPtr, _x0);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextLong$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nextLong"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * uint64_t (*nextLong)(void *)
     * }
     */
    public static final AddressLayout nextLong$layout() {
        return nextLong$LAYOUT;
    }

    private static final long nextLong$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nextLong"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * uint64_t (*nextLong)(void *)
     * }
     */
    public static final long nextLong$offset() {
        return nextLong$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * uint64_t (*nextLong)(void *)
     * }
     */
    public static MemorySegment nextLong(MemorySegment struct) {
        return struct.get(nextLong$LAYOUT, nextLong$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * uint64_t (*nextLong)(void *)
     * }
     */
    public static void nextLong(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(nextLong$LAYOUT, nextLong$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * int (*nextInt)(void *, int)
     * }
     */
    public static final class nextInt {

        private nextInt() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(java.lang.foreign.MemorySegment _x0, int _x1);
        }

        /**
         * Returns int and takes a pointer and an int; Function.apply and invoke must agree.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0, int _x1) {
            try {
                // The (int) cast is required so invokeExact sees the exact return type of DOWN$MH.
                return (int)DOWN$MH.invokeExact(funcPtr, _x0, _x1);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextInt$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nextInt"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *, int)
     * }
     */
    public static final AddressLayout nextInt$layout() {
        return nextInt$LAYOUT;
    }

    private static final long nextInt$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nextInt"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *, int)
     * }
     */
    public static final long nextInt$offset() {
        return nextInt$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *, int)
     * }
     */
    public static MemorySegment nextInt(MemorySegment struct) {
        return struct.get(nextInt$LAYOUT, nextInt$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*nextInt)(void *, int)
     * }
     */
    public static void nextInt(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(nextInt$LAYOUT, nextInt$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*nextFloat)(void *)
     * }
     */
    public static final class nextFloat {

        private nextFloat() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(java.lang.foreign.MemorySegment _x0);
        }

        /**
         * C float maps to Java float here, not double.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0) {
            try {
                // The (float) cast matches the C float return; casting to double instead breaks
                // the exact-type match.
                return (float)DOWN$MH.invokeExact(funcPtr, _x0);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextFloat$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nextFloat"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *)
     * }
     */
    public static final AddressLayout nextFloat$layout() {
        return nextFloat$LAYOUT;
    }

    private static final long nextFloat$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nextFloat"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *)
     * }
     */
    public static final long nextFloat$offset() {
        return nextFloat$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *)
     * }
     */
    public static MemorySegment nextFloat(MemorySegment struct) {
        return struct.get(nextFloat$LAYOUT, nextFloat$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*nextFloat)(void *)
     * }
     */
    public static void nextFloat(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(nextFloat$LAYOUT, nextFloat$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * double (*nextDouble)(void *)
     * }
     */
    public static final class nextDouble {

        private nextDouble() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            double apply(java.lang.foreign.MemorySegment _x0);
        }

        /**
         * Returns a C double from a single pointer argument.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_DOUBLE,
            Tornenia.C_POINTER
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static double invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0) {
            try {
                // The (double) cast matches the C double return and is needed for invokeExact.
                return (double)DOWN$MH.invokeExact(funcPtr, _x0);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextDouble$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nextDouble"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *)
     * }
     */
    public static final AddressLayout nextDouble$layout() {
        return nextDouble$LAYOUT;
    }

    private static final long nextDouble$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nextDouble"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *)
     * }
     */
    public static final long nextDouble$offset() {
        return nextDouble$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *)
     * }
     */
    public static MemorySegment nextDouble(MemorySegment struct) {
        return struct.get(nextDouble$LAYOUT, nextDouble$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double (*nextDouble)(void *)
     * }
     */
    public static void nextDouble(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(nextDouble$LAYOUT, nextDouble$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *, int, int)
     * }
     */
    public static final class nextIntBetween {

        private nextIntBetween() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(java.lang.foreign.MemorySegment _x0, int _x1, int _x2);
        }

        /**
         * Returns int; takes a pointer and two int bounds in this order.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0, int _x1, int _x2) {
            try {
                // Both bounds are passed through as given; any meaning of them, or check on them,
                // lives in the native or Java implementation behind funcPtr.
                return (int)DOWN$MH.invokeExact(funcPtr, _x0, _x1, _x2);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout nextIntBetween$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("nextIntBetween"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *, int, int)
     * }
     */
    public static final AddressLayout nextIntBetween$layout() {
        return nextIntBetween$LAYOUT;
    }

    private static final long nextIntBetween$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("nextIntBetween"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *, int, int)
     * }
     */
    public static final long nextIntBetween$offset() {
        return nextIntBetween$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *, int, int)
     * }
     */
    public static MemorySegment nextIntBetween(MemorySegment struct) {
        return struct.get(nextIntBetween$LAYOUT, nextIntBetween$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*nextIntBetween)(void *, int, int)
     * }
     */
    public static void nextIntBetween(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(nextIntBetween$LAYOUT, nextIntBetween$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * void (*skipN)(void *, uint64_t)
     * }
     */
    public static final class skipN {

        private skipN() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            /**
             * The count is uint64_t on the C side, so a negative Java long is read there as a
             * count of 2^63 or more.
             */
            void apply(java.lang.foreign.MemorySegment _x0, long _x1);
        }

        /**
         * Same shape as setSeed: a pointer and a 64-bit count, no result.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            Tornenia.C_POINTER,
            Tornenia.C_LONG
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
        public static java.lang.foreign.MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment _x0, long _x1) {
            try {
                // Same exact-type rule as setSeed.invoke; this descriptor is identical, yet it is
                // kept as its own class.
                DOWN$MH.invokeExact(funcPtr, _x0, _x1);
            } catch (Error | RuntimeException ex) {
                 throw ex;
            } catch (Throwable ex$) {
                 throw new AssertionError("should not reach here", ex$);
            }
        }
    }

    private static final AddressLayout skipN$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("skipN"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void (*skipN)(void *, uint64_t)
     * }
     */
    public static final AddressLayout skipN$layout() {
        return skipN$LAYOUT;
    }

    private static final long skipN$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("skipN"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void (*skipN)(void *, uint64_t)
     * }
     */
    public static final long skipN$offset() {
        return skipN$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void (*skipN)(void *, uint64_t)
     * }
     */
    public static MemorySegment skipN(MemorySegment struct) {
        return struct.get(skipN$LAYOUT, skipN$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void (*skipN)(void *, uint64_t)
     * }
     */
    public static void skipN(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(skipN$LAYOUT, skipN$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The offset is index times the struct size; with a 64-byte struct, index 2 starts at byte
        // 128. The slice runs to the end of array, so it can be longer than one struct. An offset
        // past the end throws IndexOutOfBoundsException.
        return array.asSlice(layout().byteSize() * index);
    }

    /**
     * Equal to layout().byteSize(), the stride that asSlice and allocateArray use.
     */
    public static long sizeof() { return layout().byteSize(); }

    /**
     * Allocate a segment of size {@code layout().byteSize()} using {@code allocator}
     */
    public static MemorySegment allocate(SegmentAllocator allocator) {
        // The segment lives as long as the allocator's scope; native code must not keep the
        // address beyond that.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // A sequence of elementCount structs with no gap between them, which is the stride asSlice
        // assumes.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Views addr as exactly one struct, for example a pointer returned from native code that
        // has zero length.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // reinterpret is a restricted method and needs native access to be enabled. The new size
        // is trusted as given, so a count larger than the real native array allows reads past it.
        // A null cleanup means nothing runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
