package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct SurfaceNoise {
 *     double xzScale, yScale;
 *     double xzFactor, yFactor;
 *     OctaveNoise octmin;
 *     OctaveNoise octmax;
 *     OctaveNoise octmain;
 *     OctaveNoise octsurf;
 *     OctaveNoise octdepth;
 *     PerlinNoise oct[16+16+8+4+16];
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class SurfaceNoise {

    SurfaceNoise() {
        // Should not be called directly
    }

    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("xzScale"),
        Tornenia.C_DOUBLE.withName("yScale"),
        Tornenia.C_DOUBLE.withName("xzFactor"),
        Tornenia.C_DOUBLE.withName("yFactor"),
        OctaveNoise.layout().withName("octmin"),
        OctaveNoise.layout().withName("octmax"),
        OctaveNoise.layout().withName("octmain"),
        OctaveNoise.layout().withName("octsurf"),
        OctaveNoise.layout().withName("octdepth"),
        MemoryLayout.sequenceLayout(60, PerlinNoise.layout()).withName("oct")
    ).withName("SurfaceNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
