/*
 * Flattens a server-side SingleHunt and its Pokemon into a HuntData record of plain strings,
 * booleans and numbers that can be sent to clients. toData throws on a null hunt or a hunt without
 * a Pokemon. Below that level, each missing Pokemon attribute becomes an empty string instead of
 * stopping the mapping, and the private getters below each handle one of those attributes.
 */
package org.belnodex.feature.hunt.mapper;

import com.cobblemon.mod.common.pokemon.Pokemon;

import org.belnodex.feature.hunt.data.HuntData;
import org.belnodex.feature.hunt.hunts.SingleHunt;

public final class HuntMapper {
    private HuntMapper() {
    }

    /**
     * A missing bucket maps to an empty string and a null caught flag counts as false, so only the
     * two null checks below can abort the mapping.
     */
    public static HuntData toData(SingleHunt hunt) {
        if (hunt == null) {
            throw new IllegalArgumentException("hunt cannot be null");
        }

        Pokemon pokemon = hunt.getPokemon();
        if (pokemon == null) {
            throw new IllegalStateException("Cannot map hunt " + hunt.getId() + ": pokemon is null");
        }

        return new HuntData(
                hunt.getId(),
                getSpecies(pokemon),
                getForm(pokemon),
                getGender(pokemon),
                getNature(pokemon),
                getAbility(pokemon),
                pokemon.getShiny(),
                hunt.getBucket() == null ? "" : hunt.getBucket().name(),
                hunt.getReward(),
                hunt.getEndtime(),
                Boolean.TRUE.equals(hunt.getCaught())
        );
    }

    private static String getSpecies(Pokemon pokemon) {
        if (pokemon.getSpecies() == null) {
            return "";
        }

        return pokemon.getSpecies().getName();
    }

    private static String getForm(Pokemon pokemon) {
        if (pokemon.getForm() == null) {
            return "";
        }

        return pokemon.getForm().getName();
    }

    private static String getGender(Pokemon pokemon) {
        if (pokemon.getGender() == null) {
            return "";
        }

        return pokemon.getGender().name();
    }

    /**
     * Only the path of the nature's identifier is kept, which drops its namespace; both the nature
     * and its identifier are null-checked first, and either being null gives an empty string.
     */
    private static String getNature(Pokemon pokemon) {
        if (pokemon.getNature() == null || pokemon.getNature().getName() == null) {
            return "";
        }

        return pokemon.getNature().getName().getPath();
    }

    private static String getAbility(Pokemon pokemon) {
        if (pokemon.getAbility() == null) {
            return "";
        }

        return pokemon.getAbility().getName();
    }
}
