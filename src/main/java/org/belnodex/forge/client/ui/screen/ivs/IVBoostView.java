/*
 * Builds the three client-side steps of an IV boost for one party Pokémon: pick a stat, pick a
 * target of 31 or 0, then confirm. Each step reads what the earlier steps stored in the shared
 * IVScreenState. The caller supplies back and next/success runnables, so navigation between steps
 * is driven outside this class. If the Pokémon has left the party or an earlier choice is missing,
 * a step shows only a header with a back button and a short message. Confirming sends a boost
 * request with the Pokémon UUID, the stat's network name and the target, then clears the boost
 * selection.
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
import org.belnodex.forge.client.ui.widget.ivs.IVBoostTargetCardWidget;

public final class IVBoostView {

    /**
     * Used only in the preview text and the confirm button label; the request sent in confirm
     * carries no price.
     */
    private static final int PRICE = 128;

    private IVBoostView() {
    }

    public static ModularUI createStatSelectionUi(
            IVScreenState state,
            Runnable backAction,
            Runnable nextAction
    ) {
        Pokemon pokemon = getPokemon(state);

        if (pokemon == null) {
            return createMissingPokemonUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                IVUiFactory.createHeader("IV Boost — Select Stat", backAction),
                IVUiFactory.createStatSelectionContent(
                        pokemon,
                        "Choose the IV stat you want to modify.",
                        null,
                        selectedStat -> {
                            // Choosing a stat clears any previous target, so a target picked for
                            // another stat never reaches the confirmation step.
                            state.setSelectedBoostStat(selectedStat);
                            state.setSelectedBoostTarget(null);
                            nextAction.run();
                        }
                )
        );

        return ModularUI.of(UI.of(root));
    }

    public static ModularUI createTargetSelectionUi(
            IVScreenState state,
            Runnable backAction,
            Runnable nextAction
    ) {
        Pokemon pokemon = getPokemon(state);
        IVStatOption stat = state.getSelectedBoostStat();

        // Needs both the Pokémon and a chosen stat; otherwise the incomplete-selection message is
        // shown.
        if (pokemon == null || stat == null) {
            return createMissingSelectionUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                IVUiFactory.createHeader("IV Boost — Target Value", backAction),
                createTargetContent(state, pokemon, stat, nextAction)
        );

        return ModularUI.of(UI.of(root));
    }

    public static ModularUI createConfirmationUi(
            IVScreenState state,
            Runnable backAction,
            Runnable successAction
    ) {
        Pokemon pokemon = getPokemon(state);
        IVStatOption stat = state.getSelectedBoostStat();
        Integer target = state.getSelectedBoostTarget();

        // Needs all three earlier choices. The Integer target is unboxed to int only after this
        // null check.
        if (pokemon == null || stat == null || target == null) {
            return createMissingSelectionUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                IVUiFactory.createHeader("Confirm IV Boost", backAction),
                createConfirmationContent(
                        state,
                        pokemon,
                        stat,
                        target,
                        successAction
                )
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createTargetContent(
            IVScreenState state,
            Pokemon pokemon,
            IVStatOption stat,
            Runnable nextAction
    ) {
        // The Max card is disabled when this stat is already 31 or when IVUiFactory.hasPerfectIv
        // reports true for the Pokémon. The Min card is disabled only when the stat is already 0.
        // Disabled cards show their reason text.
        int currentValue = stat.getValue(pokemon);
        boolean canSetTo31 = currentValue != 31 && !IVUiFactory.hasPerfectIv(pokemon);
        boolean canSetTo0 = currentValue != 0;

        UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(10)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        UIElement pokemonLabel = IVUiFactory.createPrimaryLabel(
                pokemon.getDisplayName(true).getString()
                        + " — "
                        + stat.displayName()
                        + ": "
                        + currentValue,
                12
        );

        UIElement instruction = IVUiFactory.createSecondaryLabel(
                "Choose the new value for this IV stat.",
                10
        );

        UIElement targets = new UIElement();

        // Fixed-width row holding both target cards side by side, sized to the card height.
        targets.layout(layout -> layout
                .width(300)
                .height(IVBoostTargetCardWidget.HEIGHT)
                .gapAll(10)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));

        targets.addChildren(
                new IVBoostTargetCardWidget(
                        "Max IV",
                        "Set " + stat.displayName() + " to 31.",
                        31,
                        0xFF55D69A,
                        canSetTo31,
                        "Unavailable: this Pokémon already has a perfect IV.",
                        target -> {
                            // Stores the value the card hands back as the target before advancing,
                            // since the confirmation step reads it from state.
                            state.setSelectedBoostTarget(target);
                            nextAction.run();
                        }
                ),
                new IVBoostTargetCardWidget(
                        "Minimum IV",
                        "Set " + stat.displayName() + " to 0.",
                        0,
                        0xFFE95768,
                        canSetTo0,
                        "This IV stat is already at 0.",
                        target -> {
                            state.setSelectedBoostTarget(target);
                            nextAction.run();
                        }
                )
        );

        content.addChildren(
                pokemonLabel,
                instruction,
                targets
        );

        return content;
    }

    private static UIElement createConfirmationContent(
            IVScreenState state,
            Pokemon pokemon,
            IVStatOption stat,
            int target,
            Runnable successAction
    ) {
        // The current value is read again when the confirmation screen is built, so the preview
        // reflects the Pokémon as it is now.
        int currentValue = stat.getValue(pokemon);

        UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(10)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        UIElement pokemonLabel = IVUiFactory.createPrimaryLabel(
                pokemon.getDisplayName(true).getString(),
                12
        );

        UIElement preview = IVUiFactory.createPreviewPanel(
                280,
                68,
                IVUiFactory.createPrimaryLabel(
                        stat.displayName()
                                + ": "
                                + currentValue
                                + " → "
                                + target,
                        11
                ),
                IVUiFactory.createPrimaryLabel(
                        target == 31
                                ? "This stat will become perfect."
                                : "This stat will be lowered to its minimum.",
                        11
                ),
                IVUiFactory.createCostLabel("Cost: " + PRICE + " Pokecoin")
        );

        // Cancel runs successAction directly. It leaves the view the same way a confirm does, but
        // sends no request and keeps the stored selection.
        UIElement actions = IVUiFactory.createActionRow(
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
     * Reads the selection from state again instead of using the values the screen was built with,
     * and does nothing if any part is missing.
     */
    private static void confirm(
            IVScreenState state,
            Runnable successAction
    ) {
        UUID pokemonUuid = state.getSelectedPokemonUuid();
        IVStatOption stat = state.getSelectedBoostStat();
        Integer target = state.getSelectedBoostTarget();

        if (pokemonUuid == null || stat == null || target == null) {
            return;
        }

        NetworkManager.sendToServer(
                RequestIVActionPayload.boost(
                        pokemonUuid,
                        stat.networkName(),
                        target
                )
        );

        // The selection is cleared after the request is sent, so the next boost starts with no
        // stat or target chosen.
        state.resetBoostSelection();
        successAction.run();
    }

    /**
     * Looks up the selected UUID among the party Pokémon; a null result is treated as the Pokémon
     * having left the party.
     */
    private static Pokemon getPokemon(IVScreenState state) {
        return IVUiFactory.findPartyPokemon(state.getSelectedPokemonUuid());
    }

    /**
     * Shown when the stat selection step cannot find the Pokémon; back is the only action.
     */
    private static ModularUI createMissingPokemonUi(Runnable backAction) {
        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                IVUiFactory.createHeader("IV Boost", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The selected Pokémon is no longer in your party.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Shown by the later steps when the Pokémon, the stat or the target is missing.
     */
    private static ModularUI createMissingSelectionUi(Runnable backAction) {
        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                IVUiFactory.createHeader("IV Boost", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The IV Boost selection is incomplete.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }
}
