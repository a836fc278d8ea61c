package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct OctaveNoise {
 *     int count;
 *     PerlinNoise *octaves;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class OctaveNoise {

    OctaveNoise() {
        // Should not be called directly
    }

    /**
     * structLayout adds no padding on its own and rejects a misaligned member, so these four bytes
     * are what let the octaves pointer follow the int count.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("count"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_POINTER.withName("octaves")
    ).withName("OctaveNoise");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
