/*
 * Full-width header row holding an optional back button at the left and a hand-drawn title. The
 * title is centered over the whole content width, not over the space beside the button. A null
 * back action leaves out the button, and a null title becomes empty so that nothing is drawn for
 * it.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;

import org.belnodex.forge.client.ui.theme.Colors;

public final class CobbleHeaderWidget extends UIElement {

    public static final int HEIGHT = 24;

    private static final int BACK_BUTTON_WIDTH = 56;
    private static final int BACK_BUTTON_HEIGHT = 18;

    private final String title;

    public CobbleHeaderWidget(String title, Runnable backAction) {
        this.title = Objects.requireNonNullElse(title, "");

        layout(layout -> layout
                .widthPercent(100)
                .height(HEIGHT)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.FLEX_START));

        if (backAction != null) {
            addChild(createBackButton(backAction));
        }
    }

    private static CobbleButtonWidget createBackButton(Runnable backAction) {
        CobbleButtonWidget backButton =
                new CobbleButtonWidget("< Back", backAction);
        // Overrides the button's default 72 by 20 size with 56 by 18.
        backButton.layout(layout -> layout
                .width(BACK_BUTTON_WIDTH)
                .height(BACK_BUTTON_HEIGHT));
        return backButton;
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        super.drawBackgroundAdditional(context);

        if (title.isBlank()) {
            return;
        }

        // Vertical centering subtracts the font's line height from the content height: with a
        // 24-pixel content box and a line height of 9, the text starts 7.5 pixels down, which
        // rounds to 8.
        int centerX = Math.round(getContentX() + (getContentWidth() / 2.0F));
        int centerY = Math.round(getContentY()
                + ((getContentHeight() - context.mc.font.lineHeight) / 2.0F));
        context.graphics.drawCenteredString(
                context.mc.font,
                title,
                centerX,
                centerY,
                Colors.TEXT_PRIMARY);
    }
}
