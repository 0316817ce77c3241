// Stand-in for Minecraft (SkinManager): gives each profile a skin location (skins/<uuid>) and remembers whose it is.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class SkinManager {
    private final Map<ResourceLocation, String> owners = new HashMap<>();

    public PlayerSkin getInsecureSkin(GameProfile profile) {
        ResourceLocation texture = ResourceLocation.withDefaultNamespace("skins/" + profile.getId());
        owners.put(texture, profile.getName() + " (" + profile.getId() + ")");
        return new PlayerSkin(texture);
    }

    /** "name (uuid)" of the skin's player, or the location when unknown. */
    public String ownerOf(ResourceLocation texture) {
        return owners.getOrDefault(texture, texture.toString());
    }
}
