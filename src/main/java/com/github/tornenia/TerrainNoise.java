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

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static java.lang.foreign.MemoryLayout.PathElement.sequenceElement;

public class TerrainNoise {

    TerrainNoise() {
        // Should not be called directly
    }

    /**
     * Field order and member layouts must match the native struct exactly; every offset below is
     * computed from this layout once, at class initialization.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Generator.layout().withName("g"),
        BlendedNoise.layout().withName("base3dNoise"),
        MemoryLayout.unionLayout(
            MemoryLayout.structLayout(
                SplineStack.layout().withName("ss"),
                Tornenia.C_POINTER.withName("factorSpline"),
                Tornenia.C_POINTER.withName("jaggednessSpline"),
                MemoryLayout.sequenceLayout(90, PerlinNoise.layout()).withName("oct"),
                MemoryLayout.sequenceLayout(21, DoublePerlinNoise.layout()).withName("noises")
            ).withName("$anon$40:9"),
            MemoryLayout.structLayout(
                SurfaceNoise.layout().withName("sn")
            ).withName("$anon$48:9")
        ).withName("$anon$38:5")
    ).withName("TerrainNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
    private static final GroupLayout g$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("g"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * Generator g
     * }
     */
    public static final GroupLayout g$layout() {
        return g$LAYOUT;
    }
    private static final long g$OFFSET = $LAYOUT.byteOffset(groupElement("g"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * Generator g
     * }
     */
    public static final long g$offset() {
        return g$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * Generator g
     * }
     */
    public static MemorySegment g(MemorySegment struct) {
        // The returned slice is a view into struct rather than a copy, so writes through it change
        // the struct.
        return struct.asSlice(g$OFFSET, g$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * Generator g
     * }
     */
    public static void g(MemorySegment struct, MemorySegment fieldValue) {
        // Copies g's full byte size starting at offset 0 of fieldValue. A shorter fieldValue makes
        // copy throw, and any extra bytes are ignored.
        MemorySegment.copy(fieldValue, 0L, struct, g$OFFSET, g$LAYOUT.byteSize());
    }
    private static final GroupLayout base3dNoise$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("base3dNoise"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * BlendedNoise base3dNoise
     * }
     */
    public static final GroupLayout base3dNoise$layout() {
        return base3dNoise$LAYOUT;
    }
    private static final long base3dNoise$OFFSET = $LAYOUT.byteOffset(groupElement("base3dNoise"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * BlendedNoise base3dNoise
     * }
     */
    public static final long base3dNoise$offset() {
        return base3dNoise$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * BlendedNoise base3dNoise
     * }
     */
    public static MemorySegment base3dNoise(MemorySegment struct) {
        return struct.asSlice(base3dNoise$OFFSET, base3dNoise$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * BlendedNoise base3dNoise
     * }
     */
    public static void base3dNoise(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, base3dNoise$OFFSET, base3dNoise$LAYOUT.byteSize());
    }
    /**
     * Selecting a union member takes the full path through the union and its anonymous struct. The
     * names "$anon$38:5", "$anon$40:9" and "$anon$48:9" must match those given in the layout
     * above, or select and byteOffset throw at class initialization.
     */
    private static final GroupLayout ss$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("ss"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct SplineStack ss
     * }
     */
    public static final GroupLayout ss$layout() {
        return ss$LAYOUT;
    }
    private static final long ss$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("ss"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct SplineStack ss
     * }
     */
    public static final long ss$offset() {
        return ss$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct SplineStack ss
     * }
     */
    public static MemorySegment ss(MemorySegment struct) {
        return struct.asSlice(ss$OFFSET, ss$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct SplineStack ss
     * }
     */
    public static void ss(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, ss$OFFSET, ss$LAYOUT.byteSize());
    }
    private static final AddressLayout factorSpline$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("factorSpline"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * const struct spline *factorSpline
     * }
     */
    public static final AddressLayout factorSpline$layout() {
        return factorSpline$LAYOUT;
    }
    private static final long factorSpline$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("factorSpline"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * const struct spline *factorSpline
     * }
     */
    public static final long factorSpline$offset() {
        return factorSpline$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * const struct spline *factorSpline
     * }
     */
    public static MemorySegment factorSpline(MemorySegment struct) {
        // Reads a raw pointer. The segment it returns has zero length, so it has to be
        // reinterpreted before the pointed-to spline can be accessed.
        return struct.get(factorSpline$LAYOUT, factorSpline$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * const struct spline *factorSpline
     * }
     */
    public static void factorSpline(MemorySegment struct, MemorySegment fieldValue) {
        // Stores only the address of fieldValue, so the memory it points to must outlive every
        // native use of this struct.
        struct.set(factorSpline$LAYOUT, factorSpline$OFFSET, fieldValue);
    }
    private static final AddressLayout jaggednessSpline$LAYOUT = (AddressLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("jaggednessSpline"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * const struct spline *jaggednessSpline
     * }
     */
    public static final AddressLayout jaggednessSpline$layout() {
        return jaggednessSpline$LAYOUT;
    }
    private static final long jaggednessSpline$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("jaggednessSpline"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * const struct spline *jaggednessSpline
     * }
     */
    public static final long jaggednessSpline$offset() {
        return jaggednessSpline$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * const struct spline *jaggednessSpline
     * }
     */
    public static MemorySegment jaggednessSpline(MemorySegment struct) {
        return struct.get(jaggednessSpline$LAYOUT, jaggednessSpline$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * const struct spline *jaggednessSpline
     * }
     */
    public static void jaggednessSpline(MemorySegment struct, MemorySegment fieldValue) {
        // Stores only the address; the pointed-to spline must stay alive as long as the struct
        // uses it.
        struct.set(jaggednessSpline$LAYOUT, jaggednessSpline$OFFSET, fieldValue);
    }
    private static final SequenceLayout oct$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("oct"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static final SequenceLayout oct$layout() {
        return oct$LAYOUT;
    }
    private static final long oct$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("oct"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static final long oct$offset() {
        return oct$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static MemorySegment oct(MemorySegment struct) {
        return struct.asSlice(oct$OFFSET, oct$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static void oct(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, oct$OFFSET, oct$LAYOUT.byteSize());
    }
    /**
     * This array is returned directly and not copied, so a caller who writes to it changes the
     * value every later caller sees.
     */
    private static long[] oct$DIMS = { 90 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static long[] oct$dimensions() {
        return oct$DIMS;
    }
    /**
     * The handle takes the struct, a base offset and an element index; the index is checked
     * against the sequence's 90 elements, so index0 must lie in [0, 89].
     */
    private static final MethodHandle oct$ELEM_HANDLE = oct$LAYOUT.sliceHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static MemorySegment oct(MemorySegment struct, long index0) {
        try {
            // invokeExact requires the exact static types, so the cast to MemorySegment and the
            // long arguments must stay as written.
            return (MemorySegment)oct$ELEM_HANDLE.invokeExact(struct, oct$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            // Unchecked exceptions, such as an out-of-range index, pass through unchanged.
            throw ex;
        } catch (Throwable ex$) {
            // The handle throws no checked exceptions, so any other Throwable is treated as
            // impossible.
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * PerlinNoise oct[90]
     * }
     */
    public static void oct(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Only one PerlinNoise-sized block is copied, from the start of fieldValue. fieldValue
        // must be at least that long, or copy throws.
        MemorySegment.copy(fieldValue, 0L, oct(struct, index0), 0L, PerlinNoise.layout().byteSize());
    }
    private static final SequenceLayout noises$LAYOUT = (SequenceLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("noises"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static final SequenceLayout noises$layout() {
        return noises$LAYOUT;
    }
    private static final long noises$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$40:9"), groupElement("noises"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static final long noises$offset() {
        return noises$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static MemorySegment noises(MemorySegment struct) {
        return struct.asSlice(noises$OFFSET, noises$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static void noises(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, noises$OFFSET, noises$LAYOUT.byteSize());
    }
    /**
     * Returned directly just like oct$DIMS, so changes made by callers are visible to everyone.
     */
    private static long[] noises$DIMS = { 21 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static long[] noises$dimensions() {
        return noises$DIMS;
    }
    /**
     * As with oct, index0 for this handle must lie in [0, 20].
     */
    private static final MethodHandle noises$ELEM_HANDLE = noises$LAYOUT.sliceHandle(sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static MemorySegment noises(MemorySegment struct, long index0) {
        try {
            return (MemorySegment)noises$ELEM_HANDLE.invokeExact(struct, noises$OFFSET, index0);
        } catch (Error | RuntimeException ex) {
            throw ex;
        } catch (Throwable ex$) {
            throw new AssertionError("should not reach here", ex$);
        }
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * DoublePerlinNoise noises[21]
     * }
     */
    public static void noises(MemorySegment struct, long index0, MemorySegment fieldValue) {
        // Only one DoublePerlinNoise-sized block is copied, from the start of fieldValue.
        MemorySegment.copy(fieldValue, 0L, noises(struct, index0), 0L, DoublePerlinNoise.layout().byteSize());
    }
    private static final GroupLayout sn$LAYOUT = (GroupLayout)$LAYOUT.select(groupElement("$anon$38:5"), groupElement("$anon$48:9"), groupElement("sn"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * SurfaceNoise sn
     * }
     */
    public static final GroupLayout sn$layout() {
        return sn$LAYOUT;
    }
    private static final long sn$OFFSET = $LAYOUT.byteOffset(groupElement("$anon$38:5"), groupElement("$anon$48:9"), groupElement("sn"));

    /**
     * Offset for field:
     * {@snippet lang=c :
     * SurfaceNoise sn
     * }
     */
    public static final long sn$offset() {
        return sn$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * SurfaceNoise sn
     * }
     */
    public static MemorySegment sn(MemorySegment struct) {
        return struct.asSlice(sn$OFFSET, sn$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * SurfaceNoise sn
     * }
     */
    public static void sn(MemorySegment struct, MemorySegment fieldValue) {
        MemorySegment.copy(fieldValue, 0L, struct, sn$OFFSET, sn$LAYOUT.byteSize());
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Unlike the byte-size slices elsewhere, this slice has no length, so it runs from the
        // element's offset to the end of array; only its start marks the element.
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
        // elementCount times the struct size must not overflow, and elementCount must not be
        // negative, or sequenceLayout throws.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Same as the array form with a count of 1.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // Changes only the bounds and lifetime of the view of addr and allocates nothing. The
        // caller must ensure that elementCount structs really exist at addr. The cleanup action
        // runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
