/*
 * Builds a named MobEffect, refers to it from a MobEffectEntry through a pointer, and fills a
 * Potion with two MobEffectInstance values derived from the entry. It checks that strings,
 * pointers and array elements read back as written.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MobEffectTest {

    @Test
    void entryPointsAtANamedEffectAndAPotionHoldsTwoInstances() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment effect = MobEffect.allocate(arena);
            // allocateFrom writes a NUL-terminated UTF-8 copy in the arena. The field holds only
            // its address, so the arena must outlive every read.
            MobEffect.effect_name(effect, arena.allocateFrom("regeneration"));
            MobEffect.effect(effect, 10);
            MobEffect.is_instantaneous(effect, 0);
            MemorySegment entry = MobEffectEntry.allocate(arena);
            MobEffectEntry.mob_effect(entry, effect);
            MobEffectEntry.min(entry, 45);
            MobEffectEntry.max(entry, 90);

            // The pointer read back has zero length, so it is reinterpreted to one MobEffect
            // before fields are read.
            MemorySegment pointed = MobEffect.reinterpret(MobEffectEntry.mob_effect(entry), arena, null);
            // Reinterpreting to Long.MAX_VALUE lets getString scan up to the terminating NUL.
            assertEquals("regeneration", MobEffect.effect_name(pointed).reinterpret(Long.MAX_VALUE).getString(0));
            assertEquals(10, MobEffect.effect(pointed));

            MemorySegment potion = Potion.allocate(arena);
            Potion.potion_name(potion, arena.allocateFrom("long_regeneration"));
            Potion.mob_effect_count(potion, 2);
            for (int i = 0; i < 2; i++) {
                MemorySegment instance = MobEffectInstance.allocate(arena);
                // Instance i gets effect 10 + i and duration 90 * (i + 1), giving 10/90 and 11/180
                // as asserted.
                MobEffectInstance.effect(instance, MobEffect.effect(pointed) + i);
                MobEffectInstance.duration(instance, MobEffectEntry.max(entry) * (i + 1));
                Potion.mob_effects(potion, i, instance);
            }
            assertEquals(10, MobEffectInstance.effect(Potion.mob_effects(potion, 0)));
            assertEquals(90, MobEffectInstance.duration(Potion.mob_effects(potion, 0)));
            assertEquals(11, MobEffectInstance.effect(Potion.mob_effects(potion, 1)));
            assertEquals(180, MobEffectInstance.duration(Potion.mob_effects(potion, 1)));
            assertEquals("long_regeneration", Potion.potion_name(potion).reinterpret(Long.MAX_VALUE).getString(0));
        }
    }
}
