/*
 * Builds a vertical panel for one raid's participants: a capacity title, then either an
 * empty-state message or one RaidPlayerEntryWidget per player in list order. The title takes its
 * numbers from playerCount and maxPlayers rather than from the size of the players list, so the
 * two can differ. Every entry receives the raid's id, so its preview button targets this raid.
 */
package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidPlayerData;
import org.belnodex.forge.client.ui.theme.Colors;

/**
 * LDLib2 container for the player rows in one raid's detail panel.
 *
 * <p>A small title shows the current capacity. Without players an empty-state
 * message is shown; otherwise each player gets a {@link RaidPlayerEntryWidget}.</p>
 */
public final class RaidPlayerListWidget extends UIElement {
    private static final int GAP = 4;
    private static final int PADDING = 5;
    private static final int TITLE_HEIGHT = 10;

    /**
     * The raid is dereferenced directly, so passing null throws a NullPointerException.
     */
    public RaidPlayerListWidget(RaidDisplayData raid) {
        layout(layout -> layout
                .widthPercent(100.0f)
                .paddingAll(PADDING)
                .gapAll(GAP)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER));
        style(style -> style.background(new ColorRectTexture(Colors.BACKGROUND_LIGHT)));
        addChild(createTitle(raid));

        // Returning early keeps the empty message and player rows from ever appearing together.
        if (raid.players().isEmpty()) {
            addChild(createEmptyLabel());
            return;
        }

        for (RaidPlayerData player : raid.players()) {
            addChild(new RaidPlayerEntryWidget(player, raid.id()));
        }
    }

    private static Label createTitle(RaidDisplayData raid) {
        Label title = new Label();
        // A raid with playerCount 3 and maxPlayers 4 shows "Players (3 / 4)".
        title.setText("Players (" + raid.playerCount() + " / " + raid.maxPlayers() + ")");
        title.layout(layout -> layout.widthPercent(100.0f).height(TITLE_HEIGHT));
        title.textStyle(style -> style
                .textColor(Colors.TEXT_PRIMARY)
                .textShadow(false));
        return title;
    }

    private static Label createEmptyLabel() {
        Label empty = new Label();
        empty.setText("No players currently in this raid.");
        empty.layout(layout -> layout.widthPercent(100.0f).height(TITLE_HEIGHT));
        empty.textStyle(style -> style
                .textColor(Colors.TEXT_MUTED)
                .textShadow(false));
        return empty;
    }
}
