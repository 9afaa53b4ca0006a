// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    boolean containsKey(ResourceLocation key);

    /** The value under key, or null when there is none. */
    V getValue(ResourceLocation key);

    /** The key of value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    /** All values in registration order. */
    Collection<V> getValues();
}
