// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect.
package net.minecraft.world.effect;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * One kind of status effect. Periodic ones (regeneration, poison, wither) override
 * {@link #m_6742_} and act every baseInterval ticks, halved per level; the ones that change an
 * attribute carry modifiers scaled by level.
 */
public class MobEffect {
    private final String name;
    private final int baseInterval;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** An effect that never ticks. */
    protected MobEffect(String name) {
        this(name, -1);
    }

    /** An effect that ticks every baseInterval ticks at level 1. */
    protected MobEffect(String name, int baseInterval) {
        this.name = name;
        this.baseInterval = baseInterval;
    }

    /** addAttributeModifier: amount per effect level; the id is derived from the effect's name. */
    MobEffect m_19472_(Attribute attribute, double amountPerLevel, AttributeModifier.Operation op) {
        // The id here comes from the effect and attribute names, while in Minecraft the caller
        // passes a fixed UUID string for each modifier.
        UUID id = UUID.nameUUIDFromBytes(("effect." + name + "." + attribute.m_22087_()).getBytes(StandardCharsets.UTF_8));
        modifiers.put(attribute, new AttributeModifier(id, "effect." + name, amountPerLevel, op));
        return this;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether this tick of the remaining duration applies the effect. */
    public boolean m_6584_(int duration, int amplifier) {
        if (baseInterval < 0) return false;
        int interval = baseInterval >> amplifier;
        return interval == 0 || duration % interval == 0;
    }

    /** addAttributeModifiers: puts this effect's modifiers, scaled by level, on the entity. */
    public void m_6385_(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst == null) continue;
            AttributeModifier m = e.getValue();
            inst.m_22120_(m.m_22209_());
            inst.m_22118_(new AttributeModifier(m.m_22209_(), "effect." + name + " " + amplifier,
                    m.m_22218_() * (amplifier + 1), m.m_22217_()));
        }
    }

    /** removeAttributeModifiers */
    public void m_6386_(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance inst = entity.m_21051_(e.getKey());
            if (inst != null) inst.m_22120_(e.getValue().m_22209_());
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
