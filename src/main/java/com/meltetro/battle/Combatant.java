package com.meltetro.battle;

import java.util.Arrays;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Runtime state of one participant. */
public final class Combatant {
    public enum Role {
        FIGHTER,
        ATTACKER,
        DEFENDER,
        GUARD,
        VIP,
        MINION
    }

    public final BattleTeam team;
    @Nullable
    public final EntityType<?> type;
    public final boolean player;
    public final boolean minion;
    /**
     * Fixed for the life of the combatant; it is not reset by resetLife.
     */
    public final int salt;

    /** UUID of the combatant's current entity. */
    public UUID entityId;
    @Nullable
    LivingEntity cached;
    public Role role = Role.FIGHTER;
    public boolean vip;

    public int livesLeft;
    public boolean alive;
    /** Out of the battle for good. */
    public boolean out;
    /** {@code Battle.fightTicks} at which a respawning combatant comes back, or -1. */
    public int respawnAt = -1;
    public int kills;
    public int deaths;

    /** Ticks in a row that the live entity could not be found. */
    int missingTicks;

    // per-life AI state, mostly cleared by resetLife
    @Nullable
    public LivingEntity currentTarget;
    @Nullable
    public LivingEntity nearestEnemy;
    /**
     * 999 stands for no enemy found yet.
     */
    public double nearestEnemyDist = 999;
    public int dodgeCooldown;
    public int leapReadyAt;
    public int retreatUntil = -1;
    public boolean retreatedThisLife;
    public int kiteUntil = -1;
    @Nullable
    public Vec3 kiteTarget;
    /** {@code Battle.fightTicks} of the last hit this combatant dealt to each team. */
    public final int[] lastHitTeamTick = new int[4];
    @Nullable
    public Vec3 lastPos;
    public int stuckChecks;
    public int contactCooldown;

    public Combatant(BattleTeam team, @Nullable EntityType<?> type, boolean player, boolean minion,
                     UUID entityId, int salt) {
        this.team = team;
        this.type = type;
        this.player = player;
        this.minion = minion;
        this.entityId = entityId;
        this.salt = salt;
        // Starts far in the past, so a new combatant reads as never having hit anyone.
        Arrays.fill(lastHitTeamTick, -9999);
    }

    /** Reset the per-life AI scratch state. */
    void resetLife() {
        // Kills, deaths, lives, cooldowns and lastHitTeamTick are kept across lives.
        currentTarget = null;
        nearestEnemy = null;
        nearestEnemyDist = 999;
        retreatUntil = -1;
        retreatedThisLife = false;
        kiteUntil = -1;
        kiteTarget = null;
        lastPos = null;
        stuckChecks = 0;
        missingTicks = 0;
    }
}
