package com.github.tornenia;

import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;

/**
 * {@snippet lang=c :
 * struct Xoroshiro {
 *     uint64_t lo;
 *     uint64_t hi;
 * }
 * }
 * The native header is not part of this project: these fields are inferred from the structs that
 * embed this one, and only {@code layout()} is provided.
 */
public class Xoroshiro {

    Xoroshiro() {
        // Should not be called directly
    }

    /**
     * Two C_LONG fields, lo then hi, in that order: the tests read and write hi at byte offset 8,
     * so reordering breaks them.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        Tornenia.C_LONG.withName("lo"),
        Tornenia.C_LONG.withName("hi")
    ).withName("Xoroshiro");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }
}
