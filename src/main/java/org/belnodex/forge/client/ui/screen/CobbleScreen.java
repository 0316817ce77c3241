/*
 * Builds the main menu as a fixed-size window: an outer frame and an inner frame whose padding
 * shows as two border rings, then a column holding a header and a two-column grid of feature
 * cards. createUi makes four cards, each pairing a title, a subtitle and an icon with an action
 * run from the card, and createCardGrid places them two per row with an accent colour picked by
 * position. Hunt and IVs open their screens, Raids sends a request payload to the server instead
 * of opening anything locally, and the last card only posts a chat message. open builds a fresh UI
 * on every call and shows it.
 */
package org.belnodex.forge.client.ui.screen;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import dev.architectury.networking.NetworkManager;
import dev.vfyjxf.taffy.style.FlexDirection;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.belnodex.client.screen.ClientScreenBridge;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestRaidDisplayPayload;
import org.belnodex.forge.client.ui.component.CobbleCard;
import org.belnodex.forge.client.ui.texture.Icons;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Dimensions;
import org.belnodex.forge.client.ui.widget.CobbleCardWidget;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;

/**
 * BelnoDex main menu screen
 */
public final class CobbleScreen {

    /**
     * Padding of the outer frame; because the inner frame fills what remains, this many pixels of
     * the highlight background show as the outer ring.
     */
    private static final int OUTER_BORDER_SIZE = 2;
    /**
     * Padding of the inner frame, which shows one pixel of the border colour between the outer
     * ring and the content background.
     */
    private static final int INNER_BORDER_SIZE = 1;

    private CobbleScreen() {}

    /**
     * Creates the BelnoDex main menu UI
     */
    public static ModularUI createUi() {
        // Create the 4 main feature cards
        CobbleCard huntCard = new CobbleCard(
                Component.literal("Hunt"),
                Component.literal("Complete Pokémon hunts."),
                Icons.HUNT,
                HuntScreen::open
        );

        // Unlike the Hunt and IVs cards, this action sets no screen; it only sends a request to
        // the server.
        CobbleCard raidCard = new CobbleCard(
                Component.literal("Raids"),
                Component.literal("View active raid bosses."),
                Icons.RAIDS,
                CobbleScreen::requestRaidScreen
        );

        CobbleCard ivsCard = new CobbleCard(
                Component.literal("IVs"),
                Component.literal("Improve your Pokémon IVs."),
                Icons.IVS,
                ClientScreenBridge::openIVScreen
        );

        // Reuses the logo icon, and its action writes only to the local player's chat.
        CobbleCard comingSoonCard = new CobbleCard(
                Component.literal("Coming Soon"),
                Component.literal("More features are coming."),
                Icons.LOGO,
                () -> sendMessage("More features coming soon")
        );

        // The nesting order gives the layered border: content sits inside innerFrame, innerFrame
        // inside outerFrame, and only outerFrame becomes the UI root.
        UIElement outerFrame = createOuterFrame();
        UIElement innerFrame = createInnerFrame();
        UIElement content = createContent(huntCard, raidCard, ivsCard, comingSoonCard);

        innerFrame.addChild(content);
        outerFrame.addChild(innerFrame);
        return ModularUI.of(UI.of(outerFrame));
    }

    private static UIElement createOuterFrame() {
        UIElement frame = new UIElement();
        // Fixed 324 by 316 window, and the card grid height below is sized to fit inside the 316.
        frame.layout(layout -> layout.width(324).height(316).paddingAll(OUTER_BORDER_SIZE));
        frame.style(style -> style.background(new ColorRectTexture(Colors.WINDOW_BORDER_HIGHLIGHT)));
        return frame;
    }

    private static UIElement createInnerFrame() {
        UIElement frame = new UIElement();
        frame.layout(layout -> layout.widthPercent(100).heightPercent(100).paddingAll(INNER_BORDER_SIZE));
        frame.style(style -> style.background(new ColorRectTexture(Colors.WINDOW_BORDER)));
        return frame;
    }

    private static UIElement createContent(CobbleCard... cards) {
        UIElement content = new UIElement();
        content.layout(layout -> layout
                .widthPercent(100)
                .heightPercent(100)
                .paddingAll(12)
                .gapAll(8)
                .flexDirection(FlexDirection.COLUMN));
        content.style(style -> style.background(new ColorRectTexture(Colors.WINDOW_INNER)));

        // Header
        CobbleHeaderWidget header = new CobbleHeaderWidget("BelnoDex", null);

        // Main content area with cards
        UIElement cardsArea = createCardGrid(cards);
        content.addChildren(header, cardsArea);

        return content;
    }

    private static UIElement createCardGrid(CobbleCard... cards) {
        UIElement grid = new UIElement();
        // Rounds up so an odd card count still gets a row: 4 cards give 2 rows, 3 cards also give
        // 2 with a single card in the last row, and 0 cards give 0.
        int rows = (cards.length + 1) / 2;
        // These match the row height and gap below. For 2 rows: 2*99 + 8 = 206. The
        // content area inside the frames and padding is 316 - 4 - 2 - 24 = 286 px tall, shared
        // with the header and an 8 px gap.
        int gridHeight = rows * Dimensions.HOME_CARD_HEIGHT + Math.max(0, rows - 1) * Dimensions.CARD_SPACING;
        grid.layout(layout -> layout
                .widthPercent(100)
                .height(gridHeight)
                .gapAll(Dimensions.CARD_SPACING)
                .flexDirection(FlexDirection.COLUMN));

        // Steps by two, so each row takes cards[i] and, when present, cards[i + 1].
        for (int i = 0; i < cards.length; i += 2) {
            UIElement row = new UIElement();
            row.layout(layout -> layout
                    .widthPercent(100)
                    .height(Dimensions.HOME_CARD_HEIGHT)
                    .gapAll(Dimensions.CARD_SPACING)
                    .flexDirection(FlexDirection.ROW));

            // The accent follows the card's index, not the card itself, so reordering the
            // arguments in createUi changes which colour each card gets.
            row.addChild(new CobbleCardWidget(cards[i], accentFor(i)));

            if (i + 1 < cards.length) {
                row.addChild(new CobbleCardWidget(cards[i + 1], accentFor(i + 1)));
            }

            grid.addChild(row);
        }

        return grid;
    }

    /**
     * Indices 0 to 2 get their own accent, while index 3 and anything after share the SOON accent,
     * so a fifth card would be coloured like the fourth.
     */
    private static int accentFor(int index) {
        return switch (index) {
            case 0 -> Colors.HUNT_ACCENT;
            case 1 -> Colors.RAID_ACCENT;
            case 2 -> Colors.IV_ACCENT;
            default -> Colors.SOON_ACCENT;
        };
    }

    /**
     * The boolean is sent inside the payload as is; what follows is decided on the server side.
     */
    private static void requestRaidScreen() {
        NetworkManager.sendToServer(new RequestRaidDisplayPayload(true));
    }

    /**
     * Does nothing when there is no player, for example when no world is loaded.
     */
    private static void sendMessage(String message) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.sendSystemMessage(Component.literal(message));
        }
    }

    /**
     * Opens the BelnoDex main screen
     */
    public static void open() {
        // createUi runs on every call, so returning from another screen rebuilds the menu from
        // scratch rather than reusing an earlier element tree.
        Minecraft.getInstance().setScreen(new ModularUIScreen(createUi(), Component.literal("BelnoDex")));
    }
}
