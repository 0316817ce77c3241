// Stand-in for LDLib2 (SpriteTexture): an image by resource location; drawing records "texture <location>".
package com.lowdragmc.lowdraglib2.gui.texture;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public record SpriteTexture(ResourceLocation location) implements IGuiTexture {
    public static SpriteTexture of(ResourceLocation location) {
        return new SpriteTexture(location);
    }

    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height) {
        graphics.record("texture", location.toString());
    }
}
