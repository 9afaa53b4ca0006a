// Stand-in for Minecraft's net.minecraft.world.entity.monster.Slime.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingConversionEvent;

/**
 * A bouncing cube that comes in sizes 1, 2 and 4. Its size sets its health (size squared), its
 * speed and its attack damage (the size); finalizeSpawn picks it. It goes after players and
 * iron golems.
 */
public class Slime extends Mob implements Enemy {

    private int size = 1;

    public Slime(EntityType<? extends Slime> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new SlimeAttackGoal());
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, true));
    }

    /** getSize */
    public int m_33632_() {
        return size;
    }

    /** setSize: also sets health, speed and attack damage for that size. */
    protected void m_7839_(int newSize, boolean resetHealth) {
        // Unlike the game, size sets no experience reward and is not capped at 127.
        this.size = Math.max(1, newSize);
        setBase(Attributes.f_22276_, size * size);
        setBase(Attributes.f_22279_, 0.2 + 0.1 * size);
        setBase(Attributes.f_22281_, size);
        if (resetHealth) m_21153_(m_21233_());
    }

    /**
     * remove: a dead slime bigger than the smallest splits into two to four slimes of half its
     * size; LivingConversionEvent.Pre may stop the split, and Post follows each half that joins.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void m_142687_(RemovalReason reason) {
        boolean split = !f_19853_.f_46443_ && size > 1 && m_21224_() && !m_213877_()
                && !MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Pre(this, (EntityType<Slime>) m_6095_()));
        super.m_142687_(reason);
        if (!split) return;
        int count = 2 + m_217043_().m_188503_(3);
        for (int i = 0; i < count; i++) {
            Slime half = (Slime) m_6095_().m_20615_(f_19853_);
            half.m_7839_(size / 2, true);
            double dx = ((i % 2) - 0.5) * size * 0.5, dz = ((i / 2) - 0.5) * size * 0.5;
            half.m_7678_(m_20185_() + dx, m_20186_() + 0.5, m_20189_() + dz, m_217043_().m_188501_() * 360.0F, 0.0F);
            half.m_6593_(m_7770_());
            // Unlike the game, the halves take neither no-AI nor invulnerability from the parent.
            if (m_21532_()) half.m_21530_();
            if (f_19853_.m_7967_(half)) MinecraftForge.EVENT_BUS.post(new LivingConversionEvent.Post(this, half));
        }
    }

    private void setBase(net.minecraft.world.entity.ai.attributes.Attribute attribute, double value) {
        AttributeInstance instance = m_21051_(attribute);
        if (instance != null) instance.m_22100_(value);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        // Size 1, 2 or 4 with equal odds.
        m_7839_(1 << m_217043_().m_188503_(3), true);
        // The game may raise the size one step on a higher local difficulty; this stub ignores
        // difficulty.
        return super.m_6518_(level, difficulty, reason, data, tag);
    }

    /**
     * Heads for the target, watching it. The stand-in's slimes deal no touch damage of their
     * own; a battle applies slime contact damage itself.
     */
    class SlimeAttackGoal extends Goal {

        SlimeAttackGoal() {
            m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = m_5448_();
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8041_() {
            m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = m_5448_();
            if (target == null) return;
            m_21563_().m_24960_(target, 10.0F, 10.0F);
            m_21573_().m_5624_(target, 1.0);
        }
    }
}
