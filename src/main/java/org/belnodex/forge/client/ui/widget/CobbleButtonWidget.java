/*
 * Themed text button with fixed background textures for the normal, hover and pressed states; it
 * runs a supplied Runnable on click. The constructor rejects a null text or action, so wrappers
 * that may have no action, like the pagination widget, pass an empty lambda instead.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;

import java.util.Objects;

import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Dimensions;

public final class CobbleButtonWidget extends Button {

    private static final ColorRectTexture NORMAL_BACKGROUND =
            new ColorRectTexture(Colors.PRIMARY);

    private static final ColorRectTexture HOVER_BACKGROUND =
            new ColorRectTexture(Colors.PRIMARY_HOVER);

    private static final ColorRectTexture PRESSED_BACKGROUND =
            new ColorRectTexture(Colors.PRIMARY_DARK);

    private final Runnable action;

    public CobbleButtonWidget(String text, Runnable action) {
        this.action = Objects.requireNonNull(action, "action");

        setText(Objects.requireNonNull(text, "text"));

        // Default size is 72 by 20 with no padding; the header and pagination widgets call layout
        // again after construction to shrink it.
        layout(layout -> layout
                .width(Dimensions.BUTTON_WIDTH)
                .height(Dimensions.BUTTON_HEIGHT)
                .paddingAll(0));

        buttonStyle(style -> style
                .baseTexture(NORMAL_BACKGROUND)
                .hoverTexture(HOVER_BACKGROUND)
                .pressedTexture(PRESSED_BACKGROUND));

        // The click event itself is ignored; only the stored action runs.
        setOnClick(event -> execute());
    }

    private void execute() {
        action.run();
    }
}
