// Stand-in for LDLib2 (IGuiTexture): a texture value; drawing records it on the GuiGraphics.
package com.lowdragmc.lowdraglib2.gui.texture;

import net.minecraft.client.gui.GuiGraphics;

public interface IGuiTexture {
    void draw(GuiGraphics graphics, float x, float y, float width, float height);
}
