// Stand-in for Minecraft's net.minecraft.world.entity.ai.Brain.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

/**
 * A mob's memory-driven AI. The stand-in's mobs are all goal-driven, so every brain is empty:
 * it registers no memories and runs no behaviours. The memory calls follow the game's rule of
 * acting only on registered memory types, so on an empty brain they change nothing.
 */
public class Brain<E extends LivingEntity> {

    // Registered memory types mapped to their current value (empty while unset).
    private final Map<MemoryModuleType<?>, Optional<?>> memories = new HashMap<>();

    /** An empty brain: no memories, no behaviours. */
    public Brain() {
    }

    /** getMemories: every registered memory type with its current value. */
    public Map<MemoryModuleType<?>, Optional<?>> m_147339_() {
        // The game's map holds each value wrapped with its expiry; here the bare values.
        return memories;
    }

    /** checkMemory */
    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) {
        Optional<?> value = memories.get(type);
        if (value == null) return false;
        return switch (status) {
            case REGISTERED -> true;
            case VALUE_PRESENT -> value.isPresent();
            case VALUE_ABSENT -> value.isEmpty();
        };
    }

    /** setMemory: only registered memory types take a value. */
    public <U> void m_21879_(MemoryModuleType<U> type, U value) {
        if (memories.containsKey(type)) memories.put(type, Optional.ofNullable(value));
    }

    /**
     * setMemoryWithExpiry: stores the value like setMemory. Nothing ticks the stand-in's brains,
     * so the value is kept until it is replaced or erased.
     */
    public <U> void m_21882_(MemoryModuleType<U> type, U value, long ttl) {
        m_21879_(type, value);
    }

    /** eraseMemory */
    public <U> void m_21936_(MemoryModuleType<U> type) {
        if (memories.containsKey(type)) memories.put(type, Optional.empty());
    }

    /** removeAllBehaviors: the stand-in's brains hold no behaviours, so nothing is left to drop. */
    public void m_147343_() {
    }
}
