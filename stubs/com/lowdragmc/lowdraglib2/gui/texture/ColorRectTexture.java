// Stand-in for LDLib2 (ColorRectTexture): a flat ARGB fill; kept as a value, not printed when drawn.
package com.lowdragmc.lowdraglib2.gui.texture;

import net.minecraft.client.gui.GuiGraphics;

public record ColorRectTexture(int color) implements IGuiTexture {
    @Override
    public void draw(GuiGraphics graphics, float x, float y, float width, float height) {
    }
}
