// Stand-in for Minecraft's net.minecraft.world.entity.monster.CaveSpider.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A small venomous spider that bites its target. */
public class CaveSpider extends MeleeMonster {

    public CaveSpider(EntityType<? extends CaveSpider> type, Level level) {
        // No poison bite here, unlike the game's.
        super(type, level);
    }
}
