/*
 * Applies the common window and card look to an existing UIElement by setting its flex layout and
 * a solid background. Each call writes fixed sizes, so callers that need other dimensions set
 * their own layout afterwards, as the team preview root does.
 */
package org.belnodex.forge.client.ui.theme;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import dev.vfyjxf.taffy.style.FlexDirection;

public final class Styles {

    private Styles() {
    }

    /**
     * Single texture instances, reused as the background of every element styled by these methods.
     */
    private static final ColorRectTexture WINDOW_BACKGROUND =
            new ColorRectTexture(Colors.BACKGROUND);

    private static final ColorRectTexture CARD_BACKGROUND =
            new ColorRectTexture(Colors.SURFACE);

    public static void window(UIElement element) {
        element.layout(layout -> layout
                .width(Dimensions.SCREEN_WIDTH)
                .height(Dimensions.SCREEN_HEIGHT)
                .paddingAll(Dimensions.SCREEN_PADDING)
                .gapAll(Dimensions.SCREEN_PADDING - 4)
                .flexDirection(FlexDirection.COLUMN));

        element.style(style -> style.background(WINDOW_BACKGROUND));
    }

    public static void card(UIElement element) {
        // Cards get a fixed height of 64 but no width, so their width comes from the parent's
        // layout.
        element.layout(layout -> layout
                .height(Dimensions.CARD_HEIGHT)
                .paddingAll(Dimensions.CARD_PADDING)
                .gapAll(Dimensions.TEXT_SPACING)
                .flexDirection(FlexDirection.COLUMN));

        element.style(style -> style.background(CARD_BACKGROUND));
    }
}
