/*
 * Registers the operator-only ccivs command, whose subcommands show the Poke Coin balance, show a
 * party Pokemon's six IVs, and run boost, reroll, fusion and swap through the IV services. Each
 * handler turns the 1-based slot typed by the player into a party Pokemon, validates its other
 * inputs, passes Pokemon UUIDs to a service and reports the IVServiceResult message in green or
 * red. On success it reprints the IVs and the remaining balance; handlers return 1 on success and
 * 0 on any rejection.
 */
package org.belnodex.feature.ivs.command;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import org.belnodex.feature.ivs.service.IVBoostService;
import org.belnodex.feature.ivs.service.IVFusionService;
import org.belnodex.feature.ivs.service.IVRerollService;
import org.belnodex.feature.ivs.service.IVServiceResult;
import org.belnodex.feature.ivs.service.IVSwapService;
import org.belnodex.feature.ivs.service.PokeCashService;

public final class IVDebugCommand {
    private IVDebugCommand() {
    }

    /**
     * Permission level 2 limits the whole tree to operators, and getPlayerOrException makes every
     * subcommand fail with a command error when no player runs it. Brigadier itself bounds slots
     * to 1 to 6 and target to 0 to 31, so out-of-range numbers never reach the handlers; stat
     * names are single words that parseStat checks later.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("ccivs")
                        .requires(source -> source.hasPermission(2))

                        .then(Commands.literal("cash")
                                .executes(context -> showCash(context.getSource().getPlayerOrException())))

                        .then(Commands.literal("boost")
                                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                        .then(Commands.argument("stat", StringArgumentType.word())
                                                .then(Commands.argument("target", IntegerArgumentType.integer(0, 31))
                                                        .executes(context -> boost(
                                                                context.getSource().getPlayerOrException(),
                                                                IntegerArgumentType.getInteger(context, "slot"),
                                                                StringArgumentType.getString(context, "stat"),
                                                                IntegerArgumentType.getInteger(context, "target")
                                                        ))))))

                        .then(Commands.literal("reroll")
                                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(context -> reroll(
                                                context.getSource().getPlayerOrException(),
                                                IntegerArgumentType.getInteger(context, "slot")
                                        ))))

                        .then(Commands.literal("info")
                                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(context -> showInfo(
                                                context.getSource().getPlayerOrException(),
                                                IntegerArgumentType.getInteger(context, "slot")
                                        ))))

                        .then(Commands.literal("fusion")
                                .then(Commands.argument("shinySlot", IntegerArgumentType.integer(1, 6))
                                        .then(Commands.argument("donorSlot", IntegerArgumentType.integer(1, 6))
                                                .executes(context -> fusion(
                                                        context.getSource().getPlayerOrException(),
                                                        IntegerArgumentType.getInteger(context, "shinySlot"),
                                                        IntegerArgumentType.getInteger(context, "donorSlot")
                                                )))))

                        .then(Commands.literal("swap")
                                .then(Commands.argument("slot", IntegerArgumentType.integer(1, 6))
                                        .then(Commands.argument("firstStat", StringArgumentType.word())
                                                .then(Commands.argument("secondStat", StringArgumentType.word())
                                                        .executes(context -> swap(
                                                                context.getSource().getPlayerOrException(),
                                                                IntegerArgumentType.getInteger(context, "slot"),
                                                                StringArgumentType.getString(context, "firstStat"),
                                                                StringArgumentType.getString(context, "secondStat")
                                                        ))))))
        );
    }

    /**
     * Reports the balance from PokeCashService without changing it and always returns 1.
     */
    private static int showCash(ServerPlayer player) {
        int amount = PokeCashService.count(player);
        player.sendSystemMessage(Component.literal("§6Poke Coins: §f" + amount));
        return 1;
    }

    /**
     * Prints the six IVs in a fixed order between two divider lines; the action handlers call it
     * again after a success to show the updated values.
     */
    private static int showInfo(ServerPlayer player, int displayedSlot) {
        Pokemon pokemon = getPartyPokemon(player, displayedSlot);

        // An empty slot sends an error and returns 0 without printing anything else.
        if (pokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + displayedSlot + "."));
            return 0;
        }

        // The §8§m codes draw a dark grey strikethrough line used as a divider.
        player.sendSystemMessage(Component.literal("§8§m------------------------"));
        player.sendSystemMessage(Component.literal("§b" + pokemon.getDisplayName(true).getString() + " §7- Party slot " + displayedSlot));
        sendStat(player, "HP", pokemon.getIvs().get(Stats.HP));
        sendStat(player, "Attack", pokemon.getIvs().get(Stats.ATTACK));
        sendStat(player, "Defense", pokemon.getIvs().get(Stats.DEFENCE));
        sendStat(player, "Special Attack", pokemon.getIvs().get(Stats.SPECIAL_ATTACK));
        sendStat(player, "Special Defense", pokemon.getIvs().get(Stats.SPECIAL_DEFENCE));
        sendStat(player, "Speed", pokemon.getIvs().get(Stats.SPEED));
        player.sendSystemMessage(Component.literal("§8§m------------------------"));

        return 1;
    }

    /**
     * Swaps two IVs of one Pokemon after checking that the slot holds a Pokemon and that both
     * names parse to stats.
     */
    private static int swap(ServerPlayer player, int displayedSlot, String firstStatName, String secondStatName) {
        Pokemon pokemon = getPartyPokemon(player, displayedSlot);

        if (pokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + displayedSlot + "."));
            return 0;
        }

        Stat firstStat = parseStat(firstStatName);
        Stat secondStat = parseStat(secondStatName);

        // Both names are checked together, so one bad name blocks the swap and only a single
        // generic error is shown.
        if (firstStat == null || secondStat == null) {
            player.sendSystemMessage(Component.literal("§cInvalid stat. Use: hp, attack, defense, special_attack, special_defense or speed."));
            return 0;
        }

        // The service receives the Pokemon's UUID rather than the slot, and its result decides
        // both the message colour and the return value.
        IVServiceResult result = IVSwapService.execute(
                player,
                pokemon.getUuid(),
                firstStat,
                secondStat
        );

        player.sendSystemMessage(Component.literal(result.success()
                ? "§a" + result.message()
                : "§c" + result.message()));

        // The IVs and balance are reprinted only on success, and both are read after the service
        // call.
        if (result.success()) {
            showInfo(player, displayedSlot);
            player.sendSystemMessage(Component.literal("§6Remaining PokeCoin: §f" + PokeCashService.count(player)));
        }

        return result.success() ? 1 : 0;
    }

    /**
     * Converts the 1-based slot shown to players into the 0-based party index, so slot 1 reads
     * index 0 and slot 6 reads index 5; callers treat a null result as an empty slot.
     */
    private static Pokemon getPartyPokemon(ServerPlayer player, int displayedSlot) {
        int internalSlot = displayedSlot - 1;
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        return party.get(internalSlot);
    }

    private static Stat parseStat(String input) {
        // Input is lower-cased with Locale.ROOT so matching does not depend on the server locale,
        // and hyphens and spaces become underscores; for example Special-Defense becomes
        // special_defense.
        String normalized = input.toLowerCase(Locale.ROOT).replace("-", "_").replace(" ", "_");

        return switch (normalized) {
            case "hp" -> Stats.HP;
            case "attack", "atk" -> Stats.ATTACK;
            case "defense", "defence", "def" -> Stats.DEFENCE;
            case "special_attack", "specialattack", "sp_attack", "spatk", "spa" -> Stats.SPECIAL_ATTACK;
            // spd selects special defence here, while speed is matched only by speed and spe.
            case "special_defense",
                 "special_defence",
                 "specialdefense",
                 "specialdefence",
                 "sp_defense",
                 "sp_defence",
                 "spdef",
                 "spd" -> Stats.SPECIAL_DEFENCE;
            case "speed", "spe" -> Stats.SPEED;
            // Any unlisted name yields null, which callers turn into the invalid-stat message.
            default -> null;
        };
    }

    /**
     * Sets one IV to an extreme value after checking slot, stat and target in that order, so an
     * empty slot is reported before a bad stat name.
     */
    private static int boost(ServerPlayer player, int displayedSlot, String statName, int targetValue) {
        Pokemon pokemon = getPartyPokemon(player, displayedSlot);

        if (pokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + displayedSlot + "."));
            return 0;
        }

        Stat stat = parseStat(statName);

        if (stat == null) {
            player.sendSystemMessage(Component.literal("§cInvalid stat. Use: hp, attack, defense, special_attack, special_defense or speed."));
            return 0;
        }

        // Brigadier accepts any target from 0 to 31, but only the two extremes pass here; for
        // example a target of 15 gets past argument parsing and is rejected with this message.
        if (targetValue != 0 && targetValue != 31) {
            player.sendSystemMessage(Component.literal("§cThe target value must be 0 or 31."));
            return 0;
        }

        IVServiceResult result = IVBoostService.execute(
                player,
                pokemon.getUuid(),
                stat,
                targetValue
        );

        player.sendSystemMessage(Component.literal(result.success()
                ? "§a" + result.message()
                : "§c" + result.message()));

        if (result.success()) {
            // Same success reporting as swap: the refreshed IVs, then the remaining balance.
            showInfo(player, displayedSlot);
            player.sendSystemMessage(Component.literal("§6Remaining PokeCoin: §f" + PokeCashService.count(player)));
        }

        return result.success() ? 1 : 0;
    }

    /**
     * Rerolls a Pokemon's IVs and, on success, reports the total before and after alongside the
     * new values.
     */
    private static int reroll(ServerPlayer player, int displayedSlot) {
        Pokemon pokemon = getPartyPokemon(player, displayedSlot);

        if (pokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + displayedSlot + "."));
            return 0;
        }

        // The old total must be read before the service runs; afterwards the same Pokemon object
        // is summed again for the new total.
        int oldTotal = getTotalIvs(pokemon);

        IVServiceResult result = IVRerollService.execute(
                player,
                pokemon.getUuid()
        );

        player.sendSystemMessage(Component.literal(result.success()
                ? "§a" + result.message()
                : "§c" + result.message()));

        if (result.success()) {
            int newTotal = getTotalIvs(pokemon);

            showInfo(player, displayedSlot);
            player.sendSystemMessage(Component.literal("§bTotal IVs: §f" + oldTotal + " §7→ §f" + newTotal));
            player.sendSystemMessage(Component.literal("§6Remaining PokeCoin: §f" + PokeCashService.count(player)));
        }

        return result.success() ? 1 : 0;
    }

    /**
     * Runs a fusion between a shiny slot and a donor slot; the slot-equality check runs first, so
     * one Pokemon can never be both.
     */
    private static int fusion(ServerPlayer player, int shinyDisplayedSlot, int donorDisplayedSlot) {
        if (shinyDisplayedSlot == donorDisplayedSlot) {
            player.sendSystemMessage(Component.literal("§cYou must select two different party slots."));
            return 0;
        }

        Pokemon shinyPokemon = getPartyPokemon(player, shinyDisplayedSlot);
        Pokemon donorPokemon = getPartyPokemon(player, donorDisplayedSlot);

        // The shiny slot is checked before the donor, so when both are empty only the shiny slot
        // is reported.
        if (shinyPokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + shinyDisplayedSlot + "."));
            return 0;
        }

        if (donorPokemon == null) {
            player.sendSystemMessage(Component.literal("§cThere is no Pokémon in party slot " + donorDisplayedSlot + "."));
            return 0;
        }

        IVServiceResult result = IVFusionService.execute(
                player,
                shinyPokemon.getUuid(),
                donorPokemon.getUuid()
        );

        player.sendSystemMessage(Component.literal(result.success()
                ? "§a" + result.message()
                : "§c" + result.message()));

        if (result.success()) {
            // Only the shiny slot is reprinted after success.
            showInfo(player, shinyDisplayedSlot);
            player.sendSystemMessage(Component.literal("§6Remaining PokeCoin: §f" + PokeCashService.count(player)));
        }

        return result.success() ? 1 : 0;
    }

    /**
     * Sums the six IVs in the same order showInfo prints them; reroll uses it for its
     * before-and-after line.
     */
    private static int getTotalIvs(Pokemon pokemon) {
        return pokemon.getIvs().get(Stats.HP)
                + pokemon.getIvs().get(Stats.ATTACK)
                + pokemon.getIvs().get(Stats.DEFENCE)
                + pokemon.getIvs().get(Stats.SPECIAL_ATTACK)
                + pokemon.getIvs().get(Stats.SPECIAL_DEFENCE)
                + pokemon.getIvs().get(Stats.SPEED);
    }

    /**
     * Formats one stat line as a grey name and a white value using legacy colour codes.
     */
    private static void sendStat(ServerPlayer player, String name, int value) {
        player.sendSystemMessage(Component.literal("§7" + name + ": §f" + value));
    }
}
