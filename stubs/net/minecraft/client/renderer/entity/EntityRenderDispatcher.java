// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** Finds the renderer for an entity and draws the entity with it. */
public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers;

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRenderer<?>> renderers) {
        this.renderers = renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        EntityRenderer<?> renderer = renderers.get(entity.m_6095_());
        // A type with no renderer throws here; Minecraft's lookup gives null.
        if (renderer == null) throw new IllegalStateException("No renderer registered for " + entity.m_6095_());
        return (EntityRenderer<? super T>) renderer;
    }

    /** The packed light at the entity, as its renderer sees it. */
    public <T extends Entity> int m_114394_(T entity, float partialTick) {
        return m_114382_(entity).m_114505_(entity, partialTick);
    }

    /** Draws the entity with its renderer, offset by (x, y, z) from the pose's origin. */
    public <T extends Entity> void m_114384_(T entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack pose, MultiBufferSource buffers, int light) {
        EntityRenderer<? super T> renderer = m_114382_(entity);
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        // The flames, shadow and hitbox Minecraft draws after this are skipped.
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
}
