// Stand-in for Cobblemon (PokemonGuiUtilsKt): the model renderer is the host's; drawing records the species and aspects instead.
package com.cobblemon.mod.common.client.gui;

import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.entity.PoseType;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import net.minecraft.resources.ResourceLocation;
import org.joml.Quaternionf;

public final class PokemonGuiUtilsKt {
    /** What was drawn, in order, e.g. "cobblemon:bulbasaur shiny" (species, then aspects); the UI stand-in reads (and may clear) it. */
    public static final List<String> DRAWN = new CopyOnWriteArrayList<>();

    private PokemonGuiUtilsKt() {
    }

    public static void drawProfilePokemon(ResourceLocation species, PoseStack poseStack, Quaternionf rotation, PoseType poseType,
            FloatingState state, float partialTicks, float scale, boolean applyProfileTransform, boolean applyBaseScale,
            boolean doQuirks, float r, float g, float b, float a, float headYaw, float headPitch) {
        DRAWN.add(species + state.getCurrentAspects().stream().sorted().map(aspect -> " " + aspect).collect(Collectors.joining()));
    }
}
