package com.meltetro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.meltetro.registry.ModItems;

import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.simple.SimpleChannel;

/** What the tests do as the host and its player: log in with the scepter, tick the server, read the chat. */
public final class HostTestSupport {

    /** The flat world's ground surface. */
    public static final double GROUND = -57.0;

    private HostTestSupport() {}

    /** A player holding the battle scepter, who is also the client's player. */
    public static ServerPlayer scepterHolder(MinecraftServer server, String name) {
        ServerPlayer player = server.login(name);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.BATTLE_SCEPTER.get()));
        // Later sendToServer calls go out as this player, so the newest holder replaces any
        // earlier one.
        SimpleChannel.clientPlayer = () -> player;
        return player;
    }

    public static void tickUntil(MinecraftServer server, BooleanSupplier done, int maxTicks) {
        // The condition is checked before each tick, so one already true costs no ticks; the
        // assert turns a timeout into a failure rather than a hang.
        for (int i = 0; i < maxTicks && !done.getAsBoolean(); i++) server.tick();
        assertTrue(done.getAsBoolean(), "not reached within " + maxTicks + " ticks");
    }

    /** Everything the player was shown, as text. */
    public static List<String> shown(ServerPlayer player) {
        return player.received().stream().map(Component::getString).toList();
    }

    /** A mob spawned on the ground as a summon, through finalizeSpawn and the level. */
    public static <T extends Mob> T spawn(ServerLevel level, EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_7678_(x, GROUND, z, 0, 0);
        // The mob is set up as a summon before it is added to the level.
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(mob);
        return mob;
    }
}
