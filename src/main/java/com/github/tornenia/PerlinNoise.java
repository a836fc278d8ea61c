package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct PerlinNoise {
 *     uint8_t permutation[256];
 *     double xOffset, yOffset, zOffset;
 *     double amplitude;
 *     double frequency;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class PerlinNoise {

    PerlinNoise() {
        // Should not be called directly
    }

    /**
     * No padding is needed: the 256 one-byte entries end at offset 256, a multiple of eight, so
     * the five doubles stay aligned and the struct is 296 bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(256, Tornenia.C_CHAR).withName("permutation"),
        Tornenia.C_DOUBLE.withName("xOffset"),
        Tornenia.C_DOUBLE.withName("yOffset"),
        Tornenia.C_DOUBLE.withName("zOffset"),
        Tornenia.C_DOUBLE.withName("amplitude"),
        Tornenia.C_DOUBLE.withName("frequency")
    ).withName("PerlinNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
