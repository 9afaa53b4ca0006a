// Stand-in for Minecraft's net.minecraft.world.entity.projectile.FishingHook.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * A fishing bobber. Known here only as a kind of projectile to tell apart; the stand-in has no
 * fishing rods, so nothing casts one and the class stays abstract.
 */
public abstract class FishingHook extends Projectile {

    protected FishingHook(EntityType<? extends FishingHook> type, Level level) {
        super(type, level);
    }
}
