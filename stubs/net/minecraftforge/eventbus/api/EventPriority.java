// Stand-in for Forge's net.minecraftforge.eventbus.api.EventPriority.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST (declaration order). */
public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
