// Stand-in for Minecraft (PlayerSkin): a player's skin, by texture location.
package net.minecraft.client.resources;

import net.minecraft.resources.ResourceLocation;

public record PlayerSkin(ResourceLocation texture) {
}
