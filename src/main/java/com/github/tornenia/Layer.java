package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct Layer {
 *     void *map;
 *     int scale;
 *     uint64_t salt;
 *     uint64_t seed;
 *     struct Layer *parent;
 *     struct Layer *parent2;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class Layer {

    Layer() {
        // Should not be called directly
    }

    /**
     * The 4 padding bytes put salt at offset 16, meeting its 8-byte alignment, assuming 8-byte
     * longs and pointers; structLayout rejects a misaligned member. The total size is 48.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("map"),
        Tornenia.C_INT.withName("scale"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_LONG.withName("salt"),
        Tornenia.C_LONG.withName("seed"),
        Tornenia.C_POINTER.withName("parent"),
        Tornenia.C_POINTER.withName("parent2")
    ).withName("Layer");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
