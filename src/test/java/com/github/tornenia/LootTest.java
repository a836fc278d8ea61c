/*
 * Plays one loot pool roll from Java and checks it against java.util.Random seeded 77. The context
 * carries a Java-backed RandomSource and a pool of four item ids. For each roll a LootFunction
 * upcall sets the stack count to nextIntBetween(1, 6) and writes an enchantment. A
 * LootItemCondition upcall then keeps stacks whose count is at least 3. Kept stacks are packed
 * into natural_loot, and their counts go into aggregated_loot at the roll index.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LootTest {

    @Test
    void contextRandomDrivesTheFunctionAndTheConditionJudgesTheItems() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment context = LootTableContext.allocate(arena);
            LootTableContext.prng_state(context, JavaRandomSource.allocate(arena));
            JavaRandomSource.setSeed(LootTableContext.prng_state(context), 77);

            MemorySegment pool = LootPool.allocate(arena);
            LootPool.max_rolls(pool, 4);
            LootPool.entry_count(pool, 4);
            LootPool.entry_to_item(pool, arena.allocateFrom(Tornenia.C_INT, 28, 26, 38, 29));
            LootTableContext.loot_pools(context, pool);
            LootTableContext.pool_count(context, 1);

            MemorySegment function = LootFunction.allocate(arena);
            LootFunction.params_int(function, 0, 1);
            LootFunction.params_int(function, 1, 6);
            // Upcall pointer arguments arrive with zero length, so each is reinterpreted to its
            // struct size before any field is touched.
            LootFunction.fun(function, LootFunction.fun.allocate((item, self, random) -> {
                MemorySegment stack = item.reinterpret(ItemStack.sizeof());
                MemorySegment fn = self.reinterpret(LootFunction.sizeof());
                MemorySegment rnd = random.reinterpret(RandomSource.sizeof());
                // With params 1 and 6 this is 1 + nextInt(6), one draw per call, in 1..6.
                int count = RandomSource.nextIntBetween.invoke(RandomSource.nextIntBetween(rnd), RandomSource.state(rnd),
                    LootFunction.params_int(fn, 0), LootFunction.params_int(fn, 1));
                ItemStack.count(stack, count);
                ItemStack.enchantment_count(stack, 2);
                EnchantInstance.enchantment(ItemStack.enchantments(stack, 1), 34);
                EnchantInstance.level(ItemStack.enchantments(stack, 1), count);
            }, arena));
            MemorySegment condition = LootItemCondition.allocate(arena);
            LootItemCondition.params_float(condition, 0, 3f);
            // Returns 1 when the integer count is at least params_float[0], which is 3.0 here.
            LootItemCondition.fun(condition, LootItemCondition.fun.allocate((item, self) ->
                ItemStack.count(item.reinterpret(ItemStack.sizeof()))
                    >= LootItemCondition.params_float(self.reinterpret(LootItemCondition.sizeof()), 0) ? 1 : 0, arena));

            // The stored pool pointer is read back and reinterpreted as one LootPool in the arena,
            // with no cleanup action.
            MemorySegment rolled = LootPool.reinterpret(LootTableContext.loot_pools(context), arena, null);
            // The item-id pointer is sized to entry_count ints, 4 * 4 = 16 bytes, so getAtIndex
            // can read all four.
            MemorySegment items = LootPool.entry_to_item(rolled).reinterpret(LootPool.entry_count(rolled) * Tornenia.C_INT.byteSize());
            MemorySegment output = LootTableOutput.allocate(arena);
            int kept = 0;
            // One generated item per roll: max_rolls = 4.
            LootTableContext.generated_item_count(context, LootPool.max_rolls(rolled));
            for (int i = 0; i < LootTableContext.generated_item_count(context); i++) {
                MemorySegment item = LootTableContext.generated_items(context, i);
                ItemStack.item(item, items.getAtIndex(Tornenia.C_INT, i));
                // The function must run before the condition because the condition reads the count
                // the function writes. Since each call draws once, roll i gets the i-th draw of
                // the seeded Random.
                LootFunction.fun.invoke(LootFunction.fun(function), item, function, LootTableContext.prng_state(context));
                if (LootItemCondition.fun.invoke(LootItemCondition.fun(condition), item, condition) != 0) {
                    LootTableOutput.natural_loot(output, kept++, item);
                    // natural_loot is indexed by kept and aggregated_loot by roll. A rejected roll
                    // leaves its aggregated slot untouched, and the check below expects 0 there.
                    LootTableOutput.aggregated_loot(output, i, ItemStack.count(item));
                }
            }

            Random expected = new Random(77);
            int expectedKept = 0;
            for (int i = 0; i < 4; i++) {
                // Mirrors the stub: nextIntBetween(1, 6) is 1 + nextInt(6) on a Random with the
                // same seed.
                int count = 1 + expected.nextInt(6);
                assertEquals(count, ItemStack.count(LootTableContext.generated_items(context, i)));
                assertEquals(count >= 3 ? count : 0, LootTableOutput.aggregated_loot(output, i));
                if (count >= 3) {
                    MemorySegment stack = LootTableOutput.natural_loot(output, expectedKept++);
                    assertEquals(items.getAtIndex(Tornenia.C_INT, i), ItemStack.item(stack));
                    assertEquals(count, EnchantInstance.level(ItemStack.enchantments(stack, 1)));
                }
            }
            assertEquals(expectedKept, kept);
        }
    }
}
