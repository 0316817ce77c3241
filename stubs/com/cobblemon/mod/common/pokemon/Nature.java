// Stand-in for Cobblemon (Nature): a nature named by an id such as cobblemon:adamant; ALL lists the 25 natures.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public record Nature(ResourceLocation name) {
    public static final List<Nature> ALL = Stream.of("hardy", "lonely", "brave", "adamant", "naughty", "bold", "docile",
            "relaxed", "impish", "lax", "timid", "hasty", "serious", "jolly", "naive", "modest", "mild", "quiet", "bashful",
            "rash", "calm", "gentle", "sassy", "careful", "quirky")
            .map(n -> new Nature(ResourceLocation.fromNamespaceAndPath("cobblemon", n))).toList();

    public ResourceLocation getName() {
        return name;
    }
}
