/*
 * Builds RandomSource structs whose seven function pointers are Java upcalls over
 * java.util.Random. Each upcall receives the state pointer and looks up its Random in a static map
 * keyed by that address. This lets several sources coexist, and native code calling through the
 * struct reaches the same Random as the setSeed helper. Each Random starts unseeded, so draws
 * repeat only after setSeed.
 */
package com.github.tornenia;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A RandomSource as a mod builds one: its seven functions are Java upcalls over a java.util.Random
 * that each finds through the state pointer it is called with. skipN skips n nextInt() draws.
 */
final class JavaRandomSource {

    /**
     * Keyed by the raw address because each upcall receives a new zero-length segment for the same
     * memory. Entries are never removed; put replaces the entry for an address that is allocated
     * again.
     */
    private static final Map<Long, Random> RANDOMS = new ConcurrentHashMap<>();

    private JavaRandomSource() {
    }

    private static Random of(MemorySegment state) {
        return RANDOMS.get(state.address());
    }

    static MemorySegment allocate(Arena arena) {
        // One byte is enough: the state is only used for its address, which stays unique while the
        // arena lives.
        MemorySegment state = arena.allocate(1);
        RANDOMS.put(state.address(), new Random());
        MemorySegment source = RandomSource.allocate(arena);
        RandomSource.state(source, state);
        RandomSource.setSeed(source, RandomSource.setSeed.allocate((s, seed) -> of(s).setSeed(seed), arena));
        RandomSource.nextLong(source, RandomSource.nextLong.allocate(s -> of(s).nextLong(), arena));
        RandomSource.nextInt(source, RandomSource.nextInt.allocate((s, n) -> of(s).nextInt(n), arena));
        RandomSource.nextFloat(source, RandomSource.nextFloat.allocate(s -> of(s).nextFloat(), arena));
        RandomSource.nextDouble(source, RandomSource.nextDouble.allocate(s -> of(s).nextDouble(), arena));
        RandomSource.nextIntBetween(source, RandomSource.nextIntBetween.allocate(
            (s, min, max) -> min + of(s).nextInt(max - min + 1), arena));
        RandomSource.skipN(source, RandomSource.skipN.allocate((s, n) -> {
            for (long i = 0; i < n; i++) {
                of(s).nextInt();
            }
        }, arena));
        return source;
    }

    static void setSeed(MemorySegment source, long seed) {
        // Seeds through the stored function pointer and state, the same path native callers take.
        RandomSource.setSeed.invoke(RandomSource.setSeed(source), RandomSource.state(source), seed);
    }
}
