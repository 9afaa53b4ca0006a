// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The three-headed boss; the stand-in knows it as a kind of mob, with no skull volleys. */
public class WitherBoss extends Monster {

    /**
     * Not a RangedAttackMob here, unlike the game's.
     */
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }
}
