package com.meltetro.battle;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

/**
 * Entity tagging helpers. A tagged entity stores its battle and kind in a custom
 * NBT compound in its persistent data.
 */
public final class BattleTags {
    public static final String ROOT = "meltetro";
    public static final String COMBATANT = "combatant";
    /** Kind of tracked entities that only watch. */
    public static final String AUDIENCE = "audience";
    public static final String FLAG = "flag";

    private BattleTags() {
    }

    /**
     * Replaces any existing meltetro compound on the entity.
     */
    public static void mark(Entity entity, UUID battle, String kind) {
        CompoundTag tag = new CompoundTag();
        // The battle id is stored as a UUID, and the kind as a string under "kind".
        tag.m_128362_("battle", battle);
        tag.m_128359_("kind", kind);
        entity.getPersistentData().m_128365_(ROOT, tag);
    }

    public static boolean isMarked(Entity entity) {
        return entity.getPersistentData().m_128441_(ROOT);
    }

    @Nullable
    public static String kind(Entity entity) {
        // Unmarked entities give null, so isAudience is false for them.
        return isMarked(entity) ? entity.getPersistentData().m_128469_(ROOT).m_128461_("kind") : null;
    }

    public static boolean isAudience(Entity entity) {
        return AUDIENCE.equals(kind(entity));
    }
}
