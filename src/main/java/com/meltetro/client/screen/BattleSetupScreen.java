/*
 * Builds and runs the client screen where a battle is set up: the team rosters, a searchable mob
 * catalogue, the battle options and the actions that send the result to the server. The settings
 * live in one BattleConfig taken from a static remembered value. That value is loaded once from an
 * NBT file in the game directory and written back whenever the screen starts a battle or closes.
 * Clicks, scrolling and option buttons change the config in place, and many of them rebuild the
 * widgets through m_232761_ so that init() lays everything out again. Rendering does the hover
 * tracking for the preview panel, and statusFlags controls which bottom buttons appear and which
 * status line is shown.
 */
package com.meltetro.client.screen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.meltetro.MelteTro;
import com.meltetro.battle.BattleConfig;
import com.meltetro.battle.BattleMode;
import com.meltetro.battle.TeamColor;
import com.meltetro.network.NetworkHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Battle setup screen: team rosters on the left, the mob catalogue in the middle and
 * the battle options on the right, with start / stop / restore / cancel at the bottom.
 */
public class BattleSetupScreen extends Screen {

    /**
     * Height in pixels of one row in the roster and catalogue lists; the click hit-tests, the
     * scroll limits and the drawing all divide or multiply by it.
     */
    private static final int ROW = 13;
    /**
     * Horizontal gap between the three columns, counted twice in the usable width in init().
     */
    private static final int GAP = 6;

    /**
     * Shared by every instance of this screen, so a reopened screen starts from the last settings
     * without reading the file again; it is null only until the first constructor call.
     */
    private static BattleConfig remembered;
    /**
     * Sorted catalogue, built lazily by mobs() and kept for the rest of the session.
     */
    private static List<MobChoice> allMobs;

    // 1 = a battle is running, 2 = the arena can be reused; 4 hides the restore button.
    private final int statusFlags;
    /**
     * The working settings that every button and click edits; it only becomes visible to other
     * instances through remember().
     */
    private final BattleConfig config;
    /**
     * Preview entity per type, including null for types whose preview could not be built or drawn,
     * so containsKey means the type has already been tried.
     */
    private final Map<EntityType<?>, LivingEntity> previews = new HashMap<>();

    /**
     * Index into config.teams of the roster shown on the left; init() bounds it to the team list.
     */
    private int currentTeam;
    private String search = "";
    /**
     * Subset of mobs() matching the search text, rebuilt by refilter(); the catalogue's rows,
     * clicks and scroll all index into it.
     */
    private List<MobChoice> filtered = new ArrayList<>();
    /**
     * Index of the first visible catalogue row; teamScroll does the same for the current roster
     * and is reset to 0 when switching tabs.
     */
    private int mobScroll;
    private int teamScroll;
    /**
     * Type under the mouse in the current frame, cleared at the start of each render; lastHovered
     * keeps the last non-null one so the preview stays after the mouse moves away.
     */
    @Nullable private EntityType<?> hovered;
    @Nullable private EntityType<?> lastHovered;

    private EditBox searchBox;
    private Button startButton;

    // Columns, recomputed in init() — left: your team, middle: catalogue, right: options.
    private int leftX, leftW, midX, midW, rightX, rightW;
    private int top, bottom;

    /**
     * statusFlags is a bit set read in init() and in the render method; see the field comment.
     */
    public BattleSetupScreen(int statusFlags) {
        super(Component.m_237115_("meltetro.screen.title"));
        this.statusFlags = statusFlags;
        // The file is read only the first time any instance is built; after that, the value kept
        // in memory by remember() is used.
        if (remembered == null) remembered = loadSaved();
        this.config = remembered.copy();
        // A saved setup with fewer than two teams gets the default team list instead, so the
        // screen always starts with at least two teams.
        if (config.teams.size() < 2) {
            config.teams.clear();
            config.teams.addAll(BattleConfig.defaults().teams);
        }
    }

    // --- persistence -------------------------------------------------------------------

    private static File saveFile() {
        // The path is relative to the game directory, so every world and server shares the same
        // saved setup.
        return new File(Minecraft.m_91087_().f_91069_, "config/meltetro_last_battle.nbt");
    }

    /**
     * Any read or parse error is logged and the defaults are returned, and so is a missing file,
     * so the constructor always gets a config.
     */
    private static BattleConfig loadSaved() {
        try {
            File f = saveFile();
            if (f.exists()) {
                return BattleConfig.fromTag(NbtIo.m_128937_(f));
            }
        } catch (Exception e) {
            MelteTro.LOGGER.warn("Could not read the last battle setup", e);
        }
        return BattleConfig.defaults();
    }

    /**
     * Updates the in-memory copy first, so even if the file write fails the next screen opened
     * this session still sees these settings.
     */
    private void remember() {
        remembered = config.copy();
        try {
            File f = saveFile();
            // Creates the config folder on first save; NbtIo would otherwise fail on a missing
            // parent directory.
            f.getParentFile().mkdirs();
            NbtIo.m_128944_(config.toTag(), f);
        } catch (Exception e) {
            MelteTro.LOGGER.warn("Could not save the battle setup", e);
        }
    }

    // --- catalogue ---------------------------------------------------------------------

    private record MobChoice(EntityType<?> type, ResourceLocation id, String name, boolean boss) {}

    /** Every entity type that has default attributes, apart from a few excluded ones; this mod's own come first. */
    private static List<MobChoice> mobs() {
        // The registry walk runs once per session, so entity types registered later would not
        // appear.
        if (allMobs == null) {
            List<MobChoice> list = new ArrayList<>();
            for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
                // These three types are dropped by identity before the attribute check.
                if (type == EntityType.f_20532_ || type == EntityType.f_20529_ || type == EntityType.f_20565_) continue;
                // Only types with registered default attributes pass, which keeps out entities
                // that are not living mobs.
                if (!DefaultAttributes.m_22301_(type)) continue;
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                if (id == null) continue;
                // The boss flag is true exactly for this mod's own namespace; it drives the sort,
                // the orange colour and the hidden namespace label.
                list.add(new MobChoice(type, id, type.m_20676_().getString(), id.m_135827_().equals("meltetro")));
            }
            // Sorts on !boss, and false orders before true, so mod mobs come first; within each
            // group the order is by lowercased name.
            list.sort(Comparator.comparing((MobChoice m) -> !m.boss()).thenComparing(m -> m.name().toLowerCase(Locale.ROOT)));
            allMobs = list;
        }
        return allMobs;
    }

    /**
     * An empty or blank query keeps every mob; otherwise a mob matches on its lowercased display
     * name or on its full id string, for example "zomb" matches through the name and ":zombie"
     * through the id.
     */
    private void refilter() {
        String q = search.trim().toLowerCase(Locale.ROOT);
        filtered = new ArrayList<>();
        for (MobChoice m : mobs()) {
            if (q.isEmpty() || m.name().toLowerCase(Locale.ROOT).contains(q) || m.id().toString().contains(q)) {
                filtered.add(m);
            }
        }
        // Keeps the scroll inside the new list, so a shorter result never leaves the view past its
        // end.
        mobScroll = Mth.m_14045_(mobScroll, 0, Math.max(0, filtered.size() - mobRows()));
    }

    /**
     * Returns null for ids that are not in the registry, for example a saved entry from a mod that
     * is no longer loaded.
     */
    @Nullable
    private static EntityType<?> typeOf(ResourceLocation id) {
        return ForgeRegistries.ENTITY_TYPES.containsKey(id) ? ForgeRegistries.ENTITY_TYPES.getValue(id) : null;
    }

    /**
     * Falls back to the raw id text when the type is unknown; the roster draws such rows in red.
     */
    private static String nameOf(ResourceLocation id) {
        EntityType<?> t = typeOf(id);
        return t == null ? id.toString() : t.m_20676_().getString();
    }

    // --- layout ------------------------------------------------------------------------

    @Override
    protected void m_7856_() {
        // Worked example at width 400: usable = 400 - 16 - 12 = 372, leftW = 130, midX = 144, midW
        // = 122, rightX = 272, rightW = 400 - 8 - 272 = 120, so the right column takes whatever is
        // left after rounding.
        int usable = f_96543_ - 16 - GAP * 2;
        leftX = 8;
        leftW = (int) (usable * 0.35);
        midX = leftX + leftW + GAP;
        midW = (int) (usable * 0.33);
        rightX = midX + midW + GAP;
        rightW = f_96543_ - 8 - rightX;
        top = 22;
        bottom = f_96544_ - 44;

        // --- left column: the teams as a row of tabs, plus add/remove ---
        currentTeam = Mth.m_14045_(currentTeam, 0, config.teams.size() - 1);
        // The tabs share the left width minus 36 px reserved for the + and - buttons; with leftW
        // 130 and two teams each tab is 47 px wide.
        int n = config.teams.size();
        int tabW = (leftW - 32 - 4) / Math.max(1, n);
        for (int i = 0; i < n; i++) {
            int idx = i;
            TeamColor color = config.teams.get(i).color;
            Component label = (i == currentTeam
                    ? Component.m_237115_("meltetro.team_short." + color.id)
                        .m_130944_(color.chat, ChatFormatting.BOLD, ChatFormatting.UNDERLINE)
                    : Component.m_237115_("meltetro.team_short." + color.id).m_130940_(color.chat));
            m_142416_(new Button(leftX + i * tabW, top, tabW - 1, 16, label, b -> {
                currentTeam = idx;
                teamScroll = 0;
                m_232761_();
            }));
        }
        // The + button and the - button each sit 16 px apart at the right end of the tab row.
        Button add = m_142416_(new Button(leftX + leftW - 32, top, 15, 16,
                Component.m_237113_("+"), b -> addTeam()));
        // Teams are kept between two and four: + is disabled at four and - at two, and
        // addTeam/removeTeam check the same bounds again.
        add.f_93623_ = n < 4;
        Button remove = m_142416_(new Button(leftX + leftW - 16, top, 15, 16,
                Component.m_237113_("-"), b -> removeTeam()));
        remove.f_93623_ = n > 2;

        // --- middle: the searchable catalogue ---
        searchBox = new EditBox(f_96547_, midX + 1, top + 1, midW - 2, 14, Component.m_237115_("meltetro.screen.search"));
        // Limits the search text to 64 characters; the current search text is put back in because
        // init() runs again after every rebuild.
        searchBox.m_94199_(64);
        searchBox.m_94144_(search);
        // Each edit resets the scroll to the top before filtering, so results are shown from their
        // first match.
        searchBox.m_94151_(s -> {
            search = s;
            mobScroll = 0;
            refilter();
        });
        m_142416_(searchBox);
        refilter();

        // --- right: the battle options ---
        int y = top;
        // The option buttons stack down the right column 20 px apart (18 px button plus 2 px
        // spacing); y ends up as the bottom of the last row.
        int bw = rightW;
        // Changing the mode rebuilds the widgets, because the lives and captures rows exist only
        // for their own modes.
        m_142416_(new Button(rightX, y, bw, 18, label("mode", config.mode.displayName()), b -> {
            config.mode = config.mode.next();
            m_232761_();
        }));
        y += 20;
        // At most one mode-specific row is added, so the rows below shift down by 20 px only in
        // these two modes.
        if (config.mode == BattleMode.LIMITED_LIVES) {
            m_142416_(new Button(rightX, y, bw, 18, label("lives", Component.m_237113_(String.valueOf(config.lives))), b -> {
                // Cycles 1..10: 10 wraps to 1 and 3 becomes 4; a stored value above 10 also lands
                // back in that range after one click.
                config.lives = config.lives % 10 + 1;
                b.m_93666_(label("lives", Component.m_237113_(String.valueOf(config.lives))));
            }));
            y += 20;
        } else if (config.mode == BattleMode.CAPTURE_THE_FLAG) {
            m_142416_(new Button(rightX, y, bw, 18,
                    label("captures", Component.m_237113_(String.valueOf(config.capturesToWin))), b -> {
                // Cycles 1..7 the same way, for example 7 becomes 1.
                config.capturesToWin = config.capturesToWin % 7 + 1;
                b.m_93666_(label("captures", Component.m_237113_(String.valueOf(config.capturesToWin))));
            }));
            y += 20;
        }
        m_142416_(new Button(rightX, y, bw, 18, label("size", config.size.displayName()), b -> {
            config.size = config.size.next();
            b.m_93666_(label("size", config.size.displayName()));
        }));
        y += 20;
        m_142416_(new Button(rightX, y, bw, 18, label("audience", config.audience.displayName()), b -> {
            config.audience = config.audience.next();
            b.m_93666_(label("audience", config.audience.displayName()));
        }));
        y += 20;
        // Steps through BattleConfig.TIME_LIMITS in order and wraps around.
        m_142416_(new Button(rightX, y, bw, 18, label("time", timeText()), b -> {
            int[] limits = BattleConfig.TIME_LIMITS;
            int i = 0;
            while (i < limits.length && limits[i] != config.timeLimitMinutes) i++;
            // If the current value is not in the table, i ends at limits.length, so the next value
            // is limits[1]; with four entries that is (4 + 1) % 4 = 1.
            config.timeLimitMinutes = limits[(i + 1) % limits.length];
            b.m_93666_(label("time", timeText()));
        }));
        y += 20;
        // Two buttons share a row, each about half the width with a 2 px gap; the right one takes
        // the odd pixel.
        int half = (bw - 2) / 2;
        m_142416_(new Button(rightX, y, half, 18, onOff("cover", config.obstacles), b -> {
            config.obstacles = !config.obstacles;
            b.m_93666_(onOff("cover", config.obstacles));
        }));
        m_142416_(new Button(rightX + half + 2, y, bw - half - 2, 18, onOff("smart", config.smartAi), b -> {
            config.smartAi = !config.smartAi;
            b.m_93666_(onOff("smart", config.smartAi));
        }));
        y += 20;
        m_142416_(new Button(rightX, y, half, 18, onOff("names", config.nameTags), b -> {
            config.nameTags = !config.nameTags;
            b.m_93666_(onOff("names", config.nameTags));
        }));
        // Cycles the player's place through watching (-1) and each team index; with two teams the
        // order is -1, 0, 1, -1.
        m_142416_(new Button(rightX + half + 2, y, bw - half - 2, 18, youText(), b -> {
            int next = config.playerTeam + 1;
            config.playerTeam = next >= config.teams.size() ? -1 : next;
            b.m_93666_(youText());
            updateStart();
        }));
        // Marks where the info panel begins below the options; the field is declared further down
        // and read by renderInfo().
        settingsBottom = y + 20;

        // --- bottom: start / stop / restore / cancel ---
        int by = f_96544_ - 24;
        // Start and Cancel are always present; Stop is added when bit 1 is set, and Restore when
        // bit 2 is set but bit 4 is not.
        int bwBottom = 100;
        int count = 2 + ((statusFlags & 1) != 0 ? 1 : 0)
                + ((statusFlags & 2) != 0 && (statusFlags & 4) == 0 ? 1 : 0);
        // Centres the row of buttons: with flags 3 there are four buttons and bx = width/2 - 4 *
        // 104 / 2 = width/2 - 208, so the 4 px trailing gap is included in the centring.
        int bx = f_96543_ / 2 - count * (bwBottom + 4) / 2;

        startButton = m_142416_(new Button(bx, by, bwBottom, 20,
                Component.m_237115_("meltetro.screen.start").m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD),
                b -> start()));
        bx += bwBottom + 4;
        // Stop and Restore send their action to the server and close the screen, which also saves
        // the current setup.
        if ((statusFlags & 1) != 0) {
            m_142416_(new Button(bx, by, bwBottom, 20,
                    Component.m_237115_("meltetro.screen.stop").m_130940_(ChatFormatting.RED),
                    b -> { NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ArenaAction(NetworkHandler.ArenaAction.STOP)); m_7379_(); }));
            bx += bwBottom + 4;
        }
        if ((statusFlags & 2) != 0 && (statusFlags & 4) == 0) {
            m_142416_(new Button(bx, by, bwBottom, 20,
                    Component.m_237115_("meltetro.screen.restore").m_130940_(ChatFormatting.GREEN),
                    b -> { NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.ArenaAction(NetworkHandler.ArenaAction.RESTORE)); m_7379_(); }));
            bx += bwBottom + 4;
        }
        m_142416_(new Button(bx, by, bwBottom, 20,
                Component.m_237115_("gui.cancel"), b -> m_7379_()));

        // Runs after every rebuild so the Start button's active state matches the config as it is
        // now.
        updateStart();
    }

    private int settingsBottom;

    /**
     * Produces "<translated key>: <value>", with the value shown in yellow.
     */
    private Component label(String key, Component value) {
        return Component.m_237115_("meltetro.screen." + key)
                .m_130946_(": ")
                .m_7220_(value.m_6881_().m_130940_(ChatFormatting.YELLOW));
    }

    private Component onOff(String key, boolean value) {
        return label(key, Component.m_237115_(value ? "options.on" : "options.off"));
    }

    /**
     * A limit of 0 is shown as the "no limit" text; any other value is shown as a count of
     * minutes.
     */
    private Component timeText() {
        if (config.timeLimitMinutes == 0) return Component.m_237115_("meltetro.screen.time_none");
        return Component.m_237110_("meltetro.screen.minutes", config.timeLimitMinutes);
    }

    /**
     * An index outside the team list, including -1, is shown as watching rather than joining a
     * team.
     */
    private Component youText() {
        if (config.playerTeam < 0 || config.playerTeam >= config.teams.size()) {
            return label("you", Component.m_237115_("meltetro.screen.you_watch"));
        }
        return Component.m_237115_("meltetro.screen.you").m_130946_(": ")
                .m_7220_(config.teams.get(config.playerTeam).color.displayName());
    }

    /**
     * Picks the first TeamColor, in enum order, that no team uses yet, and switches to the new
     * tab; if every colour is taken nothing is added, but the screen is still rebuilt.
     */
    private void addTeam() {
        if (config.teams.size() >= 4) return;
        for (TeamColor c : TeamColor.values()) {
            if (config.teams.stream().noneMatch(t -> t.color == c)) {
                config.teams.add(new BattleConfig.TeamSetup(c));
                currentTeam = config.teams.size() - 1;
                break;
            }
        }
        m_232761_();
    }

    private void removeTeam() {
        // Never goes below two teams, which matches the disabled - button.
        if (config.teams.size() <= 2) return;
        config.teams.remove(currentTeam);
        // Removing a team shifts later indices down: the player follows their own team down, and
        // watches again if their team was the one removed.
        if (config.playerTeam == currentTeam) config.playerTeam = -1;
        else if (config.playerTeam > currentTeam) config.playerTeam--;
        // Moves to the tab before the removed one, or stays at 0, so currentTeam stays valid for
        // the shorter list.
        currentTeam = Math.max(0, currentTeam - 1);
        m_232761_();
    }

    /**
     * Roster of the current tab; relies on currentTeam having been bounded by init().
     */
    private BattleConfig.TeamSetup team() {
        return config.teams.get(currentTeam);
    }

    /**
     * A team counts as ready when it has entries or the player joins it, so two teams where one
     * has mobs and the player joins the other gives ready = 2.
     */
    private void updateStart() {
        long ready = 0;
        for (int i = 0; i < config.teams.size(); i++) {
            if (!config.teams.get(i).entries.isEmpty() || config.playerTeam == i) ready++;
        }
        // Null only during the first init(), when the player-team button's setup can run before
        // Start exists.
        if (startButton != null) {
            // Start also needs at least one fighter in total and no battle already running (bit 1
            // clear).
            startButton.f_93623_ = ready >= 2 && config.totalFighters() > 0
                    && (statusFlags & 1) == 0;
        }
    }

    /**
     * Saves first, so the settings are remembered even when the server rejects the battle.
     */
    private void start() {
        remember();
        BattleConfig send = config.copy();
        // sanitize() is called on the object returned by copy() and sent in the packet, not on
        // config itself.
        send.sanitize();
        NetworkHandler.CHANNEL.sendToServer(new NetworkHandler.StartBattle(send));
        m_7379_();
    }

    @Override
    public void m_7379_() {
        // Every way of leaving the screen goes through here, so the setup is saved on cancel, stop
        // and restore as well.
        remember();
        super.m_7379_();
    }

    @Override
    public boolean m_7043_() {
        // The game keeps running while this screen is open.
        return false;
    }

    // --- lists -------------------------------------------------------------------------

    private int teamListTop() { return top + 30; }
    /**
     * Leaves 11 px at the bottom for the total-fighters line; with top 22 and bottom 256 this
     * gives (256 - 11 - 52) / 13 = 14 rows, and never fewer than 1.
     */
    private int teamRows() { return Math.max(1, (bottom - 11 - teamListTop()) / ROW); }

    private int mobListTop() { return top + 20; }
    /**
     * With the same bounds the catalogue shows (256 - 42) / 13 = 16 rows.
     */
    private int mobRows() { return Math.max(1, (bottom - mobListTop()) / ROW); }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Widgets get the click first, so buttons and the search box win over the list hit-tests
        // below.
        if (super.m_6375_(mx, my, button)) return true;

        // Catalogue: click a row to add one (shift for five).
        if (mx >= midX && mx < midX + midW && my >= mobListTop() && my < mobListTop() + mobRows() * ROW) {
            // Turns the mouse height into a row index; for example, a click 30 px below the list
            // top with mobScroll 5 picks filtered index 5 + 2 = 7.
            int i = mobScroll + (int) ((my - mobListTop()) / ROW);
            if (i >= 0 && i < filtered.size()) {
                // Holding shift adds five of the mob instead of one.
                addMob(filtered.get(i).id(), m_96638_() ? 5 : 1);
                playClick();
                return true;
            }
        }

        // Your roster: + / - / star / remove.
        if (mx >= leftX && mx < leftX + leftW && my >= teamListTop() && my < teamListTop() + teamRows() * ROW) {
            int i = teamScroll + (int) ((my - teamListTop()) / ROW);
            List<BattleConfig.Entry> entries = team().entries;
            // A click on empty space below the last entry is not consumed.
            if (i < 0 || i >= entries.size()) return false;
            BattleConfig.Entry e = entries.get(i);
            int right = leftX + leftW;
            int step = m_96638_() ? 5 : 1;
            // Hit zones are measured from the roster's right edge and match the glyphs drawn in
            // renderRoster: remove covers the last 12 px, the VIP star the 12 px before it, +
            // covers right-38 to right-26 and - covers right-72 to right-60; a click anywhere else
            // returns false.
            if (mx >= right - 12) {
                entries.remove(i);
            } else if (config.mode == BattleMode.DEFEND_VIP && mx >= right - 24) {
                // Clears every star on this team and then toggles this entry, so each team keeps
                // at most one VIP, and clicking the starred entry leaves none.
                boolean was = e.vip;
                entries.forEach(x -> x.vip = false);
                e.vip = !was;
            } else if (mx >= right - 38 && mx < right - 26) {
                // The count is capped at 50, the same cap addMob uses.
                e.count = Math.min(50, e.count + step);
            } else if (mx >= right - 72 && mx < right - 60) {
                // The entry is dropped once its count reaches zero or below; for example, a count
                // of 3 with shift held becomes -2 and is removed.
                e.count -= step;
                if (e.count <= 0) entries.remove(i);
            } else {
                return false;
            }
            playClick();
            updateStart();
            return true;
        }
        return false;
    }

    /**
     * Plays the button-click sound as UI feedback for list clicks, which do not go through a
     * Button widget.
     */
    private void playClick() {
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_12490_, 1.0F));
    }

    /**
     * Adding a type already on the roster raises its count (capped at 50) and does not add a
     * duplicate row.
     */
    private void addMob(ResourceLocation id, int count) {
        List<BattleConfig.Entry> entries = team().entries;
        for (BattleConfig.Entry e : entries) {
            if (e.type.equals(id)) {
                e.count = Math.min(50, e.count + count);
                updateStart();
                return;
            }
        }
        // A roster holds at most 24 distinct entries; past that the click does nothing, apart from
        // refreshing Start.
        if (entries.size() < 24) {
            entries.add(new BattleConfig.Entry(id, count, false));
            // Scrolls to the end so the new row is visible; with 20 entries and 14 rows teamScroll
            // becomes 6.
            teamScroll = Math.max(0, entries.size() - teamRows());
        }
        updateStart();
    }

    /**
     * Which list scrolls depends only on the mouse column, not its height; any other position goes
     * to the default handling.
     */
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // A positive delta (wheel up) moves the view toward the top of the list.
        int d = delta > 0 ? -1 : 1;
        if (mx >= midX && mx < midX + midW) {
            // The catalogue moves three rows per notch, the roster one, and each stays within 0
            // and size minus visible rows.
            mobScroll = Mth.m_14045_(mobScroll + d * 3, 0, Math.max(0, filtered.size() - mobRows()));
            return true;
        }
        if (mx >= leftX && mx < leftX + leftW) {
            teamScroll = Mth.m_14045_(teamScroll + d, 0, Math.max(0, team().entries.size() - teamRows()));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    // --- drawing -----------------------------------------------------------------------

    @Override
    public void m_6305_(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        // Draws the backdrop first; super.m_6305_ at the end then draws the widgets over the
        // panels.
        m_7333_(pose);
        pose.m_85836_();
        // The panels and text below are drawn inside a pushed pose moved to z 400, and the pose is
        // popped before the widgets are drawn.
        pose.m_85837_(0, 0, 400);

        m_93215_(pose, f_96547_, f_96539_.m_6881_().m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), f_96543_ / 2, 7, 0xFFFFFF);

        // Reset each frame; only the roster and catalogue passes can set it again.
        hovered = null;
        // Panels.
        m_93172_(pose, leftX - 2, top + 18, leftX + leftW + 2, bottom + 2, 0xF0101010);
        m_93172_(pose, midX - 2, top + 18, midX + midW + 2, bottom + 2, 0xF0101010);

        // Order matters: the roster and catalogue set hovered, and renderInfo must run after them
        // to see this frame's value.
        renderRoster(pose, mouseX, mouseY);
        renderCatalogue(pose, mouseX, mouseY);
        renderInfo(pose, mouseX, mouseY, partialTick);

        // A running battle (bit 1) takes precedence over the reusable-arena notice (bit 2); with
        // neither bit set, the general warning is shown.
        Component warn = (statusFlags & 1) != 0
                ? Component.m_237115_("meltetro.screen.running").m_130940_(ChatFormatting.GOLD)
                : (statusFlags & 2) != 0
                    ? Component.m_237115_("meltetro.screen.reuse").m_130940_(ChatFormatting.GREEN)
                    : Component.m_237115_("meltetro.screen.warning").m_130940_(ChatFormatting.YELLOW);
        m_93215_(pose, f_96547_, warn, f_96543_ / 2, f_96544_ - 37, 0xFFFFFF);

        pose.m_85849_();
        super.m_6305_(pose, mouseX, mouseY, partialTick);
    }

    /**
     * Draws the current team's heading, the total fighter count, a hint when the team is empty,
     * the visible rows with their controls, and a scrollbar when there are more rows than fit.
     */
    private void renderRoster(PoseStack pose, int mouseX, int mouseY) {
        BattleConfig.TeamSetup t = team();
        int fighters = t.fighterCount();
        m_93243_(pose, f_96547_,
                Component.m_237110_("meltetro.screen.roster", t.color.displayName(), fighters),
                leftX + 2, top + 20, 0xFFFFFF);

        // Red above 240 fighters in total, grey otherwise.
        int total = config.totalFighters();
        Component totalText = Component.m_237110_("meltetro.screen.total", total);
        m_93243_(pose, f_96547_, totalText, leftX + leftW - f_96547_.m_92852_(totalText) - 2, bottom - 9,
                total > 240 ? 0xFF5555 : 0x888888);

        List<BattleConfig.Entry> entries = t.entries;
        if (entries.isEmpty()) {
            List<FormattedCharSequence> lines = f_96547_.m_92923_(Component.m_237115_("meltetro.screen.empty_team")
                    .m_130940_(ChatFormatting.GRAY), leftW - 6);
            int lineY = teamListTop() + 4;
            for (FormattedCharSequence line : lines) {
                m_168756_(pose, f_96547_, line, leftX + 3, lineY, 0xAAAAAA);
                lineY += 10;
            }
        }

        // Only the rows from teamScroll onward that fit are drawn, and drawing stops at the last
        // entry.
        for (int row = 0; row < teamRows(); row++) {
            int i = teamScroll + row;
            if (i >= entries.size()) break;
            BattleConfig.Entry e = entries.get(i);
            int y = teamListTop() + row * ROW;
            int right = leftX + leftW;
            boolean over = mouseX >= leftX && mouseX < right && mouseY >= y && mouseY < y + ROW;
            if (over) {
                m_93172_(pose, leftX, y, right, y + ROW, 0x30FFFFFF);
                // Hovering a row with an unknown type sets hovered to null, so the preview keeps
                // the previous mob.
                hovered = typeOf(e.type);
            }
            // Leaves 76 px on the right for the -, count, +, star and remove controls; longer
            // names are cut to fit.
            int nameW = leftW - 76;
            String name = f_96547_.m_92834_(nameOf(e.type), nameW);
            // Names of types no longer in the registry are drawn in red.
            m_93236_(pose, f_96547_, name, leftX + 3, y + 3, typeOf(e.type) == null ? 0xFF5555 : 0xFFFFFF);

            // - <count> +
            drawButtonGlyph(pose, right - 72, y, "-", mouseX, mouseY);
            m_93208_(pose, f_96547_, String.valueOf(e.count), right - 49, y + 3, 0xFFFF55);
            drawButtonGlyph(pose, right - 38, y, "+", mouseX, mouseY);

            // The star is drawn only in VIP mode, matching the click zone that exists only in that
            // mode.
            if (config.mode == BattleMode.DEFEND_VIP) {
                m_93236_(pose, f_96547_, "\u2605", right - 22, y + 3, e.vip ? 0xFFD700 : 0x555555);
            }
            m_93236_(pose, f_96547_, "\u2716", right - 10, y + 3, 0xCC4444);
        }

        if (entries.size() > teamRows()) {
            drawScrollbar(pose, leftX + leftW - 1, teamListTop(), teamRows() * ROW, teamScroll, entries.size(), teamRows());
        }
    }

    /**
     * Draws a 12 px square glyph button that lights up while the mouse is over it; the hit area in
     * m_6375_ uses the same 12 px span.
     */
    private void drawButtonGlyph(PoseStack pose, int x, int y, String glyph, int mouseX, int mouseY) {
        boolean over = mouseX >= x && mouseX < x + 12 && mouseY >= y && mouseY < y + ROW;
        m_93172_(pose, x, y + 1, x + 11, y + ROW - 1, over ? 0xFF707070 : 0xFF404040);
        m_93208_(pose, f_96547_, glyph, x + 6, y + 3, 0xFFFFFF);
    }

    private void drawScrollbar(PoseStack pose, int x, int y, int h, int scroll, int total, int visible) {
        m_93172_(pose, x - 2, y, x, y + h, 0x40FFFFFF);
        // The thumb length is in proportion to the visible share, but never under 8 px; with h
        // 182, 14 visible and 28 total, barH is 91.
        int barH = Math.max(8, h * visible / total);
        // The thumb moves in proportion to the scroll: in the same example, scroll 14 of a maximum
        // 14 gives barY = y + 91. The Math.max guards against dividing by zero.
        int barY = y + (h - barH) * scroll / Math.max(1, total - visible);
        m_93172_(pose, x - 2, barY, x, barY + barH, 0xC0FFFFFF);
    }

    /**
     * Draws the visible slice of filtered, tracks the hovered mob, shows a scrollbar when the list
     * overflows and a message when nothing matches.
     */
    private void renderCatalogue(PoseStack pose, int mouseX, int mouseY) {
        int right = midX + midW;
        for (int row = 0; row < mobRows(); row++) {
            int i = mobScroll + row;
            if (i >= filtered.size()) break;
            MobChoice m = filtered.get(i);
            int y = mobListTop() + row * ROW;
            boolean over = mouseX >= midX && mouseX < right && mouseY >= y && mouseY < y + ROW;
            if (over) {
                m_93172_(pose, midX, y, right, y + ROW, 0x30FFFFFF);
                hovered = m.type();
            }
            String ns = m.id().m_135827_();
            int nsW = f_96547_.m_92895_(ns);
            // Namespaces are shown only for non-vanilla, non-mod mobs, and only if the label takes
            // less than a third of the column.
            boolean showNs = !m.boss() && !ns.equals("minecraft") && nsW < midW / 3;
            // The space for the name shrinks by the namespace width plus padding when the
            // namespace is shown.
            String name = f_96547_.m_92834_(m.name(), midW - (showNs ? nsW + 10 : 6));
            m_93236_(pose, f_96547_, name, midX + 3, y + 3,
                    m.boss() ? 0xFFAA00 : 0xFFFFFF);
            if (showNs) m_93236_(pose, f_96547_, ns, right - nsW - 4, y + 3, 0x777777);
        }
        if (filtered.size() > mobRows()) {
            drawScrollbar(pose, midX + midW, mobListTop(), mobRows() * ROW, mobScroll, filtered.size(), mobRows());
        }
        if (filtered.isEmpty()) {
            m_93215_(pose, f_96547_, Component.m_237115_("meltetro.screen.no_match"),
                    midX + midW / 2, mobListTop() + 10, 0x888888);
        }
    }

    /**
     * Fills the space below the options with either the last hovered mob (name, max health,
     * spinning model) or, until one is hovered, the mode description and help text.
     */
    private void renderInfo(PoseStack pose, int mouseX, int mouseY, float partialTick) {
        int y = settingsBottom + 2;
        int bottomY = bottom + 2;
        m_93172_(pose, rightX, y, rightX + rightW, bottomY, 0xF0101010);
        // lastHovered is never cleared, so once any mob has been pointed at, the mode description
        // is not shown again until the screen is reopened.
        if (hovered != null) lastHovered = hovered;
        EntityType<?> show = lastHovered;
        int textY = y + 3;
        if (show != null) {
            LivingEntity preview = preview(show);

            // Name on the left, max health on the right.
            Component health = preview == null ? null
                    : Component.m_237113_("\u2764 " + (int) preview.m_21233_()).m_130940_(ChatFormatting.RED);
            int healthW = health == null ? 0 : f_96547_.m_92852_(health) + 6;
            String name = f_96547_.m_92834_(show.m_20676_().getString(), rightW - 8 - healthW);
            m_93236_(pose, f_96547_, name, rightX + 4, textY, 0xFFFFFF);
            if (health != null) m_93243_(pose, f_96547_, health, rightX + rightW - healthW + 2, textY, 0xFFFFFF);
            textY += 11;

            // The model is drawn only when more than 16 px of height is left below the name line.
            int boxH = bottomY - textY - 3;
            if (preview != null && boxH > 16) {
                // Scale from the bounding box so the mob fits the remaining space.
                float size = Math.max(preview.m_20206_(), preview.m_20205_() * 1.2F);
                // The scale fits 80% of the box to the mob's larger dimension, with height
                // compared against 1.2 × width; for boxH 100 and size 2.0 it gives 40, always kept
                // within 4..60, and sizes under 0.5 count as 0.5.
                int scale = (int) Mth.m_14036_(boxH * 0.8F / Math.max(0.5F, size), 4.0F, 60.0F);
                int cx = rightX + rightW / 2;
                int cy = textY + boxH;
                // Turns the model back and forth between -60 and 60 degrees over time.
                float spin = (float) Math.sin((System.currentTimeMillis() % 100_000L) / 1200.0) * 60.0F;
                try {
                    // A failure stores null for this type, so preview() returns null from then on
                    // and drawing is not tried again.
                    InventoryScreen.m_98850_(cx, cy, scale, spin, -10.0F, preview);
                } catch (Throwable t) {
                    // Rendering failed; stop showing a preview for this type.
                    previews.put(show, null);
                }
            }
        } else {
            // Until a mob has been pointed at, describe the selected mode.
            List<FormattedCharSequence> lines = f_96547_.m_92923_(config.mode.description(), rightW - 8);
            for (FormattedCharSequence line : lines) {
                m_168756_(pose, f_96547_, line, rightX + 4, textY, 0xBBBBBB);
                textY += 10;
            }
            textY += 4;
            List<FormattedCharSequence> help = f_96547_.m_92923_(Component.m_237115_("meltetro.screen.help"), rightW - 8);
            for (FormattedCharSequence line : help) {
                m_168756_(pose, f_96547_, line, rightX + 4, textY, 0x888888);
                textY += 10;
            }
        }
    }

    /**
     * The result is cached per type, whether it is an entity or null; creation errors are logged
     * at debug level and also cached as null.
     */
    @Nullable
    private LivingEntity preview(EntityType<?> type) {
        if (previews.containsKey(type)) return previews.get(type);
        LivingEntity living = null;
        try {
            // Creates the entity in the client's current level; non-living entities give null.
            Entity e = type.m_20615_(Minecraft.m_91087_().f_91073_);
            if (e instanceof LivingEntity le) living = le;
        } catch (Throwable t) {
            MelteTro.LOGGER.debug("No preview for {}", type, t);
        }
        previews.put(type, living);
        return living;
    }

    /**
     * Each tick, the search box is ticked and the counter field of every non-null cached preview
     * entity is incremented.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();
        // The search box is created in init(), which runs before the screen is ticked.
        searchBox.m_94120_();
        for (LivingEntity e : previews.values()) {
            if (e != null) e.f_19797_++;
        }
    }
}
