// Stand-in for NeoForge 21.1 net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent: common setup.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
