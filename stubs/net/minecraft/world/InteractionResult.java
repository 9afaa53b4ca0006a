// Stand-in for Minecraft's net.minecraft.world.InteractionResult.
package net.minecraft.world;

/** The outcome of using an item on something. */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    /**
     * The game also has CONSUME_PARTIAL.
     */
    PASS,
    FAIL
}
