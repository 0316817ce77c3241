package org.belnodex.forge.client.ui.widget;

import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;

import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.belnodex.feature.hunt.data.HuntData;
import org.joml.Quaternionf;

/**
 * Widget that renders a Pokemon 3D model inside the GUI
 * using Cobblemon's profile rendering.
 */
public final class PokemonModelWidget extends UIElement {

    /**
     * Default scale and vertical offset for profile widgets.
    */
    private static final float DEFAULT_MODEL_SCALE = 20.0F;
    /**
     * This is the fraction of the content height where the model's anchor sits. At 0.4 it sits a
     * little above the middle.
     */
    private static final float DEFAULT_VERTICAL_POSITION = 0.4F;

    /** The Pokemon species resource location */
    private final ResourceLocation species;

    /** FloatingState for animation — holds the current aspects */
    private final FloatingState state = new FloatingState();

    /** Scale for rendering */
    private final float modelScale;

    /** Vertical position offset (0.0 = top, 1.0 = bottom) */
    private final float verticalPosition;

    /**
     * Create a widget for a hunt pokemon with species and shiny state.
     * Uses default scale and position — use other constructors for custom sizing.
     *
     * @param hunt the hunt providing species and shiny state
     */
    public PokemonModelWidget(HuntData hunt) {
        // Gives the same result as the four-argument constructor with default scale and position.
        // A null hunt fails here with a NullPointerException naming "hunt".
        Objects.requireNonNull(hunt, "hunt");

        this.species = createSpeciesLocation(hunt.species());

        // Aspects are fixed at construction. Only "shiny" is ever added, so a non-shiny Pokemon
        // renders with an empty aspect set.
        this.state.setCurrentAspects(createAspects(hunt.shiny()));

        this.modelScale = DEFAULT_MODEL_SCALE;
        this.verticalPosition = DEFAULT_VERTICAL_POSITION;
    }


    /**
     * Create a widget for a Pokemon with default scale and position.
     *
     * @param species the species identifier (e.g., "bulbasaur" or "cobblemon:bulbasaur")
     */
    public PokemonModelWidget(String species) {
        this(species, false, DEFAULT_MODEL_SCALE, DEFAULT_VERTICAL_POSITION);
    }

    /**
     * Create a widget for a Pokemon with default scale and position.
     *
     * @param species the species identifier (e.g., "bulbasaur" or "cobblemon:bulbasaur")
     * @param shiny whether the Pokemon should render with shiny styling
     */
    public PokemonModelWidget(String species, boolean shiny) {
        this(species, shiny, DEFAULT_MODEL_SCALE, DEFAULT_VERTICAL_POSITION);
    }

    /**
     * Create a widget with custom scale and vertical position.
     *
     * @param species the species identifier (e.g., "bulbasaur" or "cobblemon:bulbasaur")
     * @param modelScale the scale for the model (default: 20, higher = bigger)
     * @param verticalPosition 0.0 = top, 0.5 = center, 1.0 = bottom (default: 0.4)
     */
    public PokemonModelWidget(String species, float modelScale, float verticalPosition) {
        this(species, false, modelScale, verticalPosition);
    }

    /**
     * Create a widget with custom scale and vertical position.
     *
     * @param species the species identifier (e.g., "bulbasaur" or "cobblemon:bulbasaur")
     * @param shiny whether the Pokemon should render with shiny styling
     * @param modelScale the scale for the model (default: 20, higher = bigger)
     * @param verticalPosition 0.0 = top, 0.5 = center, 1.0 = bottom (default: 0.4)
     */
    public PokemonModelWidget(
        String species,
        boolean shiny,
        float modelScale,
        float verticalPosition
    ) {
        this.species = createSpeciesLocation(species);

        this.state.setCurrentAspects(createAspects(shiny));

        this.modelScale = modelScale;
        this.verticalPosition = verticalPosition;
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        // Super runs first so the element's own background is drawn beneath the model.
        super.drawBackgroundAdditional(context);

        // Horizontal center of the content area, vertical point set by verticalPosition
        float centerX = getContentX() + getContentWidth() / 2.0f;
        // For example, content at y 10 with height 68 and the default 0.4 puts the anchor at y
        // 37.2.
        float modelY = getContentY() + getContentHeight() * verticalPosition;

        // Use pushPose/popPose to isolate the translation and rotation
        context.pose.pushPose();
        // The z offset of 50 lifts the model in front of the flat GUI layers drawn at this
        // position.
        context.pose.translate(centerX, modelY, 50.0F);

        // Pitch 13 degrees on X and turn 35 degrees on Y for a three-quarter view
        Quaternionf rotation = new Quaternionf().rotationXYZ(
            (float) Math.toRadians(13),
            (float) Math.toRadians(35),
            0f
        );

        // Draw the Pokémon using Cobblemon's profile rendering
        PokemonGuiUtilsKt.drawProfilePokemon(
            species,                              // species identifier
            context.pose.pose,                    // pose stack
            rotation,                             // quaternion rotation
            PoseType.PROFILE,                     // profile pose type
            state,                                // state holding the aspects
            context.partialTick,                  // partial tick for smooth animation
            modelScale,                           // model scale
            true,
            false,
            false,
            1.0f,
            1.0f,
            1.0f,
            1.0f,
            0.0f,
            0.0f
        );

        // Restore matrix state
        context.pose.popPose();
    }

    /**
     * Blank input maps to cobblemon:missingno. Other input is trimmed, lower-cased and has spaces
     * turned into '_', so " Mr Mime " becomes cobblemon:mr_mime, while "cobblemon:bulbasaur" keeps
     * its given namespace. Characters not allowed in a resource location, such as an apostrophe,
     * make the ResourceLocation factories throw.
     */
    private static ResourceLocation createSpeciesLocation(String species) {
        if (species == null || species.isBlank()) {
            return ResourceLocation.fromNamespaceAndPath(
                "cobblemon",
                "missingno"
            );
        }

        String normalizedSpecies = species
            .trim()
            .toLowerCase(Locale.ROOT)
            .replace(' ', '_');

        if (normalizedSpecies.contains(":")) {
            return ResourceLocation.parse(normalizedSpecies);
        }

        return ResourceLocation.fromNamespaceAndPath(
            "cobblemon",
            normalizedSpecies
        );
    }

    /**
     * Returns a new set on each call, so widgets never share an aspect set.
     */
    private static Set<String> createAspects(boolean shiny) {
        Set<String> aspects = new HashSet<>();

        if (shiny) {
            aspects.add("shiny");
        }

        return aspects;
    }
}
