/*
 * Builds a fixed-size card for one team-preview entry: a vertical column with a model of the
 * species on top and the species name and level below. The constructor lays out the card and adds
 * the two areas in that order. Static helpers each build one child from the same data record.
 * formatSpeciesName turns a raw species id into a display name.
 */
package org.belnodex.forge.client.ui.widget.teampreview;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.Locale;
import java.util.Objects;

import org.belnodex.feature.teampreview.data.PokemonTeamPreviewData;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.widget.PokemonModelWidget;

public final class TeamPreviewPokemonCardWidget extends UIElement {
    public static final int WIDTH = 102;
    public static final int HEIGHT = 92;

    private static final int PADDING = 6;
    private static final int GAP = 3;
    /**
     * Height budget: 92 minus 6 padding at top and bottom leaves 80. The model takes 54 and the
     * gap takes 3, which leaves 23 for the info area, enough for two 10-high labels and the 2 gap
     * between them.
     */
    private static final int MODEL_HEIGHT = 54;
    private static final float MODEL_SCALE = 13.0F;
    private static final float MODEL_VERTICAL_POSITION = 0.47F;

    public TeamPreviewPokemonCardWidget(PokemonTeamPreviewData pokemon) {
        // Rejects a null record up front with a message naming it, before any layout or child
        // creation happens.
        Objects.requireNonNull(pokemon, "pokemon");

        layout(layout -> layout
                .width(WIDTH)
                .height(HEIGHT)
                .paddingAll(PADDING)
                .gapAll(GAP)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER));
        style(style -> style.background(new ColorRectTexture(Colors.SURFACE_LIGHT)));

        // Order matters here: in the column layout the model area is placed first, so it sits
        // above the info area.
        addChildren(
                createModelArea(pokemon),
                createBottomInfo(pokemon));
    }

    private static UIElement createModelArea(PokemonTeamPreviewData pokemon) {
        UIElement modelArea = new UIElement();
        modelArea.layout(layout -> layout
                .widthPercent(100.0F)
                .height(MODEL_HEIGHT)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));
        modelArea.style(style -> style.background(new ColorRectTexture(Colors.BACKGROUND_LIGHT)));

        PokemonModelWidget model = new PokemonModelWidget(
                pokemon.species(),
                pokemon.shiny(),
                MODEL_SCALE,
                MODEL_VERTICAL_POSITION);
        model.layout(layout -> layout
                .widthPercent(100.0F)
                .heightPercent(100.0F));
        modelArea.addChild(model);

        return modelArea;
    }

    private static UIElement createBottomInfo(PokemonTeamPreviewData pokemon) {
        UIElement info = new UIElement();
        // The info area grows into whatever height the fixed-height model area leaves over.
        info.layout(layout -> layout
                .widthPercent(100.0F)
                .flexGrow(1.0F)
                .gapAll(2)
                .flexDirection(FlexDirection.COLUMN));
        info.addChildren(
                createSpeciesLabel(pokemon),
                createLevelRow(pokemon));
        return info;
    }

    private static Label createSpeciesLabel(PokemonTeamPreviewData pokemon) {
        Label label = new Label();
        String name = formatSpeciesName(pokemon.species());
        // The shiny flag drives both this star prefix and the text colour below, so the two always
        // agree.
        if (pokemon.shiny()) {
            name = "\u2605 " + name;
        }
        label.setText(name);
        label.layout(layout -> layout
                .widthPercent(100.0F)
                .height(10));
        label.textStyle(style -> style
                .textColor(pokemon.shiny() ? 0xFFF2B84B : Colors.TEXT_PRIMARY)
                .textShadow(false));
        return label;
    }

    private static Label createLevelRow(PokemonTeamPreviewData pokemon) {
        Label label = new Label();
        label.setText("Lv. " + pokemon.level());
        label.layout(layout -> layout
                .widthPercent(100.0F)
                .height(10));
        label.textStyle(style -> style
                .textColor(Colors.TEXT_SECONDARY)
                .textShadow(false));
        return label;
    }

    private static String formatSpeciesName(String species) {
        // Null, empty or whitespace-only ids display as Unknown.
        if (species == null || species.isBlank()) {
            return "Unknown";
        }

        // Strip a namespace prefix such as "namespace:species"
        String value = species;
        int separator = value.indexOf(':');
        // Only the text after the first colon is kept, and only when something follows the colon,
        // so "abc:" is left unchanged.
        if (separator >= 0 && separator + 1 < value.length()) {
            value = value.substring(separator + 1);
        }

        // Underscores and hyphens become word breaks. The root locale keeps lowercasing
        // independent of the default locale.
        value = value.replace('_', ' ').replace('-', ' ').toLowerCase(Locale.ROOT);

        StringBuilder result = new StringBuilder();
        boolean uppercaseNext = true;
        // Title-cases each word: the first character and any character after whitespace are
        // uppercased, so "mod:mr_mime" becomes "Mr Mime". Repeated spaces are kept as they are.
        for (char character : value.toCharArray()) {
            if (Character.isWhitespace(character)) {
                result.append(character);
                uppercaseNext = true;
            } else if (uppercaseNext) {
                result.append(Character.toUpperCase(character));
                uppercaseNext = false;
            } else {
                result.append(character);
            }
        }

        return result.toString();
    }
}
