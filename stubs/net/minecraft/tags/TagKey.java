// Stand-in for Minecraft's net.minecraft.tags.TagKey.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/** The name of a tag, a named group of registry entries of type T. */
public record TagKey<T>(ResourceLocation location) {
}
