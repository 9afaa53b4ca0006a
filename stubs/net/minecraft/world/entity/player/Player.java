// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A player: a named living entity in a game mode that receives messages. */
public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        m_20084_(uuid);
        this.name = name;
    }

    /** createAttributes: a player hits for 1 and walks at 0.1. */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    @Override
    public String m_6302_() {
        return name;
    }

    @Override
    public float m_20192_() {
        // Fixed at standing height; the game's player lowers its eyes when crouching, swimming or
        // sleeping.
        return 1.62F;
    }

    /** isCreative */
    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    /** Creative and spectator players take damage only from falling out of the world. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source) || (m_7500_() || m_5833_()) && !source.m_19378_();
    }

    /** displayClientMessage: a chat line, or the action bar when actionBar is true. */
    public abstract void m_5661_(Component message, boolean actionBar);

    /** sendSystemMessage */
    public abstract void m_213846_(Component message);

    /** A dead player stays until respawned. */
    @Override
    protected void removeAfterDeath() {
    }
}
