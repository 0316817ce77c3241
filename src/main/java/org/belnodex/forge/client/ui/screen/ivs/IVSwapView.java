/*
 * Builds the three client screens of the IV swap flow: pick a first stat, pick a second stat, then
 * confirm. Each screen is rebuilt from the shared IVScreenState, and the caller's
 * back/next/success callbacks move between screens. Choices are written into that state by the
 * selection callbacks and read back by the next screen. The screens must be opened in order, since
 * each later screen shows a fallback message when an earlier choice is missing. Confirming sends
 * one swap request to the server and then resets the swap selection.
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
import org.belnodex.forge.client.ui.component.ivs.IVStatOption;
import org.belnodex.forge.client.ui.component.ivs.IVUiFactory;

/**
 * Static views for the IV Swap flow. Every screen in this flow is built from scratch by these
 * static factories, so the class holds no state of its own.
 */
public final class IVSwapView {
    /**
     * Shown on the confirmation screen in both the cost line and the confirm button text, so
     * changing it updates both.
     */
    private static final int PRICE = 64;

    private IVSwapView() {
    }

    public static ModularUI createFirstStatUi(
            IVScreenState state,
            Runnable backAction,
            Runnable nextAction
    ) {
        // The Pokémon is looked up again from the stored UUID every time the screen is built, so a
        // Pokémon that has left the party gets the fallback screen instead of stale data.
        final Pokemon pokemon = getPokemon(state);
        if (pokemon == null) {
            return createMissingPokemonUi(backAction);
        }

        final UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("IV Swap — First Stat", backAction),
                IVUiFactory.createStatSelectionContent(
                        pokemon,
                        "Choose the first IV stat to exchange.",
                        null,
                        selectedStat -> {
                            // Picking a new first stat also clears the second stat, so an earlier
                            // second choice cannot carry over into a confirmation built from a
                            // different first stat.
                            state.setSelectedFirstStat(selectedStat);
                            state.setSelectedSecondStat(null);
                            nextAction.run();
                        }
                )
        );

        return ModularUI.of(UI.of(root));
    }

    public static ModularUI createSecondStatUi(
            IVScreenState state,
            Runnable backAction,
            Runnable nextAction
    ) {
        final Pokemon pokemon = getPokemon(state);
        // The first stat is checked here because the second screen passes it to the selection
        // content and the confirmation screen needs it as well.
        final IVStatOption firstStat = state.getSelectedFirstStat();
        if (pokemon == null || firstStat == null) {
            return createMissingSelectionUi(backAction);
        }

        final UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("IV Swap — Second Stat", backAction),
                IVUiFactory.createStatSelectionContent(
                        pokemon,
                        "Choose the second IV stat to exchange.",
                        firstStat,
                        selectedStat -> {
                            state.setSelectedSecondStat(selectedStat);
                            nextAction.run();
                        }
                )
        );

        return ModularUI.of(UI.of(root));
    }

    public static ModularUI createConfirmationUi(
            IVScreenState state,
            Runnable backAction,
            Runnable successAction
    ) {
        final Pokemon pokemon = getPokemon(state);
        final IVStatOption firstStat = state.getSelectedFirstStat();
        final IVStatOption secondStat = state.getSelectedSecondStat();
        // If any one of the three values is missing, the screen shows the incomplete-selection
        // message instead of building a preview from partial data.
        if (pokemon == null || firstStat == null || secondStat == null) {
            return createMissingSelectionUi(backAction);
        }

        final UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Confirm IV Swap", backAction),
                createConfirmationContent(
                        state,
                        pokemon,
                        firstStat,
                        secondStat,
                        successAction
                )
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createConfirmationContent(
            IVScreenState state,
            Pokemon pokemon,
            IVStatOption firstStat,
            IVStatOption secondStat,
            Runnable successAction
    ) {
        // Both values are read from the live Pokémon when the screen is built, so the preview
        // shows the current IVs. For example, with 31 and 4 the rows read "A: 31 → 4" and "B: 4 →
        // 31".
        final int firstValue = firstStat.getValue(pokemon);
        final int secondValue = secondStat.getValue(pokemon);

        final UIElement content = new UIElement();
        content.layout(layout -> layout
                .widthPercent(100.0F)
                .flexGrow(1.0F)
                .gapAll(10.0F)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER)
        );

        final UIElement pokemonLabel = IVUiFactory.createPrimaryLabel(
                pokemon.getDisplayName(true).getString(),
                12
        );

        final UIElement preview = IVUiFactory.createPreviewPanel(
                280,
                72,
                IVUiFactory.createPrimaryLabel(
                        firstStat.displayName() + ": " + firstValue + " → " + secondValue,
                        11
                ),
                IVUiFactory.createPrimaryLabel(
                        secondStat.displayName() + ": " + secondValue + " → " + firstValue,
                        11
                ),
                IVUiFactory.createCostLabel("Cost: " + PRICE + " PokeCoin")
        );

        // Cancel is wired to successAction, the same callback that confirm runs once it has sent
        // the request. Only the confirm button sends the request.
        final UIElement actions = IVUiFactory.createActionRow(
                "Cancel",
                successAction,
                "Confirm — " + PRICE,
                () -> confirm(state, successAction)
        );

        content.addChildren(
                pokemonLabel,
                preview,
                actions
        );

        return content;
    }

    /**
     * Reads the selection from state again at click time instead of using the values captured when
     * the screen was built. If any part is missing, nothing is sent and the screen stays open.
     */
    private static void confirm(IVScreenState state, Runnable successAction) {
        final UUID pokemonUuid = state.getSelectedPokemonUuid();
        final IVStatOption firstStat = state.getSelectedFirstStat();
        final IVStatOption secondStat = state.getSelectedSecondStat();
        if (pokemonUuid == null || firstStat == null || secondStat == null) {
            return;
        }

        NetworkManager.sendToServer(
                RequestIVActionPayload.swap(
                        pokemonUuid,
                        firstStat.networkName(),
                        secondStat.networkName()
                )
        );

        // The state is reset before successAction runs, so whatever successAction builds next sees
        // the cleared swap selection.
        state.resetSwapSelection();
        successAction.run();
    }

    /**
     * Returns whatever findPartyPokemon gives for the stored UUID. Callers treat null as the
     * Pokémon no longer being in the party.
     */
    private static Pokemon getPokemon(IVScreenState state) {
        return IVUiFactory.findPartyPokemon(state.getSelectedPokemonUuid());
    }

    private static ModularUI createMissingPokemonUi(Runnable backAction) {
        final UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("IV Swap", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The selected Pokémon is no longer in your party.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Shared fallback for the second and confirmation screens when the Pokémon or an earlier stat
     * choice is missing.
     */
    private static ModularUI createMissingSelectionUi(Runnable backAction) {
        final UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("IV Swap", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The IV Swap selection is incomplete.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }
}
