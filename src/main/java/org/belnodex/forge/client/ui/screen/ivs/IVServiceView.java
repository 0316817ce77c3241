/*
 * Builds the service picker for the Pokémon whose UUID is stored in IVScreenState. The UUID is
 * resolved against the client party, and a missing Pokémon gets a header and message only.
 * Otherwise the screen shows a header titled with the Pokémon's display name and a two-by-two grid
 * of service cards, each tied to one caller-supplied navigation callback. This view only reads the
 * state and sends no request. The prices on the cards are literal strings, separate from the PRICE
 * constants in the Reroll and Fusion confirmations, which currently show the same 192 and 320.
 */
package org.belnodex.forge.client.ui.screen.ivs;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import dev.vfyjxf.taffy.style.FlexDirection;

import org.belnodex.forge.client.ui.component.ivs.IVScreenState;
import org.belnodex.forge.client.ui.component.ivs.IVUiFactory;
import org.belnodex.forge.client.ui.widget.ivs.IVServiceCardWidget;

/**
 * Builds the four-card service selector for one party Pokémon.
 */
public final class IVServiceView {

    private IVServiceView() {
    }

    /**
     * Builds the service grid and its back control.
     *
     * @param state shared local selection state.
     * @param backAction operation that returns to the party selector.
     * @param swapAction operation that opens the IV Swap view.
     * @param boostAction operation that opens the IV Boost view.
     * @param rerollAction operation that opens the IV Reroll confirmation.
     * @param fusionAction operation that opens Fusion donor selection.
     */
    public static ModularUI create(
            IVScreenState state,
            Runnable backAction,
            Runnable swapAction,
            Runnable boostAction,
            Runnable rerollAction,
            Runnable fusionAction
    ) {
        // Looked up again on each build, so a Pokémon that left the party since selection is
        // caught here.
        Pokemon pokemon = IVUiFactory.findPartyPokemon(state.getSelectedPokemonUuid());

        // In this branch none of the four service callbacks can be reached; only the back control
        // is wired.
        if (pokemon == null) {
            UIElement root = IVUiFactory.createRoot();
            root.addChildren(
                    IVUiFactory.createHeader("IV Services", backAction),
                    IVUiFactory.createSecondaryLabel(
                            "The selected Pokémon is no longer in your party.",
                            12
                    )
            );

            return ModularUI.of(UI.of(root));
        }

        UIElement root = IVUiFactory.createRoot();

        // The header title is the Pokémon's display name rather than a fixed string, and the back
        // control still runs backAction.
        root.addChildren(
                IVUiFactory.createHeader(
                        pokemon.getDisplayName(true).getString(),
                        backAction
                ),
                createContent(
                        pokemon,
                        swapAction,
                        boostAction,
                        rerollAction,
                        fusionAction
                )
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Creates a two-by-two service matrix. Fusion is only enabled for shiny selections.
     */
    private static UIElement createContent(
            Pokemon pokemon,
            Runnable swapAction,
            Runnable boostAction,
            Runnable rerollAction,
            Runnable fusionAction
    ) {
        UIElement content = new UIElement();
        // Unlike the service rows, this column sets no alignment, so the factory-built rows
        // control how the cards are placed.
        content.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .gapAll(8f)
                .flexDirection(FlexDirection.COLUMN));

        UIElement instruction = IVUiFactory.createSecondaryLabel(
                "Choose an IV service for " + pokemon.getDisplayName(true).getString() + ".",
                12
        );

        UIElement firstRow = IVUiFactory.createServiceRow();
        UIElement secondRow = IVUiFactory.createServiceRow();

        // The top row holds Swap and Boost, each wired only to its own callback. Their cost
        // strings are not checked against any price constant.
        firstRow.addChildren(
                new IVServiceCardWidget(
                        "IV Swap",
                        "Exchange two IV stats.",
                        "64 Pokecoin",
                        0xFFE62D5C,
                        swapAction
                ),
                new IVServiceCardWidget(
                        "IV Boost",
                        "Set one IV to 31 or 0.",
                        "128 Pokecoin",
                        0xFF39C6C0,
                        boostAction
                )
        );

        // The bottom row holds Reroll and Fusion. The Fusion card alone uses the constructor with
        // an extra boolean, and the same getShiny() result picks both its description and that
        // argument, so the text and the enabled state always agree.
        secondRow.addChildren(
                new IVServiceCardWidget(
                        "IV Reroll",
                        "Generate a better IV total.",
                        "192 Pokecoin",
                        0xFF9659E8,
                        rerollAction
                ),
                new IVServiceCardWidget(
                        "Fusion",
                        pokemon.getShiny()
                                ? "Transfer IVs to this shiny."
                                : "Requires a shiny Pokémon.",
                        "320 Pokecoin",
                        0xFFF2B84B,
                        pokemon.getShiny(),
                        fusionAction
                )
        );

        // The instruction label sits above both rows in the column.
        content.addChildren(
                instruction,
                firstRow,
                secondRow
        );

        return content;
    }
}
