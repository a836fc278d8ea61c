package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct DoublePerlinNoise {
 *     double amplitude;
 *     OctaveNoise first;
 *     OctaveNoise second;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class DoublePerlinNoise {

    DoublePerlinNoise() {
        // Should not be called directly
    }

    /**
     * amplitude takes the first 8 bytes, so first starts at 8 and second at 8 plus one OctaveNoise
     * size; reordering members moves both.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("amplitude"),
        OctaveNoise.layout().withName("first"),
        OctaveNoise.layout().withName("second")
    ).withName("DoublePerlinNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
