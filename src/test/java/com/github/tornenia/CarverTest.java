/*
 * Checks that every function-pointer field of CanyonCarverConfig and CaveCarverConfig stores a
 * Java upcall stub, and that invoking the pointer read back runs that lambda with the given
 * arguments. Plain fields such as minY and the rotation or floor bounds are passed in as
 * arguments, which checks their getters too. Each lambda is a distinct arithmetic formula, so a
 * mixed-up field shows as a wrong result.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CarverTest {

    @Test
    void canyonCarverCallsBackEachOfItsFunctions() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment canyon = CanyonCarverConfig.allocate(arena);
            // The 8-byte blender is only passed as the context argument; none of the canyon
            // lambdas read it.
            MemorySegment blender = arena.allocate(8);
            CanyonCarverConfig.minY(canyon, 10);
            CanyonCarverConfig.minVerRot(canyon, -0.125f);
            CanyonCarverConfig.maxVerRot(canyon, 0.125f);
            // The formula puts x, y and z in separate decimal digits: 3, minY 10 and 5 give 300 +
            // 100 + 5 = 405.
            CanyonCarverConfig.y(canyon, CanyonCarverConfig.y.allocate((ctx, x, y, z) -> x * 100 + y * 10 + z, arena));
            // With bounds -0.125 and 0.125 this gives -0.125 + 0.25 / 4 = -0.0625, the value
            // asserted below.
            CanyonCarverConfig.verticalRotation(canyon, CanyonCarverConfig.verticalRotation.allocate((ctx, lo, hi) -> lo + (hi - lo) / 4, arena));
            // Traced below: 3.25 - 0.75 = 2.5. The thickness formula gives 2 * 3 + 1 = 7, and the
            // radius formula gives 0.75 / 3 = 0.25.
            CanyonCarverConfig.distanceFactor(canyon, CanyonCarverConfig.distanceFactor.allocate((ctx, lo, hi) -> hi - lo, arena));
            CanyonCarverConfig.thickness(canyon, CanyonCarverConfig.thickness.allocate((ctx, a, b, c) -> a * b + c, arena));
            CanyonCarverConfig.horizontalRadiusFactor(canyon, CanyonCarverConfig.horizontalRadiusFactor.allocate((ctx, lo, hi) -> lo / hi, arena));

            assertEquals(405, CanyonCarverConfig.y.invoke(CanyonCarverConfig.y(canyon), blender, 3, CanyonCarverConfig.minY(canyon), 5));
            assertEquals(-0.0625f, CanyonCarverConfig.verticalRotation.invoke(CanyonCarverConfig.verticalRotation(canyon), blender,
                CanyonCarverConfig.minVerRot(canyon), CanyonCarverConfig.maxVerRot(canyon)));
            assertEquals(2.5f, CanyonCarverConfig.distanceFactor.invoke(CanyonCarverConfig.distanceFactor(canyon), blender, 0.75f, 3.25f));
            assertEquals(7.0f, CanyonCarverConfig.thickness.invoke(CanyonCarverConfig.thickness(canyon), blender, 2f, 3f, 1f));
            assertEquals(0.25f, CanyonCarverConfig.horizontalRadiusFactor.invoke(CanyonCarverConfig.horizontalRadiusFactor(canyon), blender, 0.75f, 3f));
        }
    }

    @Test
    void caveCarverCallsBackEachOfItsFunctions() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment cave = CaveCarverConfig.allocate(arena);
            // The context holds one float, 1.5. The thickness stub actually reads it: the pointer
            // arrives with zero length, so it is reinterpreted to 4 bytes, and 1.5 * 2 gives 3.0.
            MemorySegment context = arena.allocate(Tornenia.C_FLOAT);
            context.set(Tornenia.C_FLOAT, 0, 1.5f);
            CaveCarverConfig.tunnelYScale(cave, 0.5);
            CaveCarverConfig.minFloorLevel(cave, -1f);
            CaveCarverConfig.maxFloorLevel(cave, -0.4f);
            CaveCarverConfig.thickness(cave, CaveCarverConfig.thickness.allocate(ctx -> ctx.reinterpret(4).get(Tornenia.C_FLOAT, 0) * 2, arena));
            // 1 - 4 * 5 = -19.
            CaveCarverConfig.y(cave, CaveCarverConfig.y.allocate((ctx, x, y, z) -> x - y * z, arena));
            // 1 * 10 + 1 = 11. The radius multipliers give 0.5 - 1.5 = -1 and 2 / 0.5 = 4.
            CaveCarverConfig.yScale(cave, CaveCarverConfig.yScale.allocate((ctx, lo, hi) -> lo * 10 + hi, arena));
            CaveCarverConfig.horizontalRadiusMultiplier(cave, CaveCarverConfig.horizontalRadiusMultiplier.allocate((ctx, lo, hi) -> lo - hi, arena));
            CaveCarverConfig.verticalRadiusMultiplier(cave, CaveCarverConfig.verticalRadiusMultiplier.allocate((ctx, lo, hi) -> hi / lo, arena));
            // Called with the stored floor levels -1 and -0.4, the sum is expected to equal -1.4f.
            CaveCarverConfig.floorLevel(cave, CaveCarverConfig.floorLevel.allocate((ctx, lo, hi) -> lo + hi, arena));

            assertEquals(3.0f, CaveCarverConfig.thickness.invoke(CaveCarverConfig.thickness(cave), context));
            assertEquals(-19, CaveCarverConfig.y.invoke(CaveCarverConfig.y(cave), context, 1, 4, 5));
            assertEquals(11.0f, CaveCarverConfig.yScale.invoke(CaveCarverConfig.yScale(cave), context, 1f, 1f));
            assertEquals(-1.0f, CaveCarverConfig.horizontalRadiusMultiplier.invoke(CaveCarverConfig.horizontalRadiusMultiplier(cave), context, 0.5f, 1.5f));
            assertEquals(4.0f, CaveCarverConfig.verticalRadiusMultiplier.invoke(CaveCarverConfig.verticalRadiusMultiplier(cave), context, 0.5f, 2f));
            assertEquals(-1.4f, CaveCarverConfig.floorLevel.invoke(CaveCarverConfig.floorLevel(cave), context,
                CaveCarverConfig.minFloorLevel(cave), CaveCarverConfig.maxFloorLevel(cave)));
            assertEquals(0.5, CaveCarverConfig.tunnelYScale(cave));
        }
    }
}
