package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct SplineStack {
 *     struct spline {
 *         int type;
 *         int count;
 *         float locations[12];
 *         float derivatives[12];
 *         struct spline *children[12];
 *     } nodes[32];
 *     int count;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class SplineStack {

    SplineStack() {
        // Should not be called directly
    }

    /**
     * With eight-byte pointers, each spline is 4 + 4 + 48 + 48 + 96 = 200 bytes, so count sits at
     * 6400. The trailing four bytes round the size to 6408, a multiple of the alignment.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(32, MemoryLayout.structLayout(
            Tornenia.C_INT.withName("type"),
            Tornenia.C_INT.withName("count"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_FLOAT).withName("locations"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_FLOAT).withName("derivatives"),
            MemoryLayout.sequenceLayout(12, Tornenia.C_POINTER).withName("children")
        ).withName("spline")).withName("nodes"),
        Tornenia.C_INT.withName("count"),
        MemoryLayout.paddingLayout(4)
    ).withName("SplineStack");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
