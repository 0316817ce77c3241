/*
 * Row of previous and next buttons pushed to the edges by SPACE_BETWEEN, with a "Page n / m" label
 * drawn centered between them. The constructor clamps its inputs and decides once whether each
 * button does anything, so a new widget must be built whenever the page changes.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import org.belnodex.forge.client.ui.theme.Colors;

/**
 * Reusable Cobble pagination controls.
 */
public final class CobblePaginationWidget extends UIElement {

    public static final int HEIGHT = 20;

    private static final int BUTTON_WIDTH = 30;
    private static final int BUTTON_HEIGHT = 18;

    private final int currentPage;
    private final int pageCount;

    public CobblePaginationWidget(
            int currentPage,
            int pageCount,
            Runnable previousAction,
            Runnable nextAction) {

        // Clamping: a negative pageCount becomes 0, and currentPage is held between 0 and
        // pageCount minus 1; for pageCount 3 and currentPage 5, currentPage becomes 2.
        this.pageCount = Math.max(0, pageCount);
        this.currentPage = this.pageCount == 0 ? 0 : Math.min(Math.max(0, currentPage), this.pageCount - 1);

        layout(layout -> layout
                .widthPercent(100)
                .height(HEIGHT)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.SPACE_BETWEEN));

        // Previous works only past page 0, and next only before the last page; with currentPage 2
        // of 3, 2 + 1 < 3 is false, so next is inert.
        addChildren(
                createButton("<", previousAction, this.currentPage > 0),
                createButton(">", nextAction, this.currentPage + 1 < this.pageCount));
    }

    private static CobbleButtonWidget createButton(String text, Runnable action, boolean enabled) {
        // A disabled button or a null action gets an empty lambda, so the button still renders and
        // takes clicks but does nothing; passing null directly would throw in the button
        // constructor.
        CobbleButtonWidget button = new CobbleButtonWidget(text, enabled && action != null ? action : () -> {});
        button.layout(layout -> layout
                .width(BUTTON_WIDTH)
                .height(BUTTON_HEIGHT));
        return button;
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        super.drawBackgroundAdditional(context);

        // Shows the page one-based, so currentPage 2 of 3 reads "Page 3 / 3", and zero pages read
        // "Page 0 / 0".
        String pageText = pageCount <= 0
                ? "Page 0 / 0"
                : "Page " + (currentPage + 1) + " / " + pageCount;
        int centerX = Math.round(getContentX() + (getContentWidth() / 2.0F));
        int centerY = Math.round(getContentY()
                + ((getContentHeight() - context.mc.font.lineHeight) / 2.0F));
        context.graphics.drawCenteredString(
                context.mc.font,
                pageText,
                centerX,
                centerY,
                Colors.TEXT_SECONDARY);
    }
}
