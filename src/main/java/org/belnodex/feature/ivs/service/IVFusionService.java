/*
 * Copies all six IVs from a non-shiny donor onto a shiny Pokémon of the same species and form,
 * then removes the donor from the party, for a price from config. Both Pokémon are found in the
 * player's party by UUID and must be different. The steps run in a fixed order: all checks,
 * reading the donor's IVs, charging PokeCash, writing the IVs onto the shiny, and finally removing
 * the donor through Cobblemon's party storage. The donor's IVs are read before anything changes,
 * so the values copied are the ones it had when the request was checked.
 */
package org.belnodex.feature.ivs.service;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.config.IVConfigManager;
import org.belnodex.feature.ivs.util.PartyPokemonUtils;

public final class IVFusionService {

    private IVFusionService() {
    }

    public static IVServiceResult execute(
            ServerPlayer player,
            UUID shinyPokemonUuid,
            UUID donorPokemonUuid
    ) {
        if (player == null) {
            return IVServiceResult.failure("Invalid player.");
        }

        if (!IVConfigManager.getConfig().isEnabled()) {
            return IVServiceResult.failure("IV services are currently disabled.");
        }

        if (shinyPokemonUuid == null || donorPokemonUuid == null) {
            return IVServiceResult.failure("Two Pokémon must be selected.");
        }

        // The same UUID in both slots would mean fusing a Pokémon with itself, so this is refused
        // before any lookup.
        if (shinyPokemonUuid.equals(donorPokemonUuid)) {
            return IVServiceResult.failure("You must select two different Pokémon.");
        }

        // Both Pokémon are looked up before either is checked, so the failure message can say
        // whether the shiny or the donor is missing.
        Pokemon shinyPokemon = PartyPokemonUtils.findPartyPokemon(
                player,
                shinyPokemonUuid
        );

        Pokemon donorPokemon = PartyPokemonUtils.findPartyPokemon(
                player,
                donorPokemonUuid
        );

        if (shinyPokemon == null) {
            return IVServiceResult.failure(
                    "The selected shiny Pokémon is no longer in your party."
            );
        }

        if (donorPokemon == null) {
            return IVServiceResult.failure(
                    "The selected donor Pokémon is no longer in your party."
            );
        }

        // The roles are fixed: the receiver must be shiny and the donor must not be, so swapping
        // the two UUIDs in a request fails here.
        if (!shinyPokemon.getShiny()) {
            return IVServiceResult.failure(
                    "The receiving Pokémon must be shiny."
            );
        }

        if (donorPokemon.getShiny()) {
            return IVServiceResult.failure(
                    "The donor Pokémon must not be shiny."
            );
        }

        // Species names are compared ignoring case, so "Eevee" and "eevee" count as the same
        // species.
        if (!shinyPokemon.getSpecies()
                .getName()
                .equalsIgnoreCase(donorPokemon.getSpecies().getName())) {
            return IVServiceResult.failure(
                    "Both Pokémon must be the same species."
            );
        }

        // Form names are compared the same way as species, so a regional or alternate form of the
        // same species is refused.
        if (!shinyPokemon.getForm()
                .getName()
                .equalsIgnoreCase(donorPokemon.getForm().getName())) {
            return IVServiceResult.failure(
                    "Both Pokémon must have the same form."
            );
        }

        int price = IVConfigManager.getConfig().getPrices().getFusion();

        // The six donor IVs are copied into locals before any write, so the values given to the
        // shiny are exactly those read at this point.
        int hp = donorPokemon.getIvs().get(Stats.HP);
        int attack = donorPokemon.getIvs().get(Stats.ATTACK);
        int defence = donorPokemon.getIvs().get(Stats.DEFENCE);
        int specialAttack = donorPokemon.getIvs().get(Stats.SPECIAL_ATTACK);
        int specialDefence = donorPokemon.getIvs().get(Stats.SPECIAL_DEFENCE);
        int speed = donorPokemon.getIvs().get(Stats.SPEED);

        // Charging happens only after every check has passed, so a refused fusion costs nothing.
        if (!PokeCashService.remove(player, price)) {
            return IVServiceResult.failure(
                    "You do not have enough PokeCoin."
            );
        }

        // All six stats are written, so the shiny ends with the donor's full IV spread and keeps
        // none of its own.
        shinyPokemon.getIvs().set(Stats.HP, hp);
        shinyPokemon.getIvs().set(Stats.ATTACK, attack);
        shinyPokemon.getIvs().set(Stats.DEFENCE, defence);
        shinyPokemon.getIvs().set(Stats.SPECIAL_ATTACK, specialAttack);
        shinyPokemon.getIvs().set(Stats.SPECIAL_DEFENCE, specialDefence);
        shinyPokemon.getIvs().set(Stats.SPEED, speed);

        PlayerPartyStore party = Cobblemon.INSTANCE
                .getStorage()
                .getParty(player);

        // PlayerPartyStore.remove reports whether the donor was actually taken out, and a false
        // result becomes a failure.
        boolean removed = party.remove(donorPokemon);

        if (!removed) {
            return IVServiceResult.failure(
                    "The donor Pokémon could not be removed from your party."
            );
        }

        return IVServiceResult.success(
                "The donor Pokémon's IVs were transferred successfully."
        );
    }
}
