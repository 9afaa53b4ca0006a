// Stand-in for Minecraft's net.minecraft.world.entity.monster.Silverfish.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A small biting pest that swarms its target. */
public class Silverfish extends MeleeMonster {

    public Silverfish(EntityType<? extends Silverfish> type, Level level) {
        // Unlike the game, a hurt silverfish here does not rouse the others.
        super(type, level);
    }
}
