// Stand-in for Minecraft's net.minecraft.world.entity.ai.navigation.WallClimberNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Navigation for mobs that climb walls; the climbing itself is the mob's own doing. */
public class WallClimberNavigation extends PathNavigation {

    public WallClimberNavigation(Mob mob, Level level) {
        // Adds nothing to plain navigation, unlike the game's.
        super(mob, level);
    }
}
