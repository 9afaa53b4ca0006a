package com.meltetro;

import com.meltetro.network.NetworkHandler;
import com.meltetro.registry.ModEntities;
import com.meltetro.registry.ModItems;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod entry point. Forge-bus handlers find themselves through @Mod.EventBusSubscriber; what
 * carries no annotation is hooked up here.
 */
@Mod("meltetro")
public final class MelteTro {

    public static final Logger LOGGER = LoggerFactory.getLogger("meltetro");

    public MelteTro() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Both deferred registers join the mod bus here, while the constructor runs, so they are
        // in place before Forge fires the registry events they answer.
        ModEntities.ENTITIES.register(modBus);
        ModItems.ITEMS.register(modBus);
        modBus.addListener(ModEntities::registerAttributes);
        NetworkHandler.register();
    }
}
