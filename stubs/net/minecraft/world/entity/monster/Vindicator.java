// Stand-in for Minecraft's net.minecraft.world.entity.monster.Vindicator.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** An axe-wielding illager that charges its target. */
public class Vindicator extends MeleeMonster {

    public Vindicator(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }
}
