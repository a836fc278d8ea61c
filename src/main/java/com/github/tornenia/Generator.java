package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct Generator {
 *     int mc;
 *     int dim;
 *     uint32_t flags;
 *     uint64_t seed;
 *     union {
 *         LayerStack ls;
 *         BiomeNoise bn;
 *         BiomeNoiseBeta bnb;
 *     };
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class Generator {

    Generator() {
        // Should not be called directly
    }

    /**
     * The three ints end at byte 12, and the 4 padding bytes move seed to 16, a multiple of 8 as a
     * 64-bit field needs. The union is as large as its largest member, and ls, bn and bnb share
     * that one region.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_INT.withName("mc"),
        Tornenia.C_INT.withName("dim"),
        Tornenia.C_INT.withName("flags"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_LONG.withName("seed"),
        MemoryLayout.unionLayout(
            LayerStack.layout().withName("ls"),
            BiomeNoise.layout().withName("bn"),
            BiomeNoiseBeta.layout().withName("bnb")
        ).withName("$anon$0")
    ).withName("Generator");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
