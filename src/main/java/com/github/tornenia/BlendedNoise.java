package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct BlendedNoise {
 *     double xzScale, yScale;
 *     OctaveNoise min;
 *     OctaveNoise max;
 *     OctaveNoise main;
 *     PerlinNoise oct[40];
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class BlendedNoise {

    BlendedNoise() {
        // Should not be called directly
    }

    /**
     * The two doubles take bytes 0 to 15, so min starts at 16. max and main follow at steps of one
     * OctaveNoise size, and oct begins after all three.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("xzScale"),
        Tornenia.C_DOUBLE.withName("yScale"),
        OctaveNoise.layout().withName("min"),
        OctaveNoise.layout().withName("max"),
        OctaveNoise.layout().withName("main"),
        MemoryLayout.sequenceLayout(40, PerlinNoise.layout()).withName("oct")
    ).withName("BlendedNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
