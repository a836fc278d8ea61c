/*
 * Tests that the generated struct accessors write native arrays of positions, End islands and
 * structure salts and read them back. Positions are filled element by element and hung on a list
 * struct by pointer, capacity and size. They are then reread through that pointer at the stored
 * size. Raw int reads at fixed byte offsets on the island and salt arrays check the element stride
 * and field offsets the accessors use.
 */
package com.github.tornenia;

import org.junit.jupiter.api.Test;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PositionTest {

    @Test
    void positionListIslandsAndStructureSaltsReadBack() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment positions = Pos3.allocateArray(3, arena);
            for (int i = 0; i < 3; i++) {
                MemorySegment pos = Pos3.asSlice(positions, i);
                Pos3.x(pos, i * 16 + 8);
                Pos3.y(pos, 64 - i);
                Pos3.z(pos, -i * 16);
            }
            MemorySegment list = Pos3List.allocate(arena);
            Pos3List.pos3s(list, positions);
            Pos3List.capacity(list, 3);
            Pos3List.size(list, 3);
            // The stored pointer is resized to size elements, which the byte-size check confirms
            // is 3 * sizeof, so the slices that follow stay within bounds.
            MemorySegment read = Pos3.reinterpret(Pos3List.pos3s(list), Pos3List.size(list), arena, null);
            assertEquals(3 * Pos3.sizeof(), read.byteSize());
            for (int i = 0; i < 3; i++) {
                MemorySegment pos = Pos3.asSlice(read, i);
                assertEquals(i * 16 + 8, Pos3.x(pos));
                assertEquals(64 - i, Pos3.y(pos));
                assertEquals(-i * 16, Pos3.z(pos));
            }

            MemorySegment islands = EndIsland.allocateArray(2, arena);
            for (int i = 0; i < 2; i++) {
                MemorySegment island = EndIsland.asSlice(islands, i);
                EndIsland.x(island, 512 * (i + 1));
                EndIsland.y(island, 55 + i);
                EndIsland.z(island, -96);
                EndIsland.r(island, 3 + i);
            }
            // The int at byte offset sizeof() is the first field of element 1, and only its x
            // holds 512 * 2 = 1024, so this ties the array stride to sizeof and puts x at offset
            // 0.
            assertEquals(1024, islands.get(Tornenia.C_INT, EndIsland.sizeof()));
            assertEquals(55, EndIsland.y(EndIsland.asSlice(islands, 0)));
            assertEquals(4, EndIsland.r(EndIsland.asSlice(islands, 1)));

            MemorySegment salts = StructureSaltConfig.allocateArray(2, arena);
            MemorySegment salt = StructureSaltConfig.asSlice(salts, 1);
            StructureSaltConfig.generationStep(salt, 4);
            StructureSaltConfig.decoratorIndex(salt, 26);
            // Byte 12 must land on element 1's decoratorIndex, so this pins the stride and field
            // offset together rather than trusting the accessor alone.
            assertEquals(26, salts.get(Tornenia.C_INT, 12));
            assertEquals(4, StructureSaltConfig.generationStep(salt));
            // Element 0 was never written, so this zero reading depends on the arena zero-filling
            // new memory.
            assertEquals(0, StructureSaltConfig.decoratorIndex(StructureSaltConfig.asSlice(salts, 0)));
        }
    }
}
