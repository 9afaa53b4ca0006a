package com.meltetro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.meltetro.HostTestSupport.scepterHolder;

import com.meltetro.battle.ArenaSize;
import com.meltetro.battle.Battle;
import com.meltetro.battle.BattleConfig;
import com.meltetro.battle.BattleManager;
import com.meltetro.battle.BattleMode;
import com.meltetro.battle.TeamColor;
import com.meltetro.client.screen.BattleSetupScreen;
import com.meltetro.registry.ModItems;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;

class SetupScreenTest {
    /**
     * Pixel height of one catalogue or roster row, shared by clickRow and rosterClick; it has to
     * match the screen's layout.
     */
    private static final int ROW = 13;

    private MinecraftServer server;

    @AfterEach
    void tearDown() {
        // The shift flag and the client player are static, so a value left over from one case
        // would change the next one's clicks and packets.
        Screen.setShiftDown(false);
        SimpleChannel.clientPlayer = () -> null;
        if (server != null) server.stop();
    }

    @Test
    void scepterOpensTheScreenWithTheServersFlagsAndItsButtonsAct(@TempDir Path dir) throws Exception {
        Minecraft mc = restartClient(dir.resolve("game").toFile());
        server = MinecraftServer.start(dir.resolve("world").toFile());
        ServerPlayer player = server.login("Steve");
        // Packets the client sends arrive on the server as this player.
        SimpleChannel.clientPlayer = () -> player;
        ItemStack scepter = new ItemStack(ModItems.BATTLE_SCEPTER.get());
        player.m_21008_(InteractionHand.MAIN_HAND, scepter);

        // Nothing here yet: Start and Cancel only, and Start waits for two teams with fighters.
        scepter.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        Screen screen = assertInstanceOf(BattleSetupScreen.class, mc.f_91080_);
        assertEquals(List.of("Start", "Cancel"), bottomRow(screen));
        assertFalse(widget(screen, "Start").f_93623_);
        // One mob on the selected first team, then one on blue, gives the two teams with fighters
        // that Start waits for.
        clickRow(screen, 0);
        press(screen, "B");
        clickRow(screen, 0);
        assertTrue(widget(screen, "Start").f_93623_);
        press(screen, "Cancel");
        assertNull(mc.f_91080_);

        // A battle running here: Stop appears, Restore stays hidden (the arena is in use), and
        // Start is off although the remembered roster is ready.
        BattleConfig running = BattleConfig.defaults();
        running.teams.get(0).entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "vex"), 1, false));
        running.teams.get(1).entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "slime"), 1, false));
        // A null from start means it was accepted; any other value is the reason it refused.
        assertNull(BattleManager.start(player, running));
        Battle battle = BattleManager.battles().get(0);
        scepter.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        screen = mc.f_91080_;
        assertEquals(List.of("Start", "Stop", "Cancel"), bottomRow(screen));
        assertFalse(widget(screen, "Start").f_93623_);
        press(screen, "Stop");
        assertNull(mc.f_91080_);
        // Stop ends the battle at once rather than on a later tick.
        assertEquals(Battle.Phase.DONE, battle.phase);
        assertEquals("The battle was stopped by Steve.", lastLine(player));

        // The arena stays, free: Restore appears and Start is back on.
        scepter.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        screen = mc.f_91080_;
        assertEquals(List.of("Start", "Restore", "Cancel"), bottomRow(screen));
        assertTrue(widget(screen, "Start").f_93623_);
        press(screen, "Restore");
        assertNull(mc.f_91080_);
        assertEquals("Restoring the arena...", lastLine(player));
    }

    @Test
    void rosterBuiltByClicksArrivesOnTheServerAsBuilt(@TempDir Path dir) throws Exception {
        Minecraft mc = restartClient(dir.resolve("game").toFile());
        server = MinecraftServer.start(dir.resolve("world").toFile());
        ServerPlayer player = scepterHolder(server, "Steve");
        ClientHooks.openSetupScreen(0);
        Screen screen = mc.f_91080_;

        press(screen, "+");
        // A new team is selected as it is added; the third team is green.
        assertEquals("G", selectedTab(screen));
        search(screen, "golem");
        clickRow(screen, 0);                        // Bedrock Golem (the mod's own come first)
        // While shift is held a click counts five: the Iron Golem row adds 5, and the bedrock
        // golem's + goes from 1 to 6 before the plain + makes 7.
        Screen.setShiftDown(true);
        clickRow(screen, 1);                        // five Iron Golems
        rosterClick(screen, 0, PLUS);               // 7 bedrock golems
        Screen.setShiftDown(false);
        rosterClick(screen, 0, PLUS);
        rosterClick(screen, 1, MINUS);              // 4 iron golems
        // Only green has fighters so far, and the default red and blue are empty, so this is one
        // side.
        assertFalse(widget(screen, "Start").f_93623_);
        press(screen, "You");                       // the player's own team counts as a side
        assertEquals("You: Red", widget(screen, "You").m_6035_().getString());
        assertTrue(widget(screen, "Start").f_93623_);

        press(screen, "R");
        search(screen, "slime");
        clickRow(screen, 0);
        search(screen, "vex");
        clickRow(screen, 0);
        // A second click on the same mob raises its count to 2 rather than adding a row.
        clickRow(screen, 0);
        search(screen, "tarantula");
        clickRow(screen, 0);
        // Roster rows are slime, vex and tarantula in the order added; once slime's row goes, the
        // tarantula moves up to row 1.
        rosterClick(screen, 0, MINUS);              // slime brought to zero: its row goes
        rosterClick(screen, 1, CROSS);              // tarantula crossed out; vex x2 remains
        search(screen, "no such mob");
        clickRow(screen, 0);                        // an empty catalogue adds nothing

        press(screen, "+");
        assertFalse(widget(screen, "+").f_93623_);  // four teams at most
        press(screen, "B");
        press(screen, "You");                       // the player joins blue...
        // "-" removes the selected team, which is blue, the team the player just joined.
        press(screen, "-");                         // ...and removes it: red, green, yellow remain
        assertEquals(List.of("R", "G", "Y"), tabs(screen));
        assertEquals("You: Watch", widget(screen, "You").m_6035_().getString());
        press(screen, "+");                         // blue again, last this time
        for (int i = 0; i < 4; i++) press(screen, "You");  // Watch, Red, Green, Yellow, Blue
        press(screen, "Y");
        press(screen, "-");                         // an earlier team goes: the player stays on blue
        assertEquals(List.of("R", "G", "B"), tabs(screen));
        assertEquals("You: Blue", widget(screen, "You").m_6035_().getString());

        // Lives and Captures are shown only under their own modes, so Mode is stepped on before
        // each. Their values stay after the mode moves on and still go into the config.
        press(screen, "Mode");
        press(screen, "Lives");
        press(screen, "Mode");
        for (int i = 0; i < 5; i++) press(screen, "Captures");  // 3 .. 7, then around to 1
        press(screen, "Mode");
        press(screen, "G");
        rosterClick(screen, 0, STAR);
        // Starring row 1 takes the star from row 0, so only the iron golems end up flagged as VIP.
        rosterClick(screen, 1, STAR);               // one VIP a team: the star moves
        press(screen, "Size");
        press(screen, "Size");
        press(screen, "Audience");
        press(screen, "Time");
        press(screen, "Time");
        press(screen, "Cover");
        press(screen, "Smart AI");
        press(screen, "Names");
        assertEquals(List.of("Mode: Defend the VIP", "Size: Small", "Audience: Crowd", "Time: 5 min",
                "Cover: OFF", "Smart AI: OFF", "Names: OFF", "You: Blue"),
                optionLabels(screen));

        press(screen, "Start");
        assertNull(mc.f_91080_);

        // Teams are listed in tab order. Blue stays even with no fighters, because the player is
        // on it.
        BattleConfig expected = new BattleConfig();
        BattleConfig.TeamSetup red = new BattleConfig.TeamSetup(TeamColor.RED);
        red.entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "vex"), 2, false));
        BattleConfig.TeamSetup green = new BattleConfig.TeamSetup(TeamColor.GREEN);
        green.entries.add(new BattleConfig.Entry(new ResourceLocation("meltetro", "bedrock_golem"), 7, false));
        green.entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "iron_golem"), 4, true));
        expected.teams.addAll(List.of(red, green, new BattleConfig.TeamSetup(TeamColor.BLUE)));
        expected.mode = BattleMode.DEFEND_VIP;
        // Lives and captures keep their clicked values even though the mode is Defend the VIP.
        expected.lives = 4;
        expected.capturesToWin = 1;
        expected.size = ArenaSize.SMALL;
        expected.audience = BattleConfig.Audience.CROWD;
        expected.timeLimitMinutes = 5;
        expected.obstacles = false;
        expected.smartAi = false;
        expected.nameTags = false;
        // 2 is blue's index in red, green, blue.
        expected.playerTeam = 2;
        // What the server's StartBattle handler gave BattleManager.start is the battle's config.
        assertEquals(1, BattleManager.battles().size());
        // Configs are compared through their tags, field by field, as they would be saved.
        assertEquals(expected.toTag(), BattleManager.battles().get(0).config.toTag());
    }

    @Test
    void setupComesBackAfterACloseAndAfterAClientRestart(@TempDir Path dir) throws Exception {
        File game = dir.toFile();
        Minecraft mc = restartClient(game);
        ClientHooks.openSetupScreen(0);
        Screen screen = mc.f_91080_;
        press(screen, "+");
        search(screen, "wither");
        Screen.setShiftDown(true);
        clickRow(screen, 0);
        Screen.setShiftDown(false);
        press(screen, "Mode");
        press(screen, "Lives");
        press(screen, "Cover");
        // Closing with Escape saves the setup just as Start or Cancel would.
        screen.m_7933_(256, 0, 0);                  // Escape
        assertNull(mc.f_91080_);

        BattleConfig expected = BattleConfig.defaults();
        BattleConfig.TeamSetup green = new BattleConfig.TeamSetup(TeamColor.GREEN);
        // Shift was held for the click, so there are five withers.
        green.entries.add(new BattleConfig.Entry(new ResourceLocation("minecraft", "wither"), 5, false));
        expected.teams.add(green);
        expected.mode = BattleMode.LIMITED_LIVES;
        expected.lives = 4;
        expected.obstacles = false;
        File saved = new File(game, "config/meltetro_last_battle.nbt");
        assertEquals(expected.toTag(), BattleConfig.fromTag(NbtIo.m_128937_(saved)).toTag());

        // Labels follow the screen's child order: tabs, add and remove, search, options, then the
        // bottom row.
        List<String> shown = List.of("R", "B", "G", "+", "-", "Search mobs...", "Mode: Limited Lives", "Lives: 4",
                "Size: Medium", "Audience: Some", "Time: None", "Cover: OFF", "Smart AI: ON", "Names: ON",
                "You: Watch", "Start", "Cancel");
        ClientHooks.openSetupScreen(0);
        assertEquals(shown, labels(mc.f_91080_));
        press(mc.f_91080_, "Cancel");

        // After a restart the file is all there is; the screen shows it and saves it back unchanged.
        mc = restartClient(game);
        ClientHooks.openSetupScreen(0);
        assertEquals(shown, labels(mc.f_91080_));
        press(mc.f_91080_, "Cancel");
        assertEquals(expected.toTag(), BattleConfig.fromTag(NbtIo.m_128937_(saved)).toTag());

        // A saved setup with fewer than two teams gets the default teams, keeping its options.
        CompoundTag oneTeam = expected.toTag();
        // Index 2 is removed before index 1 so the first removal doesn't move the second; only red
        // is left.
        oneTeam.m_128437_("teams", 10).remove(2);
        oneTeam.m_128437_("teams", 10).remove(1);
        NbtIo.m_128944_(oneTeam, saved);
        mc = restartClient(game);
        ClientHooks.openSetupScreen(0);
        assertEquals(List.of("R", "B"), tabs(mc.f_91080_));
        assertEquals("Mode: Limited Lives", widget(mc.f_91080_, "Mode").m_6035_().getString());
    }

    // --- a player's hands on the screen ------------------------------------------------------

    /**
     * A client restart: a new client on that game folder. The screen's static copy of the last
     * setup lived in the old process, so it goes too and the next screen reads the file.
     */
    private static Minecraft restartClient(File gameDir) throws Exception {
        // The field is found by name, so renaming it in the screen makes this throw
        // NoSuchFieldException.
        Field remembered = BattleSetupScreen.class.getDeclaredField("remembered");
        remembered.setAccessible(true);
        remembered.set(null, null);
        return Minecraft.init(gameDir);
    }

    private static List<String> labels(Screen screen) {
        return screen.children().stream().map(w -> w.m_6035_().getString()).toList();
    }

    private static List<String> bottomRow(Screen screen) {
        // The bottom row is every widget whose top lies within 24 px of the screen's bottom edge.
        return screen.children().stream().filter(w -> w.f_93621_ >= screen.f_96544_ - 24)
                .map(w -> w.m_6035_().getString()).toList();
    }

    /** The option buttons: right of the catalogue, above the bottom row. */
    private static List<String> optionLabels(Screen screen) {
        EditBox box = searchBox(screen);
        return screen.children().stream()
                .filter(w -> w.f_93620_ > box.f_93620_ + box.m_5711_() && w.f_93621_ < screen.f_96544_ - 24)
                .map(w -> w.m_6035_().getString()).toList();
    }

    private static List<String> tabs(Screen screen) {
        // Tabs are single-letter labels; "+" and "-" aren't letters and so are left out.
        return labels(screen).stream().filter(l -> l.length() == 1 && Character.isLetter(l.charAt(0))).toList();
    }

    /** The selected tab is the one drawn bold. */
    private static String selectedTab(Screen screen) {
        // Adding bold to a style leaves it equal only if it was bold already.
        return screen.children().stream().filter(w -> tabs(screen).contains(w.m_6035_().getString()))
                .filter(w -> w.m_6035_().m_7383_().equals(w.m_6035_().m_7383_()
                        .m_131157_(ChatFormatting.BOLD)))
                .map(w -> w.m_6035_().getString()).findFirst().orElseThrow();
    }

    /** The widget whose label is the text, or starts with it followed by ": ". */
    private static AbstractWidget widget(Screen screen, String label) {
        // The first match wins. The ": " suffix lets "You" find "You: Red" without a bare prefix
        // such as "S" matching "Size: Small".
        return screen.children().stream()
                .filter(w -> w.m_6035_().getString().equals(label) || w.m_6035_().getString().startsWith(label + ": "))
                .findFirst().orElseThrow(() -> new AssertionError("No widget " + label + " in " + labels(screen)));
    }

    private static void press(Screen screen, String label) {
        AbstractWidget w = widget(screen, label);
        // The click lands 2 px inside the widget's top-left corner, and the screen has to report
        // it handled.
        assertTrue(screen.m_6375_(w.f_93620_ + 2, w.f_93621_ + 2, 0), label);
    }

    private static EditBox searchBox(Screen screen) {
        return (EditBox) widget(screen, "Search mobs...");
    }

    private static void search(Screen screen, String text) {
        EditBox box = searchBox(screen);
        // Clicking near the box's right end focuses it; the End key and the deleting loop then
        // empty it before typing.
        screen.m_6375_(box.f_93620_ + box.m_5711_() - 2, box.f_93621_ + 2, 0);
        screen.m_7933_(269, 0, 0);                  // End
        while (!box.m_94155_().isEmpty()) screen.m_7933_(259, 0, 0);
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }

    /** A catalogue row: the list starts under the search box, across the middle column. */
    private static void clickRow(Screen screen, int row) {
        EditBox box = searchBox(screen);
        // A row's middle is 20 px under the box top, less 1, plus 13 per row and 6 more; row 1 is
        // top + 38.
        screen.m_6375_(box.f_93620_ + 10, box.f_93621_ - 1 + 20 + row * ROW + 6, 0);
    }

    // Roster hit zones, in pixels left of the roster's right edge.
    private static final int CROSS = 6;
    private static final int STAR = 18;
    private static final int PLUS = 32;
    private static final int MINUS = 66;

    /** A roster row's glyph; the roster's right edge is 32 px right of the add-team button. */
    private static void rosterClick(Screen screen, int row, int fromRight) {
        AbstractWidget addTeam = widget(screen, "+");
        int right = addTeam.f_93620_ + 32;
        // The roster's first row starts 30 px below the add-team button's top; row r is clicked at
        // 13·r + 6 below that.
        int listTop = addTeam.f_93621_ + 30;
        assertTrue(screen.m_6375_(right - fromRight, listTop + row * ROW + 6, 0), "roster row " + row);
    }

    private static String lastLine(ServerPlayer player) {
        List<Component> lines = player.received();
        // This throws if the player has received no message at all.
        return lines.get(lines.size() - 1).getString();
    }
}
