/*
 * Builds a clickable card for one raid: a Button whose 1px padding leaves its state texture
 * visible around an inner row, with the model area on the left and a text column on the right. The
 * constructor sets the size, the base, hover and pressed textures and the click handler. It then
 * builds the children through createInner, createModelArea and createInformation, each reading the
 * RaidDisplayData once. Status color and player text are chosen from the raid's values, and
 * nothing refreshes them after construction.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Locale;
import java.util.Objects;

import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.forge.client.ui.theme.Colors;

/**
 * Clickable raid card.
 * Layout: 332x94 horizontal card with 104px model area on left and raid information to the right.
 * <p>
 * Features:
 * - Dark inner background framed by the Button texture
 * - Hover/press states for clickable Button
 * - Pokemon species name (white)
 * - Category label (purple)
 * - Accent divider line
 * - Status label with color-coded text
 * - Player count/limit text
 */
public final class RaidCardWidget extends Button {

    public static final int CARD_WIDTH = 332;
    public static final int CARD_HEIGHT = 94;

    /**
     * The 1px padding leaves a one-pixel ring of button texture around the inner panel, so the
     * hover and pressed textures show as a changing border.
     */
    private static final int CARD_PADDING = 1;
    private static final int INNER_PADDING = 6;
    private static final int CARD_GAP = 10;
    /**
     * Inside 330px (card minus padding) less 6px inner padding per side, the information column
     * gets 318 - 104 - 10 = 204px through flexGrow.
     */
    private static final int MODEL_AREA_WIDTH = 104;

    private final RaidDisplayData raid;

    public RaidCardWidget(
        RaidDisplayData raid,
        Runnable action
    ) {
        // The null check comes before any builder that reads raid.
        this.raid = Objects.requireNonNull(raid, "raid");

        // Suppress any inherited text from Button — we render our own children
        noText();

        layout(layout -> layout
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT)
            .paddingAll(CARD_PADDING)
        );

        // Pressed reuses the raid accent, the same color as the category label and the divider.
        buttonStyle(style -> style
            .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
            .hoverTexture(new ColorRectTexture(Colors.CARD_BORDER_HOVER))
            .pressedTexture(new ColorRectTexture(Colors.RAID_ACCENT))
        );

        // A null action is allowed: the click is still handled but does nothing.
        setOnClick(event -> {
            if (action != null) {
                action.run();
            }
        });

        addChild(createInner());
    }

    private UIElement createInner() {
        UIElement inner = new UIElement();

        inner.layout(layout -> layout
            .widthPercent(100)
            .heightPercent(100)
            .paddingAll(INNER_PADDING)
            .gapAll(CARD_GAP)
            .flexDirection(FlexDirection.ROW)
            .alignItems(AlignItems.CENTER)
        );

        // The opaque-to-layout inner panel covers the button texture everywhere except the padding
        // ring.
        inner.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));

        inner.addChildren(
            createModelArea(),
            createInformation()
        );

        return inner;
    }

    private UIElement createModelArea() {
        UIElement modelArea = new UIElement();

        modelArea.layout(layout -> layout
            .width(MODEL_AREA_WIDTH)
            .heightPercent(100)
            .alignItems(AlignItems.CENTER)
            .justifyContent(AlignContent.CENTER)
        );

        modelArea.style(style -> style.background(new ColorRectTexture(Colors.SURFACE_LIGHT)));

        // Uses a larger scale (30 against the default 20) and puts the model point 27% down the
        // area. This constructor passes no shiny flag, so raid models use the regular form.
        PokemonModelWidget model = new PokemonModelWidget(
            raid.species(),
            30.0F,
            0.27F
        );

        model.layout(layout -> layout
            .widthPercent(100)
            .heightPercent(100)
        );

        modelArea.addChild(model);

        return modelArea;
    }

    private UIElement createInformation() {
        UIElement information = new UIElement();

        // The rows total 12 + 10 + 2 + 10 + 10 plus four 4px gaps = 60px, inside about 92 - 12 -
        // 14 = 66px of height, and justifyContent centers them.
        information.layout(layout -> layout
            .flexGrow(1)
            .heightPercent(100)
            .paddingAll(7)
            .gapAll(4)
            .flexDirection(FlexDirection.COLUMN)
            .justifyContent(AlignContent.CENTER)
        );

        Label name = createLabel(
            formatSpeciesName(raid.species()),
            Colors.TEXT_PRIMARY,
            12
        );

        // raid.category() and raid.status() must be non-null, since displayName and the status
        // switch are called on them directly.
        Label category = createLabel(
            raid.category().displayName(),
            Colors.RAID_ACCENT,
            10
        );

        UIElement divider = new UIElement();

        divider.layout(layout -> layout
            .width(32)
            .height(2)
        );

        divider.style(style -> style.background(new ColorRectTexture(Colors.RAID_ACCENT)));

        Label status = createLabel(
            raid.status().displayName(),
            statusColor(raid.status()),
            10
        );

        String playerText;

        // A maxPlayers of zero or less shows only the count: 3 players with a max of 4 reads
        // "Players: 3 / 4", and with a max of 0 just "Players: 3".
        if (raid.maxPlayers() > 0) {
            playerText =
                "Players: "
                    + raid.playerCount()
                    + " / "
                    + raid.maxPlayers();
        } else {
            playerText =
                "Players: "
                    + raid.playerCount();
        }

        Label players = createLabel(
            playerText,
            Colors.TEXT_SECONDARY,
            10
        );

        information.addChildren(
            name,
            category,
            divider,
            status,
            players
        );

        return information;
    }

    /**
     * Full width, fixed row height in pixels, a per-call color and no shadow. Unlike the hunt
     * card, font size is left at the label default.
     */
    private static Label createLabel(
        String text,
        int color,
        int height
    ) {
        Label label = new Label();

        label.setText(text);

        label.layout(layout -> layout
            .widthPercent(100)
            .height(height)
        );

        label.textStyle(style -> style
            .textColor(color)
            .textShadow(false)
        );

        return label;
    }

    private static int statusColor(
        RaidDisplayStatus status
    ) {
        // With no default branch, the compiler requires a case for every RaidDisplayStatus
        // constant, so a new status needs a case here. A null status throws.
        return switch (status) {

            case AVAILABLE ->
                Colors.SUCCESS;

            case IN_PROGRESS ->
                Colors.WARNING;

            case FULL ->
                Colors.ERROR;
        };
    }

    /**
     * Same title-casing as the hunt card: "tapu-koko" gives "Tapu Koko". Keep the two copies in
     * step so both cards show the same name.
     */
    private static String formatSpeciesName(
        String species
    ) {
        if (species == null || species.isBlank()) {
            return "Unknown";
        }

        String normalized =
            species
                .replace('_', ' ')
                .replace('-', ' ')
                .trim()
                .toLowerCase(Locale.ROOT);

        StringBuilder result =
            new StringBuilder();

        boolean uppercaseNext =
            true;

        for (char character : normalized.toCharArray()) {
            if (Character.isWhitespace(character)) {
                result.append(character);
                uppercaseNext = true;
                continue;
            }

            if (uppercaseNext) {
                result.append(
                    Character.toUpperCase(character)
                );

                uppercaseNext = false;
                continue;
            }

            result.append(character);
        }

        return result.toString();
    }
}
