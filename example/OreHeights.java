/*
 * Prints count ore heights for a given seed by driving native-layout structs entirely through Java
 * upcalls. A RandomSource gets setSeed and nextIntBetween stubs over one java.util.Random. An
 * OreConfig gets a heightProvider stub that receives the RandomSource by value and calls back into
 * its nextIntBetween pointer. Every stub lives in the confined arena, so all invocations stay
 * inside the try block.
 */
import com.github.tornenia.OreConfig;
import com.github.tornenia.RandomSource;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Random;

/**
 * Draws ore heights the way a mod does: an OreConfig whose heightProvider is a Java upcall, handed
 * by value a RandomSource whose functions are Java upcalls over a java.util.Random.
 */
public class OreHeights {

    public static void main(String[] args) {
        // Any other argument count prints usage and exits; a non-numeric seed or count makes
        // parseLong or parseInt throw.
        if (args.length != 2) {
            System.out.println("usage: OreHeights <seed> <count>");
            return;
        }
        long seed = Long.parseLong(args[0]);
        int count = Integer.parseInt(args[1]);
        // The Random is created unseeded; the setSeed call further down gives it the command-line
        // seed before any draw.
        Random random = new Random();
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment source = RandomSource.allocate(arena);
            // The stub ignores the state pointer and reseeds the captured Random, so the state
            // field of source is never read.
            RandomSource.setSeed(source, RandomSource.setSeed.allocate((state, s) -> random.setSeed(s), arena));
            RandomSource.nextIntBetween(source, RandomSource.nextIntBetween.allocate(
                (state, min, max) -> min + random.nextInt(max - min + 1), arena));

            MemorySegment ore = OreConfig.allocate(arena);
            OreConfig.h1(ore, -16);
            OreConfig.h2(ore, 112);
            // With h1 = -16 and h2 = 112, nextIntBetween returns -16 + nextInt(112 - (-16) + 1) =
            // -16 + nextInt(129), so each height falls in -16..112 inclusive.
            OreConfig.heightProvider(ore, OreConfig.heightProvider.allocate((rnd, h1, h2, h3) ->
                RandomSource.nextIntBetween.invoke(RandomSource.nextIntBetween(rnd), RandomSource.state(rnd), h1, h2), arena));

            // Seeding through the function pointer before the loop makes the same seed always
            // print the same sequence.
            RandomSource.setSeed.invoke(RandomSource.setSeed(source), RandomSource.state(source), seed);
            for (int i = 0; i < count; i++) {
                System.out.println(OreConfig.heightProvider.invoke(OreConfig.heightProvider(ore), source,
                    OreConfig.h1(ore), OreConfig.h2(ore), OreConfig.h3(ore)));
            }
        }
    }
}
