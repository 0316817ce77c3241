/*
 * Builds a fixed-size clickable card for one raid category showing its name, an accent bar and a
 * pluralised raid count. The constructor clamps the count and derives one enabled flag from it,
 * true when the count is above zero. That flag drives the button's state textures, whether a click
 * runs the action, and every colour and symbol in the nested content panel. The card keeps one
 * pixel of padding while the inner column panel with its own background fills the rest, so the
 * state textures show only as a thin frame around it.
 */
package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;

import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;

/**
 * Left-side category card for the LDLib2 raid menu.
 *
 * <p>Shows the category name and its raid count. Clicking runs the action only
 * when at least one raid is available.</p>
 */
public final class RaidCategoryCardWidget extends Button {
    public static final int WIDTH = 168;
    public static final int HEIGHT = 54;

    private static final int BACKGROUND = 0xFF303B50;
    private static final int BACKGROUND_HOVER = 0xFF5278AC;
    private static final int DISABLED_BACKGROUND = 0xFF303B50;
    private static final int CONTENT_BACKGROUND = 0xFF1B2231;
    private static final int DISABLED_CONTENT_BACKGROUND = 0xFF101624;
    private static final int TITLE_COLOR = 0xFFF4F7FC;
    private static final int MUTED_COLOR = 0xFFAAB6CA;
    private static final int DISABLED_COLOR = 0xFF78859A;

    private final RaidDisplayCategory category;
    private final int raidCount;
    private final int accentColor;

    public RaidCategoryCardWidget(
            RaidDisplayCategory category,
            int raidCount,
            int accentColor,
            Runnable action
    ) {
        this.category = Objects.requireNonNull(category, "category");
        // Negative counts are clamped to zero, so a count of -3 yields a disabled card reading "No
        // raid available".
        this.raidCount = Math.max(0, raidCount);
        this.accentColor = accentColor;

        noText();
        layout(layout -> layout
                .width(WIDTH)
                .height(HEIGHT)
                .paddingAll(1.0f));

        // Computed once and captured by the style and click lambdas; the card never re-evaluates
        // it, so a different count needs a new card.
        boolean enabled = this.raidCount > 0;
        // When disabled, all three states use DISABLED_BACKGROUND, so hovering or pressing shows
        // no change; when enabled, the pressed state takes the category's accent colour.
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(enabled ? BACKGROUND : DISABLED_BACKGROUND))
                .hoverTexture(new ColorRectTexture(enabled ? BACKGROUND_HOVER : DISABLED_BACKGROUND))
                .pressedTexture(new ColorRectTexture(enabled ? accentColor : DISABLED_BACKGROUND)));

        // The handler is registered even on a disabled card but does nothing unless the card is
        // enabled and an action was supplied, so a null action makes the card inert.
        setOnClick(event -> {
            if (enabled && action != null) {
                action.run();
            }
        });

        addChild(createContent(enabled));
    }

    /**
     * Builds a column of title row, accent bar and count line, centred vertically inside 7 pixels
     * of padding; the enabled flag picks active or dimmed colours throughout.
     */
    private UIElement createContent(boolean enabled) {
        UIElement content = new UIElement();
        content.layout(layout -> layout
                .widthPercent(100.0f)
                .heightPercent(100.0f)
                .paddingAll(7.0f)
                .gapAll(4.0f)
                .flexDirection(FlexDirection.COLUMN)
                .justifyContent(AlignContent.CENTER));
        content.style(style -> style
                .background(new ColorRectTexture(enabled
                        ? CONTENT_BACKGROUND
                        : DISABLED_CONTENT_BACKGROUND)));

        UIElement titleRow = new UIElement();
        titleRow.layout(layout -> layout
                .widthPercent(100.0f)
                .height(12.0f)
                .flexDirection(FlexDirection.ROW));

        Label title = new Label();
        title.setText(category.displayName());
        // The title grows to take whatever width the fixed 10-pixel arrow leaves in the row.
        title.layout(layout -> layout.flexGrow(1.0f).heightPercent(100.0f));
        title.textStyle(style -> style
                .textColor(enabled ? TITLE_COLOR : DISABLED_COLOR)
                .textShadow(false));

        Label arrow = new Label();
        arrow.setText(enabled ? ">" : "-");
        arrow.layout(layout -> layout.width(10.0f).heightPercent(100.0f));
        arrow.textStyle(style -> style
                .textColor(enabled ? accentColor : DISABLED_COLOR)
                .textShadow(false));
        titleRow.addChildren(title, arrow);

        UIElement accent = new UIElement();
        accent.layout(layout -> layout.width(28.0f).height(2.0f));
        accent.style(style -> style.background(new ColorRectTexture(
                enabled ? accentColor : DISABLED_BACKGROUND)));

        Label count = new Label();
        // Pluralises the count: 0 gives "No raid available", 1 gives "1 raid available" and 5
        // gives "5 raids available".
        count.setText(raidCount == 0
                ? "No raid available"
                : raidCount == 1 ? "1 raid available" : raidCount + " raids available");
        count.layout(layout -> layout.widthPercent(100.0f).height(10.0f));
        count.textStyle(style -> style
                .textColor(enabled ? MUTED_COLOR : DISABLED_COLOR)
                .textShadow(false));

        content.addChildren(titleRow, accent, count);
        return content;
    }
}
