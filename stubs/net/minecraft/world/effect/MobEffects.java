// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Unlike Minecraft's effects, these carry no category or colour.
 */
public class MobEffects {
    /** MOVEMENT_SLOWDOWN: -15% speed per level. */
    public static final MobEffect f_19597_ = new MobEffect("slowness")
            .m_19472_(Attributes.f_22279_, -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /** CONFUSION (nausea; only the client sees it) */
    public static final MobEffect f_19604_ = new MobEffect("nausea");
    /** REGENERATION: heals 1 every 50 ticks at level 1. */
    public static final MobEffect f_19605_ = new MobEffect("regeneration", 50) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        }
    };
    /** DAMAGE_RESISTANCE: 20% less damage per level, applied by LivingEntity. */
    public static final MobEffect f_19606_ = new MobEffect("resistance");
    /** WEAKNESS: -4 attack damage per level. */
    public static final MobEffect f_19613_ = new MobEffect("weakness")
            .m_19472_(Attributes.f_22281_, -4.0, AttributeModifier.Operation.ADDITION);
    /** POISON: 1 magic damage every 25 ticks at level 1, never below 1 health. */
    public static final MobEffect f_19614_ = new MobEffect("poison", 25) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(DamageSource.f_19319_, 1.0F);
        }
    };
    /** WITHER: 1 wither damage every 40 ticks at level 1. */
    public static final MobEffect f_19615_ = new MobEffect("wither", 40) {
        @Override
        public void m_6742_(LivingEntity entity, int amplifier) {
            entity.m_6469_(DamageSource.f_19320_, 1.0F);
        }
    };
    /** GLOWING */
    public static final MobEffect f_19619_ = new MobEffect("glowing");
    /** LEVITATION: LivingEntity floats upward while it lasts. */
    public static final MobEffect f_19620_ = new MobEffect("levitation");
    /** SLOW_FALLING: LivingEntity falls slowly and takes no fall damage. */
    public static final MobEffect f_19591_ = new MobEffect("slow_falling");
    /** DARKNESS (only the client sees it) */
    public static final MobEffect f_216964_ = new MobEffect("darkness");

    private MobEffects() {}
}
