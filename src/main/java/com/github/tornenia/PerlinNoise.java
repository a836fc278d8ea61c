package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct PerlinNoise {
 *     uint8_t d[256];
 *     double a, b, c;
 *     double amplitude;
 *     double lacunarity;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class PerlinNoise {

    PerlinNoise() {
        // Should not be called directly
    }

    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(256, Tornenia.C_CHAR).withName("d"),
        Tornenia.C_DOUBLE.withName("a"),
        Tornenia.C_DOUBLE.withName("b"),
        Tornenia.C_DOUBLE.withName("c"),
        Tornenia.C_DOUBLE.withName("amplitude"),
        Tornenia.C_DOUBLE.withName("lacunarity")
    ).withName("PerlinNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
