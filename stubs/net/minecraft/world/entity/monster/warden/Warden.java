// Stand-in for Minecraft's net.minecraft.world.entity.monster.warden.Warden.
package net.minecraft.world.entity.monster.warden;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * The blind guardian. It keeps an anger level per suspect; reaching the angry threshold makes a
 * living suspect its target (unless it already has one), and it fights in melee.
 */
public class Warden extends Monster {

    // Anger at which the warden goes for a suspect, and the most anger it can hold.
    private static final int ANGRY = 80;
    private static final int MAX_ANGER = 150;

    private final Map<UUID, Integer> anger = new HashMap<>();

    public Warden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true));
    }

    /** increaseAngerAt(entity, amount, playListeningSound): the stand-in plays no sounds. */
    public void m_219387_(@Nullable Entity entity, int amount, boolean playListeningSound) {
        // The game's warden skips creative players, other wardens and non-living things, and its
        // anger fades.
        if (entity == null || !entity.m_6084_() || entity == this) return;
        int level = anger.merge(entity.m_20148_(), Math.min(MAX_ANGER, amount), (a, b) -> Math.min(MAX_ANGER, a + b));
        if (level >= ANGRY && m_5448_() == null && entity instanceof LivingEntity living) {
            m_6710_(living);
        }
    }

    /** setAttackTarget */
    public void m_219459_(LivingEntity target) {
        m_6710_(target);
    }
}
