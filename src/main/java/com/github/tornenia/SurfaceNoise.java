package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct SurfaceNoise {
 *     double xzScale, yScale;
 *     OctaveNoise contA;
 *     OctaveNoise contB;
 *     OctaveNoise min;
 *     OctaveNoise max;
 *     OctaveNoise main;
 *     PerlinNoise oct[60];
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class SurfaceNoise {

    SurfaceNoise() {
        // Should not be called directly
    }

    /**
     * With eight-byte pointers, the five OctaveNoise members take 16 bytes each, from offset 16 to
     * 96, where oct begins. Its 60 PerlinNoise entries of 296 bytes add 17760, for 17856 in all.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_DOUBLE.withName("xzScale"),
        Tornenia.C_DOUBLE.withName("yScale"),
        OctaveNoise.layout().withName("contA"),
        OctaveNoise.layout().withName("contB"),
        OctaveNoise.layout().withName("min"),
        OctaveNoise.layout().withName("max"),
        OctaveNoise.layout().withName("main"),
        MemoryLayout.sequenceLayout(60, PerlinNoise.layout()).withName("oct")
    ).withName("SurfaceNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
