// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions.
package net.minecraft.world.item.alchemy;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The potions the mod throws, with the colors of their effects. */
public final class Potions {
    private static final Map<String, Potion> BY_NAME = new LinkedHashMap<>();

    /** HARMING */
    public static final Potion f_43582_ = register(new Potion("harming", 0x430A09));
    /** POISON */
    public static final Potion f_43584_ = register(new Potion("poison", 0x4E9331));
    /** WEAKNESS */
    public static final Potion f_43593_ = register(new Potion("weakness", 0x484D48));
    /** SLOWNESS */
    public static final Potion f_43615_ = register(new Potion("slowness", 0x5A6C81));

    private Potions() {
    }

    private static Potion register(Potion potion) {
        BY_NAME.put(potion.name(), potion);
        return potion;
    }

    /** The potion stored under the name, or null (our own). */
    @Nullable
    public static Potion byName(String name) {
        return BY_NAME.get(name);
    }
}
