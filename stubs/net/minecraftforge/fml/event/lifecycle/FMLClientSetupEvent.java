// Stand-in for Forge's net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Fired on each mod bus once registries and attributes are set, when the client starts. */
public class FMLClientSetupEvent extends Event {
}
