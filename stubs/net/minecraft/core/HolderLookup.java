// Stand-in for Minecraft (HolderLookup): registry lookup passed to parsers and savers; nothing is looked up here.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
