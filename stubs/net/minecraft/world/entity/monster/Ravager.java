// Stand-in for Minecraft's net.minecraft.world.entity.monster.Ravager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A huge raid beast that rams and bites its target. */
public class Ravager extends MeleeMonster {

    public Ravager(EntityType<? extends Ravager> type, Level level) {
        super(type, level);
    }
}
