/*
 * Builds the hunt screen: a fixed 360 by 200 window with a header row and a content row that shows
 * up to three hunt cards read from the client-side hunt state. The hunts are read once, when
 * createUi runs, so the cards show a snapshot taken as the screen opens. open is the entry point
 * and calls createUi each time.
 */
package org.belnodex.forge.client.ui.screen;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.belnodex.feature.hunt.client.state.HuntClientState;
import org.belnodex.feature.hunt.data.HuntData;
import org.belnodex.forge.client.ui.theme.Styles;
import org.belnodex.forge.client.ui.widget.CobbleButtonWidget;
import org.belnodex.forge.client.ui.widget.HuntCardWidget;

/**
 * Hunt feature screen using LDLib UI
 */
public final class HuntScreen {

    /**
     * Caps the number of cards in the single content row, so any further hunts are not shown.
     */
    private static final int MAX_DISPLAYED_HUNTS = 3;
    private static final int SCREEN_WIDTH = 360;
    private static final int SCREEN_HEIGHT = 200;
    private static final int SCREEN_PADDING = 12;
    private static final int HEADER_HEIGHT = 18;
    private static final int BACK_BUTTON_WIDTH = 50;
    private static final int BACK_BUTTON_HEIGHT = 16;
    private static final int CARD_GAP = 6;

    private HuntScreen() {}

    public static ModularUI createUi() {
        UIElement root = new UIElement();
        Styles.window(root);
        root.layout(layout -> layout
                .width(SCREEN_WIDTH)
                .height(SCREEN_HEIGHT)
                .paddingAll(SCREEN_PADDING)
                .gapAll(8)
                .flexDirection(FlexDirection.COLUMN));

        root.addChildren(
                createHeader(),
                createHuntContent()
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createHeader() {
        UIElement header = new UIElement();
        header.layout(layout -> layout
                .widthPercent(100)
                .height(HEADER_HEIGHT)
                .gapAll(8)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER));

        // Goes back by rebuilding the main menu through its own open method.
        CobbleButtonWidget backButton = new CobbleButtonWidget("< Back", CobbleScreen::open);
        backButton.layout(layout -> layout.width(BACK_BUTTON_WIDTH).height(BACK_BUTTON_HEIGHT));

        Label title = new Label();
        title.setText("Hunts");
        title.layout(layout -> layout.flexGrow(1).heightPercent(100));

        // Same size as the back button, so the growing title between them gets equal space on each
        // side and its box sits centred in the header.
        UIElement spacer = new UIElement();
        spacer.layout(layout -> layout.width(BACK_BUTTON_WIDTH).height(BACK_BUTTON_HEIGHT));

        header.addChildren(backButton, title, spacer);
        return header;
    }

    private static UIElement createHuntContent() {
        UIElement content = new UIElement();
        // flexGrow takes the height left in the window: 200 minus 24 of padding, 18 of header and
        // 8 of gap leaves 150 px for the cards.
        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(CARD_GAP)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER)
                .alignItems(AlignItems.CENTER));

        // Keeps the first three hunts in the order the state returns them; with five hunts, the
        // fourth and fifth are dropped.
        List<HuntData> hunts = HuntClientState.getHunts().stream()
                .limit(MAX_DISPLAYED_HUNTS)
                .toList();

        // Checked after the limit, and the result can only be empty if the state itself held no
        // hunts.
        if (hunts.isEmpty()) {
            Label emptyMessage = new Label();
            emptyMessage.setText("No hunts available.");
            content.addChild(emptyMessage);
            return content;
        }

        hunts.stream()
                .map(HuntCardWidget::new)
                .forEach(content::addChild);

        return content;
    }

    /**
     * Opens the Hunt screen
     */
    public static void open() {
        // Builds a new UI each time, so reopening the screen picks up any change in the hunt state
        // since the last open.
        Minecraft.getInstance().setScreen(new ModularUIScreen(createUi(), Component.literal("Hunts")));
    }
}
