// Stand-in for Cobblemon (PokemonSpecies): the species registry; the host fills it with register.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class PokemonSpecies {
    private static final Map<String, Species> BY_NAME = new LinkedHashMap<>();

    private PokemonSpecies() {
    }

    /** Stand-in: registers a species under its lower-case name and its identifier path. */
    public static Species register(Species species) {
        BY_NAME.put(species.getName().trim().toLowerCase(Locale.ROOT), species);
        BY_NAME.put(species.getResourceIdentifier().getPath(), species);
        return species;
    }

    /** Looks up by name or identifier path (case-insensitive); null when unknown. */
    public static Species getByName(String name) {
        return name == null ? null : BY_NAME.get(name.trim().toLowerCase(Locale.ROOT));
    }

    /** Every registered species once, in registration order. */
    public static Collection<Species> getSpecies() {
        return BY_NAME.values().stream().distinct().toList();
    }
}
