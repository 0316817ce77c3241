// Stand-in for FML (FMLCommonSetupEvent): common setup, posted on the mod bus.
package net.neoforged.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
