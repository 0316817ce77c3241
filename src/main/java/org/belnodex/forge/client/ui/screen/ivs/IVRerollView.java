/*
 * Builds the reroll confirmation for the Pokémon whose UUID is stored in IVScreenState. The
 * Pokémon is resolved against the client party on each build, and a missing-Pokémon screen appears
 * if it has left the party. Otherwise the screen shows its current IV total and the price. When
 * the total reaches MAX_TOTAL_IVS, the Cancel/Confirm row is left out, so no request can be sent
 * from this screen. Otherwise Confirm sends a reroll payload carrying the UUID and then runs the
 * success callback.
 */
package org.belnodex.forge.client.ui.screen.ivs;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import dev.architectury.networking.NetworkManager;
import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.UUID;

import org.belnodex.feature.ivs.network.payload.c2s.RequestIVActionPayload;
import org.belnodex.forge.client.ui.component.ivs.IVScreenState;
import org.belnodex.forge.client.ui.component.ivs.IVUiFactory;

/**
 * Builds the guaranteed-improvement reroll confirmation.
 */
public final class IVRerollView {

    /** Price shown in the confirmation UI. */
    private static final int PRICE = 192;

    /**
     * Six IV stats at a maximum of 31 each give 186.
     */
    private static final int MAX_TOTAL_IVS = 186;

    private IVRerollView() {
    }

    /**
     * Builds the reroll confirmation for the selected party Pokémon.
     *
     * <p>Perfect IVs cannot be improved, so the confirm button is omitted for them.</p>
     */
    public static ModularUI create(IVScreenState state, Runnable backAction, Runnable successAction) {
        // The UUID is resolved again on each build, so a Pokémon removed after selection leads to
        // the missing-Pokémon screen.
        Pokemon pokemon = IVUiFactory.findPartyPokemon(state.getSelectedPokemonUuid());

        if (pokemon == null) {
            return createMissingPokemonUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Confirm IV Reroll", backAction),
                createContent(state, pokemon, successAction)
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Displays the current total, cost and perfect-IV state before sending the request.
     */
    private static UIElement createContent(IVScreenState state, Pokemon pokemon, Runnable successAction) {
        int currentTotal = IVUiFactory.getTotalIvs(pokemon);
        // Uses at least rather than equality. A total of 186 counts as perfect, while 185 still
        // shows the Confirm button.
        boolean perfect = currentTotal >= MAX_TOTAL_IVS;

        UIElement content = new UIElement();
        content.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .gapAll(10f)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        UIElement pokemonLabel = IVUiFactory.createPrimaryLabel(
                pokemon.getDisplayName(true).getString(),
                12
        );

        // The same perfect flag picks the text of both middle preview lines, so the explanation
        // always matches whether the action row is shown.
        UIElement preview = IVUiFactory.createPreviewPanel(
                280,
                82,
                IVUiFactory.createPrimaryLabel(
                        "Current total: " + currentTotal + " / " + MAX_TOTAL_IVS,
                        11
                ),
                IVUiFactory.createPrimaryLabel(
                        perfect
                                ? "This Pokémon already has perfect IVs."
                                : "The new total is guaranteed to be higher.",
                        11
                ),
                IVUiFactory.createSecondaryLabel(
                        perfect
                                ? "IV Reroll cannot be used."
                                : "All six IV stats will be rerolled.",
                        10
                ),
                IVUiFactory.createCostLabel("Cost: " + PRICE + " Pokecoin")
        );

        // For a perfect Pokémon, the header's back control is the only way to leave this screen.
        if (perfect) {
            content.addChildren(pokemonLabel, preview);
            return content;
        }

        // Cancel runs successAction directly, with no request sent.
        UIElement actions = IVUiFactory.createActionRow(
                "Cancel",
                successAction,
                "Confirm — " + PRICE,
                () -> confirm(state, successAction)
        );

        content.addChildren(pokemonLabel, preview, actions);

        return content;
    }

    /**
     * Sends an IV-reroll request for the selected Pokémon.
     */
    private static void confirm(IVScreenState state, Runnable successAction) {
        // The UUID is read from the state at click time. A null UUID makes the click a no-op, and
        // successAction does not run.
        UUID pokemonUuid = state.getSelectedPokemonUuid();

        if (pokemonUuid == null) {
            return;
        }

        // The selected UUID stays in the state after sending; only the success callback follows.
        NetworkManager.sendToServer(RequestIVActionPayload.reroll(pokemonUuid));
        successAction.run();
    }

    private static ModularUI createMissingPokemonUi(Runnable backAction) {
        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("IV Reroll", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The selected Pokémon is no longer in your party.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }
}
