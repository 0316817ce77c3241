/*
 * Builds the party-picker screen from the client party. Each occupied slot becomes a card, the
 * cards are laid out in up to two rows of three, and a text message replaces the rows when no slot
 * is occupied. Clicking a card stores that Pokémon's UUID in the shared IVScreenState, resets the
 * service selections and then runs the callback that opens the service selector. Later views read
 * the stored UUID from the state.
 */
package org.belnodex.forge.client.ui.screen.ivs;

import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import org.belnodex.forge.client.ui.component.ivs.IVScreenState;
import org.belnodex.forge.client.ui.component.ivs.IVUiFactory;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;
import org.belnodex.forge.client.ui.widget.ivs.IVPokemonCardWidget;

/**
 * Builds the first IV-services screen: the party selector.
 *
 * <p>Selecting a Pokémon only updates local state and moves on to the service selector.</p>
 */
public final class IVPartyView {

    private IVPartyView() {
    }

    /**
     * Builds the IV-party UI from the current client party.
     *
     * @param state local selection state that will receive the chosen Pokémon UUID.
     * @param backAction operation run by the header's back control.
     * @param serviceSelectionAction operation that opens the service selector.
     */
    public static ModularUI create(IVScreenState state, Runnable backAction, Runnable serviceSelectionAction) {
        UIElement root = IVUiFactory.createRoot();

        root.addChildren(
                new CobbleHeaderWidget("IV Services", backAction),
                createContent(state, serviceSelectionAction)
        );

        return ModularUI.of(UI.of(root));
    }

    /**
     * Creates slot-numbered party cards and advances the selected UUID to service selection.
     */
    private static UIElement createContent(IVScreenState state, Runnable serviceSelectionAction) {
        UIElement content = new UIElement();

        content.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .gapAll(6f)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        // The party is read once, when the screen is built, so cards reflect the party as it was
        // at that moment.
        ClientParty party = IVUiFactory.getClientParty();

        UIElement firstRow = IVUiFactory.createPartyRow();
        UIElement secondRow = IVUiFactory.createPartyRow();

        int displayedPokemon = 0;

        // Loops over every slot index, including empty ones, which are skipped below.
        for (int slot = 0; slot < party.getSlots().size(); slot++) {
            Pokemon pokemon = party.get(slot);

            if (pokemon == null) {
                continue;
            }

            // The card shows the 1-based party position, not a running card count. For example, if
            // only slot index 2 is occupied, its card reads 3.
            int displayedSlot = slot + 1;

            IVPokemonCardWidget card = new IVPokemonCardWidget(
                    pokemon,
                    displayedSlot,
                    () -> {
                        state.setSelectedPokemonUuid(pokemon.getUuid());
                        // The reset runs after the new UUID is stored and before the service
                        // selector opens, so that screen starts from reset selections.
                        state.resetServiceSelections();
                        serviceSelectionAction.run();
                    }
            );

            // The first three occupied slots go into the top row and the rest into the second. For
            // example, five Pokémon give rows of three and two.
            if (displayedPokemon < 3) {
                firstRow.addChild(card);
            } else {
                secondRow.addChild(card);
            }

            displayedPokemon++;
        }

        // An empty party returns only the message, and neither row is attached.
        if (displayedPokemon == 0) {
            content.addChild(createEmptyMessage());
            return content;
        }

        content.addChild(firstRow);

        // The second row is added only when it holds at least one card.
        if (displayedPokemon > 3) {
            content.addChild(secondRow);
        }

        return content;
    }

    private static UIElement createEmptyMessage() {
        UIElement container = new UIElement();

        // The container grows to fill the free space and centres its label on both axes.
        container.layout(layout -> layout.widthPercent(100f)
                .flexGrow(1f)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        Label emptyMessage = new Label();
        emptyMessage.setText("No Pokémon available in your party.");
        emptyMessage.textStyle(style -> style.textColor(Colors.TEXT_SECONDARY).textShadow(false));

        container.addChild(emptyMessage);

        return container;
    }
}
