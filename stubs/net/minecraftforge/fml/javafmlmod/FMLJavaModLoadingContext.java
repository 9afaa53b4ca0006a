// Stand-in for Forge's net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The context of the mod being constructed; ModLoader sets it around the @Mod constructor. */
public class FMLJavaModLoadingContext {
    private static final ThreadLocal<FMLJavaModLoadingContext> ACTIVE = new ThreadLocal<>();

    private final IEventBus modBus;

    public FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() {
        FMLJavaModLoadingContext ctx = ACTIVE.get();
        if (ctx == null) throw new IllegalStateException("No mod is being constructed");
        return ctx;
    }

    /** Makes ctx the active context (null clears it); used by the stand-in's ModLoader. */
    public static void setActive(FMLJavaModLoadingContext ctx) {
        if (ctx == null) ACTIVE.remove();
        else ACTIVE.set(ctx);
    }

    public IEventBus getModEventBus() {
        return modBus;
    }
}
