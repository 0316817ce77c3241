/*
 * Lists the six IV stats, pairing each with a label for display and a lowercase identifier string,
 * and reads that stat's IV from a Pokémon.
 */
package org.belnodex.forge.client.ui.component.ivs;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.Pokemon;

public enum IVStatOption {
    HP("HP", "hp"),
    ATTACK("Attack", "attack"),
    /**
     * The constant and the Stats key use the spelling DEFENCE, while both strings spell it
     * defense.
     */
    DEFENCE("Defense", "defense"),
    SPECIAL_ATTACK("Special Attack", "special_attack"),
    SPECIAL_DEFENCE("Special Defense", "special_defense"),
    SPEED("Speed", "speed");

    private final String displayName;
    private final String networkName;

    IVStatOption(String displayName, String networkName) {
        this.displayName = displayName;
        this.networkName = networkName;
    }

    public String displayName() {
        return displayName;
    }

    public String networkName() {
        return networkName;
    }

    /**
     * The switch covers every constant, mapping each to the matching Cobblemon Stats key, so it
     * needs no default branch; pokemon must not be null.
     */
    public int getValue(Pokemon pokemon) {
        return switch (this) {
            case HP -> pokemon.getIvs().get(Stats.HP);
            case ATTACK -> pokemon.getIvs().get(Stats.ATTACK);
            case DEFENCE -> pokemon.getIvs().get(Stats.DEFENCE);
            case SPECIAL_ATTACK -> pokemon.getIvs().get(Stats.SPECIAL_ATTACK);
            case SPECIAL_DEFENCE -> pokemon.getIvs().get(Stats.SPECIAL_DEFENCE);
            case SPEED -> pokemon.getIvs().get(Stats.SPEED);
        };
    }
}
