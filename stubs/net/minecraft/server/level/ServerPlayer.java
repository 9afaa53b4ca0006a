// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * A player on the server. Everything it is shown (chat, action bar, titles) is kept in order, as
 * the stand-in has no client to show it on.
 */
public class ServerPlayer extends Player {
    /** Stand-in API: the game modes a player can be in. */
    public enum GameMode {
        SURVIVAL,
        CREATIVE,
        ADVENTURE,
        SPECTATOR
    }

    /** connection */
    public final ServerGamePacketListenerImpl f_8906_;
    private final List<Component> received = new ArrayList<>();
    private int permissionLevel;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int deadTicks;

    /** Stand-in API: a player logged in by name, with the game's offline-mode UUID for that name. */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** getLevel */
    public ServerLevel m_9236_() {
        return (ServerLevel) f_19853_;
    }

    /** teleportTo: to a place in a level, facing yaw and pitch. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        // The stand-in runs one level; another one is simply taken over.
        this.f_19853_ = level;
        m_7678_(x, y, z, yaw, pitch);
        m_5616_(yaw);
        m_5618_(yaw);
        this.f_19789_ = 0.0F;
    }

    /**
     * A dead player respawns 20 ticks after dying, as a client does when its player presses
     * Respawn as soon as the death screen allows.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_() && ++deadTicks >= 20) respawn();
    }

    /**
     * Stand-in API: brings a dead player back at the world spawn (the surface at 0, 0) with full
     * health and no effects, then posts PlayerEvent.PlayerRespawnEvent. The game makes a new
     * player object; the stand-in reuses this one, so its UUID stays the same.
     */
    public void respawn() {
        deadTicks = 0;
        f_20890_ = false;
        for (var effect : m_21220_()) m_21195_(effect.m_19544_());
        m_20095_();
        m_21153_(m_21233_());
        m_20256_(Vec3.f_82478_);
        ServerLevel level = m_9236_();
        int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0);
        m_8999_(level, 0.5, surface, 0.5, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(this));
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        // This stub only records the message, while the game sends it to the client as a chat or
        // action-bar packet over the connection.
        received.add(message);
    }

    @Override
    public void m_213846_(Component message) {
        // This stub only records the message, and no packet goes through the connection.
        received.add(message);
    }

    /** playNotifySound: a sound only this player hears; the stand-in plays no sound. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Stand-in API: every chat line, action bar, title and subtitle shown to this player, oldest first. */
    public List<Component> received() {
        return List.copyOf(received);
    }

    /** Stand-in API: what the connection hands over for the player to see. */
    public void show(Component message) {
        received.add(message);
    }

    /** hasPermissions */
    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    /** Stand-in API: the operator level (0 to 4) this player's permission checks use. */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    /** Stand-in API */
    public GameMode gameMode() {
        return gameMode;
    }

    /** Stand-in API: sets the game mode (creative and spectator are invulnerable). */
    public void setGameMode(GameMode mode) {
        this.gameMode = mode;
    }

    @Override
    public boolean m_7500_() {
        return gameMode == GameMode.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameMode == GameMode.SPECTATOR;
    }
}
