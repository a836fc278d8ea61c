package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct SplineStack {
 *     struct Spline {
 *         int typ;
 *         int len;
 *         float loc[12];
 *         float der[12];
 *         struct Spline *val[12];
 *     } stack[32];
 *     int len;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class SplineStack {

    SplineStack() {
        // Should not be called directly
    }

    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(32, MemoryLayout.structLayout(
            Tornenia.C_INT.withName("typ"),
            Tornenia.C_INT.withName("len"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_FLOAT).withName("loc"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_FLOAT).withName("der"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_POINTER).withName("val")
        ).withName("Spline")).withName("stack"),
        Tornenia.C_INT.withName("len"),
        MemoryLayout.paddingLayout(4)
    ).withName("SplineStack");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
