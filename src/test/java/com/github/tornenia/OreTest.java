/*
 * Tests an OreConfig heightProvider upcall that draws from a RandomSource passed by value,
 * comparing its heights with a java.util.Random given the same seed. It also checks that
 * OreVeinConfig array elements are 20 bytes apart and that OreVeinParameters fields land at their
 * offsets. The same fields must stay zero until written.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class OreTest {

    /**
     * The stub forwards lo and hi to the nextIntBetween pointer found in its by-value copy of the
     * source; h3 is ignored.
     */
    static MemorySegment oreBetween(Arena arena, int h1, int h2) {
        MemorySegment ore = OreConfig.allocate(arena);
        OreConfig.h1(ore, h1);
        OreConfig.h2(ore, h2);
        OreConfig.heightProvider(ore, OreConfig.heightProvider.allocate((rnd, lo, hi, h3) ->
            RandomSource.nextIntBetween.invoke(RandomSource.nextIntBetween(rnd), RandomSource.state(rnd), lo, hi), arena));
        return ore;
    }

    static int height(MemorySegment ore, MemorySegment source) {
        // The source struct itself is passed, together with the three heights stored in the
        // config.
        return OreConfig.heightProvider.invoke(OreConfig.heightProvider(ore), source,
            OreConfig.h1(ore), OreConfig.h2(ore), OreConfig.h3(ore));
    }

    @Test
    void heightProviderDrawsFromTheRandomSourceHandedByValue() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment source = JavaRandomSource.allocate(arena);
            MemorySegment ore = oreBetween(arena, -16, 112);
            for (long seed : new long[] { 2024, -7 }) {
                // Reseeding resets the mapped Random, so each seed's sequence starts over; a
                // positive and a negative seed are both tried.
                JavaRandomSource.setSeed(source, seed);
                Random expected = new Random(seed);
                for (int i = 0; i < 6; i++) {
                    // 112 - (-16) + 1 = 129, so the expected height is -16 + nextInt(129).
                    assertEquals(-16 + expected.nextInt(129), height(ore, source));
                }
            }
        }
    }

    @Test
    void oreVeinConfigAndParametersHoldTheirBlocksNoisesAndPositionRandom() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment vein = OreVeinConfig.allocateArray(2, arena);
            MemorySegment iron = OreVeinConfig.asSlice(vein, 1);
            OreVeinConfig.oreBlock(iron, 41);
            OreVeinConfig.rawOreBlock(iron, 42);
            OreVeinConfig.fillerBlock(iron, 43);
            OreVeinConfig.minY(iron, -60);
            OreVeinConfig.maxY(iron, -8);
            // Element 1 starts 20 bytes after element 0: five 4-byte ints with no padding.
            assertEquals(20, iron.address() - vein.address());
            assertEquals(List.of(41, 42, 43, -60, -8), List.of(OreVeinConfig.oreBlock(iron),
                OreVeinConfig.rawOreBlock(iron), OreVeinConfig.fillerBlock(iron), OreVeinConfig.minY(iron), OreVeinConfig.maxY(iron)));

            MemorySegment params = OreVeinParameters.allocate(arena);
            MemorySegment xoroshiro = arena.allocate(Xoroshiro.layout());
            xoroshiro.set(Tornenia.C_LONG, 0, 0x9E3779B97F4A7C15L);
            xoroshiro.set(Tornenia.C_LONG, 8, 0x6A09E667F3BCC909L);
            OreVeinParameters.posRandom(params, xoroshiro);
            // The second long lands at posRandom$offset() + 8, so the Xoroshiro struct is held
            // inside params rather than pointed to.
            assertEquals(0x6A09E667F3BCC909L, params.get(Tornenia.C_LONG, OreVeinParameters.posRandom$offset() + 8));

            MemorySegment gap = arena.allocate(DoublePerlinNoise.layout());
            gap.set(Tornenia.C_DOUBLE, 0, 0.75);
            OreVeinParameters.oreGap(params, gap);
            assertEquals(0.75, OreVeinParameters.oreGap(params).get(Tornenia.C_DOUBLE, 0));
            // Writing oreGap must leave oreVeinB all zero.
            assertTrue(BiomeNoiseTest.isZero(OreVeinParameters.oreVeinB(params)));

            MemorySegment octave = arena.allocate(PerlinNoise.layout()).fill((byte) 3);
            OreVeinParameters.oct(params, 7, octave);
            assertEquals(-1, OreVeinParameters.oct(params, 7).mismatch(octave));
            // Only element 7 was written, so element 6 and oreVeininess must still be all zero.
            assertTrue(BiomeNoiseTest.isZero(OreVeinParameters.oct(params, 6)));
            assertTrue(BiomeNoiseTest.isZero(OreVeinParameters.oreVeininess(params)));
        }
    }
}
