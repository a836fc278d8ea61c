package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BiomeNoiseTest {

    static boolean isZero(MemorySegment segment) {
        return segment.mismatch(MemorySegment.ofArray(new byte[(int) segment.byteSize()])) == -1;
    }

    @Test
    void octSetterWritesTheOctaveAndLeavesClimateUntouched() {
        long size = PerlinNoise.layout().byteSize();
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment perlin = arena.allocate(PerlinNoise.layout()).fill((byte) 7);
            for (long i : new long[] { 0, 45 }) {
                MemorySegment noise = BiomeNoise.allocate(arena);
                BiomeNoise.oct(noise, i, perlin);
                assertEquals(-1, noise.asSlice(BiomeNoise.oct$offset() + i * size, size).mismatch(perlin));
                assertTrue(isZero(BiomeNoise.climate(noise)));
            }
            for (long i : new long[] { 0, 9 }) {
                MemorySegment beta = BiomeNoiseBeta.allocate(arena);
                BiomeNoiseBeta.oct(beta, i, perlin);
                assertEquals(-1, beta.asSlice(BiomeNoiseBeta.oct$offset() + i * size, size).mismatch(perlin));
                assertTrue(isZero(BiomeNoiseBeta.climate(beta)));
            }
        }
    }
}
