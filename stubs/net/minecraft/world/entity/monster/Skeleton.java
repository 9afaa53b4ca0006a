// Stand-in for Minecraft's net.minecraft.world.entity.monster.Skeleton.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An undead archer; the stand-in's fights in melee, as one without a bow does. */
public class Skeleton extends MeleeMonster {

    public Skeleton(EntityType<? extends Skeleton> type, Level level) {
        super(type, level);
    }
}
