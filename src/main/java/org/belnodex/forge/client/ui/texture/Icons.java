/*
 * Holds the mod's GUI sprites as static constants. Each is created once at class load from a path
 * under textures/gui in the belnodex resource namespace. Widgets reference these constants
 * directly; for example, the footer logo widget draws LOGO.
 */
package org.belnodex.forge.client.ui.texture;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.texture.SpriteTexture;

import net.minecraft.resources.ResourceLocation;

public final class Icons {

    private Icons() {
    }

    /**
     * Every texture resolves under the "belnodex" namespace.
     */
    private static ResourceLocation location(String path) {
        return ResourceLocation.fromNamespaceAndPath("belnodex", path);
    }

    public static final SpriteTexture LOGO =
            SpriteTexture.of(location("textures/gui/logo.png"));

    public static final SpriteTexture HUNT =
            SpriteTexture.of(location("textures/gui/cards/hunt.png"));

    /**
     * Typed as the IGuiTexture interface rather than SpriteTexture, so callers see only the
     * generic texture API for these three.
     */
    public static final IGuiTexture IVS =
            SpriteTexture.of(location("textures/gui/cards/iv.png"));

    public static final IGuiTexture RAIDS =
            SpriteTexture.of(location("textures/gui/cards/raid.png"));

    public static final IGuiTexture FOOTER_LOGO =
            SpriteTexture.of(location("textures/gui/footer.png"));
}
