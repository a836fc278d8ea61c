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
 * struct CaveCarverConfig {
 *     int dim;
 *     float probability;
 *     int carverIndex;
 *     int range;
 *     int caveBound;
 *     float (*thickness)(void*);
 *     double tunnelYScale;
 *     int (*y)(void*, int, int, int);
 *     int minY;
 *     int maxY;
 *     int innerY;
 *     float (*yScale)(void*, float, float);
 *     float minYScale;
 *     float maxYScale;
 *     float (*horizontalRadiusMultiplier)(void*, float, float);
 *     float minHorRadius;
 *     float maxHorRadius;
 *     float (*verticalRadiusMultiplier)(void*, float, float);
 *     float minVerRadius;
 *     float maxVerRadius;
 *     float (*floorLevel)(void*, float, float);
 *     float minFloorLevel;
 *     float maxFloorLevel;
 * }
 * }
 */
public class CaveCarverConfig {

    CaveCarverConfig() {
        // Should not be called directly
    }

    /**
     * The two 4-byte padding entries keep every pointer and the double on an 8-byte boundary. With
     * 8-byte pointers this places thickness at 24, tunnelYScale at 32, y at 40, yScale at 64 and
     * floorLevel at 112, for 128 bytes in all. structLayout rejects a member that is not at its
     * natural alignment, so removing either padding entry makes class initialisation fail. Member
     * order and types must match the C struct in the comment above, because native code reads this
     * memory by its own offsets.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("dim"),
        Tornenia.C_FLOAT.withName("probability"),
        Tornenia.C_INT.withName("carverIndex"),
        Tornenia.C_INT.withName("range"),
        Tornenia.C_INT.withName("caveBound"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("thickness"),
        Tornenia.C_DOUBLE.withName("tunnelYScale"),
        Tornenia.C_POINTER.withName("y"),
        Tornenia.C_INT.withName("minY"),
        Tornenia.C_INT.withName("maxY"),
        Tornenia.C_INT.withName("innerY"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("yScale"),
        Tornenia.C_FLOAT.withName("minYScale"),
        Tornenia.C_FLOAT.withName("maxYScale"),
        Tornenia.C_POINTER.withName("horizontalRadiusMultiplier"),
        Tornenia.C_FLOAT.withName("minHorRadius"),
        Tornenia.C_FLOAT.withName("maxHorRadius"),
        Tornenia.C_POINTER.withName("verticalRadiusMultiplier"),
        Tornenia.C_FLOAT.withName("minVerRadius"),
        Tornenia.C_FLOAT.withName("maxVerRadius"),
        Tornenia.C_POINTER.withName("floorLevel"),
        Tornenia.C_FLOAT.withName("minFloorLevel"),
        Tornenia.C_FLOAT.withName("maxFloorLevel")
    ).withName("CaveCarverConfig");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Selecting by name runs once, during class initialisation. A name that does not match the
     * group above throws there, not at first access. The cast holds because the member was
     * declared with C_INT.
     */
    private static final ValueLayout.OfInt dim$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static final ValueLayout.OfInt dim$layout() {
        return dim$LAYOUT;
    }

    /**
     * Offsets are fixed once the layout is built. Each accessor reads or writes at this constant
     * instead of walking the layout path on every call.
     */
    private static final long dim$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static final long dim$offset() {
        return dim$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static int dim(MemorySegment struct) {
        // The struct segment must be at least offset plus 4 bytes long, and its arena must still
        // be alive. Otherwise the access throws instead of reading out of bounds.
        return struct.get(dim$LAYOUT, dim$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static void dim(MemorySegment struct, int fieldValue) {
        struct.set(dim$LAYOUT, dim$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat probability$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("probability"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static final ValueLayout.OfFloat probability$layout() {
        return probability$LAYOUT;
    }

    private static final long probability$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("probability"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static final long probability$offset() {
        return probability$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static float probability(MemorySegment struct) {
        return struct.get(probability$LAYOUT, probability$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static void probability(MemorySegment struct, float fieldValue) {
        struct.set(probability$LAYOUT, probability$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt carverIndex$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("carverIndex"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static final ValueLayout.OfInt carverIndex$layout() {
        return carverIndex$LAYOUT;
    }

    private static final long carverIndex$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("carverIndex"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static final long carverIndex$offset() {
        return carverIndex$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static int carverIndex(MemorySegment struct) {
        return struct.get(carverIndex$LAYOUT, carverIndex$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static void carverIndex(MemorySegment struct, int fieldValue) {
        struct.set(carverIndex$LAYOUT, carverIndex$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt range$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("range"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static final ValueLayout.OfInt range$layout() {
        return range$LAYOUT;
    }

    private static final long range$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("range"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static final long range$offset() {
        return range$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static int range(MemorySegment struct) {
        return struct.get(range$LAYOUT, range$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static void range(MemorySegment struct, int fieldValue) {
        struct.set(range$LAYOUT, range$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt caveBound$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("caveBound"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int caveBound
     * }
     */
    public static final ValueLayout.OfInt caveBound$layout() {
        return caveBound$LAYOUT;
    }

    private static final long caveBound$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("caveBound"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int caveBound
     * }
     */
    public static final long caveBound$offset() {
        return caveBound$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int caveBound
     * }
     */
    public static int caveBound(MemorySegment struct) {
        return struct.get(caveBound$LAYOUT, caveBound$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int caveBound
     * }
     */
    public static void caveBound(MemorySegment struct, int fieldValue) {
        struct.set(caveBound$LAYOUT, caveBound$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*thickness)(void*)
     * }
     */
    public static final class thickness {

        private thickness() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment x0);
        }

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

        /**
         * This handle is built once and shared. allocate binds it to a given implementation, so fi
         * must not be null.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            // The returned stub is valid only while arena is open. Native code that still holds
            // this pointer after the arena closes calls freed code. Storing the stub in a struct
            // field does not extend its lifetime.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * A downcall handle with no fixed address takes the target as its first argument. This
         * lets one handle serve any function pointer of this signature.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment x0) {
            try {
                // invokeExact needs the call-site types to match the descriptor exactly, which is
                // why the result is cast to float. Dropping the cast changes the inferred return
                // type and fails at run time with WrongMethodTypeException.
                return (float) DOWN$MH.invokeExact(funcPtr, x0);
            } catch (Error | RuntimeException ex) {
                // Unchecked throwables pass through unchanged.
                throw ex;
            } catch (Throwable throwable$) {
                // Only a checked Throwable reaches this point. The handle's signature declares
                // none, so it is wrapped rather than being declared by invoke.
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout thickness$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("thickness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*thickness)(void*)
     * }
     */
    public static final AddressLayout thickness$layout() {
        return thickness$LAYOUT;
    }

    private static final long thickness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("thickness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*thickness)(void*)
     * }
     */
    public static final long thickness$offset() {
        return thickness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*thickness)(void*)
     * }
     */
    public static MemorySegment thickness(MemorySegment struct) {
        // Reading an address member without a target layout yields a zero-length segment. It can
        // be passed to invoke or compared with NULL, but it cannot be dereferenced without
        // reinterpret.
        return struct.get(thickness$LAYOUT, thickness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*thickness)(void*)
     * }
     */
    public static void thickness(MemorySegment struct, MemorySegment fieldValue) {
        // Only the address is stored. The caller must keep whatever backs it, such as an upcall
        // stub's arena, alive for as long as native code may call it.
        struct.set(thickness$LAYOUT, thickness$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfDouble tunnelYScale$LAYOUT = (ValueLayout.OfDouble)$LAYOUT.select(MemoryLayout.PathElement.groupElement("tunnelYScale"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double tunnelYScale
     * }
     */
    public static final ValueLayout.OfDouble tunnelYScale$layout() {
        return tunnelYScale$LAYOUT;
    }

    private static final long tunnelYScale$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("tunnelYScale"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double tunnelYScale
     * }
     */
    public static final long tunnelYScale$offset() {
        return tunnelYScale$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double tunnelYScale
     * }
     */
    public static double tunnelYScale(MemorySegment struct) {
        return struct.get(tunnelYScale$LAYOUT, tunnelYScale$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double tunnelYScale
     * }
     */
    public static void tunnelYScale(MemorySegment struct, double fieldValue) {
        struct.set(tunnelYScale$LAYOUT, tunnelYScale$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * int (*y)(void*, int, int, int)
     * }
     */
    public static final class y {

        private y() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(MemorySegment x0, int x1, int x2, int x3);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER,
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

        /**
         * Same pattern as thickness. The descriptor's argument order (pointer, int, int, int) must
         * match Function.apply, or building the upcall handle fails at class initialisation.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr,MemorySegment x0, int x1, int x2, int x3) {
            try {
                // The cast to int keeps the call site exact for invokeExact.
                return (int) DOWN$MH.invokeExact(funcPtr, x0, x1, x2, x3);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable throwable$) {
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout y$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*y)(void*, int, int, int)
     * }
     */
    public static final AddressLayout y$layout() {
        return y$LAYOUT;
    }

    private static final long y$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*y)(void*, int, int, int)
     * }
     */
    public static final long y$offset() {
        return y$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*y)(void*, int, int, int)
     * }
     */
    public static MemorySegment y(MemorySegment struct) {
        return struct.get(y$LAYOUT, y$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*y)(void*, int, int, int)
     * }
     */
    public static void y(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(y$LAYOUT, y$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt minY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static final ValueLayout.OfInt minY$layout() {
        return minY$LAYOUT;
    }

    private static final long minY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static final long minY$offset() {
        return minY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static int minY(MemorySegment struct) {
        return struct.get(minY$LAYOUT, minY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static void minY(MemorySegment struct, int fieldValue) {
        struct.set(minY$LAYOUT, minY$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt maxY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static final ValueLayout.OfInt maxY$layout() {
        return maxY$LAYOUT;
    }

    private static final long maxY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static final long maxY$offset() {
        return maxY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static int maxY(MemorySegment struct) {
        return struct.get(maxY$LAYOUT, maxY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static void maxY(MemorySegment struct, int fieldValue) {
        struct.set(maxY$LAYOUT, maxY$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt innerY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("innerY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static final ValueLayout.OfInt innerY$layout() {
        return innerY$LAYOUT;
    }

    private static final long innerY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("innerY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static final long innerY$offset() {
        return innerY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static int innerY(MemorySegment struct) {
        return struct.get(innerY$LAYOUT, innerY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static void innerY(MemorySegment struct, int fieldValue) {
        struct.set(innerY$LAYOUT, innerY$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*yScale)(void*, float, float)
     * }
     */
    public static final class yScale {

        private yScale() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment x0, float x1, float x2);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER,
            Tornenia.C_FLOAT,
            Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * Shared by every stub allocated for this signature. Each allocate call only binds a
         * different implementation to it.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            // The stub dies with arena. Clear or replace the struct field before the arena closes
            // if native code may still read it.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment x0, float x1, float x2) {
            try {
                // The float cast keeps the exact signature that invokeExact requires.
                return (float) DOWN$MH.invokeExact(funcPtr, x0, x1, x2);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable throwable$) {
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout yScale$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("yScale"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*yScale)(void*, float, float)
     * }
     */
    public static final AddressLayout yScale$layout() {
        return yScale$LAYOUT;
    }

    private static final long yScale$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("yScale"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*yScale)(void*, float, float)
     * }
     */
    public static final long yScale$offset() {
        return yScale$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*yScale)(void*, float, float)
     * }
     */
    public static MemorySegment yScale(MemorySegment struct) {
        return struct.get(yScale$LAYOUT, yScale$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*yScale)(void*, float, float)
     * }
     */
    public static void yScale(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(yScale$LAYOUT, yScale$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat minYScale$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minYScale"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minYScale
     * }
     */
    public static final ValueLayout.OfFloat minYScale$layout() {
        return minYScale$LAYOUT;
    }

    private static final long minYScale$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minYScale"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minYScale
     * }
     */
    public static final long minYScale$offset() {
        return minYScale$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minYScale
     * }
     */
    public static float minYScale(MemorySegment struct) {
        return struct.get(minYScale$LAYOUT, minYScale$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minYScale
     * }
     */
    public static void minYScale(MemorySegment struct, float fieldValue) {
        struct.set(minYScale$LAYOUT, minYScale$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat maxYScale$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxYScale"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxYScale
     * }
     */
    public static final ValueLayout.OfFloat maxYScale$layout() {
        return maxYScale$LAYOUT;
    }

    private static final long maxYScale$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxYScale"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxYScale
     * }
     */
    public static final long maxYScale$offset() {
        return maxYScale$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxYScale
     * }
     */
    public static float maxYScale(MemorySegment struct) {
        return struct.get(maxYScale$LAYOUT, maxYScale$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxYScale
     * }
     */
    public static void maxYScale(MemorySegment struct, float fieldValue) {
        struct.set(maxYScale$LAYOUT, maxYScale$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*horizontalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final class horizontalRadiusMultiplier {

        private horizontalRadiusMultiplier() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment x0, float x1, float x2);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER,
            Tornenia.C_FLOAT,
            Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * The descriptor is identical to yScale's, but each nested class keeps its own handles, so
         * the signatures can diverge independently.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment x0, float x1, float x2) {
            try {
                // The float cast keeps the exact signature that invokeExact requires.
                return (float) DOWN$MH.invokeExact(funcPtr, x0, x1, x2);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable throwable$) {
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout horizontalRadiusMultiplier$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("horizontalRadiusMultiplier"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final AddressLayout horizontalRadiusMultiplier$layout() {
        return horizontalRadiusMultiplier$LAYOUT;
    }

    private static final long horizontalRadiusMultiplier$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("horizontalRadiusMultiplier"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final long horizontalRadiusMultiplier$offset() {
        return horizontalRadiusMultiplier$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static MemorySegment horizontalRadiusMultiplier(MemorySegment struct) {
        return struct.get(horizontalRadiusMultiplier$LAYOUT, horizontalRadiusMultiplier$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static void horizontalRadiusMultiplier(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(horizontalRadiusMultiplier$LAYOUT, horizontalRadiusMultiplier$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat minHorRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minHorRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static final ValueLayout.OfFloat minHorRadius$layout() {
        return minHorRadius$LAYOUT;
    }

    private static final long minHorRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minHorRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static final long minHorRadius$offset() {
        return minHorRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static float minHorRadius(MemorySegment struct) {
        return struct.get(minHorRadius$LAYOUT, minHorRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static void minHorRadius(MemorySegment struct, float fieldValue) {
        struct.set(minHorRadius$LAYOUT, minHorRadius$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat maxHorRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxHorRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static final ValueLayout.OfFloat maxHorRadius$layout() {
        return maxHorRadius$LAYOUT;
    }

    private static final long maxHorRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxHorRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static final long maxHorRadius$offset() {
        return maxHorRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static float maxHorRadius(MemorySegment struct) {
        return struct.get(maxHorRadius$LAYOUT, maxHorRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static void maxHorRadius(MemorySegment struct, float fieldValue) {
        struct.set(maxHorRadius$LAYOUT, maxHorRadius$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*verticalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final class verticalRadiusMultiplier {

        private verticalRadiusMultiplier() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment x0, float x1, float x2);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER,
            Tornenia.C_FLOAT,
            Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * One handle is built per class initialisation and bound per allocate call.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment x0, float x1, float x2) {
            try {
                // The float cast keeps the exact signature that invokeExact requires.
                return (float) DOWN$MH.invokeExact(funcPtr, x0, x1, x2);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable throwable$) {
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout verticalRadiusMultiplier$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("verticalRadiusMultiplier"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*verticalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final AddressLayout verticalRadiusMultiplier$layout() {
        return verticalRadiusMultiplier$LAYOUT;
    }

    private static final long verticalRadiusMultiplier$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("verticalRadiusMultiplier"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*verticalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static final long verticalRadiusMultiplier$offset() {
        return verticalRadiusMultiplier$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*verticalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static MemorySegment verticalRadiusMultiplier(MemorySegment struct) {
        return struct.get(verticalRadiusMultiplier$LAYOUT, verticalRadiusMultiplier$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*verticalRadiusMultiplier)(void*, float, float)
     * }
     */
    public static void verticalRadiusMultiplier(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(verticalRadiusMultiplier$LAYOUT, verticalRadiusMultiplier$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat minVerRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minVerRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minVerRadius
     * }
     */
    public static final ValueLayout.OfFloat minVerRadius$layout() {
        return minVerRadius$LAYOUT;
    }

    private static final long minVerRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minVerRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minVerRadius
     * }
     */
    public static final long minVerRadius$offset() {
        return minVerRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minVerRadius
     * }
     */
    public static float minVerRadius(MemorySegment struct) {
        return struct.get(minVerRadius$LAYOUT, minVerRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minVerRadius
     * }
     */
    public static void minVerRadius(MemorySegment struct, float fieldValue) {
        struct.set(minVerRadius$LAYOUT, minVerRadius$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat maxVerRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxVerRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxVerRadius
     * }
     */
    public static final ValueLayout.OfFloat maxVerRadius$layout() {
        return maxVerRadius$LAYOUT;
    }

    private static final long maxVerRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxVerRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxVerRadius
     * }
     */
    public static final long maxVerRadius$offset() {
        return maxVerRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxVerRadius
     * }
     */
    public static float maxVerRadius(MemorySegment struct) {
        return struct.get(maxVerRadius$LAYOUT, maxVerRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxVerRadius
     * }
     */
    public static void maxVerRadius(MemorySegment struct, float fieldValue) {
        struct.set(maxVerRadius$LAYOUT, maxVerRadius$OFFSET, fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float (*floorLevel)(void*, float, float)
     * }
     */
    public static final class floorLevel {

        private floorLevel() {
            // Should not be called directly
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment x0, float x1, float x2);
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER,
            Tornenia.C_FLOAT,
            Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * One handle is built per class initialisation and bound per allocate call.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena) {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the function pointer {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment x0, float x1, float x2) {
            try {
                // The float cast keeps the exact signature that invokeExact requires.
                return (float) DOWN$MH.invokeExact(funcPtr, x0, x1, x2);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable throwable$) {
                throw new AssertionError("should not reach here", throwable$);
            }
        }
    }

    private static final AddressLayout floorLevel$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("floorLevel"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*floorLevel)(void*, float, float)
     * }
     */
    public static final AddressLayout floorLevel$layout() {
        return floorLevel$LAYOUT;
    }

    private static final long floorLevel$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("floorLevel"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*floorLevel)(void*, float, float)
     * }
     */
    public static final long floorLevel$offset() {
        return floorLevel$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*floorLevel)(void*, float, float)
     * }
     */
    public static MemorySegment floorLevel(MemorySegment struct) {
        return struct.get(floorLevel$LAYOUT, floorLevel$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*floorLevel)(void*, float, float)
     * }
     */
    public static void floorLevel(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(floorLevel$LAYOUT, floorLevel$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat minFloorLevel$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minFloorLevel"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minFloorLevel
     * }
     */
    public static final ValueLayout.OfFloat minFloorLevel$layout() {
        return minFloorLevel$LAYOUT;
    }

    private static final long minFloorLevel$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minFloorLevel"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minFloorLevel
     * }
     */
    public static final long minFloorLevel$offset() {
        return minFloorLevel$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minFloorLevel
     * }
     */
    public static float minFloorLevel(MemorySegment struct) {
        return struct.get(minFloorLevel$LAYOUT, minFloorLevel$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minFloorLevel
     * }
     */
    public static void minFloorLevel(MemorySegment struct, float fieldValue) {
        struct.set(minFloorLevel$LAYOUT, minFloorLevel$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat maxFloorLevel$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxFloorLevel"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxFloorLevel
     * }
     */
    public static final ValueLayout.OfFloat maxFloorLevel$layout() {
        return maxFloorLevel$LAYOUT;
    }

    private static final long maxFloorLevel$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxFloorLevel"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxFloorLevel
     * }
     */
    public static final long maxFloorLevel$offset() {
        return maxFloorLevel$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxFloorLevel
     * }
     */
    public static float maxFloorLevel(MemorySegment struct) {
        return struct.get(maxFloorLevel$LAYOUT, maxFloorLevel$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxFloorLevel
     * }
     */
    public static void maxFloorLevel(MemorySegment struct, float fieldValue) {
        struct.set(maxFloorLevel$LAYOUT, maxFloorLevel$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from the element's start to the end of array, not just one element. For
        // example, with a 128-byte struct, index 3 starts at byte 384. An index past the end
        // throws IndexOutOfBoundsException, and a negative index is rejected the same way.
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
        // The allocation has the struct's size and alignment. Whether it is zeroed depends on the
        // allocator.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // The sequence layout throws if elementCount is negative or the total size overflows a
        // long, so no wrapped size ever reaches the allocator.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // This reinterprets addr as exactly one struct.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // The new size is elementCount structs. For example, 4 elements of 128 bytes give 512.
        // reinterpret is a restricted method and does not check that the memory really is that
        // large. The caller must guarantee it, and cleanup runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
