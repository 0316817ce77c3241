/*
 * A clickable card that summarizes one Pokemon: name, displayed party slot, a divider and all six
 * IVs in three rows of two. The constructor stores the Pokemon and slot, frames the button with a
 * 1px border ring, runs the action on every click and adds the panel built by createContent.
 * createStats builds the rows through createStatRow and createStatLabel, and each label is colored
 * by colorForValue. All text is set from values read while the card is built, so later changes to
 * the Pokemon do not reach an existing card.
 */
package org.belnodex.forge.client.ui.widget.ivs;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;

import org.belnodex.forge.client.ui.theme.Colors;

public final class IVPokemonCardWidget extends Button {
    public static final int WIDTH = 116;
    public static final int HEIGHT = 82;

    private static final int PADDING = 7;

    private final Pokemon pokemon;
    private final int displayedSlot;

    public IVPokemonCardWidget(Pokemon pokemon, int displayedSlot, Runnable action) {
        // This fails fast with a NullPointerException named "pokemon", because every create method
        // called below dereferences it.
        this.pokemon = Objects.requireNonNull(pokemon, "pokemon");
        // The slot is shown exactly as given, with no range check, so the caller decides whether
        // numbering starts at 0 or 1.
        this.displayedSlot = displayedSlot;
        noText();
        layout(layout -> layout.width(WIDTH).height(HEIGHT).paddingAll(1f));
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
                .hoverTexture(new ColorRectTexture(Colors.CARD_BORDER_HOVER))
                .pressedTexture(new ColorRectTexture(Colors.IV_ACCENT)));
        // There is no enabled state here: every click runs the action, and a null action is
        // ignored.
        setOnClick(event -> {
            if (action != null) {
                action.run();
            }
        });
        addChild(createContent());
    }

    private UIElement createContent() {
        UIElement inner = new UIElement();
        inner.layout(layout -> layout
                .widthPercent(100f)
                .heightPercent(100f)
                .paddingAll(PADDING)
                .gapAll(3f)
                .flexDirection(FlexDirection.COLUMN));
        inner.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));
        inner.addChildren(
                createName(),
                createSlotLabel(),
                createDivider(),
                createStats()
        );
        return inner;
    }

    private Label createName() {
        Label name = new Label();
        // Shiny Pokemon get a star prefix and, below, a fixed highlight color for the name.
        String shinyPrefix = pokemon.getShiny() ? "★ " : "";
        name.setText(shinyPrefix + pokemon.getDisplayName(true).getString());
        name.layout(layout -> layout.widthPercent(100f).height(11f));
        name.textStyle(style -> style.textColor(pokemon.getShiny() ? 0xFFF2B84B : Colors.TEXT_PRIMARY).textShadow(false));
        return name;
    }

    private Label createSlotLabel() {
        Label label = new Label();
        label.setText("Party Slot " + displayedSlot);
        label.layout(layout -> layout.widthPercent(100f).height(9f));
        label.textStyle(style -> style.textColor(Colors.TEXT_MUTED).textShadow(false));
        return label;
    }

    private UIElement createDivider() {
        UIElement divider = new UIElement();
        divider.layout(layout -> layout.widthPercent(100f).height(1f));
        divider.style(style -> style.background(new ColorRectTexture(Colors.IV_ACCENT)));
        return divider;
    }

    private UIElement createStats() {
        UIElement stats = new UIElement();
        // flexGrow lets the stats block take the leftover height. The inner 80 minus 14 padding is
        // 66; name, slot and divider use 21 plus three 3px gaps, which leaves 36. Three 9px rows
        // with two 2px gaps need 31, so they fit.
        stats.layout(layout -> layout
                .widthPercent(100f)
                .flexGrow(1f)
                .gapAll(2f)
                .flexDirection(FlexDirection.COLUMN));
        // IVs pair as HP/Atk, Def/SpA and SpD/Spe, left then right in each row.
        stats.addChildren(
                createStatRow("HP", pokemon.getIvs().get(Stats.HP), "Atk", pokemon.getIvs().get(Stats.ATTACK)),
                createStatRow("Def", pokemon.getIvs().get(Stats.DEFENCE), "SpA", pokemon.getIvs().get(Stats.SPECIAL_ATTACK)),
                createStatRow("SpD", pokemon.getIvs().get(Stats.SPECIAL_DEFENCE), "Spe", pokemon.getIvs().get(Stats.SPEED))
        );
        return stats;
    }

    private UIElement createStatRow(String leftName, int leftValue, String rightName, int rightValue) {
        UIElement row = new UIElement();
        row.layout(layout -> layout
                .widthPercent(100f)
                .height(9f)
                .gapAll(4f)
                .flexDirection(FlexDirection.ROW));
        row.addChildren(
                createStatLabel(leftName, leftValue),
                createStatLabel(rightName, rightValue)
        );
        return row;
    }

    private Label createStatLabel(String name, int value) {
        Label label = new Label();
        // This produces text such as "Atk: 28"; the color comes from the same value.
        label.setText(name + ": " + value);
        label.layout(layout -> layout.widthPercent(50f).heightPercent(100f));
        label.textStyle(style -> style.textColor(colorForValue(value)).textShadow(false));
        return label;
    }

    // Perfect, zero, high and ordinary IVs each get their own color.
    private static int colorForValue(int value) {
        // The order of checks matters. 31 is tested first, so it never falls into the high branch.
        // 26 to 30 give the high color, 1 to 25 the default, and 12 for example returns the last
        // color. Values above 31 would take the high branch and negative ones the default.
        if (value == 31) {
            return 0xFF55D69A;
        }
        if (value == 0) {
            return 0xFFE95768;
        }
        if (value >= 26) {
            return 0xFF9FC7FF;
        }
        return 0xFFAAB6CA;
    }
}
