// Stand-in for Minecraft's net.minecraft.world.entity.monster.Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.ZombieEvent;
import net.minecraftforge.eventbus.api.Event;

/** A shambling undead that goes for players and strikes back in melee. */
public class Zombie extends MeleeMonster {

    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /**
     * hurt: a zombie hit while it has a living foe calls for aid through
     * ZombieEvent.SummonAidEvent. ALLOW brings a zombie of its kind that goes for the foe; DEFAULT
     * brings none, as aid comes by chance only on hard difficulty, which the stand-in world is not.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!super.m_6469_(source, amount)) return false;
        LivingEntity foe = m_5448_() != null ? m_5448_() : source.m_7639_() instanceof LivingEntity l ? l : null;
        if (f_19853_.f_46443_ || foe == null) return true;
        ZombieEvent.SummonAidEvent event = new ZombieEvent.SummonAidEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.ALLOW) callAid(foe);
        return true;
    }

    /** The aid appears on the ground 7 to 40 blocks away on each axis, at most 8 blocks up or down. */
    private void callAid(LivingEntity foe) {
        for (int tries = 0; tries < 50; tries++) {
            int x = m_146903_() + aidOffset(), z = m_146907_() + aidOffset();
            int y = f_19853_.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            if (Math.abs(y - m_146904_()) > 8) continue;
            // Unlike the game, which makes a plain zombie or the event's custom aid and checks
            // spawn rules, this copies its own type.
            Zombie aid = (Zombie) m_6095_().m_20615_(f_19853_);
            aid.m_6034_(x + 0.5, y, z + 0.5);
            aid.m_6710_(foe);
            if (f_19853_.m_7967_(aid)) return;
        }
    }

    private int aidOffset() {
        int d = 7 + m_217043_().m_188503_(34);
        return m_217043_().m_188499_() ? d : -d;
    }
}
