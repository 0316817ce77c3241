/*
 * Builds one fixed-height horizontal row for a raid participant: a framed head, the player's name
 * and a small action button. The constructor validates the player, replaces a missing raid id with
 * an empty string, and passes both to static helpers that create the three children in
 * left-to-right order. Pressing the button sends a team-preview request for the player's UUID and
 * the raid id through TeamPreviewNetworkHandler. The row keeps no state of its own after
 * construction.
 */
package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;

import org.belnodex.feature.raiddisplay.data.RaidPlayerData;
import org.belnodex.feature.teampreview.network.TeamPreviewNetworkHandler;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.widget.CobbleButtonWidget;

/**
 * LDLib2 row for one player in a raid.
 *
 * <p>Shows the player's head and name, plus a button that requests a preview of
 * the player's raid team.</p>
 */
public final class RaidPlayerEntryWidget extends UIElement {
    public static final int HEIGHT = 26;
    private static final int HORIZONTAL_PADDING = 6;
    private static final int CONTENT_GAP = 6;
    private static final int HEAD_AREA_WIDTH = 20;
    private static final int ACTION_WIDTH = 34;
    private static final int ACTION_HEIGHT = 18;

    public RaidPlayerEntryWidget(RaidPlayerData player, String raidId) {
        Objects.requireNonNull(player, "player");
        // A null raid id becomes empty, so the request lambda never captures null.
        String safeRaidId = Objects.requireNonNullElse(raidId, "");

        layout(layout -> layout
                .widthPercent(100.0f)
                .height(HEIGHT)
                .paddingHorizontal(HORIZONTAL_PADDING)
                .gapAll(CONTENT_GAP)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER));
        style(style -> style.background(new ColorRectTexture(Colors.SURFACE_LIGHT)));

        addChildren(
                createHeadArea(player),
                createNameLabel(player),
                createViewButton(player, safeRaidId)
        );
    }

    /**
     * The frame is exactly PlayerHeadWidget.SIZE square and will not shrink, so a long name cannot
     * squeeze the head.
     */
    private static UIElement createHeadArea(RaidPlayerData player) {
        UIElement headArea = new UIElement();
        headArea.layout(layout -> layout
                .width(PlayerHeadWidget.SIZE)
                .height(PlayerHeadWidget.SIZE)
                .flexShrink(0.0f)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));
        headArea.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));
        headArea.addChild(new PlayerHeadWidget(
                player.uuid(),
                player.name()
        ));
        return headArea;
    }

    private static Label createNameLabel(RaidPlayerData player) {
        Label name = new Label();
        name.setText(player.name());
        // flexGrow lets the name absorb the space left between the head area and the fixed
        // 34-pixel button.
        name.layout(layout -> layout.flexGrow(1.0f).height(10.0f));
        name.textStyle(style -> style
                .textColor(Colors.TEXT_PRIMARY)
                .textShadow(false));
        return name;
    }

    private static CobbleButtonWidget createViewButton(
            RaidPlayerData player,
            String raidId
    ) {
        // The lambda captures the player and raid id at construction and sends a new network
        // request on every press.
        CobbleButtonWidget button = new CobbleButtonWidget(
                ">",
                () -> TeamPreviewNetworkHandler.requestRaidTeamPreview(
                        player.uuid(),
                        raidId
                )
        );
        button.layout(layout -> layout.width(ACTION_WIDTH).height(ACTION_HEIGHT));
        return button;
    }
}
