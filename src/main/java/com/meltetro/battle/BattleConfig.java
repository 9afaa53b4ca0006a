/*
 * Holds every battle setting: teams with their fighter entries, mode, lives, captures, arena size,
 * audience, time limit, toggles and the player's team. toTag and fromTag convert the settings to
 * and from NBT; copy is a round trip through them, and write and read carry the same tag over a
 * network buffer. fromTag only maps ids and does not clamp numbers, so sanitize is the step that
 * bounds a config received from a client.
 */
package com.meltetro.battle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Everything the setup screen decides about a battle. The screen keeps one on disk and sends a
 * sanitized copy to the server, which sanitizes it again before use.
 */
public final class BattleConfig {

    /** The time limits the screen cycles through, in minutes; 0 is no limit. */
    public static final int[] TIME_LIMITS = {0, 3, 5, 10, 15, 30};

    /**
     * Order matters, because playerTeam is an index into this list.
     */
    public final List<TeamSetup> teams = new ArrayList<>();
    public BattleMode mode = BattleMode.DEATHMATCH;
    public int lives = 3;
    public int capturesToWin = 3;
    public ArenaSize size = ArenaSize.MEDIUM;
    public Audience audience = Audience.SOME;
    public int timeLimitMinutes = 0;
    public boolean obstacles = true;
    public boolean smartAi = true;
    public boolean nameTags = true;
    /** The team the player fights on, or -1 to watch from the royal box. */
    public int playerTeam = -1;

    /** How many seats the audience fills; the arena's seat count caps it. */
    public enum Audience {
        NONE("none", 0),
        SOME("some", 40),
        CROWD("crowd", 120),
        /**
         * MAX_VALUE sets no limit of its own, so the arena's seat count is the only cap.
         */
        FULL("full", Integer.MAX_VALUE);

        public final String id;
        public final int count;

        Audience(String id, int count) {
            this.id = id;
            this.count = count;
        }

        public Component displayName() {
            return Component.m_237115_("meltetro.audience." + id);
        }

        /**
         * The cycle wraps, so FULL.next() is NONE.
         */
        public Audience next() {
            Audience[] all = values();
            return all[(ordinal() + 1) % all.length];
        }
    }

    public static final class TeamSetup {
        public final TeamColor color;
        public final List<Entry> entries = new ArrayList<>();

        public TeamSetup(TeamColor color) {
            this.color = color;
        }

        /**
         * Sums counts, not entries: entries of 5 and 3 give 8 fighters.
         */
        public int fighterCount() {
            return entries.stream().mapToInt(e -> e.count).sum();
        }
    }

    public static final class Entry {
        public final ResourceLocation type;
        public int count;
        public boolean vip;

        public Entry(ResourceLocation type, int count, boolean vip) {
            this.type = type;
            this.count = count;
            this.vip = vip;
        }
    }

    public static BattleConfig defaults() {
        BattleConfig c = new BattleConfig();
        c.teams.add(new TeamSetup(TeamColor.RED));
        c.teams.add(new TeamSetup(TeamColor.BLUE));
        return c;
    }

    /**
     * Because it is built from a fresh tag, the copy shares no TeamSetup or Entry objects with
     * this config.
     */
    public BattleConfig copy() {
        return fromTag(toTag());
    }

    public int totalFighters() {
        return teams.stream().mapToInt(TeamSetup::fighterCount).sum();
    }

    /** Brings a config, possibly from a client, into the ranges the setup screen produces. */
    public void sanitize() {
        // Keeps the first four teams that have a non-null colour not already taken. For example,
        // RED, BLUE, RED, GREEN becomes RED, BLUE, GREEN.
        List<TeamSetup> kept = new ArrayList<>();
        for (TeamSetup t : teams) {
            if (kept.size() < 4 && t.color != null && kept.stream().noneMatch(k -> k.color == t.color)) {
                kept.add(t);
            }
        }
        // Tops up to two teams with the missing colours in TeamColor declaration order. With one
        // team kept, the first declared colour other than its own is added.
        for (TeamColor c : TeamColor.values()) {
            if (kept.size() >= 2) break;
            if (kept.stream().noneMatch(k -> k.color == c)) kept.add(new TeamSetup(c));
        }
        teams.clear();
        teams.addAll(kept);
        for (TeamSetup t : teams) {
            // Null types go first, then the list is cut to its first 24 entries, then each count
            // is clamped to 1..50 (0 becomes 1, 80 becomes 50).
            t.entries.removeIf(e -> e.type == null);
            while (t.entries.size() > 24) t.entries.remove(t.entries.size() - 1);
            for (Entry e : t.entries) e.count = Mth.m_14045_(e.count, 1, 50);
        }
        if (mode == null) mode = BattleMode.DEATHMATCH;
        if (size == null) size = ArenaSize.MEDIUM;
        if (audience == null) audience = Audience.SOME;
        // Clamped into the setup screen's ranges: lives 1..10, captures 1..7.
        lives = Mth.m_14045_(lives, 1, 10);
        capturesToWin = Mth.m_14045_(capturesToWin, 1, 7);
        // The time limit must match a TIME_LIMITS value exactly. Any other value, such as 4,
        // becomes 0 (no limit), not the nearest allowed value.
        boolean known = false;
        for (int t : TIME_LIMITS) known |= t == timeLimitMinutes;
        if (!known) timeLimitMinutes = 0;
        // This check runs after the team list is trimmed, so the index is tested against the final
        // size. With two teams, 3 becomes -1.
        if (playerTeam < -1 || playerTeam >= teams.size()) playerTeam = -1;
    }

    // --- storage -----------------------------------------------------------------------

    public CompoundTag toTag() {
        // Reads each colour, type, mode, size and audience directly, so none may be null. Configs
        // from fromTag, or after sanitize, meet this.
        CompoundTag tag = new CompoundTag();
        ListTag teamList = new ListTag();
        for (TeamSetup t : teams) {
            CompoundTag tt = new CompoundTag();
            tt.m_128359_("color", t.color.id);
            ListTag entryList = new ListTag();
            for (Entry e : t.entries) {
                CompoundTag et = new CompoundTag();
                et.m_128359_("type", e.type.toString());
                et.m_128405_("count", e.count);
                et.m_128379_("vip", e.vip);
                entryList.add(et);
            }
            tt.m_128365_("entries", entryList);
            teamList.add(tt);
        }
        tag.m_128365_("teams", teamList);
        tag.m_128359_("mode", mode.id);
        tag.m_128405_("lives", lives);
        tag.m_128405_("captures", capturesToWin);
        tag.m_128359_("size", size.id);
        tag.m_128359_("audience", audience.id);
        tag.m_128405_("time", timeLimitMinutes);
        tag.m_128379_("obstacles", obstacles);
        tag.m_128379_("smartAi", smartAi);
        tag.m_128379_("nameTags", nameTags);
        tag.m_128405_("playerTeam", playerTeam);
        return tag;
    }

    /** Unknown ids fall back to the defaults; an unreadable entry type is dropped. */
    public static BattleConfig fromTag(CompoundTag tag) {
        BattleConfig c = new BattleConfig();
        // Reads only compound elements (NBT type 10); a missing key gives an empty list.
        for (Tag t : tag.m_128437_("teams", 10)) {
            CompoundTag tt = (CompoundTag) t;
            TeamColor color = null;
            for (TeamColor tc : TeamColor.values()) if (tc.id.equals(tt.m_128461_("color"))) color = tc;
            // A team with an unknown colour is skipped, so later teams move down one index while
            // playerTeam keeps its stored number.
            if (color == null) continue;
            TeamSetup team = new TeamSetup(color);
            for (Tag e : tt.m_128437_("entries", 10)) {
                CompoundTag et = (CompoundTag) e;
                ResourceLocation type = ResourceLocation.m_135820_(et.m_128461_("type"));
                if (type != null) team.entries.add(new Entry(type, et.m_128451_("count"), et.m_128471_("vip")));
            }
            c.teams.add(team);
        }
        // Each loop keeps the matching constant; if none matches, the field keeps its default.
        for (BattleMode m : BattleMode.values()) if (m.id.equals(tag.m_128461_("mode"))) c.mode = m;
        for (ArenaSize s : ArenaSize.values()) if (s.id.equals(tag.m_128461_("size"))) c.size = s;
        for (Audience a : Audience.values()) if (a.id.equals(tag.m_128461_("audience"))) c.audience = a;
        // Missing int keys read as 0 and missing booleans as false. Lives therefore stays 0 until
        // sanitize raises it to 1, and a missing playerTeam reads as 0, the first team, not -1.
        c.lives = tag.m_128451_("lives");
        c.capturesToWin = tag.m_128451_("captures");
        c.timeLimitMinutes = tag.m_128451_("time");
        c.obstacles = tag.m_128471_("obstacles");
        c.smartAi = tag.m_128471_("smartAi");
        c.nameTags = tag.m_128471_("nameTags");
        c.playerTeam = tag.m_128451_("playerTeam");
        return c;
    }

    public void write(FriendlyByteBuf buf) {
        // The whole config goes over the wire as one NBT compound, so read reverses write through
        // fromTag.
        buf.m_130079_(toTag());
    }

    public static BattleConfig read(FriendlyByteBuf buf) {
        return fromTag(buf.m_130260_());
    }
}
