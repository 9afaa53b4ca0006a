/*
 * Boots a client in a temporary game folder and checks the mod's entity rendering. Each entity
 * type in the "meltetro" namespace must get a renderer and render one frame without throwing. When
 * its texture is the mod's own, that texture must also exist as a resource. A second test poses
 * the Dark Lord's model at two nearby moments of the stab, with a melee swing starting between
 * them, and requires both arms to stay within 0.1 of where they were.
 */
package com.meltetro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.meltetro.client.model.DarkLordModel;
import com.meltetro.entity.boss.DarkLord;
import com.meltetro.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

class ClientRenderTest {

    @Test
    void everyRegisteredRendererBakesAndRendersItsEntity(@TempDir Path game) {
        // Building the client runs ClientSetup's layer and renderer events and bakes every layer;
        // a geometry lookup of a part its layer lacks throws here.
        Minecraft mc = Minecraft.init(game.toFile());
        EntityRenderDispatcher renderers = mc.m_91290_();
        int rendered = 0;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            // Only the mod's types are rendered, so vanilla types neither run nor count toward the
            // total checked at the end.
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("meltetro")) continue;
            Entity entity = type.m_20615_(mc.f_91073_);
            entity.f_19797_ = 30;
            EntityRenderer<? super Entity> renderer = renderers.m_114382_(entity);
            assertNotNull(renderer, type.toString());
            // Renders at the origin into a vertex consumer that overrides nothing, so the check is
            // that rendering completes, not what it draws.
            renderers.m_114384_(entity, 0, 0, 0, 0f, 0.5f, new PoseStack(), rt -> new VertexConsumer() { },
                    renderers.m_114394_(entity, 0.5f));
            ResourceLocation texture = renderer.m_5478_(entity);
            // Textures in another namespace are skipped; the mod's own are looked up on the test
            // classpath under /assets/meltetro/.
            if (texture.m_135827_().equals("meltetro")) {
                assertNotNull(getClass().getResource("/assets/meltetro/" + texture.m_135815_()), texture.toString());
            }
            rendered++;
        }
        // Exactly 24 mod entity types must have been rendered, so registering or removing one
        // means updating this number.
        assertEquals(24, rendered);
    }

    @Test
    void darkLordsArmsMoveOnWithoutAJumpAsHisSwingAndStabStart(@TempDir Path game) {
        Minecraft mc = Minecraft.init(game.toFile());
        DarkLord lord = new DarkLord(ModEntities.DARK_LORD.get(), mc.f_91073_) {
            { setAnim(2); } // the stab, from tick 0: drawn by 6, thrust over 7–9
        };
        DarkLordModel model = ((LivingEntityRenderer<DarkLord, DarkLordModel>) mc.m_91290_().m_114382_(lord)).m_7200_();
        ModelPart body = model.m_142109_().m_171324_("body");
        // Poses the model once at 7, where the stab's thrust begins, to record both arms'
        // rotations before the swing starts.
        model.m_6973_(lord, 0, 0, 7f, 0, 0);
        float saberYaw = body.m_171324_("right_arm").f_104204_;
        float stabPitch = body.m_171324_("left_arm").f_104203_;

        // A melee swing begins and the thrust begins, a twentieth of a tick later.
        model.f_102608_ = 0.005f;
        model.m_6973_(lord, 0, 0, 7.05f, 0, 0);
        assertEquals(saberYaw, body.m_171324_("right_arm").f_104204_, 0.1f);
        assertEquals(stabPitch, body.m_171324_("left_arm").f_104203_, 0.1f);
    }
}
