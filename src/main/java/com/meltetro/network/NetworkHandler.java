/*
 * Defines the mod's network channel with three messages. OpenSetup goes from server to client and
 * carries BattleManager.statusFlags so the client can open the setup screen. StartBattle and
 * ArenaAction go from client to server. They are handled on the main thread, ignored unless the
 * sender passes mayControlBattles, and report any error Component back to the sender in red.
 * Message ids come from registration order, so register() must run the same way on both sides.
 */
package com.meltetro.network;

import com.meltetro.battle.BattleConfig;
import com.meltetro.battle.BattleManager;
import com.meltetro.client.ClientHooks;
import com.meltetro.item.BattleScepterItem;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {

    /**
     * Both the client and server acceptance predicates require exactly this string, so peers with
     * any other value are rejected.
     */
    private static final String VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("meltetro", "main"),
            () -> VERSION,
            version -> VERSION.equals(version),
            version -> VERSION.equals(version));

    private NetworkHandler() { }

    /**
     * Ids are handed out as 0, 1, 2 in call order; reordering or inserting a message changes the
     * ids and breaks compatibility with peers running the old order.
     */
    public static void register() {
        int id = 0;
        CHANNEL.messageBuilder(OpenSetup.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenSetup::encode).decoder(OpenSetup::decode)
                .consumerMainThread(OpenSetup::handle).add();
        CHANNEL.messageBuilder(StartBattle.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(StartBattle::encode).decoder(StartBattle::decode)
                .consumerMainThread(StartBattle::handle).add();
        CHANNEL.messageBuilder(ArenaAction.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ArenaAction::encode).decoder(ArenaAction::decode)
                .consumerMainThread(ArenaAction::handle).add();
    }

    /**
     * Sends only to the given player; the flags are read from BattleManager at send time.
     */
    public static void openSetup(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenSetup(BattleManager.statusFlags(player)));
    }

    /**
     * True if either of the two held-item stacks checked holds a BattleScepterItem, or if
     * m_20310_(2) passes.
     */
    private static boolean mayControlBattles(ServerPlayer player) {
        return player.m_21205_().m_41720_() instanceof BattleScepterItem
                || player.m_21206_().m_41720_() instanceof BattleScepterItem
                || player.m_20310_(2); // permission level 2 is allowed regardless of held item
    }

    /** Server tells the client to open the battle setup screen. */
    public record OpenSetup(int flags) {
        /**
         * Written with m_130130_ and read with m_130242_; the two must stay paired.
         */
        static void encode(OpenSetup msg, FriendlyByteBuf buf) { buf.m_130130_(msg.flags); }
        static OpenSetup decode(FriendlyByteBuf buf) { return new OpenSetup(buf.m_130242_()); }
        static void handle(OpenSetup msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().setPacketHandled(true);
            // DistExecutor runs the inner supplier only on the client distribution, so a dedicated
            // server never loads ClientHooks.
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientHooks.openSetupScreen(msg.flags));
        }
    }

    /** Client asks the server to start a battle. */
    public record StartBattle(BattleConfig config) {
        /**
         * Encoding is delegated to BattleConfig.write and read, which must consume the same fields
         * in the same order.
         */
        static void encode(StartBattle msg, FriendlyByteBuf buf) { msg.config.write(buf); }
        static StartBattle decode(FriendlyByteBuf buf) { return new StartBattle(BattleConfig.read(buf)); }
        static void handle(StartBattle msg, Supplier<NetworkEvent.Context> ctx) {
            ServerPlayer player = ctx.get().getSender();
            ctx.get().setPacketHandled(true);
            // Unauthorized or sender-less requests are dropped with no reply.
            if (player == null || !mayControlBattles(player)) return;
            // A null result means the battle started; otherwise the Component explains the
            // failure.
            Component error = BattleManager.start(player, msg.config);
            if (error != null) player.m_5661_(error.m_6881_().m_130940_(ChatFormatting.RED), false);
        }
    }

    /**
     * Client asks the server to stop or restore the battle near the sending player.
     */
    public record ArenaAction(int action) {
        public static final int STOP = 0, RESTORE = 1;

        static void encode(ArenaAction msg, FriendlyByteBuf buf) { buf.m_130130_(msg.action); }
        static ArenaAction decode(FriendlyByteBuf buf) { return new ArenaAction(buf.m_130242_()); }
        static void handle(ArenaAction msg, Supplier<NetworkEvent.Context> ctx) {
            ServerPlayer player = ctx.get().getSender();
            ctx.get().setPacketHandled(true);
            if (player == null || !mayControlBattles(player)) return;
            // Any value other than STOP, including unknown ones such as 5, goes to restoreNear.
            Component error = msg.action == STOP ? BattleManager.stopNear(player) : BattleManager.restoreNear(player);
            if (error != null) player.m_5661_(error.m_6881_().m_130940_(ChatFormatting.RED), false);
        }
    }
}
