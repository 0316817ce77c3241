// Stand-in for Minecraft (PlayerFaceRenderer): records "head <name> (<uuid>)" for the skin drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public final class PlayerFaceRenderer {
    private PlayerFaceRenderer() {
    }

    public static void draw(GuiGraphics graphics, ResourceLocation skin, int x, int y, int size, boolean hat, boolean upsideDown) {
        graphics.record("head", Minecraft.getInstance().getSkinManager().ownerOf(skin));
    }
}
