/*
 * Builds and shows a read-only view of one player's party, with a header whose back button returns
 * to the screen that was open before. open stores the current screen in the static previousScreen,
 * then installs a ModularUIScreen built by createUi; goBack later restores that screen and clears
 * the field. createUi stacks the header above a content column. That column either shows an
 * empty-party message or splits the Pokémon cards into a top row of up to three and a second row
 * for the rest.
 */
package org.belnodex.forge.client.ui.screen.teampreview;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;
import org.belnodex.feature.teampreview.data.PokemonTeamPreviewData;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Styles;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;
import org.belnodex.forge.client.ui.widget.teampreview.TeamPreviewPokemonCardWidget;

/**
 * Displays a single player's party.
 */
public final class TeamPreviewScreen {

    /**
     * These sizes are applied after Styles.window, so they are the last values set on this
     * screen's root and replace the shared window dimensions.
     */
    private static final int SCREEN_WIDTH = 360;
    private static final int SCREEN_HEIGHT = 292;
    private static final int SCREEN_PADDING = 14;
    private static final int ROOT_GAP = 10;
    private static final int PARTY_ROW_GAP = 8;

    /**
     * Shared between open and goBack, and static, so only one return target exists at a time;
     * opening the preview again from inside a preview records the preview screen itself.
     */
    private static Screen previousScreen;

    private TeamPreviewScreen() {
    }

    /**
     * Opens the team preview screen.
     *
     * @param preview party data
     */
    public static void open(PlayerTeamPreviewData preview) {
        // A null preview is ignored silently here, while createUi throws instead.
        if (preview == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Captured before setScreen replaces it, otherwise the back button would have nothing to
        // return to.
        previousScreen = minecraft.screen;

        minecraft.setScreen(new ModularUIScreen(
                createUi(preview),
                Component.literal(preview.playerName() + "'s Team")
        ));
    }

    /**
     * Creates the team preview UI.
     *
     * @param preview party data
     * @return modular UI instance
     */
    public static ModularUI createUi(PlayerTeamPreviewData preview) {
        Objects.requireNonNull(preview, "preview");

        UIElement root = createRoot();

        root.addChildren(
                new CobbleHeaderWidget(
                        preview.playerName() + "'s Team",
                        TeamPreviewScreen::goBack
                ),
                createPartyContent(preview)
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createRoot() {
        UIElement root = new UIElement();
        Styles.window(root);
        // Called after Styles.window so that 360 by 292, padding 14 and gap 10 are the root's
        // final layout values.
        root.layout(layout -> layout
                .width(SCREEN_WIDTH)
                .height(SCREEN_HEIGHT)
                .paddingAll(SCREEN_PADDING)
                .gapAll(ROOT_GAP)
                .flexDirection(FlexDirection.COLUMN)
        );
        return root;
    }

    private static UIElement createPartyContent(PlayerTeamPreviewData preview) {
        UIElement content = new UIElement();
        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(PARTY_ROW_GAP)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        // An empty list gets a centered message and no rows at all.
        if (preview.pokemon().isEmpty()) {
            content.addChild(createEmptyMessage());
            return content;
        }

        UIElement firstRow = createPartyRow();
        UIElement secondRow = createPartyRow();

        // Cards are placed by index: with five Pokémon, indexes 0 to 2 fill the first row and 3 to
        // 4 the second; with more than six, every card past the third still goes in the second
        // row.
        for (int index = 0; index < preview.pokemon().size(); index++) {
            PokemonTeamPreviewData pokemon = preview.pokemon().get(index);
            TeamPreviewPokemonCardWidget card = new TeamPreviewPokemonCardWidget(pokemon);

            if (index < 3) {
                firstRow.addChild(card);
            } else {
                secondRow.addChild(card);
            }
        }

        content.addChild(firstRow);

        // The second row is always built but attached only when it has cards, so a party of three
        // or fewer shows a single centered row.
        if (preview.pokemon().size() > 3) {
            content.addChild(secondRow);
        }

        return content;
    }

    private static UIElement createPartyRow() {
        UIElement row = new UIElement();
        // Row height follows the card widget's own HEIGHT so cards are not squeezed.
        row.layout(layout -> layout
                .widthPercent(100)
                .height(TeamPreviewPokemonCardWidget.HEIGHT)
                .gapAll(PARTY_ROW_GAP)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );
        return row;
    }

    private static UIElement createEmptyMessage() {
        UIElement container = new UIElement();

        container.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        Label label = new Label();
        label.setText("No Pokémon available in this party.");
        label.textStyle(style -> style
                .textColor(Colors.TEXT_SECONDARY)
                .textShadow(false)
        );

        container.addChild(label);
        return container;
    }

    private static void goBack() {
        Minecraft minecraft = Minecraft.getInstance();
        // Read and cleared before switching, so a later back press cannot reuse a stale screen. If
        // open was never called, target is null and setScreen(null) closes the GUI.
        Screen target = previousScreen;
        previousScreen = null;
        minecraft.setScreen(target);
    }
}
