// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A dropped item lying in the world; the stand-in knows it only as a kind of entity. */
public class ItemEntity extends Entity {

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    // The stack a death drops (LivingEntity's drops); getItem reads it back.
    private net.minecraft.world.item.ItemStack item = net.minecraft.world.item.ItemStack.f_41583_;

    public ItemEntity(Level level, double x, double y, double z, net.minecraft.world.item.ItemStack stack) {
        this(EntityType.f_20461_, level);
        // Unlike the game, the item gets no random toss speed or spin.
        m_6034_(x, y, z);
        this.item = stack;
    }

    @Override
    protected void m_8097_() {
    }
}
