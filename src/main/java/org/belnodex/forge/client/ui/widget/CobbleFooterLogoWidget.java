/*
 * Fixed-height, full-width footer that draws the LOGO sprite at a fixed 220 by 48, centered on its
 * content box, during background drawing. Centering uses half the difference of the sizes, which
 * goes negative when the box is smaller: with a 36-pixel content height, the logo starts 6 pixels
 * above the box and ends 6 below it.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;

import org.belnodex.forge.client.ui.texture.Icons;

/**
 * Footer area that draws the logo texture centered in its content box.
 */
public final class CobbleFooterLogoWidget extends UIElement {

    public static final int HEIGHT = 36;

    private static final int LOGO_WIDTH = 220;
    private static final int LOGO_HEIGHT = 48;

    private final IGuiTexture logoTexture = Icons.LOGO;

    public CobbleFooterLogoWidget() {
        layout(layout -> layout
                .widthPercent(100)
                .height(HEIGHT));
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        // The parent's background is drawn first so that the logo sits on top of it.
        super.drawBackgroundAdditional(context);

        float logoX = getContentX() + (getContentWidth() - LOGO_WIDTH) / 2.0F;
        float logoY = getContentY() + (getContentHeight() - LOGO_HEIGHT) / 2.0F;

        context.drawTexture(
                logoTexture,
                logoX,
                logoY,
                LOGO_WIDTH,
                LOGO_HEIGHT);
    }
}
