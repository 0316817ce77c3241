// Stand-in for Minecraft (RegistryAccess): the registry lookup of a level or server.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
