// Stand-in for Cobblemon (Species): a named species with a standard form and its abilities; create(level) makes a Pokemon.
package com.cobblemon.mod.common.pokemon;

import java.util.List;
import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

public class Species {
    private final String name;
    private final List<String> abilities;
    private final FormData standardForm = new FormData("Normal");

    public Species(String name, String... abilities) {
        this.name = name;
        this.abilities = List.of(abilities);
    }

    public String getName() {
        return name;
    }

    /**
     * Derived here from the lowercased name; Cobblemon sets it from where the species' data was
     * loaded.
     */
    public ResourceLocation getResourceIdentifier() {
        return ResourceLocation.fromNamespaceAndPath("cobblemon", name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", ""));
    }

    public FormData getStandardForm() {
        return standardForm;
    }

    public List<String> getAbilities() {
        return abilities;
    }

    public Pokemon create(int level) {
        return new Pokemon(this, level);
    }
}
