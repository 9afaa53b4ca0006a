/*
 * Registers client-side rendering for the mod's entities on the mod event bus, and hands off to
 * the autotest hook during client setup. registerLayers ties each model LAYER key to the Geo
 * method that builds its part definition, and registerRenderers maps each entity type to a
 * renderer factory. The boss factories bake their model from the same LAYER key, so the two lists
 * must stay in step: a key baked here without a definition registered in registerLayers has
 * nothing to bake.
 */
package com.meltetro.client;

import com.meltetro.client.model.BattleFlagModel;
import com.meltetro.client.model.BedrockGolemModel;
import com.meltetro.client.model.DarkLordModel;
import com.meltetro.client.model.DeathWardenModel;
import com.meltetro.client.model.EliteSkeletonModel;
import com.meltetro.client.model.EmberModel;
import com.meltetro.client.model.EndersteelModel;
import com.meltetro.client.model.GrownSilverfishModel;
import com.meltetro.client.model.IronHeroModel;
import com.meltetro.client.model.MutatedZombieModel;
import com.meltetro.client.model.PillagerCommandoModel;
import com.meltetro.client.model.RedstoneCreeperModel;
import com.meltetro.client.model.SaberModel;
import com.meltetro.client.model.StormtrooperModel;
import com.meltetro.client.model.TarantulaModel;
import com.meltetro.client.model.WretchedWitchModel;
import com.meltetro.client.model.geo.BattleFlagGeo;
import com.meltetro.client.model.geo.BedrockGolemGeo;
import com.meltetro.client.model.geo.BlasterBoltGeo;
import com.meltetro.client.model.geo.DarkLordGeo;
import com.meltetro.client.model.geo.DeathWardenGeo;
import com.meltetro.client.model.geo.EliteSkeletonGeo;
import com.meltetro.client.model.geo.EmberGeo;
import com.meltetro.client.model.geo.EndersteelGeo;
import com.meltetro.client.model.geo.GrownSilverfishGeo;
import com.meltetro.client.model.geo.IronHeroGeo;
import com.meltetro.client.model.geo.MutatedZombieGeo;
import com.meltetro.client.model.geo.PillagerCommandoGeo;
import com.meltetro.client.model.geo.RedstoneCreeperGeo;
import com.meltetro.client.model.geo.SaberGeo;
import com.meltetro.client.model.geo.StormtrooperGeo;
import com.meltetro.client.model.geo.TarantulaGeo;
import com.meltetro.client.model.geo.WretchedWitchGeo;
import com.meltetro.client.render.BattleFlagRenderer;
import com.meltetro.client.render.BlasterBoltRenderer;
import com.meltetro.client.render.BlockEntityLikeRenderers;
import com.meltetro.client.render.BossRenderer;
import com.meltetro.client.render.EliteSkeletonRenderer;
import com.meltetro.client.render.PillagerCommandoRenderer;
import com.meltetro.client.render.RedstoneCreeperRenderer;
import com.meltetro.client.render.ThrownSaberRenderer;
import com.meltetro.registry.ModEntities;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * CLIENT REGISTRATION
 * Wires entity renderers + their layer-definitions. Client-only.
 */
@Mod.EventBusSubscriber(modid = "meltetro", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
	/**
	 * Holds only static event handlers; the private constructor keeps it from being instantiated
	 * elsewhere.
	 */
	private ClientSetup() {
	}

	/**
	 * Runs during client setup; AutoTestHook returns at once unless the meltetro.autotest system
	 * property is present, so normal launches do nothing here.
	 */
	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Autonomous test driver. No-op unless the autotest property is set.
		AutoTestHook.maybeStart();
	}

	/**
	 * Each call pairs a LAYER key with a method reference to its part definition; the reference is
	 * stored now and invoked later, when the layers are baked.
	 */
	@SubscribeEvent
	public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		// The model keys come from the model classes, but each definition comes from the matching
		// Geo class, so a new boss needs both a model with a LAYER and a Geo with createBodyLayer.
		event.registerLayerDefinition(MutatedZombieModel.LAYER, MutatedZombieGeo::createBodyLayer);
		event.registerLayerDefinition(EliteSkeletonModel.LAYER, EliteSkeletonGeo::createBodyLayer);
		event.registerLayerDefinition(BedrockGolemModel.LAYER, BedrockGolemGeo::createBodyLayer);
		event.registerLayerDefinition(EmberModel.LAYER, EmberGeo::createBodyLayer);
		event.registerLayerDefinition(DeathWardenModel.LAYER, DeathWardenGeo::createBodyLayer);
		event.registerLayerDefinition(DarkLordModel.LAYER, DarkLordGeo::createBodyLayer);
		event.registerLayerDefinition(RedstoneCreeperModel.LAYER, RedstoneCreeperGeo::createBodyLayer);
		event.registerLayerDefinition(TarantulaModel.LAYER, TarantulaGeo::createBodyLayer);
		event.registerLayerDefinition(EndersteelModel.LAYER, EndersteelGeo::createBodyLayer);
		event.registerLayerDefinition(GrownSilverfishModel.LAYER, GrownSilverfishGeo::createBodyLayer);
		event.registerLayerDefinition(IronHeroModel.LAYER, IronHeroGeo::createBodyLayer);
		event.registerLayerDefinition(PillagerCommandoModel.LAYER, PillagerCommandoGeo::createBodyLayer);
		event.registerLayerDefinition(WretchedWitchModel.LAYER, WretchedWitchGeo::createBodyLayer);
		event.registerLayerDefinition(StormtrooperModel.LAYER, StormtrooperGeo::createBodyLayer);
		// The bolt's key is held by BlasterBoltRenderer rather than by a model class, yet it must
		// still be registered here like the others.
		event.registerLayerDefinition(BlasterBoltRenderer.LAYER, BlasterBoltGeo::createBodyLayer);
		event.registerLayerDefinition(BattleFlagModel.LAYER, BattleFlagGeo::createBodyLayer);
		event.registerLayerDefinition(SaberModel.LAYER, SaberGeo::createBodyLayer);
	}

	/**
	 * Factories are stored, not called, during this event; each one runs later with a renderer
	 * context, which is when the models are baked from the layers registered above.
	 */
	@SubscribeEvent
	public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// Boss bodies.
		event.registerEntityRenderer(ModEntities.MUTATED_ZOMBIE.get(),
				ctx -> new BossRenderer<>(ctx, new MutatedZombieModel(ctx.m_174023_(MutatedZombieModel.LAYER)),
						"mutated_zombie", 1.0f, 1.15f, false));
		// Elite skeleton, redstone creeper, pillager commando, blaster bolt, flag, saber, boulder
		// and mine use dedicated renderer classes built from the context alone; every other entity
		// goes through the shared BossRenderer or the vanilla ThrownItemRenderer.
		event.registerEntityRenderer(ModEntities.ELITE_SKELETON.get(), EliteSkeletonRenderer::new);
		// Each BossRenderer gets its baked model plus a name string, two floats and a flag, all
		// set per boss; for example, bedrock golem passes 1.3f and 1.3f, while dark lord passes
		// 0.5f and 1.1f.
		event.registerEntityRenderer(ModEntities.BEDROCK_GOLEM.get(),
				ctx -> new BossRenderer<>(ctx, new BedrockGolemModel(ctx.m_174023_(BedrockGolemModel.LAYER)),
						"bedrock_golem", 1.3f, 1.3f, false));
		// Ember is the only boss that passes true as the last BossRenderer argument.
		event.registerEntityRenderer(ModEntities.EMBER.get(),
				ctx -> new BossRenderer<>(ctx, new EmberModel(ctx.m_174023_(EmberModel.LAYER)),
						"ember", 0.8f, 1.0f, true));
		event.registerEntityRenderer(ModEntities.DEATH_WARDEN.get(),
				ctx -> new BossRenderer<>(ctx, new DeathWardenModel(ctx.m_174023_(DeathWardenModel.LAYER)),
						"death_warden", 1.0f, 1.15f, false));
		event.registerEntityRenderer(ModEntities.DARK_LORD.get(),
				ctx -> new BossRenderer<>(ctx, new DarkLordModel(ctx.m_174023_(DarkLordModel.LAYER)),
						"dark_lord", 0.5f, 1.1f, false));
		event.registerEntityRenderer(ModEntities.REDSTONE_CREEPER.get(), RedstoneCreeperRenderer::new);
		event.registerEntityRenderer(ModEntities.TARANTULA.get(),
				ctx -> new BossRenderer<>(ctx, new TarantulaModel(ctx.m_174023_(TarantulaModel.LAYER)),
						"tarantula", 1.4f, 1.0f, false));
		event.registerEntityRenderer(ModEntities.ENDERSTEEL.get(),
				ctx -> new BossRenderer<>(ctx, new EndersteelModel(ctx.m_174023_(EndersteelModel.LAYER)),
						"endersteel", 0.5f, 1.0f, false));
		event.registerEntityRenderer(ModEntities.GROWN_SILVERFISH.get(),
				ctx -> new BossRenderer<>(ctx, new GrownSilverfishModel(ctx.m_174023_(GrownSilverfishModel.LAYER)),
						"grown_silverfish", 1.2f, 1.25f, false));
		event.registerEntityRenderer(ModEntities.IRON_HERO.get(),
				ctx -> new BossRenderer<>(ctx, new IronHeroModel(ctx.m_174023_(IronHeroModel.LAYER)),
						"iron_hero", 0.5f, 1.05f, false));
		event.registerEntityRenderer(ModEntities.PILLAGER_COMMANDO.get(), PillagerCommandoRenderer::new);

		// ThrownItemRenderer draws the entity's item as a flat sprite, so these entity types must
		// supply an item; the float scales it, with stone spit at 1.2 times and grenade at the
		// normal size.
		event.registerEntityRenderer(ModEntities.STONE_SPIT.get(), ctx -> new ThrownItemRenderer<>(ctx, 1.2f, false));
		event.registerEntityRenderer(ModEntities.GRENADE.get(), ctx -> new ThrownItemRenderer<>(ctx, 1.0f, false));
		// The true flag makes the mini missile the only sprite here drawn at full brightness, so
		// it stays lit in darkness; at 0.9f it is slightly smaller than normal.
		event.registerEntityRenderer(ModEntities.MINI_MISSILE.get(), ctx -> new ThrownItemRenderer<>(ctx, 0.9f, true));

		// Boss — The Wretched Witch.
		event.registerEntityRenderer(ModEntities.WRETCHED_WITCH.get(),
				ctx -> new BossRenderer<>(ctx, new WretchedWitchModel(ctx.m_174023_(WretchedWitchModel.LAYER)),
						"wretched_witch", 0.6f, 1.0f, false));
		// Stormtrooper uses the shared BossRenderer, while the bolt it is paired with below has
		// its own renderer class.
		event.registerEntityRenderer(ModEntities.STORMTROOPER.get(),
				ctx -> new BossRenderer<>(ctx, new StormtrooperModel(ctx.m_174023_(StormtrooperModel.LAYER)),
						"stormtrooper", 0.5f, 0.95f, false));
		event.registerEntityRenderer(ModEntities.BLASTER_BOLT.get(), BlasterBoltRenderer::new);
		// Hex potion: reuses the thrown-item sprite renderer.
		event.registerEntityRenderer(ModEntities.HEX_POTION.get(),
				ctx -> new ThrownItemRenderer<>(ctx, 1.0f, false));

		// The battle flag's renderer is its own class, although its model layer is registered
		// above like the bosses'.
		event.registerEntityRenderer(ModEntities.BATTLE_FLAG.get(), BattleFlagRenderer::new);

		// The thrown saber has a dedicated renderer, separate from the SaberModel layer registered
		// above.
		event.registerEntityRenderer(ModEntities.THROWN_SABER.get(), ThrownSaberRenderer::new);

		// Boulder and mine renderers are nested classes of BlockEntityLikeRenderers, built from
		// the context through their constructors like the other dedicated renderers.
		event.registerEntityRenderer(ModEntities.BOULDER.get(), BlockEntityLikeRenderers.Boulder::new);
		event.registerEntityRenderer(ModEntities.REDSTONE_MINE.get(), BlockEntityLikeRenderers.Mine::new);
		// Web shot: reuses the thrown-item renderer at a larger scale.
		event.registerEntityRenderer(ModEntities.WEB_SHOT.get(),
				ctx -> new ThrownItemRenderer<>(ctx, 1.5f, false));
	}
}
