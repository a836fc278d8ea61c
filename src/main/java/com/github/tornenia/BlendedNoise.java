package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct BlendedNoise {
 *     double xzScale, yScale;
 *     double xzFactor, yFactor;
 *     double smearScaleMultiplier;
 *     OctaveNoise minLimitNoise;
 *     OctaveNoise maxLimitNoise;
 *     OctaveNoise mainNoise;
 *     PerlinNoise oct[16+16+8];
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class BlendedNoise {

    BlendedNoise() {
        // Should not be called directly
    }

    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("xzScale"),
        Tornenia.C_DOUBLE.withName("yScale"),
        Tornenia.C_DOUBLE.withName("xzFactor"),
        Tornenia.C_DOUBLE.withName("yFactor"),
        Tornenia.C_DOUBLE.withName("smearScaleMultiplier"),
        OctaveNoise.layout().withName("minLimitNoise"),
        OctaveNoise.layout().withName("maxLimitNoise"),
        OctaveNoise.layout().withName("mainNoise"),
        MemoryLayout.sequenceLayout(40, PerlinNoise.layout()).withName("oct")
    ).withName("BlendedNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
