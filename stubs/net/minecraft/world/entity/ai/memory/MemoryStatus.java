// Stand-in for Minecraft's net.minecraft.world.entity.ai.memory.MemoryStatus.
package net.minecraft.world.entity.ai.memory;

/** What Brain.checkMemory asks about a memory: holding a value, empty, or merely registered. */
public enum MemoryStatus {
    VALUE_PRESENT,
    VALUE_ABSENT,
    REGISTERED
}
