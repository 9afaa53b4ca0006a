// Stand-in for Minecraft's net.minecraft.world.scores.PlayerTeam.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** A scoreboard team: a name, a display name, a color, friendly-fire rule and its members' names. */
public class PlayerTeam {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private Component displayName;
    private ChatFormatting color;
    private boolean allowFriendlyFire = true;

    public PlayerTeam(String name) {
        this.name = name;
        this.displayName = Component.m_237113_(name);
    }

    /** getName */
    public String m_5758_() {
        return name;
    }

    /** setDisplayName */
    public void m_83353_(Component displayName) {
        // Null is kept here; Minecraft rejects a null display name.
        this.displayName = displayName;
    }

    /** setColor */
    public void m_83351_(ChatFormatting color) {
        this.color = color;
    }

    /** setAllowFriendlyFire */
    public void m_83355_(boolean allow) {
        this.allowFriendlyFire = allow;
    }

    /** The live member set, changed only by the Scoreboard (our own). */
    Set<String> members() {
        return players;
    }
}
