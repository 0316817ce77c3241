/*
 * Record bundling a card's title, description, image and click action; the compact constructor
 * rejects any null component, so execute can run the action without checking it first.
 */
package org.belnodex.forge.client.ui.component;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;

import java.util.Objects;

import net.minecraft.network.chat.Component;

public record CobbleCard(
    Component title,
    Component description,
    IGuiTexture image,
    Runnable action
) {
    public CobbleCard {
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(description, "description");
        Objects.requireNonNull(image, "image");
        Objects.requireNonNull(action, "action");
    }

    public void execute() {
        action.run();
    }
}
