/*
 * Builds a display list of possible rewards for a raid loot table by reading the table's JSON
 * directly from the server's resource manager instead of rolling it. loadPossibleRewards starts a
 * recursive walk over pools, entries and nested tables. The walk gathers one RaidRewardData per
 * distinct reward into an insertion-ordered map. RaidLootProbabilityCalculator supplies the
 * per-roll and at-least-once odds, and RaidLootComponentParser supplies names, lore and counts.
 * Results are memoised per loot table id in a static cache that lasts until clearCache runs, so
 * resource changes are not seen before then.
 */
package org.belnodex.feature.raiddisplay.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;

import org.belnodex.BelnoDex;
import org.belnodex.feature.raiddisplay.data.RaidRewardData;

public final class RaidLootDisplayService {
    private static final Gson GSON = new Gson();
    /**
     * Shared by every caller. Each stored value is the unmodifiable list from List.copyOf, so the
     * same list can be returned again and again.
     */
    private static final Map<ResourceLocation, List<RaidRewardData>> CACHE = new HashMap<>();

    private RaidLootDisplayService() {
    }

    /**
     * Returns an empty list for a null server or id without touching the cache. Otherwise the
     * first call for an id does the full walk, and later calls return that same list. This holds
     * even when the table was missing or failed to parse, because the empty result is cached too.
     */
    public static List<RaidRewardData> loadPossibleRewards(MinecraftServer server, ResourceLocation lootTableId) {
        if (server == null || lootTableId == null) {
            return List.of();
        }

        List<RaidRewardData> cached = CACHE.get(lootTableId);

        if (cached != null) {
            return cached;
        }

        // LinkedHashMap keeps rewards in the order they first appear in the JSON. The key from
        // buildRewardKey folds duplicates into that first occurrence.
        Map<String, RaidRewardData> rewards = new LinkedHashMap<>();
        collectLootTable(server, lootTableId, rewards, new HashSet<>());

        List<RaidRewardData> result = List.copyOf(rewards.values());
        CACHE.put(lootTableId, result);

        return result;
    }

    /**
     * Maps a loot table id to its JSON file in the same namespace, so "ns:raid/tier_one" becomes
     * "ns:loot_table/raid/tier_one.json", then hands each object pool to collectPool.
     * visitedTables is shared across the whole walk, so a table referenced from several places is
     * read only once. A read or parse error is logged and stops only this table; rewards already
     * gathered stay in the map.
     */
    private static void collectLootTable(
            MinecraftServer server,
            ResourceLocation lootTableId,
            Map<String, RaidRewardData> rewards,
            Set<ResourceLocation> visitedTables
    ) {
        // Guards against cyclic loot table references
        if (!visitedTables.add(lootTableId)) {
            return;
        }

        ResourceLocation resourceId = ResourceLocation.fromNamespaceAndPath(
                lootTableId.getNamespace(),
                "loot_table/" + lootTableId.getPath() + ".json"
        );

        Optional<Resource> resource = server.getResourceManager().getResource(resourceId);

        if (resource.isEmpty()) {
            BelnoDex.LOGGER.warn("[RaidDisplay] Loot table resource not found: {}", resourceId);
            return;
        }

        try (Reader reader = resource.get().openAsReader()) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);

            // A file with no "pools" array adds nothing and is not logged.
            if (root == null || !root.has("pools") || !root.get("pools").isJsonArray()) {
                return;
            }

            JsonArray pools = root.getAsJsonArray("pools");

            for (JsonElement poolElement : pools) {
                if (!poolElement.isJsonObject()) {
                    continue;
                }

                collectPool(server, poolElement.getAsJsonObject(), rewards, visitedTables);
            }
        } catch (Exception exception) {
            BelnoDex.LOGGER.error("[RaidDisplay] Failed to parse loot table '{}'", lootTableId, exception);
        }
    }

    /**
     * Reads the pool's roll range and bonus flag once and passes them, with the pool's total
     * weight, to every entry. Children of composite entries are therefore scored against the
     * enclosing pool's total, not a total of their own.
     */
    private static void collectPool(
            MinecraftServer server,
            JsonObject pool,
            Map<String, RaidRewardData> rewards,
            Set<ResourceLocation> visitedTables
    ) {
        if (!pool.has("entries") || !pool.get("entries").isJsonArray()) {
            return;
        }

        RollRange rolls = parseRolls(pool);
        boolean bonusLoot = isBonusLootPool(pool);

        JsonArray entries = pool.getAsJsonArray("entries");
        // The total includes every object entry in the pool, such as nested tables and groups, not
        // only item entries.
        int totalWeight = calculateTotalPoolWeight(entries);

        for (JsonElement entryElement : entries) {
            if (!entryElement.isJsonObject()) {
                continue;
            }

            collectEntry(server, entryElement.getAsJsonObject(), rewards, visitedTables, rolls, totalWeight, bonusLoot);
        }
    }

    /**
     * Dispatches on the entry's "type". A missing or non-string type reads as "", which falls to
     * the default branch, and that branch only descends if "children" exists. Loot_table entries
     * recurse into another file that has its own pools and odds. Alternatives, group and sequence
     * entries pass the current rolls, weight and bonus flag down to their children.
     */
    private static void collectEntry(
            MinecraftServer server,
            JsonObject entry,
            Map<String, RaidRewardData> rewards,
            Set<ResourceLocation> visitedTables,
            RollRange rolls,
            int totalPoolWeight,
            boolean bonusLoot
    ) {
        String type = readString(entry, "type");

        switch (type) {
            case "minecraft:item" -> collectItemEntry(
                    entry,
                    rewards,
                    rolls,
                    totalPoolWeight,
                    bonusLoot
            );
            case "minecraft:loot_table" -> collectNestedLootTable(
                    server,
                    entry,
                    rewards,
                    visitedTables
            );
            case "minecraft:alternatives",
                 "minecraft:group",
                 "minecraft:sequence" -> collectChildren(
                    server,
                    entry,
                    rewards,
                    visitedTables,
                    rolls,
                    totalPoolWeight,
                    bonusLoot
            );
            default -> {
                if (entry.has("children")) {
                    collectChildren(
                            server,
                            entry,
                            rewards,
                            visitedTables,
                            rolls,
                            totalPoolWeight,
                            bonusLoot
                    );
                }
            }
        }
    }

    /**
     * Skips entries with no name, names that do not parse as resource locations, and items missing
     * from the item registry. Weight defaults to 1 and is clamped at 0. Example: weight 3 in a
     * pool totalling 10, rolled 1 to 2 times, gives 0.3 per roll, 0.3 at the minimum and 1 - 0.7²
     * = 0.51 at the maximum.
     */
    private static void collectItemEntry(
            JsonObject entry,
            Map<String, RaidRewardData> rewards,
            RollRange rolls,
            int totalPoolWeight,
            boolean bonusLoot
    ) {
        String rawItemId = readString(entry, "name");

        if (rawItemId.isBlank()) {
            return;
        }

        int weight = Math.max(0, readInteger(entry, "weight", 1));
        RaidLootComponentParser.ParsedRewardFunctions parsed = RaidLootComponentParser.parse(entry);
        boolean dynamicReward = parsed.dynamicReward();

        String itemId = rawItemId;
        String displayName;

        // Dynamic rewards on air are shown with a placeholder gem item
        if (dynamicReward && "minecraft:air".equals(rawItemId)) {
            itemId = "minecraft:amethyst_shard";
            displayName = "Random Type Gem";
        } else {
            ResourceLocation location;

            try {
                location = ResourceLocation.parse(rawItemId);
            } catch (Exception ignored) {
                return;
            }

            if (!BuiltInRegistries.ITEM.containsKey(location)) {
                return;
            }

            Item item = BuiltInRegistries.ITEM.get(location);
            // The display name is resolved here on the server from the item's description
            // component.
            displayName = item.getDescription().getString();
        }

        double chancePerRoll = RaidLootProbabilityCalculator.chancePerRoll(weight, totalPoolWeight);

        double minimumChance = RaidLootProbabilityCalculator.chanceAtLeastOnce(
                chancePerRoll,
                rolls.min()
        );

        double maximumChance = RaidLootProbabilityCalculator.chanceAtLeastOnce(
                chancePerRoll,
                rolls.max()
        );

        RaidRewardData reward = new RaidRewardData(
                itemId,
                displayName,
                parsed.customNameJson(),
                parsed.loreJson(),
                parsed.minCount(),
                parsed.maxCount(),
                weight,
                totalPoolWeight,
                rolls.min(),
                rolls.max(),
                chancePerRoll,
                minimumChance,
                maximumChance,
                bonusLoot,
                dynamicReward
        );

        String key = buildRewardKey(reward);
        // putIfAbsent keeps the first reward for a key. A later entry with the same item, custom
        // name, bonus flag and counts is dropped even if its weight or rolls differ, so the odds
        // shown are those of the first occurrence.
        rewards.putIfAbsent(key, reward);
    }

    /**
     * Children inherit the parent's rolls, total weight and bonus flag. Non-object children are
     * skipped.
     */
    private static void collectChildren(
            MinecraftServer server,
            JsonObject entry,
            Map<String, RaidRewardData> rewards,
            Set<ResourceLocation> visitedTables,
            RollRange rolls,
            int totalPoolWeight,
            boolean bonusLoot
    ) {
        if (!entry.has("children") || !entry.get("children").isJsonArray()) {
            return;
        }

        JsonArray children = entry.getAsJsonArray("children");

        for (JsonElement child : children) {
            if (!child.isJsonObject()) {
                continue;
            }

            collectEntry(
                    server,
                    child.getAsJsonObject(),
                    rewards,
                    visitedTables,
                    rolls,
                    totalPoolWeight,
                    bonusLoot
            );
        }
    }

    /**
     * Takes the target id from "value" and falls back to "name". A blank or unparsable id is
     * skipped without logging. The nested table is then scored with its own pools, rolls and
     * weights.
     */
    private static void collectNestedLootTable(
            MinecraftServer server,
            JsonObject entry,
            Map<String, RaidRewardData> rewards,
            Set<ResourceLocation> visitedTables
    ) {
        String nestedName = readString(entry, "value");

        if (nestedName.isBlank()) {
            nestedName = readString(entry, "name");
        }

        if (nestedName.isBlank()) {
            return;
        }

        try {
            collectLootTable(
                    server,
                    ResourceLocation.parse(nestedName),
                    rewards,
                    visitedTables
            );
        } catch (Exception ignored) {
        }
    }

    /**
     * Sums the clamped weight of each object entry, with 1 as the default. Weights 3, missing and
     * 6 give 10, and a negative weight adds 0.
     */
    private static int calculateTotalPoolWeight(JsonArray entries) {
        int total = 0;

        for (JsonElement element : entries) {
            if (!element.isJsonObject()) {
                continue;
            }

            JsonObject entry = element.getAsJsonObject();
            total += Math.max(0, readInteger(entry, "weight", 1));
        }

        return total;
    }

    /**
     * Missing rolls, and any value that is neither a primitive nor an object, mean exactly one
     * roll. A numeric primitive is floored, so 2.7 gives 2..2. An object uses "min" (default 1)
     * and "max" (default min), so {"min":1,"max":3} gives 1..3 and {"min":4} gives 4..4. An object
     * with neither key gives 1..1. Min is clamped at 0, and max is never below the parsed min.
     */
    private static RollRange parseRolls(JsonObject pool) {
        if (!pool.has("rolls")) {
            return new RollRange(1, 1);
        }

        JsonElement rolls = pool.get("rolls");

        if (rolls.isJsonPrimitive()) {
            int value = safeInteger(rolls, 1);
            return new RollRange(value, value);
        }

        if (!rolls.isJsonObject()) {
            return new RollRange(1, 1);
        }

        JsonObject object = rolls.getAsJsonObject();

        int min = safeInteger(object.get("min"), 1);
        int max = safeInteger(object.get("max"), min);

        return new RollRange(Math.max(0, min), Math.max(min, max));
    }

    /**
     * Only the "condition" field of object elements is checked; any other condition id leaves the
     * pool marked as ordinary loot.
     */
    private static boolean isBonusLootPool(JsonObject pool) {
        if (!pool.has("conditions") || !pool.get("conditions").isJsonArray()) {
            return false;
        }

        for (JsonElement element : pool.getAsJsonArray("conditions")) {
            if (!element.isJsonObject()) {
                continue;
            }

            String condition = readString(element.getAsJsonObject(), "condition");

            if ("cobblemonraiddens:bonus_loot_condition".equals(condition)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Weight, rolls and lore are not in the key, so rewards that differ only in those collapse
     * into one.
     */
    private static String buildRewardKey(RaidRewardData reward) {
        return reward.itemId()
                + "|"
                + reward.customNameJson()
                + "|"
                + reward.bonusLoot()
                + "|"
                + reward.minCount()
                + "|"
                + reward.maxCount();
    }

    /**
     * Returns "" instead of null for a missing, non-primitive or unreadable value. Callers can
     * then test with isBlank or switch on the result directly.
     */
    private static String readString(JsonObject object, String key) {
        if (object == null || !object.has(key) || !object.get(key).isJsonPrimitive()) {
            return "";
        }

        try {
            return object.get(key).getAsString();
        } catch (Exception ignored) {
            return "";
        }
    }

    private static int readInteger(JsonObject object, String key, int fallback) {
        if (object == null || !object.has(key)) {
            return fallback;
        }

        return safeInteger(object.get(key), fallback);
    }

    /**
     * Floors any numeric primitive, so 1.9 gives 1 and -0.5 gives -1. A numeric string such as "3"
     * also parses. Other strings, booleans, arrays, objects and null return the fallback. The int
     * cast saturates very large values at Integer.MAX_VALUE.
     */
    private static int safeInteger(JsonElement element, int fallback) {
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }

        try {
            return (int) Math.floor(element.getAsDouble());
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Empties the cache, so the next loadPossibleRewards call for any id reads the JSON again.
     */
    public static void clearCache() {
        CACHE.clear();
    }

    /**
     * Inclusive range of how many times a pool is rolled.
     */
    private record RollRange(int min, int max) {
    }
}
