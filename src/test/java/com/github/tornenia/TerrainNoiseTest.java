/*
 * Checks the TerrainNoise layout through its accessors. The sn and ss fields share one offset, so
 * surface noise written through one reads back through the other. factorSpline can point back into
 * the struct at ss. The g and base3dNoise values and the 21-entry noises array keep their data
 * despite the writes made around them.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static java.lang.foreign.MemoryLayout.PathElement.groupElement;
import static org.junit.jupiter.api.Assertions.assertEquals;

class TerrainNoiseTest {

    @Test
    void splineDataAndSurfaceNoiseShareOneUnion() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment terrain = TerrainNoise.allocate(arena);
            MemorySegment generator = arena.allocate(Generator.layout());
            // The seed offset comes from the Generator layout, so the test follows that layout
            // rather than a fixed number.
            long seed = Generator.layout().byteOffset(groupElement("seed"));
            generator.set(Tornenia.C_LONG, seed, -4172144997902289642L);
            TerrainNoise.g(terrain, generator);
            MemorySegment blended = arena.allocate(BlendedNoise.layout());
            blended.set(Tornenia.C_DOUBLE, 0, 0.25);
            TerrainNoise.base3dNoise(terrain, blended);

            MemorySegment surface = arena.allocate(SurfaceNoise.layout());
            surface.set(Tornenia.C_DOUBLE, 0, 684.412);
            TerrainNoise.sn(terrain, surface);
            // Equal offsets show sn and ss overlap, so the 684.412 written through sn reads back
            // through ss.
            assertEquals(TerrainNoise.sn$offset(), TerrainNoise.ss$offset());
            assertEquals(684.412, TerrainNoise.ss(terrain).get(Tornenia.C_DOUBLE, 0));

            MemorySegment noise = arena.allocate(DoublePerlinNoise.layout());
            // One buffer is reused with a new value before each write, so entry i holds i * 1.5
            // only if the setter copies. Entry 2 gives 3.0 and entry 20 gives 30.0, whereas
            // aliasing would leave every entry at 30.0.
            for (int i = 0; i < 21; i++) {
                noise.set(Tornenia.C_DOUBLE, 0, i * 1.5);
                TerrainNoise.noises(terrain, i, noise);
            }
            // factorSpline is pointed at the ss field inside terrain, and the address check
            // expects terrain's base plus ss's offset.
            TerrainNoise.factorSpline(terrain, TerrainNoise.ss(terrain));
            assertEquals(3.0, TerrainNoise.noises(terrain, 2).get(Tornenia.C_DOUBLE, 0));
            assertEquals(30.0, TerrainNoise.noises(terrain, 20).get(Tornenia.C_DOUBLE, 0));
            assertEquals(terrain.address() + TerrainNoise.ss$offset(), TerrainNoise.factorSpline(terrain).address());
            assertEquals(-4172144997902289642L, TerrainNoise.g(terrain).get(Tornenia.C_LONG, seed));
            assertEquals(0.25, TerrainNoise.base3dNoise(terrain).get(Tornenia.C_DOUBLE, 0));
        }
    }
}
