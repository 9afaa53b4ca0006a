package com.meltetro.example;

import com.meltetro.battle.BattleManager;

import java.io.File;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part: a player right-clicks the battle scepter, puts two stormtroopers against a mutated zombie on
 * the setup screen, presses Start, and the server ticks until the battle is over.
 */
public final class BattleExample {

    public static void main(String[] args) throws Exception {
        File dir = Files.createTempDirectory("meltetro-example").toFile();
        Minecraft mc = Minecraft.init(new File(dir, "game"));
        MinecraftServer server = MinecraftServer.start(new File(dir, "world"));
        ServerPlayer player = server.login("Steve");
        // Client and server share one process, so the client side's player is this server player.
        SimpleChannel.clientPlayer = () -> player;
        ItemStack scepter =
                new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("meltetro", "battle_scepter")));
        player.m_21008_(InteractionHand.MAIN_HAND, scepter);

        // Using the scepter opens the setup screen on the client, and the next line reads it back
        // as the current screen.
        scepter.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        Screen screen = mc.f_91080_;
        addMobs(screen, "stormtrooper", 2);
        // Switches to side B, so the zombie is set against the two stormtroopers.
        click(screen, "B");
        addMobs(screen, "mutated zombie", 1);
        click(screen, "Start");

        // 20 * 60 * 5 = 6000 ticks, which is five minutes at 20 ticks a second; the loop stops
        // once no battle is left.
        for (int tick = 0; tick < 20 * 60 * 5 && !BattleManager.battles().isEmpty(); tick++) server.tick();
        // Prints every message the player received during the run.
        player.received().forEach(line -> System.out.println(line.getString()));
        server.stop();
    }

    /** Types the name into the search box and clicks the first catalogue row (just under the box) that many times. */
    private static void addMobs(Screen screen, String name, int count) {
        AbstractWidget search = widget(screen, "Search mobs...");
        // A click 2 pixels inside the box's corner focuses it so it accepts keys.
        screen.m_6375_(search.f_93620_ + 2, search.f_93621_ + 2, 0);
        screen.m_7933_(269, 0, 0); // End, then Backspace over the last search (the box holds 64 characters)
        for (int i = 0; i < 64; i++) screen.m_7933_(259, 0, 0);
        name.chars().forEach(c -> screen.m_5534_((char) c, 0));
        for (int i = 0; i < count; i++) screen.m_6375_(search.f_93620_ + 10, search.f_93621_ + 25, 0);
    }

    private static void click(Screen screen, String label) {
        AbstractWidget w = widget(screen, label);
        screen.m_6375_(w.f_93620_ + 2, w.f_93621_ + 2, 0);
    }

    private static AbstractWidget widget(Screen screen, String label) {
        // The label must match exactly, and a missing widget throws NoSuchElementException.
        return screen.children().stream().filter(w -> w.m_6035_().getString().equals(label)).findFirst().orElseThrow();
    }
}
