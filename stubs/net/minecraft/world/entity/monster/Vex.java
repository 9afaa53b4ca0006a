// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vex.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A small flying summon. It flies at its target and strikes it, idles around the spot it is
 * bound to (or where it is), can have an owner (its summoner), and with a limited life it starts to waste away once
 * that life has run out, losing a point of health every second.
 */
public class Vex extends Monster {

    private static final int VEX_XP = 3;
    // Ticks between two points of wasting once the limited life is over.
    private static final int WASTE_INTERVAL = 20;

    @Nullable
    private Mob owner;
    @Nullable
    private BlockPos boundOrigin;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        this.f_21342_ = new FlyingMoveControl(this, 20, true);
        this.f_21364_ = VEX_XP;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(4, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(8, new RandomMoveGoal());
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F));
        // The game's vex ignores hurts from raiders, alerts others and copies its owner's target;
        // this stub does none of that.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!f_19853_.f_46443_ && hasLimitedLife && --limitedLifeTicks <= 0) {
            limitedLifeTicks = WASTE_INTERVAL;
            m_6469_(DamageSource.f_19313_, 1.0F);
        }
    }

    /** getOwner */
    @Nullable
    public Mob m_34026_() {
        return owner;
    }

    /** setOwner */
    public void m_33994_(@Nullable Mob owner) {
        this.owner = owner;
    }

    /** setBoundOrigin */
    public void m_34033_(@Nullable BlockPos boundOrigin) {
        this.boundOrigin = boundOrigin;
    }

    /** setLimitedLife */
    public void m_33987_(int ticks) {
        this.hasLimitedLife = true;
        this.limitedLifeTicks = ticks;
    }

    /** With nothing to fight, now and then flies to a random spot near its bound origin. */
    class RandomMoveGoal extends Goal {

        RandomMoveGoal() {
            m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            return m_5448_() == null && m_217043_().m_188503_(7) == 0;
        }

        @Override
        public boolean m_8045_() {
            return m_5448_() == null && !m_21573_().m_26571_();
        }

        @Override
        public void m_8056_() {
            double cx = boundOrigin != null ? boundOrigin.m_123341_() + 0.5 : m_20185_();
            double cy = boundOrigin != null ? boundOrigin.m_123342_() + 1.0 : m_20186_();
            double cz = boundOrigin != null ? boundOrigin.m_123343_() + 0.5 : m_20189_();
            double x = cx + m_217043_().m_188503_(15) - 7;
            double y = cy + m_217043_().m_188503_(11) - 5;
            double z = cz + m_217043_().m_188503_(15) - 7;
            // The game takes only a spot whose block is empty, trying three times; any spot goes
            // here.
            m_21573_().m_26519_(x, y, z, 0.25);
        }
    }
}
