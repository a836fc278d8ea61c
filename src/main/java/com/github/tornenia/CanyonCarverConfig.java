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
 * struct CanyonCarverConfig {
 *     int dim;
 *     float probability;
 *     int carverIndex;
 *     int range;
 *     int (*y)(const struct LargeCaveBlender *, int, int, int);
 *     int minY;
 *     int maxY;
 *     int innerY;
 *     float yScale;
 *     float (*verticalRotation)(const struct LargeCaveBlender *, float, float);
 *     float minVerRot;
 *     float maxVerRot;
 *     float (*distanceFactor)(const struct LargeCaveBlender *, float, float);
 *     float minDistance;
 *     float maxDistance;
 *     float (*thickness)(const struct LargeCaveBlender *, float, float, float);
 *     float minThickness;
 *     float maxThickness;
 *     float plateauThickness;
 *     int widthSmoothness;
 *     float (*horizontalRadiusFactor)(const struct LargeCaveBlender *, float, float);
 *     float minHorRadius;
 *     float maxHorRadius;
 *     float verticalRadiusDefaultFactor;
 *     float verticalRadiusCenterFactor;
 * };
 * }
 */
public class CanyonCarverConfig {

    CanyonCarverConfig() {
    }

    /**
     * Members are listed in the same order as the C struct, and every offset below is derived from
     * this order, so adding, removing or reordering a member here shifts all later offsets. No
     * explicit padding is declared. With 4-byte int and float and 8-byte pointers, each pointer
     * member already falls on a multiple of 8: y at 16, verticalRotation at 40, distanceFactor at
     * 56, thickness at 72 and horizontalRadiusFactor at 96. The last float ends at 120, so the
     * struct is 120 bytes. structLayout rejects a member whose offset breaks its alignment, so any
     * edit that moves a pointer off an 8-byte boundary fails when the class is initialised rather
     * than reading shifted data.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("dim"),
        Tornenia.C_FLOAT.withName("probability"),
        Tornenia.C_INT.withName("carverIndex"),
        Tornenia.C_INT.withName("range"),
        Tornenia.C_POINTER.withName("y"),
        Tornenia.C_INT.withName("minY"),
        Tornenia.C_INT.withName("maxY"),
        Tornenia.C_INT.withName("innerY"),
        Tornenia.C_FLOAT.withName("yScale"),
        Tornenia.C_POINTER.withName("verticalRotation"),
        Tornenia.C_FLOAT.withName("minVerRot"),
        Tornenia.C_FLOAT.withName("maxVerRot"),
        Tornenia.C_POINTER.withName("distanceFactor"),
        Tornenia.C_FLOAT.withName("minDistance"),
        Tornenia.C_FLOAT.withName("maxDistance"),
        Tornenia.C_POINTER.withName("thickness"),
        Tornenia.C_FLOAT.withName("minThickness"),
        Tornenia.C_FLOAT.withName("maxThickness"),
        Tornenia.C_FLOAT.withName("plateauThickness"),
        Tornenia.C_INT.withName("widthSmoothness"),
        Tornenia.C_POINTER.withName("horizontalRadiusFactor"),
        Tornenia.C_FLOAT.withName("minHorRadius"),
        Tornenia.C_FLOAT.withName("maxHorRadius"),
        Tornenia.C_FLOAT.withName("verticalRadiusDefaultFactor"),
        Tornenia.C_FLOAT.withName("verticalRadiusCenterFactor")
    ).withName("CanyonCarverConfig");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout()
    {
        return $LAYOUT;
    }

    /**
     * Static initialisers run in textual order, so this and every other select or byteOffset call
     * must stay below the declaration of $LAYOUT, or they would run against a null layout. The
     * cast holds only while the named member is declared with an int layout. Renaming the member
     * here without renaming it in $LAYOUT throws IllegalArgumentException during class
     * initialisation.
     */
    private static final ValueLayout.OfInt dim$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static final ValueLayout.OfInt dim$layout()
    {
        return dim$LAYOUT;
    }

    /**
     * The offset is computed once from the layout rather than written as a literal, so it follows
     * any change to the member list above.
     */
    private static final long dim$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("dim"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static final long dim$offset()
    {
        return dim$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static int dim(MemorySegment struct)
    {
        // The segment must be at least dim$OFFSET plus 4 bytes long and still alive, and it must
        // be accessible from the calling thread. Otherwise the read throws instead of touching
        // memory outside it. The same rule applies to every getter and setter in this class.
        return struct.get(dim$LAYOUT, dim$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int dim
     * }
     */
    public static void dim(MemorySegment struct, int fieldValue)
    {
        // The value is written in native byte order at the fixed offset. Nothing here checks its
        // range, so any rule on what dim may hold is left to the native code that reads the
        // struct.
        struct.set(dim$LAYOUT, dim$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat probability$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("probability"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static final ValueLayout.OfFloat probability$layout()
    {
        return probability$LAYOUT;
    }

    private static final long probability$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("probability"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static final long probability$offset()
    {
        return probability$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static float probability(MemorySegment struct)
    {
        return struct.get(probability$LAYOUT, probability$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float probability
     * }
     */
    public static void probability(MemorySegment struct, float fieldValue)
    {
        // Any float, including NaN or a negative value, is stored as given. No clamping happens on
        // this side.
        struct.set(probability$LAYOUT, probability$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt carverIndex$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("carverIndex"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static final ValueLayout.OfInt carverIndex$layout()
    {
        return carverIndex$LAYOUT;
    }

    private static final long carverIndex$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("carverIndex"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static final long carverIndex$offset()
    {
        return carverIndex$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static int carverIndex(MemorySegment struct)
    {
        return struct.get(carverIndex$LAYOUT, carverIndex$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int carverIndex
     * }
     */
    public static void carverIndex(MemorySegment struct, int fieldValue)
    {
        struct.set(carverIndex$LAYOUT, carverIndex$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt range$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("range"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static final ValueLayout.OfInt range$layout()
    {
        return range$LAYOUT;
    }

    private static final long range$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("range"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static final long range$offset()
    {
        return range$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static int range(MemorySegment struct)
    {
        return struct.get(range$LAYOUT, range$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int range
     * }
     */
    public static void range(MemorySegment struct, int fieldValue)
    {
        struct.set(range$LAYOUT, range$OFFSET,  fieldValue);
    }

    /**
     * {@snippet lang=c :
     * int y(const struct LargeCaveBlender *, int, int, int)
     * }
     */
    public static final class y {

        /**
         * The private constructor leaves only the static members usable.
         */
        private y() {
        }

        /**
         * The return layout comes first, then the parameters in C order. The descriptor must match
         * the native signature exactly, because neither allocate nor invoke can detect a mismatch.
         * A wrong descriptor corrupts the arguments or the return value.
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_INT,
            Tornenia.C_POINTER, Tornenia.C_INT, Tornenia.C_INT, Tornenia.C_INT
        );

        /**
         * The descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor()
        {
            return $DESC;
        }

        /**
         * Looks up Function.apply once, with a method type derived from $DESC, so the Java
         * interface and the descriptor have to agree in parameter count and types.
         */
        private static final MethodHandle UP$MH = Tornenia.upcallHandle(Function.class, "apply", $DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(Function fi, Arena arena)
        {
            // The returned address is valid only while arena is open. Native code that calls it
            // after the arena closes jumps to freed code, so the arena must outlive every struct
            // that holds this pointer. An exception that escapes fi during a native call cannot
            // propagate back into C, and the Java runtime terminates the process instead, so fi
            // has to handle its own failures.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * The handle is created without a target address, which makes the function address its
         * first argument. That is why invoke takes funcPtr ahead of the C parameters.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static int invoke(MemorySegment funcPtr,MemorySegment context, int x, int y, int z) {
            try {
                // invokeExact requires the static argument and return types to match the handle
                // type exactly. Dropping the (int) cast or widening any argument type makes the
                // call throw WrongMethodTypeException.
                return (int) DOWN$MH.invokeExact(funcPtr, context, x, y, z);
            } catch (Error | RuntimeException ex) {
                // Unchecked throwables are rethrown unchanged so callers see the real cause.
                throw ex;
            } catch (Throwable _ex) {
                // invokeExact is declared to throw Throwable, but a downcall raises no checked
                // exception. Wrapping satisfies the compiler without adding a throws clause.
                throw new AssertionError("should not reach here", _ex);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            int apply(MemorySegment context, int x, int y, int z);
        }
    }

    /**
     * The value is a raw function address. Reading it yields a segment that only carries that
     * address, and it is meant to be passed to invoke rather than dereferenced.
     */
    private static final AddressLayout y$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int (*y)(const struct LargeCaveBlender *, int, int, int)
     * }
     */
    public static final AddressLayout y$layout()
    {
        return y$LAYOUT;
    }

    private static final long y$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("y"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int (*y)(const struct LargeCaveBlender *, int, int, int)
     * }
     */
    public static final long y$offset()
    {
        return y$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int (*y)(const struct LargeCaveBlender *, int, int, int)
     * }
     */
    public static MemorySegment y(MemorySegment struct)
    {
        // A struct that has never been set holds whatever bytes its allocator provided. Passing
        // that value to invoke calls whatever address those bytes form.
        return struct.get(y$LAYOUT, y$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int (*y)(const struct LargeCaveBlender *, int, int, int)
     * }
     */
    public static void y(MemorySegment struct, MemorySegment fieldValue)
    {
        // Stores only the address of fieldValue. The memory it points to, such as an upcall stub,
        // must stay alive for as long as native code may read this member.
        struct.set(y$LAYOUT, y$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt minY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static final ValueLayout.OfInt minY$layout()
    {
        return minY$LAYOUT;
    }

    private static final long minY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static final long minY$offset()
    {
        return minY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static int minY(MemorySegment struct)
    {
        return struct.get(minY$LAYOUT, minY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int minY
     * }
     */
    public static void minY(MemorySegment struct, int fieldValue)
    {
        struct.set(minY$LAYOUT, minY$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt maxY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static final ValueLayout.OfInt maxY$layout()
    {
        return maxY$LAYOUT;
    }

    private static final long maxY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static final long maxY$offset()
    {
        return maxY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static int maxY(MemorySegment struct)
    {
        return struct.get(maxY$LAYOUT, maxY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int maxY
     * }
     */
    public static void maxY(MemorySegment struct, int fieldValue)
    {
        struct.set(maxY$LAYOUT, maxY$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt innerY$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("innerY"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static final ValueLayout.OfInt innerY$layout()
    {
        return innerY$LAYOUT;
    }

    private static final long innerY$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("innerY"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static final long innerY$offset()
    {
        return innerY$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static int innerY(MemorySegment struct)
    {
        return struct.get(innerY$LAYOUT, innerY$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int innerY
     * }
     */
    public static void innerY(MemorySegment struct, int fieldValue)
    {
        struct.set(innerY$LAYOUT, innerY$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat yScale$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("yScale"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float yScale
     * }
     */
    public static final ValueLayout.OfFloat yScale$layout()
    {
        return yScale$LAYOUT;
    }

    private static final long yScale$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("yScale"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float yScale
     * }
     */
    public static final long yScale$offset()
    {
        return yScale$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float yScale
     * }
     */
    public static float yScale(MemorySegment struct)
    {
        return struct.get(yScale$LAYOUT, yScale$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float yScale
     * }
     */
    public static void yScale(MemorySegment struct, float fieldValue)
    {
        struct.set(yScale$LAYOUT, yScale$OFFSET,  fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float verticalRotation(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final class verticalRotation {

        private verticalRotation() {
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER, Tornenia.C_FLOAT, Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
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
        public static MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * The first argument of this handle is the function address, as with y.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment context, float x, float scale) {
            try {
                // The float cast and the float parameter types must stay exact for invokeExact.
                // Passing double values here fails to compile.
                return (float) DOWN$MH.invokeExact(funcPtr, context, x, scale);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable _ex) {
                // Only checked throwables can reach this branch, and a downcall never raises one.
                throw new AssertionError("should not reach here", _ex);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment context, float x, float scale);
        }
    }

    private static final AddressLayout verticalRotation$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("verticalRotation"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*verticalRotation)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final AddressLayout verticalRotation$layout()
    {
        return verticalRotation$LAYOUT;
    }

    private static final long verticalRotation$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("verticalRotation"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*verticalRotation)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final long verticalRotation$offset()
    {
        return verticalRotation$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*verticalRotation)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static MemorySegment verticalRotation(MemorySegment struct)
    {
        // Returns the stored function address. It is meaningful only if that pointer was set
        // beforehand.
        return struct.get(verticalRotation$LAYOUT, verticalRotation$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*verticalRotation)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static void verticalRotation(MemorySegment struct, MemorySegment fieldValue)
    {
        // The stub or native function behind fieldValue must outlive every use of this struct by
        // native code.
        struct.set(verticalRotation$LAYOUT, verticalRotation$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat minVerRot$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minVerRot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minVerRot
     * }
     */
    public static final ValueLayout.OfFloat minVerRot$layout()
    {
        return minVerRot$LAYOUT;
    }

    private static final long minVerRot$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minVerRot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minVerRot
     * }
     */
    public static final long minVerRot$offset()
    {
        return minVerRot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minVerRot
     * }
     */
    public static float minVerRot(MemorySegment struct)
    {
        return struct.get(minVerRot$LAYOUT, minVerRot$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minVerRot
     * }
     */
    public static void minVerRot(MemorySegment struct, float fieldValue)
    {
        struct.set(minVerRot$LAYOUT, minVerRot$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat maxVerRot$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxVerRot"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxVerRot
     * }
     */
    public static final ValueLayout.OfFloat maxVerRot$layout()
    {
        return maxVerRot$LAYOUT;
    }

    private static final long maxVerRot$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxVerRot"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxVerRot
     * }
     */
    public static final long maxVerRot$offset()
    {
        return maxVerRot$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxVerRot
     * }
     */
    public static float maxVerRot(MemorySegment struct)
    {
        return struct.get(maxVerRot$LAYOUT, maxVerRot$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxVerRot
     * }
     */
    public static void maxVerRot(MemorySegment struct, float fieldValue)
    {
        struct.set(maxVerRot$LAYOUT, maxVerRot$OFFSET,  fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float distanceFactor(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final class distanceFactor {

        private distanceFactor() {
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER, Tornenia.C_FLOAT, Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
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
        public static MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment context, float y, float yd) {
            try {
                // Arguments pass in C order after funcPtr. Swapping y and yd still type-checks, so
                // nothing catches that mistake.
                return (float) DOWN$MH.invokeExact(funcPtr, context, y, yd);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable _ex) {
                throw new AssertionError("should not reach here", _ex);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment context, float y, float yd);
        }
    }

    private static final AddressLayout distanceFactor$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("distanceFactor"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*distanceFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final AddressLayout distanceFactor$layout()
    {
        return distanceFactor$LAYOUT;
    }

    private static final long distanceFactor$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("distanceFactor"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*distanceFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final long distanceFactor$offset()
    {
        return distanceFactor$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*distanceFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static MemorySegment distanceFactor(MemorySegment struct)
    {
        return struct.get(distanceFactor$LAYOUT, distanceFactor$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*distanceFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static void distanceFactor(MemorySegment struct, MemorySegment fieldValue)
    {
        // The stored address must stay valid while native code may call it.
        struct.set(distanceFactor$LAYOUT, distanceFactor$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat minDistance$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minDistance"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minDistance
     * }
     */
    public static final ValueLayout.OfFloat minDistance$layout()
    {
        return minDistance$LAYOUT;
    }

    private static final long minDistance$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minDistance"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minDistance
     * }
     */
    public static final long minDistance$offset()
    {
        return minDistance$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minDistance
     * }
     */
    public static float minDistance(MemorySegment struct)
    {
        return struct.get(minDistance$LAYOUT, minDistance$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minDistance
     * }
     */
    public static void minDistance(MemorySegment struct, float fieldValue)
    {
        struct.set(minDistance$LAYOUT, minDistance$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat maxDistance$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxDistance"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxDistance
     * }
     */
    public static final ValueLayout.OfFloat maxDistance$layout()
    {
        return maxDistance$LAYOUT;
    }

    private static final long maxDistance$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxDistance"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxDistance
     * }
     */
    public static final long maxDistance$offset()
    {
        return maxDistance$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxDistance
     * }
     */
    public static float maxDistance(MemorySegment struct)
    {
        return struct.get(maxDistance$LAYOUT, maxDistance$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxDistance
     * }
     */
    public static void maxDistance(MemorySegment struct, float fieldValue)
    {
        struct.set(maxDistance$LAYOUT, maxDistance$OFFSET,  fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float thickness(const struct LargeCaveBlender *, float, float, float)
     * }
     */
    public static final class thickness {

        private thickness() {
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER, Tornenia.C_FLOAT, Tornenia.C_FLOAT, Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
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
        public static MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment context, float y, float yd, float yScale) {
            try {
                // There are four floats after funcPtr. All three float parameters share a type, so
                // their order is not checked anywhere.
                return (float) DOWN$MH.invokeExact(funcPtr, context, y, yd, yScale);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable _ex) {
                throw new AssertionError("should not reach here", _ex);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment context, float y, float yd, float yScale);
        }
    }

    private static final AddressLayout thickness$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("thickness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*thickness)(const struct LargeCaveBlender *, float, float, float)
     * }
     */
    public static final AddressLayout thickness$layout()
    {
        return thickness$LAYOUT;
    }

    private static final long thickness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("thickness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*thickness)(const struct LargeCaveBlender *, float, float, float)
     * }
     */
    public static final long thickness$offset()
    {
        return thickness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*thickness)(const struct LargeCaveBlender *, float, float, float)
     * }
     */
    public static MemorySegment thickness(MemorySegment struct)
    {
        return struct.get(thickness$LAYOUT, thickness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*thickness)(const struct LargeCaveBlender *, float, float, float)
     * }
     */
    public static void thickness(MemorySegment struct, MemorySegment fieldValue)
    {
        // As with the other pointer members, the target must outlive the struct's use in native
        // code.
        struct.set(thickness$LAYOUT, thickness$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat minThickness$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minThickness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minThickness
     * }
     */
    public static final ValueLayout.OfFloat minThickness$layout()
    {
        return minThickness$LAYOUT;
    }

    private static final long minThickness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minThickness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minThickness
     * }
     */
    public static final long minThickness$offset()
    {
        return minThickness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minThickness
     * }
     */
    public static float minThickness(MemorySegment struct)
    {
        return struct.get(minThickness$LAYOUT, minThickness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minThickness
     * }
     */
    public static void minThickness(MemorySegment struct, float fieldValue)
    {
        struct.set(minThickness$LAYOUT, minThickness$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat maxThickness$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxThickness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxThickness
     * }
     */
    public static final ValueLayout.OfFloat maxThickness$layout()
    {
        return maxThickness$LAYOUT;
    }

    private static final long maxThickness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxThickness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxThickness
     * }
     */
    public static final long maxThickness$offset()
    {
        return maxThickness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxThickness
     * }
     */
    public static float maxThickness(MemorySegment struct)
    {
        return struct.get(maxThickness$LAYOUT, maxThickness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxThickness
     * }
     */
    public static void maxThickness(MemorySegment struct, float fieldValue)
    {
        struct.set(maxThickness$LAYOUT, maxThickness$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat plateauThickness$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("plateauThickness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float plateauThickness
     * }
     */
    public static final ValueLayout.OfFloat plateauThickness$layout()
    {
        return plateauThickness$LAYOUT;
    }

    private static final long plateauThickness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("plateauThickness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float plateauThickness
     * }
     */
    public static final long plateauThickness$offset()
    {
        return plateauThickness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float plateauThickness
     * }
     */
    public static float plateauThickness(MemorySegment struct)
    {
        return struct.get(plateauThickness$LAYOUT, plateauThickness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float plateauThickness
     * }
     */
    public static void plateauThickness(MemorySegment struct, float fieldValue)
    {
        struct.set(plateauThickness$LAYOUT, plateauThickness$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfInt widthSmoothness$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("widthSmoothness"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * int widthSmoothness
     * }
     */
    public static final ValueLayout.OfInt widthSmoothness$layout()
    {
        return widthSmoothness$LAYOUT;
    }

    private static final long widthSmoothness$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("widthSmoothness"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * int widthSmoothness
     * }
     */
    public static final long widthSmoothness$offset()
    {
        return widthSmoothness$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * int widthSmoothness
     * }
     */
    public static int widthSmoothness(MemorySegment struct)
    {
        return struct.get(widthSmoothness$LAYOUT, widthSmoothness$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * int widthSmoothness
     * }
     */
    public static void widthSmoothness(MemorySegment struct, int fieldValue)
    {
        struct.set(widthSmoothness$LAYOUT, widthSmoothness$OFFSET,  fieldValue);
    }

    /**
     * {@snippet lang=c :
     * float horizontalRadiusFactor(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final class horizontalRadiusFactor {

        private horizontalRadiusFactor() {
        }

        private static final FunctionDescriptor $DESC = FunctionDescriptor.of(
            Tornenia.C_FLOAT,
            Tornenia.C_POINTER, Tornenia.C_FLOAT, Tornenia.C_FLOAT
        );

        /**
         * The descriptor of this function pointer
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
        public static MemorySegment allocate(Function fi, Arena arena)
        {
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle($DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static float invoke(MemorySegment funcPtr,MemorySegment context, float x, float scale) {
            try {
                return (float) DOWN$MH.invokeExact(funcPtr, context, x, scale);
            } catch (Error | RuntimeException ex) {
                throw ex;
            } catch (Throwable _ex) {
                throw new AssertionError("should not reach here", _ex);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {
            float apply(MemorySegment context, float x, float scale);
        }
    }

    private static final AddressLayout horizontalRadiusFactor$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("horizontalRadiusFactor"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final AddressLayout horizontalRadiusFactor$layout()
    {
        return horizontalRadiusFactor$LAYOUT;
    }

    private static final long horizontalRadiusFactor$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("horizontalRadiusFactor"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static final long horizontalRadiusFactor$offset()
    {
        return horizontalRadiusFactor$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static MemorySegment horizontalRadiusFactor(MemorySegment struct)
    {
        return struct.get(horizontalRadiusFactor$LAYOUT, horizontalRadiusFactor$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float (*horizontalRadiusFactor)(const struct LargeCaveBlender *, float, float)
     * }
     */
    public static void horizontalRadiusFactor(MemorySegment struct, MemorySegment fieldValue)
    {
        // The stored address must stay valid while native code may call it.
        struct.set(horizontalRadiusFactor$LAYOUT, horizontalRadiusFactor$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat minHorRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("minHorRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static final ValueLayout.OfFloat minHorRadius$layout()
    {
        return minHorRadius$LAYOUT;
    }

    private static final long minHorRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("minHorRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static final long minHorRadius$offset()
    {
        return minHorRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static float minHorRadius(MemorySegment struct)
    {
        return struct.get(minHorRadius$LAYOUT, minHorRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float minHorRadius
     * }
     */
    public static void minHorRadius(MemorySegment struct, float fieldValue)
    {
        struct.set(minHorRadius$LAYOUT, minHorRadius$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat maxHorRadius$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("maxHorRadius"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static final ValueLayout.OfFloat maxHorRadius$layout()
    {
        return maxHorRadius$LAYOUT;
    }

    private static final long maxHorRadius$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("maxHorRadius"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static final long maxHorRadius$offset()
    {
        return maxHorRadius$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static float maxHorRadius(MemorySegment struct)
    {
        return struct.get(maxHorRadius$LAYOUT, maxHorRadius$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float maxHorRadius
     * }
     */
    public static void maxHorRadius(MemorySegment struct, float fieldValue)
    {
        struct.set(maxHorRadius$LAYOUT, maxHorRadius$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat verticalRadiusDefaultFactor$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("verticalRadiusDefaultFactor"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float verticalRadiusDefaultFactor
     * }
     */
    public static final ValueLayout.OfFloat verticalRadiusDefaultFactor$layout()
    {
        return verticalRadiusDefaultFactor$LAYOUT;
    }

    private static final long verticalRadiusDefaultFactor$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("verticalRadiusDefaultFactor"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float verticalRadiusDefaultFactor
     * }
     */
    public static final long verticalRadiusDefaultFactor$offset()
    {
        return verticalRadiusDefaultFactor$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float verticalRadiusDefaultFactor
     * }
     */
    public static float verticalRadiusDefaultFactor(MemorySegment struct)
    {
        return struct.get(verticalRadiusDefaultFactor$LAYOUT, verticalRadiusDefaultFactor$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float verticalRadiusDefaultFactor
     * }
     */
    public static void verticalRadiusDefaultFactor(MemorySegment struct, float fieldValue)
    {
        struct.set(verticalRadiusDefaultFactor$LAYOUT, verticalRadiusDefaultFactor$OFFSET,  fieldValue);
    }

    private static final ValueLayout.OfFloat verticalRadiusCenterFactor$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("verticalRadiusCenterFactor"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float verticalRadiusCenterFactor
     * }
     */
    public static final ValueLayout.OfFloat verticalRadiusCenterFactor$layout()
    {
        return verticalRadiusCenterFactor$LAYOUT;
    }

    private static final long verticalRadiusCenterFactor$OFFSET = $LAYOUT.byteOffset(MemoryLayout.PathElement.groupElement("verticalRadiusCenterFactor"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float verticalRadiusCenterFactor
     * }
     */
    public static final long verticalRadiusCenterFactor$offset()
    {
        return verticalRadiusCenterFactor$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float verticalRadiusCenterFactor
     * }
     */
    public static float verticalRadiusCenterFactor(MemorySegment struct)
    {
        return struct.get(verticalRadiusCenterFactor$LAYOUT, verticalRadiusCenterFactor$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float verticalRadiusCenterFactor
     * }
     */
    public static void verticalRadiusCenterFactor(MemorySegment struct, float fieldValue)
    {
        struct.set(verticalRadiusCenterFactor$LAYOUT, verticalRadiusCenterFactor$OFFSET,  fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Only the start is offset. The slice runs to the end of array, not just one element. With
        // a 120-byte struct, index 2 starts at byte 240. A negative index, or one that starts past
        // the end, throws IndexOutOfBoundsException.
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
        // The allocator receives the full layout, so the segment gets the struct's size and
        // alignment. Whether its contents start zeroed depends on the allocator.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // The sequence layout multiplies elementCount by the struct size. A negative count, or a
        // product too large for a long, is rejected before any memory is requested.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Covers exactly one struct. It is typically used to give a bare native address the size
        // needed before the getters will read it.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // This is a restricted operation: it trusts that addr really points to elementCount
        // structs and drops the original bounds. A count that is too large lets later reads run
        // past real memory. The result's lifetime becomes that of arena, and cleanup, if given,
        // runs when that arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
