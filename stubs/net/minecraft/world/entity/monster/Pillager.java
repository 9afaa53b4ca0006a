// Stand-in for Minecraft's net.minecraft.world.entity.monster.Pillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A crossbow illager; the stand-in's fights in melee, as one without a crossbow does. */
public class Pillager extends MeleeMonster {

    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }
}
