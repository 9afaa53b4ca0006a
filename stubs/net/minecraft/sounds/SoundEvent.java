// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent.
package net.minecraft.sounds;

/** A sound that can be played. The stand-in plays no sounds. */
public class SoundEvent {
}
