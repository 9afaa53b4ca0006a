// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer.
package net.minecraft.network.syncher;

/** The value type of a synced entry; the stand-in has no client to send it to, so it only names it. */
public interface EntityDataSerializer<T> {
}
