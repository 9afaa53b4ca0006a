package com.meltetro.battle;

import com.meltetro.entity.BattleFlagEntity;

import javax.annotation.Nullable;

import net.minecraft.world.phys.Vec3;

/** The flag of one team in Capture the Flag: where it is, and who (if anyone) carries it. */
public final class FlagState {
    public enum State {
        AT_BASE,
        CARRIED,
        DROPPED
    }

    public final BattleTeam team;
    @Nullable
    BattleFlagEntity entity;

    public State state = State.AT_BASE;
    @Nullable
    public Combatant carrier;
    public Vec3 pos;
    int droppedAt;

    FlagState(BattleTeam team) {
        this.team = team;
        // A new flag starts at its team's base.
        this.pos = team.base;
    }
}
