/*
 * Turns free-text stat names into Cobblemon Stat constants, or null when the text is blank or not
 * recognized.
 */
package org.belnodex.feature.ivs.network;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Locale;

public final class IVNetworkStatParser {
    private IVNetworkStatParser() {
    }

    public static Stat parse(String input) {
        if (input == null || input.isBlank()) {
            return null;
        }
        // Lowercases the text and turns hyphens and spaces into underscores, so "Special-Attack"
        // becomes "special_attack" and maps to SPECIAL_ATTACK.
        String normalized = input.toLowerCase(Locale.ROOT).replace("-", "_").replace(" ", "_");
        return switch (normalized) {
            case "hp" -> Stats.HP;
            case "attack", "atk" -> Stats.ATTACK;
            // Both spellings map to DEFENCE, the constant's name.
            case "defense", "defence", "def" -> Stats.DEFENCE;
            case "special_attack", "specialattack", "sp_attack", "spatk", "spa" -> Stats.SPECIAL_ATTACK;
            case "special_defense", "special_defence", "specialdefense", "specialdefence", "sp_defense", "sp_defence",
                    "spdef", "spd" -> Stats.SPECIAL_DEFENCE;
            case "speed", "spe" -> Stats.SPEED;
            // Callers must handle null for unknown names.
            default -> null;
        };
    }
}
