/*
 * Checks the guards in the generated accessors. Array-field indexes past the end or negative
 * throw. Setters given a source segment smaller than the field throw. A struct handed by value to
 * an upcall is the upcall's own copy, so the caller's bytes stay unchanged.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RulesTest {

    @Test
    void indexPastAnArrayFieldsEndIsRefused() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment layers = LayerStack.allocate(arena);
            // Index 61 lies past the last element of the layers field, so the access is refused
            // rather than reaching into the next field.
            assertThrows(IndexOutOfBoundsException.class, () -> LayerStack.layers(layers, 61));
            MemorySegment output = LootTableOutput.allocate(arena);
            assertThrows(IndexOutOfBoundsException.class, () -> LootTableOutput.aggregated_loot(output, 64));
            // The two-index form and a negative index are refused in the same way.
            assertThrows(IndexOutOfBoundsException.class, () -> LootTableOutput.aggregated_loot(output, 64, 1));
            assertThrows(IndexOutOfBoundsException.class, () -> LootTableOutput.aggregated_loot(output, -1));
        }
    }

    @Test
    void setterFromASegmentShorterThanTheFieldIsRefused() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment params = OreVeinParameters.allocate(arena);
            // Half a Xoroshiro is shorter than the posRandom field, so the copy refuses rather
            // than reading past the source.
            MemorySegment half = arena.allocate(Xoroshiro.layout().byteSize() / 2);
            assertThrows(IndexOutOfBoundsException.class, () -> OreVeinParameters.posRandom(params, half));
            MemorySegment stack = ItemStack.allocate(arena);
            // Four bytes are too few to fill one enchantments element.
            assertThrows(IndexOutOfBoundsException.class, () -> ItemStack.enchantments(stack, 1, arena.allocate(4)));
        }
    }

    @Test
    void upcallGivenARandomSourceByValueWritesOnlyItsOwnCopy() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment source = JavaRandomSource.allocate(arena);
            MemorySegment before = arena.allocate(RandomSource.layout()).copyFrom(source);
            MemorySegment ore = OreConfig.allocate(arena);
            OreConfig.h1(ore, 17);
            // The upcall clears the state pointer and a function pointer in the random it
            // receives, so the later mismatch check only passes if those writes hit a copy.
            OreConfig.heightProvider(ore, OreConfig.heightProvider.allocate((random, h1, h2, h3) -> {
                RandomSource.state(random, MemorySegment.NULL);
                RandomSource.nextIntBetween(random, MemorySegment.NULL);
                return h1;
            }, arena));
            // The upcall returns h1, so 17 shows it ran and saw ore's value.
            assertEquals(17, OreTest.height(ore, source));
            // A mismatch of -1 means source is byte-for-byte equal to the snapshot taken before
            // the call.
            assertEquals(-1, source.mismatch(before));
        }
    }
}
