/*
 * Tests that the array-element setters of BiomeNoise, BiomeNoiseBeta, SeaLevelColumnNoiseBeta and
 * LayerStack write at offset + index * element size and leave neighbouring fields zero. They also
 * check that pointer fields can hold addresses of elements inside the same struct. Each test
 * allocates everything in one confined arena and reads the values back through the getters or by
 * raw offset.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class BiomeNoiseTest {

    /**
     * mismatch returns -1 only when every byte equals the freshly allocated, zeroed array of the
     * same length; the int cast limits this to segments under 2 GiB.
     */
    static boolean isZero(MemorySegment segment) {
        return segment.mismatch(MemorySegment.ofArray(new byte[(int) segment.byteSize()])) == -1;
    }

    @Test
    void octSetterWritesTheOctaveAndLeavesClimateUntouched() {
        long size = PerlinNoise.layout().byteSize();
        try (Arena arena = Arena.ofConfined()) {
            // Filling with 7 makes a copied octave distinguishable from the zero bytes that isZero
            // looks for.
            MemorySegment perlin = arena.allocate(PerlinNoise.layout()).fill((byte) 7);
            for (long i : new long[] { 0, 45 }) {
                MemorySegment noise = BiomeNoise.allocate(arena);
                BiomeNoise.oct(noise, i, perlin);
                // The slice at oct$offset() + i * size must match perlin byte for byte. This
                // proves the setter uses the PerlinNoise size as the element stride; at index 45 a
                // wrong stride would shift the slice.
                assertEquals(-1, noise.asSlice(BiomeNoise.oct$offset() + i * size, size).mismatch(perlin));
                // The climate field must still be all zero, so writing an octave did not spill
                // into it.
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

    @Test
    void biomeNoiseStateHoldsItsArraysAndPointersIntoItself() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment noise = BiomeNoise.allocate(arena);
            MemorySegment climate = arena.allocate(DoublePerlinNoise.layout());
            for (int i = 0; i < 6; i++) {
                // The one climate buffer is reused with its first double set to i + 0.5 before
                // each copy. Element 3 must read 3.5 and element 5 must read 5.5, so each element
                // holds its own copy and not the buffer's later contents.
                climate.set(Tornenia.C_DOUBLE, 0, i + 0.5);
                BiomeNoise.climate(noise, i, climate);
            }
            BiomeNoise.sp(noise, BiomeNoise.ss(noise));
            BiomeNoise.mc(noise, 21);
            assertEquals(3.5, BiomeNoise.climate(noise, 3).get(Tornenia.C_DOUBLE, 0));
            assertEquals(5.5, BiomeNoise.climate(noise, 5).get(Tornenia.C_DOUBLE, 0));
            // sp holds the address of the ss field inside noise, so it equals noise.address() +
            // ss$offset().
            assertEquals(noise.address() + BiomeNoise.ss$offset(), BiomeNoise.sp(noise).address());
            assertEquals(21, BiomeNoise.mc(noise));

            MemorySegment beta = BiomeNoiseBeta.allocate(arena);
            MemorySegment octaves = arena.allocate(OctaveNoise.layout());
            // By the OctaveNoise layout this offset is 8: a 4-byte int count plus 4 bytes of
            // padding.
            long first = OctaveNoise.layout().byteOffset(groupElement("octaves"));
            for (int i = 0; i < 3; i++) {
                octaves.set(Tornenia.C_INT, 0, 3);
                // climate[i] points at oct[3 * i]; for i = 2 that is oct[6], which the first
                // assertion after the loop checks.
                octaves.set(Tornenia.C_POINTER, first, BiomeNoiseBeta.oct(beta, 3L * i));
                BiomeNoiseBeta.climate(beta, i, octaves);
            }
            assertEquals(BiomeNoiseBeta.oct(beta, 6).address(), BiomeNoiseBeta.climate(beta, 2).get(Tornenia.C_POINTER, first).address());
            assertEquals(3, BiomeNoiseBeta.climate(beta, 1).get(Tornenia.C_INT, 0));

            MemorySegment column = SeaLevelColumnNoiseBeta.allocate(arena);
            SeaLevelColumnNoiseBeta.contASample(column, -0.25);
            for (int i = 0; i < 2; i++) {
                SeaLevelColumnNoiseBeta.minSample(column, i, -10.0 - i);
                SeaLevelColumnNoiseBeta.maxSample(column, i, 10.0 + i);
                SeaLevelColumnNoiseBeta.mainSample(column, i, i / 4.0);
            }
            assertEquals(-0.25, SeaLevelColumnNoiseBeta.contASample(column));
            assertEquals(-11.0, SeaLevelColumnNoiseBeta.minSample(column, 1));
            assertEquals(10.0, SeaLevelColumnNoiseBeta.maxSample(column, 0));
            assertEquals(0.25, SeaLevelColumnNoiseBeta.mainSample(column, 1));
            // The last 8 bytes of the struct must hold mainSample[1] = 1 / 4.0 = 0.25, so the test
            // expects that element to end the struct.
            assertEquals(0.25, column.get(Tornenia.C_DOUBLE, SeaLevelColumnNoiseBeta.sizeof() - 8));

            MemorySegment stack = LayerStack.allocate(arena);
            MemorySegment layer = arena.allocate(Layer.layout());
            long scale = Layer.layout().byteOffset(groupElement("scale"));
            for (int i = 0; i < 61; i++) {
                // The scale is 1 << (i % 9). Layer 8 gets 1 << 8 = 256, matching the entry_256
                // check, and layer 60 gets 1 << 6 = 64.
                layer.set(Tornenia.C_INT, scale, 1 << (i % 9));
                LayerStack.layers(stack, i, layer);
            }
            LayerStack.entry_1(stack, LayerStack.layers(stack, 60));
            LayerStack.entry_256(stack, LayerStack.layers(stack, 8));
            long layerSize = Layer.layout().byteSize();
            assertEquals(stack.address() + LayerStack.layers$offset() + 60 * layerSize, LayerStack.entry_1(stack).address());
            // A pointer field reads back as a zero-length segment, so it is reinterpreted to one
            // Layer before scale is read.
            assertEquals(256, LayerStack.entry_256(stack).reinterpret(layerSize).get(Tornenia.C_INT, scale));
            // oceanRnd is never written here, so it must stay zero.
            assertTrue(isZero(LayerStack.oceanRnd(stack)));
        }
    }
}
