package com.meltetro.battle;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/** Runtime state of one team. */
public final class BattleTeam {
    public final int index;
    public final TeamColor color;
    /** The team's base position in the arena. */
    public final Vec3 base;
    public final List<Combatant> members = new ArrayList<>();
    public final ServerBossEvent bar;
    @Nullable
    public Combatant vip;
    @Nullable
    PlayerTeam scoreboard;
    /** Capture-the-flag: how many times the team captured the flag. */
    public int captures;
    /** Kills scored by the team. */
    public int kills;
    /** Whether the team has been defeated. */
    public boolean defeated;

    BattleTeam(int index, TeamColor color, Vec3 base) {
        this.index = index;
        this.color = color;
        this.base = base;
        // The bar uses the team colour's name and style, split into 10 notches.
        this.bar = new ServerBossEvent(color.displayName(), color.bar, BossEvent.BossBarOverlay.NOTCHED_10);
    }

    /** Living combatants, not counting minions. */
    public int standing() {
        int n = 0;
        for (Combatant c : members) {
            if (c.alive && !c.minion) {
                n++;
            }
        }
        return n;
    }

    /** Non-minion combatants not yet out: alive, waiting to respawn, or a player. */
    public int remaining() {
        int n = 0;
        for (Combatant c : members) {
            // A player counts as remaining even while dead, unless they are out.
            if (!c.minion && !c.out && (c.alive || c.respawnAt >= 0 || c.player)) {
                n++;
            }
        }
        return n;
    }

    /** Lives left across non-minion combatants still in; a living one counts at least
     *  one life. */
    public int livesLeft() {
        int n = 0;
        for (Combatant c : members) {
            if (!c.minion && !c.out) {
                // A living combatant with zero lives left still counts one, so a team is not
                // scored empty while it still has someone alive.
                n += Math.max(c.livesLeft, c.alive ? 1 : 0);
            }
        }
        return n;
    }
}
