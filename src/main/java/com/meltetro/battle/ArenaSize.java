package com.meltetro.battle;

import net.minecraft.network.chat.Component;

/** Arena sizes: the ring's half-axes radiusX (along x) and radiusZ (along z) and the number of seating tiers. */
public enum ArenaSize {
    // Every size keeps at least Arena.BOX_TIERS tiers, the rows the royal box spans.
    SMALL("small", 16, 12, 6),
    MEDIUM("medium", 24, 16, 7),
    LARGE("large", 32, 22, 8);

    /**
     * Each id is written into saved configs, matched on load and used in the translation key;
     * renaming one sends old configs back to MEDIUM.
     */
    public final String id;
    public final int radiusX;
    public final int radiusZ;
    public final int tiers;

    ArenaSize(String id, int radiusX, int radiusZ, int tiers) {
        this.id = id; this.radiusX = radiusX; this.radiusZ = radiusZ; this.tiers = tiers;
    }

    public Component displayName() {
        return Component.m_237115_("meltetro.size." + id);
    }

    /**
     * Cycles in declaration order and wraps from LARGE back to SMALL, so reordering the constants
     * changes the cycle.
     */
    public ArenaSize next() {
        ArenaSize[] all = values();
        return all[(ordinal() + 1) % all.length];
    }
}
