/*
 * Each ruleset carries an id that forms translation keys for its name and description; next cycles
 * through the values in declaration order, and byOrdinal accepts any integer.
 */
package com.meltetro.battle;

import net.minecraft.network.chat.Component;

/**
 * Battle rulesets.
 */
public enum BattleMode {
    DEATHMATCH("deathmatch"),
    LIMITED_LIVES("limited_lives"),
    CAPTURE_THE_FLAG("capture_the_flag"),
    DEFEND_VIP("defend_vip");

    public final String id;

    BattleMode(String id) {
        this.id = id;
    }

    public Component displayName() {
        return Component.m_237115_("meltetro.mode." + id);
    }

    public Component description() {
        return Component.m_237115_("meltetro.mode." + id + ".desc");
    }

    public BattleMode next() {
        BattleMode[] all = values();
        return all[(ordinal() + 1) % all.length];
    }

    public static BattleMode byOrdinal(int i) {
        BattleMode[] all = values();
        // floorMod wraps out-of-range values: -1 gives DEFEND_VIP and 5 gives LIMITED_LIVES.
        return all[Math.floorMod(i, all.length)];
    }
}
