package com.github.tornenia;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

/**
 * The header class: the C type layouts the struct classes are built from, and the lookup their
 * function-pointer classes use for upcalls. Nothing here loads or calls a native library.
 */
public class Tornenia {

    Tornenia() {
        // Should not be called directly
    }

    /**
     * Finds {@code name} on the functional interface {@code fi} with the Java types of
     * {@code fdesc}; the handle takes the interface instance first, so it can be bound per stub.
     */
    static MethodHandle upcallHandle(Class<?> fi, String name, FunctionDescriptor fdesc) {
        try {
            // findVirtual puts the receiver before the descriptor's parameters. The lookup carries
            // this class's access, so fi must be accessible from this package.
            return MethodHandles.lookup().findVirtual(fi, name, fdesc.toMethodType());
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    /**
     * These layouts give the sizes and alignments of the running platform's C ABI, so struct sizes
     * built from them follow the host. C long, for example, differs in width between platforms.
     */
    public static final ValueLayout.OfByte C_CHAR = (ValueLayout.OfByte)Linker.nativeLinker().canonicalLayouts().get("char");
    public static final ValueLayout.OfInt C_INT = (ValueLayout.OfInt)Linker.nativeLinker().canonicalLayouts().get("int");
    public static final ValueLayout.OfLong C_LONG = (ValueLayout.OfLong)Linker.nativeLinker().canonicalLayouts().get("long");
    public static final ValueLayout.OfFloat C_FLOAT = (ValueLayout.OfFloat)Linker.nativeLinker().canonicalLayouts().get("float");
    public static final ValueLayout.OfDouble C_DOUBLE = (ValueLayout.OfDouble)Linker.nativeLinker().canonicalLayouts().get("double");
    /**
     * The plain pointer layout: a pointer read through it is a zero-length segment, to be
     * reinterpreted before what it points at is read.
     */
    public static final AddressLayout C_POINTER = (AddressLayout)Linker.nativeLinker().canonicalLayouts().get("void*");
}
