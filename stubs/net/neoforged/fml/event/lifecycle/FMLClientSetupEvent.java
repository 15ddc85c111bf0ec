// Stand-in for NeoForge 21.1 net.neoforged.fml.event.lifecycle.FMLClientSetupEvent: client setup.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
