// Stand-in for Minecraft's net.minecraft.world.scores.Scoreboard.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** Teams by name, and which team each scoreboard name (player name or entity UUID) is on. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    /** getPlayerTeam: the team with that name, or null */
    @Nullable
    public PlayerTeam m_83489_(String name) {
        return teams.get(name);
    }

    /** addPlayerTeam: a new empty team; the name must be free */
    public PlayerTeam m_83492_(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        }
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** removePlayerTeam: the team goes, and its members are on no team */
    public void m_83475_(PlayerTeam team) {
        if (teams.get(team.m_5758_()) != team) {
            return;
        }
        teams.remove(team.m_5758_());
        for (String member : team.members()) {
            teamOf.remove(member);
        }
        team.members().clear();
    }

    /** getPlayerTeams */
    public Collection<PlayerTeam> m_83491_() {
        return Collections.unmodifiableCollection(teams.values());
    }

    /** addPlayerToTeam: moves the name onto the team, leaving any team it was on */
    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam old = teamOf.get(member);
        if (old != null) {
            old.members().remove(member);
        }
        teamOf.put(member, team);
        team.members().add(member);
        return true;
    }
}
