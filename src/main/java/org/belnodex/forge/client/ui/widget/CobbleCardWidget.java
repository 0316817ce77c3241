/*
 * Clickable home-menu card that shows an image strip above a title, a short accent bar and a
 * description of at most two lines. Clicking it runs the card's action. The button draws only a
 * one-pixel frame through its padding, since the inner panel fills the rest with the surface
 * color, and the frame's color follows the button state. The description is word-wrapped by
 * character count, not by rendered text width, and each resulting line becomes its own label.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.belnodex.forge.client.ui.component.CobbleCard;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Dimensions;

/**
 * Image-card button widget.
 */
public final class CobbleCardWidget extends Button {

    /**
     * Used as padding so that one pixel of the button texture shows around the inner panel.
     */
    private static final int BORDER_SIZE = 1;

    private static final int IMAGE_HEIGHT = 52;
    private static final int CONTENT_PADDING_HORIZONTAL = 7;
    private static final int CONTENT_PADDING_VERTICAL = 6;

    private static final int TITLE_HEIGHT = 11;
    private static final int DESCRIPTION_LINE_HEIGHT = 10;
    private static final int ACCENT_HEIGHT = 2;

    /**
     * These limits count characters, so the visible width of a line still depends on the font's
     * glyph widths.
     */
    private static final int DESCRIPTION_MAX_CHARACTERS = 24;
    private static final int DESCRIPTION_MAX_LINES = 2;

    private final CobbleCard card;
    private final int accentColor;

    public CobbleCardWidget(CobbleCard card, int accentColor) {
        this.card = Objects.requireNonNull(card, "card");
        this.accentColor = accentColor;

        // The button's own text is turned off because all text is drawn by child labels.
        noText();

        layout(layout -> layout
                .width(Dimensions.HOME_CARD_WIDTH)
                .height(Dimensions.HOME_CARD_HEIGHT)
                .paddingAll(BORDER_SIZE));

        // Frame colors by state: CARD_BORDER normally, CARD_BORDER_HOVER on hover, and the card's
        // accent when pressed.
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
                .hoverTexture(new ColorRectTexture(Colors.CARD_BORDER_HOVER))
                .pressedTexture(new ColorRectTexture(accentColor)));

        // Delegates to the CobbleCard, so the widget holds no action of its own.
        setOnClick(event -> card.execute());

        addChild(createInnerCard());
    }

    private UIElement createInnerCard() {
        UIElement inner = new UIElement();

        inner.layout(layout -> layout
                .widthPercent(100)
                .heightPercent(100)
                .paddingAll(0)
                .gapAll(0)
                .flexDirection(FlexDirection.COLUMN));

        inner.style(style -> style.background(
                new ColorRectTexture(Colors.SURFACE)));

        inner.addChildren(
                createImage(),
                createContent());

        return inner;
    }

    private UIElement createImage() {
        UIElement image = new UIElement();

        image.layout(layout -> layout
                .widthPercent(100)
                .height(IMAGE_HEIGHT));

        // Draws the card's image as the background of a full-width strip 52 pixels high.
        image.style(style -> style.backgroundTexture(card.image()));

        return image;
    }

    private UIElement createContent() {
        UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .paddingLeft(CONTENT_PADDING_HORIZONTAL)
                .paddingRight(CONTENT_PADDING_HORIZONTAL)
                .paddingTop(CONTENT_PADDING_VERTICAL)
                .paddingBottom(CONTENT_PADDING_VERTICAL)
                .gapAll(Dimensions.TEXT_SPACING)
                .flexDirection(FlexDirection.COLUMN));

        content.addChildren(
                createTitle(),
                createAccentBar(),
                createDescription());

        return content;
    }

    private Label createTitle() {
        Label title = new Label();
        title.setText(card.title());

        title.layout(layout -> layout
                .widthPercent(100)
                .height(TITLE_HEIGHT));

        title.textStyle(style -> style
                .textColor(Colors.TEXT_PRIMARY)
                .textShadow(false));

        return title;
    }

    private UIElement createAccentBar() {
        UIElement accentBar = new UIElement();

        // The accent bar has a fixed width of 22 pixels regardless of card width.
        accentBar.layout(layout -> layout
                .width(22)
                .height(ACCENT_HEIGHT));

        accentBar.style(style -> style.background(
                new ColorRectTexture(accentColor)));

        return accentBar;
    }

    private UIElement createDescription() {
        UIElement descriptionContainer = new UIElement();

        descriptionContainer.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(1)
                .flexDirection(FlexDirection.COLUMN));

        // The Component is flattened with getString before wrapping, so any styling in it is
        // dropped.
        List<String> lines = wrapDescription(
                card.description().getString(),
                DESCRIPTION_MAX_CHARACTERS,
                DESCRIPTION_MAX_LINES);

        for (String line : lines) {
            Label description = new Label();
            description.setText(line);

            // Each line label is 9 pixels high; with the 1-pixel gap, two lines span 19 pixels.
            description.layout(layout -> layout
                    .widthPercent(100)
                    .height(DESCRIPTION_LINE_HEIGHT - 1));

            description.textStyle(style -> style
                    .textColor(Colors.TEXT_SECONDARY)
                    .textShadow(false));

            descriptionContainer.addChild(description);
        }

        return descriptionContainer;
    }

    /**
     * Greedy word wrap: words join the current line until the next one would push it past
     * maxCharacters, and then the line is closed. For "Track rare spawns near you and get alerts
     * fast" with limits 24 and 2, adding "you" would make 26, so line one is "Track rare spawns
     * near" and line two is "you and get alerts fast" at 23.
     */
    private static List<String> wrapDescription(
            String text,
            int maxCharacters,
            int maxLines) {

        if (text == null || text.isBlank()) {
            // A null or blank description still yields one empty line, so one empty label is
            // created.
            return List.of("");
        }

        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();

        for (String word : text.trim().split("\\s+")) {
            int projectedLength = currentLine.isEmpty()
                    ? word.length()
                    : currentLine.length() + 1 + word.length();

            // The check requires a non-empty line, so a single word longer than maxCharacters is
            // never split and becomes a line of its own.
            if (projectedLength > maxCharacters && !currentLine.isEmpty()) {
                lines.add(currentLine.toString());
                currentLine.setLength(0);

                // On reaching maxLines the loop stops before appending the current word, so that
                // word and everything after it are dropped without any ellipsis.
                if (lines.size() >= maxLines) {
                    break;
                }
            }

            if (!currentLine.isEmpty()) {
                currentLine.append(' ');
            }

            currentLine.append(word);
        }

        // Adds the trailing words as the last line when the loop ended without hitting the line
        // limit.
        if (!currentLine.isEmpty() && lines.size() < maxLines) {
            lines.add(currentLine.toString());
        }

        return lines;
    }

    public CobbleCard card() {
        return card;
    }
}
