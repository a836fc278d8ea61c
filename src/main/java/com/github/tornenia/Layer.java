package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct Layer {
 *     void *getMap;
 *     int scale;
 *     uint64_t layerSalt;
 *     uint64_t startSalt;
 *     uint64_t startSeed;
 *     struct Layer *p;
 *     struct Layer *p2;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class Layer {

    Layer() {
        // Should not be called directly
    }

    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_POINTER.withName("getMap"),
        Tornenia.C_INT.withName("scale"),
        MemoryLayout.paddingLayout(4),
        Tornenia.C_LONG.withName("layerSalt"),
        Tornenia.C_LONG.withName("startSalt"),
        Tornenia.C_LONG.withName("startSeed"),
        Tornenia.C_POINTER.withName("p"),
        Tornenia.C_POINTER.withName("p2")
    ).withName("Layer");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
