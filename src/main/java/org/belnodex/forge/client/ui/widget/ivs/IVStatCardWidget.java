/*
 * A clickable card for choosing one IV stat of a Pokemon. The constructor requires a non-null
 * Pokemon and stat, frames the button with a 1px border ring, and on click passes the stat to the
 * handler unless the card is disabled. createContent reads the stat's value once and shows the
 * stat name, a value label and an accent bar colored by colorForValue. A disabled card reads "N —
 * Selected", mutes its colors and gives no hover or press feedback.
 */
package org.belnodex.forge.client.ui.widget.ivs;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Objects;
import java.util.function.Consumer;

import org.belnodex.forge.client.ui.component.ivs.IVStatOption;
import org.belnodex.forge.client.ui.theme.Colors;

public final class IVStatCardWidget extends Button {
    public static final int WIDTH = 112;
    public static final int HEIGHT = 62;

    private final Pokemon pokemon;
    private final IVStatOption stat;
    /**
     * This flag is the reverse of the enabled flag in the sibling cards: true means no selection
     * and muted styling.
     */
    private final boolean disabled;

    public IVStatCardWidget(Pokemon pokemon,
                            IVStatOption stat,
                            boolean disabled,
                            Consumer<IVStatOption> selectionHandler) {
        this.pokemon = Objects.requireNonNull(pokemon, "pokemon");
        this.stat = Objects.requireNonNull(stat, "stat");
        this.disabled = disabled;
        noText();
        layout(layout -> layout.width(WIDTH).height(HEIGHT).paddingAll(1f));
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
                .hoverTexture(new ColorRectTexture(disabled ? Colors.CARD_BORDER : Colors.CARD_BORDER_HOVER))
                .pressedTexture(new ColorRectTexture(disabled ? Colors.CARD_BORDER : Colors.IV_ACCENT)));
        setOnClick(event -> {
            if (!disabled && selectionHandler != null) {
                selectionHandler.accept(stat);
            }
        });
        addChild(createContent());
    }

    private UIElement createContent() {
        // The value is read once and used for both the text and the colors, so they always agree.
        int value = stat.getValue(pokemon);
        UIElement inner = new UIElement();
        inner.layout(layout -> layout
                .widthPercent(100f)
                .heightPercent(100f)
                .paddingAll(8f)
                .gapAll(4f)
                .flexDirection(FlexDirection.COLUMN)
                .justifyContent(AlignContent.CENTER));
        inner.style(style -> style.background(new ColorRectTexture(disabled ? Colors.BACKGROUND_LIGHT : Colors.SURFACE)));

        Label name = new Label();
        name.setText(stat.displayName());
        name.layout(layout -> layout.widthPercent(100f).height(11f));
        name.textStyle(style -> style.textColor(disabled ? Colors.TEXT_MUTED : Colors.TEXT_PRIMARY).textShadow(false));

        Label valueLabel = new Label();
        // With a value of 31, an enabled card shows "31 IV" and a disabled one shows "31 —
        // Selected".
        valueLabel.setText(disabled ? value + " — Selected" : value + " IV");
        valueLabel.layout(layout -> layout.widthPercent(100f).height(10f));
        valueLabel.textStyle(style -> style.textColor(disabled ? Colors.TEXT_MUTED : colorForValue(value)).textShadow(false));

        UIElement accent = new UIElement();
        accent.layout(layout -> layout.width(24f).height(2f));
        // Unlike the other cards, the accent bar takes its color from the IV value, not from a
        // fixed accent.
        accent.style(style -> style.background(new ColorRectTexture(disabled ? Colors.BORDER_SUBTLE : colorForValue(value))));

        inner.addChildren(name, valueLabel, accent);
        return inner;
    }

    // Perfect, zero, high and ordinary IVs each get their own color.
    private static int colorForValue(int value) {
        // These thresholds match colorForValue in IVPokemonCardWidget, so a stat's color is the
        // same on both cards. Change both together: 31, then 0, then 26 and up, then everything
        // else.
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
