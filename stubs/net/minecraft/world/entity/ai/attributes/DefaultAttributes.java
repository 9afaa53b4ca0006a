// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;

/** The default attribute supplier of each living entity type; a type without one is not living. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    static {
        // The vanilla living types the stand-in has classes for, with their well-known stats (the
        // stand-in's entity classes have no createAttributes of their own, so the values sit here).
        put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        put(EntityType.f_20565_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 200.0).m_22265_());
        put(EntityType.f_20496_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0)
                .m_22268_(Attributes.f_22279_, 0.6).m_22268_(Attributes.f_22280_, 0.6)
                .m_22268_(Attributes.f_22277_, 40.0).m_22268_(Attributes.f_22284_, 4.0).m_22265_());
        put(EntityType.f_217015_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22282_, 1.5).m_22268_(Attributes.f_22281_, 30.0).m_22265_());
        put(EntityType.f_20460_, Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 15.0).m_22265_());
        put(EntityType.f_20491_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 14.0)
                .m_22268_(Attributes.f_22281_, 4.0).m_22265_());
        put(EntityType.f_20526_, Monster.m_33035_().m_22265_());
        // The vanilla mobs the mod's bosses summon.
        AttributeSupplier zombie = Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0)
                .m_22268_(Attributes.f_22279_, 0.23).m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 2.0).m_22265_();
        put(EntityType.f_20501_, zombie);
        put(EntityType.f_20530_, zombie);
        put(EntityType.f_20524_, Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25).m_22265_());
        put(EntityType.f_20523_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22281_, 1.0).m_22265_());
        put(EntityType.f_20554_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 12.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22265_());
        AttributeSupplier illager = Monster.m_33035_().m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 32.0).m_22265_();
        put(EntityType.f_20493_, illager);
        put(EntityType.f_20513_, illager);
        put(EntityType.f_20518_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 0.75)
                .m_22268_(Attributes.f_22281_, 12.0).m_22268_(Attributes.f_22282_, 1.5)
                .m_22268_(Attributes.f_22277_, 32.0).m_22265_());
        put(EntityType.f_20509_, Monster.m_33035_().m_22268_(Attributes.f_22281_, 6.0).m_22265_());
    }

    /** getSupplier: the supplier of type, or null when it has none. */
    public static synchronized AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        return SUPPLIERS.get(type);
    }

    /** hasSupplier */
    public static synchronized boolean m_22301_(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /** Stand-in's own: how the loader hands over what EntityAttributeCreationEvent collected. */
    public static synchronized void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
