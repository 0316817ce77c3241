/*
 * Builds the two screens of the client-side Fusion flow, and both share one IVScreenState. The
 * donor screen resolves the stored receiver UUID against the client party and lists only party
 * members that pass isCompatibleDonor. Clicking a card writes that donor's UUID into the state and
 * runs nextAction. The confirmation screen resolves both UUIDs again and re-runs the same
 * compatibility check, so a stale or mismatched donor gives the error screen instead of a Confirm
 * button. Confirming sends a fusion payload holding both UUIDs, clears the fusion selection and
 * then runs the success callback.
 */
package org.belnodex.forge.client.ui.screen.ivs;

import com.cobblemon.mod.common.client.storage.ClientParty;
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
import org.belnodex.forge.client.ui.widget.ivs.IVPokemonCardWidget;

/**
 * Builds the two-step Fusion view: donor selection followed by confirmation.
 */
public final class IVFusionView {

    /** Price shown in the confirmation UI. */
    private static final int PRICE = 320;

    /**
     * Used both as the gap between the column's children and as the gap between cards inside each
     * donor row.
     */
    private static final int PARTY_GAP = 6;
    /**
     * Fixed height of each donor row built by createPartyRow.
     */
    private static final int PARTY_ROW_HEIGHT = 82;

    private IVFusionView() {
    }

    /**
     * Builds the first Fusion step: choosing the non-shiny donor for a shiny receiver.
     *
     * @param state selected receiver and selected donor identifiers.
     * @param backAction operation that returns to service selection.
     * @param nextAction operation that advances to the confirmation UI.
     */
    public static ModularUI createDonorSelectionUi(IVScreenState state, Runnable backAction, Runnable nextAction) {
        // Returns null when the receiver UUID is not found in the party and also when the Pokémon
        // is not shiny, so both cases lead to the same invalid-shiny screen.
        Pokemon shinyPokemon = getShinyPokemon(state);

        if (shinyPokemon == null) {
            return createInvalidShinyUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Fusion — Select Donor", backAction),
                createDonorSelectionContent(state, shinyPokemon, nextAction)
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Builds the final Fusion confirmation UI for a shiny receiver and donor pair.
     *
     * @param state selected receiver and donor identifiers.
     * @param backAction operation that returns to donor selection.
     * @param successAction operation run immediately after the confirmation payload is sent.
     */
    public static ModularUI createConfirmationUi(IVScreenState state, Runnable backAction, Runnable successAction) {
        Pokemon shinyPokemon = getShinyPokemon(state);

        // This lookup does not check shininess; isCompatibleDonor below rejects a shiny donor.
        Pokemon donorPokemon = getDonorPokemon(state);

        if (shinyPokemon == null || donorPokemon == null) {
            return createIncompleteSelectionUi(backAction);
        }

        // The donor UUID only records what was clicked on the earlier screen, so the full rule set
        // is checked again here before a Confirm button can appear.
        if (!isCompatibleDonor(shinyPokemon, donorPokemon)) {
            return createIncompleteSelectionUi(backAction);
        }

        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Confirm Fusion", backAction),
                createConfirmationContent(state, shinyPokemon, donorPokemon, successAction)
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Builds every compatible donor card from the current client party.
     */
    private static UIElement createDonorSelectionContent(
            IVScreenState state,
            Pokemon shinyPokemon,
            Runnable nextAction
    ) {
        UIElement content = new UIElement();
        content.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .gapAll(PARTY_GAP)
                .flexDirection(FlexDirection.COLUMN)
                .justifyContent(AlignContent.CENTER));

        content.addChildren(
                IVUiFactory.createPrimaryLabel(
                        "Receiver: " + shinyPokemon.getDisplayName(true).getString(),
                        11
                ),
                IVUiFactory.createSecondaryLabel(
                        "Choose a matching non-shiny Pokémon to consume.",
                        10
                )
        );

        ClientParty party = IVUiFactory.getClientParty();

        UIElement firstRow = createPartyRow();
        UIElement secondRow = createPartyRow();

        int compatibleDonors = 0;

        // Visits every slot index, including slots that hold no Pokémon; their null value fails
        // the null check in isCompatibleDonor.
        for (int slot = 0; slot < party.getSlots().size(); slot++) {
            Pokemon candidate = party.get(slot);

            if (!isCompatibleDonor(shinyPokemon, candidate)) {
                continue;
            }

            // The card shows the 1-based party position, not the donor's rank among compatible
            // cards. For example, a lone compatible donor at slot index 3 is labelled 4.
            int displayedSlot = slot + 1;

            IVPokemonCardWidget card = new IVPokemonCardWidget(
                    candidate,
                    displayedSlot,
                    () -> {
                        // Only the donor UUID is set here; the receiver UUID chosen earlier stays
                        // in the state.
                        state.setSelectedSecondaryPokemonUuid(candidate.getUuid());
                        nextAction.run();
                    }
            );

            // Counts compatible donors rather than slots, so the rows fill without gaps. For
            // example, four donors give three cards in the top row and one in the second.
            if (compatibleDonors < 3) {
                firstRow.addChild(card);
            } else {
                secondRow.addChild(card);
            }

            compatibleDonors++;
        }

        // With no compatible donor, only the labels and this message are returned, and neither row
        // is attached.
        if (compatibleDonors == 0) {
            content.addChild(
                    IVUiFactory.createSecondaryLabel(
                            "No compatible donor is available in your party.",
                            12
                    )
            );

            return content;
        }

        content.addChild(firstRow);

        // The second row is attached only when it holds cards, so no empty fixed-height row takes
        // up space.
        if (compatibleDonors > 3) {
            content.addChild(secondRow);
        }

        return content;
    }

    private static UIElement createPartyRow() {
        UIElement row = new UIElement();

        row.layout(layout -> layout.widthPercent(100f)
                .height(PARTY_ROW_HEIGHT)
                .gapAll(PARTY_GAP)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));

        return row;
    }

    private static UIElement createConfirmationContent(
            IVScreenState state,
            Pokemon shinyPokemon,
            Pokemon donorPokemon,
            Runnable successAction
    ) {
        // Both totals are shown against 186, the sum of six stats at the 31 maximum.
        int shinyTotal = IVUiFactory.getTotalIvs(shinyPokemon);
        int donorTotal = IVUiFactory.getTotalIvs(donorPokemon);

        UIElement content = new UIElement();
        content.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .gapAll(10f)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        UIElement preview = IVUiFactory.createPreviewPanel(
                300,
                96,
                IVUiFactory.createPrimaryLabel(
                        "Receiver: " + shinyPokemon.getDisplayName(true).getString(),
                        11
                ),
                IVUiFactory.createSecondaryLabel(
                        "Current IV total: " + shinyTotal + " / 186",
                        10
                ),
                IVUiFactory.createPrimaryLabel(
                        "Donor: " + donorPokemon.getDisplayName(true).getString(),
                        11
                ),
                IVUiFactory.createSecondaryLabel(
                        "Transferred IV total: " + donorTotal + " / 186",
                        10
                ),
                IVUiFactory.createCostLabel("Cost: " + PRICE + " Pokecoin")
        );

        UIElement warning = IVUiFactory.createSecondaryLabel(
                "The non-shiny donor will be permanently consumed.",
                10
        );

        // Cancel runs the same successAction used after a confirm, but sends nothing and leaves
        // the fusion selection in the state.
        UIElement actions = IVUiFactory.createActionRow(
                "Cancel",
                successAction,
                "Confirm — " + PRICE,
                () -> confirm(state, successAction)
        );

        content.addChildren(preview, warning, actions);

        return content;
    }

    /**
     * Sends the fusion request after capturing both UUIDs from local selector state.
     *
     * <p>The state is reset before {@code successAction} runs.</p>
     */
    private static void confirm(IVScreenState state, Runnable successAction) {
        // The UUIDs are read from the state when the button is clicked, not from the Pokémon
        // objects rendered above.
        UUID shinyUuid = state.getSelectedPokemonUuid();
        UUID donorUuid = state.getSelectedSecondaryPokemonUuid();

        // If either UUID is missing, the click does nothing: no payload is sent, the state is
        // unchanged and no callback runs.
        if (shinyUuid == null || donorUuid == null) {
            return;
        }

        // The payload carries only the two UUIDs; the price and totals on screen are display-only.
        NetworkManager.sendToServer(RequestIVActionPayload.fusion(shinyUuid, donorUuid));
        // The reset happens before successAction, so whatever screen that callback opens does not
        // see the previous receiver and donor pair.
        state.resetFusionSelection();
        successAction.run();
    }

    /**
     * A donor must be a different, non-shiny Pokémon of the same species and form as the
     * shiny receiver.
     */
    private static boolean isCompatibleDonor(Pokemon shinyPokemon, Pokemon candidate) {
        // Null inputs return false, which covers empty party slots and receivers that failed to
        // resolve.
        if (shinyPokemon == null || candidate == null) {
            return false;
        }

        // The donor loop also visits the receiver's own slot, and this check keeps that card out
        // of the list.
        if (shinyPokemon.getUuid().equals(candidate.getUuid())) {
            return false;
        }

        // The receiver's shininess is checked again here, so a non-shiny receiver has no
        // compatible donor at all.
        if (!shinyPokemon.getShiny()) {
            return false;
        }

        if (candidate.getShiny()) {
            return false;
        }

        // Species and form names are compared ignoring case, and both must match. A same-species
        // donor in another form fails at the form check.
        if (!shinyPokemon.getSpecies().getName()
                .equalsIgnoreCase(candidate.getSpecies().getName())) {
            return false;
        }

        return shinyPokemon.getForm()
                .getName()
                .equalsIgnoreCase(candidate.getForm().getName());
    }

    private static Pokemon getShinyPokemon(IVScreenState state) {
        Pokemon pokemon = IVUiFactory.findPartyPokemon(state.getSelectedPokemonUuid());

        if (pokemon == null || !pokemon.getShiny()) {
            return null;
        }

        return pokemon;
    }

    private static Pokemon getDonorPokemon(IVScreenState state) {
        // Resolves the donor from the client party only; whether it fits the receiver is decided
        // separately by isCompatibleDonor.
        return IVUiFactory.findPartyPokemon(state.getSelectedSecondaryPokemonUuid());
    }

    private static ModularUI createInvalidShinyUi(Runnable backAction) {
        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Fusion", backAction),
                IVUiFactory.createSecondaryLabel(
                        "Fusion can only be used on a shiny Pokémon.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Used both when a UUID no longer resolves and when the resolved pair fails the compatibility
     * rules.
     */
    private static ModularUI createIncompleteSelectionUi(Runnable backAction) {
        UIElement root = IVUiFactory.createRoot();
        root.addChildren(
                IVUiFactory.createHeader("Fusion", backAction),
                IVUiFactory.createSecondaryLabel(
                        "The Fusion selection is incomplete or invalid.",
                        12
                )
        );

        return ModularUI.of(UI.of(root));
    }
}
