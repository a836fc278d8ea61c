/*
 * Checks that a JavaRandomSource struct carries function pointers whose upcalls advance a seeded
 * state reached through its state pointer, matching java.util.Random draw for draw. A second
 * source with a different seed is called in between to show the two states stay apart. A separate
 * test shows that RandomState keeps a Java seed and a Xoroshiro pair in the same bytes.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RandomSourceTest {

    @Test
    void allSevenFunctionsCallBackIntoJavaOverTheStatePointer() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment source = JavaRandomSource.allocate(arena);
            MemorySegment other = JavaRandomSource.allocate(arena);
            MemorySegment state = RandomSource.state(source);
            JavaRandomSource.setSeed(source, 1234);
            JavaRandomSource.setSeed(other, 99);
            Random expected = new Random(1234);

            // Each call loads a function pointer from the struct and invokes it on the state, and
            // expected is advanced in the same order, so reordering either side breaks every later
            // assertion.
            assertEquals(expected.nextLong(), RandomSource.nextLong.invoke(RandomSource.nextLong(source), state));
            assertEquals(expected.nextInt(50), RandomSource.nextInt.invoke(RandomSource.nextInt(source), state, 50));
            // The call on other comes between calls on source, and source's next draw still
            // matches expected, so the two seeded states do not share storage.
            assertEquals(new Random(99).nextLong(), RandomSource.nextLong.invoke(RandomSource.nextLong(other), RandomSource.state(other)));
            assertEquals(expected.nextFloat(), RandomSource.nextFloat.invoke(RandomSource.nextFloat(source), state));
            assertEquals(expected.nextDouble(), RandomSource.nextDouble.invoke(RandomSource.nextDouble(source), state));
            // The bounds -8 and 12 are both inclusive, giving 12 - (-8) + 1 = 21 possible values,
            // hence -8 + nextInt(21).
            assertEquals(-8 + expected.nextInt(21), RandomSource.nextIntBetween.invoke(RandomSource.nextIntBetween(source), state, -8, 12));
            // Skipping 3 is matched by three nextInt draws on expected, and the following nextLong
            // confirms both sequences are still in step.
            RandomSource.skipN.invoke(RandomSource.skipN(source), state, 3);
            for (int i = 0; i < 3; i++) {
                expected.nextInt();
            }
            assertEquals(expected.nextLong(), RandomSource.nextLong.invoke(RandomSource.nextLong(source), state));
        }
    }

    @Test
    void randomStateHoldsJavaSeedOrXoroshiroInTheSameBytes() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment state = RandomState.allocate(arena);
            // The union is exactly as large as its larger member, the Xoroshiro pair.
            assertEquals(Xoroshiro.layout().byteSize(), RandomState.sizeof());

            RandomState.jr(state, 0x5DEECE66DL);
            // The Java seed occupies the first 8 bytes, which the Xoroshiro view reads as its
            // first long.
            assertEquals(0x5DEECE66DL, RandomState.xr(state).get(Tornenia.C_LONG, 0));

            MemorySegment xoroshiro = arena.allocate(Xoroshiro.layout());
            xoroshiro.set(Tornenia.C_LONG, 0, -42L);
            xoroshiro.set(Tornenia.C_LONG, 8, 7L);
            RandomState.xr(state, xoroshiro);
            // Writing the Xoroshiro pair replaces the seed with its first long.
            assertEquals(-42L, RandomState.jr(state));
            assertEquals(7L, RandomState.xr(state).get(Tornenia.C_LONG, 8));
        }
    }
}
