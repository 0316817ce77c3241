/*
 * Builds the client screen for one raid, taken from RaidScreenState: a header with the formatted
 * species name, then a fixed-width left panel beside a flexible right panel. The left panel shows
 * the model, the category, a colour-coded status, the player count and a join/start button that
 * sends a join request for the raid id. The right panel lists players and shows a paged reward
 * grid. The grid's current page is written back into the state before the page controls are built.
 * The page buttons only change the state and then run refreshAction, so the whole screen is
 * rebuilt to show the new page.
 */
package org.belnodex.forge.client.ui.screen.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Locale;

import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.feature.raiddisplay.network.RaidDisplayNetworkHandler;
import org.belnodex.forge.client.ui.component.raid.RaidScreenState;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Dimensions;
import org.belnodex.forge.client.ui.theme.Styles;
import org.belnodex.forge.client.ui.widget.CobbleButtonWidget;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;
import org.belnodex.forge.client.ui.widget.PokemonModelWidget;
import org.belnodex.forge.client.ui.widget.raid.RaidPlayerListWidget;
import org.belnodex.forge.client.ui.widget.raid.RaidRewardGridWidget;

/**
 * Raid details view.
 */
public final class RaidDetailsView {
    /**
     * The screen has a fixed size. After 12 padding on each side the row is 406 wide; minus the
     * 148 left panel and the 10 gap, about 248 remains for the right panel, which grows to fill
     * it.
     */
    private static final int SCREEN_WIDTH = 430;
    private static final int SCREEN_HEIGHT = 300;
    private static final int SCREEN_PADDING = 12;
    private static final int HEADER_HEIGHT = 22;

    private static final int LEFT_PANEL_WIDTH = 148;
    private static final int CONTENT_GAP = 10;

    private RaidDetailsView() {
    }

    /**
     * When no raid is selected, the header falls back to "Raid Details" and the body shows only
     * the unavailable message. Otherwise the header uses the formatted species name.
     */
    public static ModularUI create(
            RaidScreenState state,
            Runnable backAction,
            Runnable refreshAction
    ) {
        final RaidDisplayData raid = state.getSelectedRaid();
        final UIElement root = createRoot();

        if (raid == null) {
            root.addChildren(
                    new CobbleHeaderWidget("Raid Details", backAction),
                    createMissingRaidContent()
            );

            return ModularUI.of(UI.of(root));
        }

        root.addChildren(
                new CobbleHeaderWidget(
                        formatSpeciesName(raid.species()),
                        backAction
                ),
                createContent(state, raid, refreshAction)
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createRoot() {
        final UIElement element = new UIElement();

        Styles.window(element);

        element.layout(layout -> layout
                .width(SCREEN_WIDTH)
                .height(SCREEN_HEIGHT)
                .paddingAll(SCREEN_PADDING)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.COLUMN)
        );

        return element;
    }

    private static UIElement createContent(
            RaidScreenState state,
            RaidDisplayData raid,
            Runnable refreshAction
    ) {
        final UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100.0F)
                .flexGrow(1.0F)
                .gapAll(CONTENT_GAP)
                .flexDirection(FlexDirection.ROW)
        );

        content.addChildren(
                createLeftPanel(raid),
                createRightPanel(state, raid, refreshAction)
        );

        return content;
    }

    private static UIElement createLeftPanel(RaidDisplayData raid) {
        final UIElement panel = new UIElement();

        panel.layout(layout -> layout
                .width(LEFT_PANEL_WIDTH)
                .heightPercent(100.0F)
                .paddingAll(7.0F)
                .gapAll(5.0F)
                .flexDirection(FlexDirection.COLUMN)
        );

        panel.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));

        final UIElement modelArea = new UIElement();

        modelArea.layout(layout -> layout
                .widthPercent(100.0F)
                .height(118.0F)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        modelArea.style(style -> style.background(new ColorRectTexture(Colors.SURFACE_LIGHT)));

        final PokemonModelWidget model = new PokemonModelWidget(raid.species(), 35.0F, 0.34F);

        model.layout(layout -> layout.widthPercent(100.0F).heightPercent(100.0F));
        modelArea.addChild(model);

        // The label depends only on whether the status is AVAILABLE ("Start Raid") or not ("Join
        // Raid"). Either way the button sends the same join request for raid.id().
        final CobbleButtonWidget joinButton = new CobbleButtonWidget(
                raid.status() == RaidDisplayStatus.AVAILABLE ? "Start Raid" : "Join Raid",
                () -> RaidDisplayNetworkHandler.requestJoinRaid(raid.id())
        );

        joinButton.layout(layout -> layout.widthPercent(100.0F).height(Dimensions.BUTTON_HEIGHT));

        panel.addChildren(
                modelArea,
                createInfoLabel(raid.category().displayName(), Colors.RAID_ACCENT),
                createInfoLabel(raid.status().displayName(), statusColor(raid.status())),
                createInfoLabel(createPlayerText(raid), Colors.TEXT_SECONDARY),
                joinButton
        );

        return panel;
    }

    private static UIElement createRightPanel(
            RaidScreenState state,
            RaidDisplayData raid,
            Runnable refreshAction
    ) {
        final UIElement panel = new UIElement();
        // The player list is created from the raid before the panel's other children and is added
        // first, above the reward title.
        final RaidPlayerListWidget playerList = new RaidPlayerListWidget(raid);

        panel.layout(layout -> layout
                .flexGrow(1.0F)
                .heightPercent(100.0F)
                .gapAll(5.0F)
                .flexDirection(FlexDirection.COLUMN)
        );

        final Label rewardTitle = new Label();
        rewardTitle.setText("Possible Rewards (" + raid.possibleRewards().size() + ")");
        rewardTitle.layout(layout -> layout.widthPercent(100.0F).height(11.0F));
        rewardTitle.textStyle(style -> style.textColor(Colors.TEXT_PRIMARY).textShadow(false));

        // The grid is given the page stored in state and may report a different current page,
        // which is why that page is read back from the grid below.
        final RaidRewardGridWidget rewardGrid = new RaidRewardGridWidget(
                raid.possibleRewards(),
                state.getRewardPage()
        );

        rewardGrid.layout(layout -> layout.widthPercent(100.0F));

        final int pageCount = rewardGrid.getPageCount();
        // Store the page the grid actually shows.
        state.setRewardPage(rewardGrid.getCurrentPage());

        final UIElement pageControls = createPageControls(state, pageCount, refreshAction);

        panel.addChildren(
                playerList,
                rewardTitle,
                rewardGrid,
                pageControls,
                createRewardHelp()
        );

        return panel;
    }

    private static UIElement createPageControls(
            RaidScreenState state,
            int pageCount,
            Runnable refreshAction
    ) {
        final UIElement controls = new UIElement();

        controls.layout(layout -> layout
                .widthPercent(100.0F)
                .height(20.0F)
                .gapAll(6.0F)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        final CobbleButtonWidget previous = new CobbleButtonWidget(
                "<",
                () -> {
                    state.previousRewardPage();
                    refreshAction.run();
                }
        );

        previous.layout(layout -> layout.width(28.0F).height(18.0F));

        final Label pageLabel = new Label();

        // The page index in state counts from zero and the label counts from one, so index 2 of 5
        // pages reads "Page 3 / 5". A count of zero or less shows "Page 0 / 0".
        final String pageText = pageCount <= 0
                ? "Page 0 / 0"
                : "Page " + (state.getRewardPage() + 1) + " / " + pageCount;

        pageLabel.setText(pageText);
        pageLabel.layout(layout -> layout.width(72.0F).height(10.0F));
        pageLabel.textStyle(style -> style.textColor(Colors.TEXT_SECONDARY).textShadow(false));

        final CobbleButtonWidget next = new CobbleButtonWidget(
                ">",
                () -> {
                    // pageCount is captured when the screen is built and passed to the state.
                    // refreshAction then rebuilds the screen from the updated page.
                    state.nextRewardPage(pageCount);
                    refreshAction.run();
                }
        );

        next.layout(layout -> layout.width(28.0F).height(18.0F));

        controls.addChildren(
                previous,
                pageLabel,
                next
        );

        return controls;
    }

    private static Label createRewardHelp() {
        final Label help = new Label();

        help.setText("Hover a reward for details.");
        help.layout(layout -> layout.widthPercent(100.0F).height(10.0F));
        help.textStyle(style -> style.textColor(Colors.TEXT_MUTED).textShadow(false));

        return help;
    }

    private static Label createInfoLabel(String text, int color) {
        final Label label = new Label();

        label.setText(text);
        label.layout(layout -> layout.widthPercent(100.0F).height(10.0F));
        label.textStyle(style -> style.textColor(color).textShadow(false));

        return label;
    }

    private static UIElement createMissingRaidContent() {
        final UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100.0F)
                .flexGrow(1.0F)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        final Label label = new Label();

        label.setText("This raid is no longer available.");
        label.textStyle(style -> style.textColor(Colors.TEXT_SECONDARY).textShadow(false));
        content.addChild(label);

        return content;
    }

    /**
     * A maximum of zero or less is shown as the count alone: 3 players with max 0 gives "Players:
     * 3", and with max 4 gives "Players: 3 / 4".
     */
    private static String createPlayerText(RaidDisplayData raid) {
        if (raid.maxPlayers() <= 0) {
            return "Players: " + raid.playerCount();
        }

        return "Players: " + raid.playerCount() + " / " + raid.maxPlayers();
    }

    /**
     * An exhaustive switch over the three statuses: available shows as success, in progress as
     * warning and full as error.
     */
    private static int statusColor(RaidDisplayStatus status) {
        return switch (status) {
            case AVAILABLE -> Colors.SUCCESS;
            case IN_PROGRESS -> Colors.WARNING;
            case FULL -> Colors.ERROR;
        };
    }

    /**
     * Turns raw species ids into title case for the header. Null or blank input gives "Unknown
     * Raid".
     */
    private static String formatSpeciesName(String species) {
        if (species == null || species.isBlank()) {
            return "Unknown Raid";
        }

        // Underscores and hyphens become spaces before trimming, so separators at the start or end
        // are removed too. Lowercasing uses Locale.ROOT, so the result does not depend on the
        // player's locale. For example, "tapu-koko" becomes "tapu koko" here.
        final String normalized = species
                .replace('_', ' ')
                .replace('-', ' ')
                .trim()
                .toLowerCase(Locale.ROOT);

        final StringBuilder builder = new StringBuilder();
        boolean uppercaseNext = true;

        // Each whitespace character is kept and marks the next non-space character for
        // uppercasing, so "tapu koko" becomes "Tapu Koko" and repeated spaces are kept as they
        // are.
        for (char character : normalized.toCharArray()) {
            if (Character.isWhitespace(character)) {
                builder.append(character);
                uppercaseNext = true;
                continue;
            }

            if (uppercaseNext) {
                builder.append(Character.toUpperCase(character));
                uppercaseNext = false;
            } else {
                builder.append(character);
            }
        }

        return builder.toString();
    }
}
