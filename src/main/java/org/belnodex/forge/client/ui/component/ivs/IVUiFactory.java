/*
 * Static builders for the IV screen's LowDragLib element tree, plus client-side party lookup and
 * IV arithmetic. createRoot makes a fixed-size padded column with the theme background, and the
 * other builders make rows, labels, panels and buttons of fixed or percentage sizes.
 * createStatSelectionContent lays out the six stat cards three per row and hands each card the
 * same selection callback. findPartyPokemon resolves a stored UUID back to a Pokémon in the
 * Cobblemon client party.
 */
package org.belnodex.forge.client.ui.component.ivs;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.storage.ClientParty;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.UUID;
import java.util.function.Consumer;

import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Dimensions;
import org.belnodex.forge.client.ui.widget.CobbleButtonWidget;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;
import org.belnodex.forge.client.ui.widget.ivs.IVStatCardWidget;

public final class IVUiFactory {
    /**
     * With 12 pixels of padding on each side, the root's children get 366 by 206 pixels of content
     * space.
     */
    public static final int SCREEN_WIDTH = 390;
    public static final int SCREEN_HEIGHT = 230;
    public static final int SCREEN_PADDING = 12;
    public static final int PARTY_ROW_HEIGHT = 82;
    public static final int PARTY_GAP = 6;
    public static final int STAT_ROW_HEIGHT = 62;
    private static final int HEADER_HEIGHT = 20;
    private static final int BACK_BUTTON_WIDTH = 52;
    private static final int BACK_BUTTON_HEIGHT = 16;

    /**
     * The private constructor means the class is never instantiated; every member is static.
     */
    private IVUiFactory() {
    }

    public static UIElement createRoot() {
        UIElement root = new UIElement();
        root.layout(layout -> layout
                .width(SCREEN_WIDTH)
                .height(SCREEN_HEIGHT)
                .paddingAll(SCREEN_PADDING)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.COLUMN));
        root.style(style -> style.background(new ColorRectTexture(Colors.BACKGROUND)));
        return root;
    }

    /**
     * Delegates to CobbleHeaderWidget and passes the back action along unchanged.
     */
    public static UIElement createHeader(String title, Runnable backAction) {
        return new CobbleHeaderWidget(title, backAction);
    }

    /**
     * Both labels fill the full width at a fixed height. Primary and secondary labels differ only
     * in their theme text colour, and both turn off the text shadow.
     */
    public static Label createPrimaryLabel(String text, int height) {
        Label label = new Label();
        label.setText(text);
        label.layout(layout -> layout.widthPercent(100.0F).height(height));
        label.textStyle(style -> style.textColor(Colors.TEXT_PRIMARY).textShadow(false));
        return label;
    }

    public static Label createSecondaryLabel(String text, int height) {
        Label label = new Label();
        label.setText(text);
        label.layout(layout -> layout.widthPercent(100.0F).height(height));
        label.textStyle(style -> style.textColor(Colors.TEXT_SECONDARY).textShadow(false));
        return label;
    }

    /**
     * Uses a literal ARGB colour instead of a Colors constant, at a fixed 10-pixel height.
     */
    public static Label createCostLabel(String text) {
        Label label = new Label();
        label.setText(text);
        label.layout(layout -> layout.widthPercent(100.0F).height(10.0F));
        label.textStyle(style -> style.textColor(0xFFF2B84B).textShadow(false));
        return label;
    }

    /**
     * A centred horizontal row 82 pixels high, with a 6-pixel gap between party entries.
     */
    public static UIElement createPartyRow() {
        UIElement row = new UIElement();
        row.layout(layout -> layout
                .widthPercent(100.0F)
                .height(PARTY_ROW_HEIGHT)
                .gapAll(PARTY_GAP)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));
        return row;
    }

    /**
     * Laid out like the party row, but 68 pixels high with an 8-pixel gap.
     */
    public static UIElement createServiceRow() {
        UIElement row = new UIElement();
        row.layout(layout -> layout
                .widthPercent(100.0F)
                .height(68.0F)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));
        return row;
    }

    /**
     * Builds a growing column: a name line with the IV total out of 186, an instruction line, then
     * two rows of stat cards. The card whose stat equals excludedStat gets true as its third
     * argument; passing null flags no card.
     */
    public static UIElement createStatSelectionContent(Pokemon pokemon, String instructionText,
                                                       IVStatOption excludedStat, Consumer<IVStatOption> selectionHandler) {
        UIElement content = new UIElement();
        content.layout(layout -> layout
                .widthPercent(100.0F)
                .flexGrow(1.0F)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.COLUMN));

        // For example, IVs of 31, 20, 10, 0, 15 and 31 make this line read 107 / 186 IVs.
        Label pokemonLabel = createPrimaryLabel(pokemon.getDisplayName(true).getString() + " — "
            + getTotalIvs(pokemon) + " / 186 IVs", 11);
        Label instruction = createSecondaryLabel(instructionText, 10);
        UIElement firstRow = createStatRow();
        UIElement secondRow = createStatRow();

        // values() follows declaration order. Indices 0 to 2 (HP, Attack, Defense) fill the first
        // row, and 3 to 5 (the special stats and Speed) fill the second. Reordering the enum moves
        // cards between rows.
        IVStatOption[] stats = IVStatOption.values();
        for (int index = 0; index < stats.length; index++) {
            IVStatOption stat = stats[index];
            IVStatCardWidget card = new IVStatCardWidget(pokemon, stat, stat == excludedStat, selectionHandler);
            if (index < 3) {
                firstRow.addChild(card);
            } else {
                secondRow.addChild(card);
            }
        }

        content.addChildren(pokemonLabel, instruction, firstRow, secondRow);
        return content;
    }

    /**
     * The two labels and two stat rows, with three 8-pixel gaps, take 11 + 10 + 62 + 62 + 24 = 169
     * pixels of height.
     */
    public static UIElement createStatRow() {
        UIElement row = new UIElement();
        row.layout(layout -> layout
                .widthPercent(100.0F)
                .height(STAT_ROW_HEIGHT)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));
        return row;
    }

    /**
     * The outer element's 1-pixel padding over the border colour shows as a one-pixel frame around
     * the inner column. That inner column has the surface colour and holds the given children with
     * 10 pixels of padding.
     */
    public static UIElement createPreviewPanel(int width, int height, UIElement... children) {
        UIElement preview = new UIElement();
        preview.layout(layout -> layout.width(width).height(height).paddingAll(1.0F));
        preview.style(style -> style.background(new ColorRectTexture(Colors.BORDER_SUBTLE)));

        UIElement inner = new UIElement();
        inner.layout(layout -> layout
                .widthPercent(100.0F)
                .heightPercent(100.0F)
                .paddingAll(10.0F)
                .gapAll(6.0F)
                .flexDirection(FlexDirection.COLUMN));
        inner.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));
        inner.addChildren(children);
        preview.addChild(inner);
        return preview;
    }

    public static UIElement createActionRow(String cancelText, Runnable cancelAction,
                                            String confirmText, Runnable confirmAction) {
        // The fixed 280 width holds the 110 and 150 buttons and the 8-pixel gap, with 12 pixels to
        // spare.
        UIElement actions = new UIElement();
        actions.layout(layout -> layout
                .width(280.0F)
                .height(22.0F)
                .gapAll(8.0F)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));

        CobbleButtonWidget cancel = new CobbleButtonWidget(cancelText, cancelAction);
        cancel.layout(layout -> layout.width(110.0F).height(Dimensions.BUTTON_HEIGHT));

        CobbleButtonWidget confirm = new CobbleButtonWidget(confirmText, confirmAction);
        confirm.layout(layout -> layout.width(150.0F).height(Dimensions.BUTTON_HEIGHT));

        actions.addChildren(cancel, confirm);
        return actions;
    }

    /**
     * Reads the party from the Cobblemon client singleton on each call rather than caching it.
     */
    public static ClientParty getClientParty() {
        return CobblemonClient.INSTANCE.getStorage().getParty();
    }

    /**
     * A linear scan of the party slots that skips empty slots. It returns null for a null UUID or
     * when no slot matches, so callers must handle null.
     */
    public static Pokemon findPartyPokemon(UUID pokemonUuid) {
        if (pokemonUuid == null) {
            return null;
        }

        ClientParty party = getClientParty();
        for (int slot = 0; slot < party.getSlots().size(); slot++) {
            Pokemon pokemon = party.get(slot);
            if (pokemon != null && pokemonUuid.equals(pokemon.getUuid())) {
                return pokemon;
            }
        }
        return null;
    }

    /**
     * Adds the six IVs read from the Pokémon's IV container. A Pokémon with 31 in every stat gives
     * 186, the figure the selection label uses.
     */
    public static int getTotalIvs(Pokemon pokemon) {
        return pokemon.getIvs().get(Stats.HP)
            + pokemon.getIvs().get(Stats.ATTACK)
            + pokemon.getIvs().get(Stats.DEFENCE)
            + pokemon.getIvs().get(Stats.SPECIAL_ATTACK)
            + pokemon.getIvs().get(Stats.SPECIAL_DEFENCE)
            + pokemon.getIvs().get(Stats.SPEED);
    }

    /**
     * True when at least one stat equals 31, not only when all do; the check stops at the first
     * match, in order from HP to Speed.
     */
    public static boolean hasPerfectIv(Pokemon pokemon) {
        return pokemon.getIvs().get(Stats.HP) == 31
            || pokemon.getIvs().get(Stats.ATTACK) == 31
            || pokemon.getIvs().get(Stats.DEFENCE) == 31
            || pokemon.getIvs().get(Stats.SPECIAL_ATTACK) == 31
            || pokemon.getIvs().get(Stats.SPECIAL_DEFENCE) == 31
            || pokemon.getIvs().get(Stats.SPEED) == 31;
    }
}
