// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Explosion;

/**
 * A kind of damage with the entity that dealt it. Direct is what touched the victim (e.g. the
 * projectile); owner is who is credited (e.g. the shooter). Both are null for environmental damage.
 */
public class DamageSource {
    /** ON_FIRE */
    public static final DamageSource f_19307_ = new DamageSource("onFire").bypassArmor().m_19383_();
    /** LIGHTNING_BOLT */
    public static final DamageSource f_19306_ = new DamageSource("lightningBolt");
    /** FALL */
    public static final DamageSource f_19315_ = new DamageSource("fall").bypassArmor();
    /** STARVE */
    public static final DamageSource f_19313_ = new DamageSource("starve").bypassArmor();
    /** OUT_OF_WORLD */
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").bypassArmor().bypassInvul();
    /** MAGIC */
    public static final DamageSource f_19319_ = new DamageSource("magic").bypassArmor().setMagic();
    /** WITHER */
    public static final DamageSource f_19320_ = new DamageSource("wither").bypassArmor();

    private final String msgId;
    @Nullable
    private final Entity direct;
    @Nullable
    private final Entity owner;
    private boolean bypassArmor;
    private boolean bypassInvul;
    private boolean fire;
    private boolean projectile;
    private boolean explosion;
    private boolean magic;

    public DamageSource(String msgId) {
        this(msgId, null, null);
    }

    private DamageSource(String msgId, @Nullable Entity direct, @Nullable Entity owner) {
        this.msgId = msgId;
        this.direct = direct;
        this.owner = owner;
    }

    /** mobAttack */
    public static DamageSource m_19370_(LivingEntity mob) {
        return new DamageSource("mob", mob, mob);
    }

    /** thrown: hit by something the owner threw or shot. */
    public static DamageSource m_19361_(Entity projectile, @Nullable Entity owner) {
        return new DamageSource("thrown", projectile, owner).m_19366_();
    }

    /** indirectMagic */
    public static DamageSource m_19367_(Entity direct, @Nullable Entity owner) {
        return new DamageSource("indirectMagic", direct, owner).bypassArmor().setMagic();
    }

    /** thorns: damage reflected back by the entity that was hit. */
    public static DamageSource m_19335_(Entity reflector) {
        return new DamageSource("thorns", reflector, reflector).setMagic();
    }

    /** explosion: blast damage credited to the entity that caused the explosion. */
    public static DamageSource m_19358_(@Nullable Explosion explosion) {
        Entity source = explosion == null ? null : explosion.source();
        // The game names this "explosion.player" when an entity is credited and makes blast damage
        // scale with difficulty; this stub does neither.
        return new DamageSource("explosion", source, source).m_19375_();
    }

    /** sonicBoom */
    public static DamageSource m_216876_(Entity source) {
        return new DamageSource("sonic_boom", source, source).bypassArmor().setMagic();
    }

    /** getEntity: the entity credited with the damage. */
    @Nullable
    public Entity m_7639_() {
        return owner;
    }

    /** getDirectEntity: the entity that actually touched the victim. */
    @Nullable
    public Entity m_7640_() {
        return direct;
    }

    /** setProjectile */
    public DamageSource m_19366_() {
        this.projectile = true;
        return this;
    }

    /** setIsFire */
    public DamageSource m_19383_() {
        this.fire = true;
        return this;
    }

    /** setExplosion */
    public DamageSource m_19375_() {
        this.explosion = true;
        return this;
    }

    /** isExplosion */
    public boolean m_19372_() {
        return explosion;
    }

    /** isMagic */
    public boolean m_19387_() {
        return magic;
    }

    /** isBypassArmor */
    public boolean m_19376_() {
        return bypassArmor;
    }

    /** isBypassInvul */
    public boolean m_19378_() {
        return bypassInvul;
    }

    private DamageSource bypassArmor() {
        this.bypassArmor = true;
        return this;
    }

    private DamageSource bypassInvul() {
        this.bypassInvul = true;
        return this;
    }

    private DamageSource setMagic() {
        this.magic = true;
        return this;
    }

    @Override
    public String toString() {
        return "DamageSource (" + msgId + ")";
    }
}
