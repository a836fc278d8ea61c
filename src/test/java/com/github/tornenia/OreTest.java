package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertEquals;

class OreTest {

    static MemorySegment oreBetween(Arena arena, int h1, int h2) {
        MemorySegment ore = OreConfig.allocate(arena);
        OreConfig.h1(ore, h1);
        OreConfig.h2(ore, h2);
        OreConfig.heightProvider(ore, OreConfig.heightProvider.allocate((rnd, lo, hi, h3) ->
            RandomSource.nextIntBetween.invoke(RandomSource.nextIntBetween(rnd), RandomSource.state(rnd), lo, hi), arena));
        return ore;
    }

    static int height(MemorySegment ore, MemorySegment source) {
        return OreConfig.heightProvider.invoke(OreConfig.heightProvider(ore), source,
            OreConfig.h1(ore), OreConfig.h2(ore), OreConfig.h3(ore));
    }

    @Test
    void heightProviderDrawsFromTheRandomSourceHandedByValue() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment source = JavaRandomSource.allocate(arena);
            MemorySegment ore = oreBetween(arena, -16, 112);
            for (long seed : new long[] { 2024, -7 }) {
                JavaRandomSource.setSeed(source, seed);
                Random expected = new Random(seed);
                for (int i = 0; i < 6; i++) {
                    assertEquals(-16 + expected.nextInt(129), height(ore, source));
                }
            }
        }
    }
}
