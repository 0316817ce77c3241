/*
 * Reads the functions array of a loot-table entry given as Gson JSON and reduces it to a
 * ParsedRewardFunctions: an item count range, a custom name and lore lines as JSON text, and a
 * flag set when a cobblemonraiddens function is present. parse walks the functions in order and
 * dispatches on each function id, so a later set_count or set_components can overwrite an earlier
 * one. The helpers return defaults instead of throwing on missing or mistyped fields, and the
 * result record clamps the counts.
 */
package org.belnodex.feature.raiddisplay.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility that extracts deterministic and dynamic reward hints from raid den loot entries.
 */
public final class RaidLootComponentParser {
    private static final String SET_COUNT = "minecraft:set_count";
    private static final String SET_COMPONENTS = "minecraft:set_components";
    private static final String GEM_TYPE_FUNCTION = "cobblemonraiddens:gem_type_function";

    private RaidLootComponentParser() {
    }

    public static ParsedRewardFunctions parse(JsonObject entry) {
        int minCount = 1;
        int maxCount = 1;
        String customNameJson = "";
        List<String> loreJson = new ArrayList<>();
        boolean dynamicReward = false;

        // With no entry, no functions key or a non-array value, the result is count 1..1, an empty
        // name and lore, and dynamicReward false.
        if (entry == null || !entry.has("functions") || !entry.get("functions").isJsonArray()) {
            return new ParsedRewardFunctions(minCount, maxCount, customNameJson, loreJson, dynamicReward);
        }

        JsonArray functions = entry.getAsJsonArray("functions");
        for (JsonElement element : functions) {
            // Non-object elements in the array are skipped, not treated as an error.
            if (!element.isJsonObject()) {
                continue;
            }

            JsonObject function = element.getAsJsonObject();
            String functionId = readString(function, "function");
            // readString returns "" when the function key is missing, which falls to default and
            // matches no prefix.
            switch (functionId) {
                case SET_COUNT -> {
                    CountRange countRange = parseCount(function);
                    minCount = countRange.min();
                    maxCount = countRange.max();
                }
                case SET_COMPONENTS -> {
                    ParsedComponents components = parseComponents(function);
                    // Only a non-blank name and non-empty lore replace earlier values, so a later
                    // set_components without lore keeps the lore from an earlier one.
                    if (!components.customNameJson().isBlank()) {
                        customNameJson = components.customNameJson();
                    }
                    if (!components.loreJson().isEmpty()) {
                        loreJson = new ArrayList<>(components.loreJson());
                    }
                }
                case GEM_TYPE_FUNCTION -> dynamicReward = true;
                // Any other function in the cobblemonraiddens namespace also marks the reward
                // dynamic; unknown functions from other namespaces are ignored.
                default -> {
                    if (functionId.startsWith("cobblemonraiddens:")) {
                        dynamicReward = true;
                    }
                }
            }
        }

        return new ParsedRewardFunctions(minCount, maxCount, customNameJson, loreJson, dynamicReward);
    }

    private static CountRange parseCount(JsonObject function) {
        if (!function.has("count")) {
            return new CountRange(1, 1);
        }

        JsonElement countElement = function.get("count");
        // A primitive count gives a fixed range, e.g. 3 gives 3..3; a non-numeric primitive falls
        // back to 1.
        if (countElement.isJsonPrimitive()) {
            int count = safeInteger(countElement, 1);
            return new CountRange(count, count);
        }

        if (!countElement.isJsonObject()) {
            return new CountRange(1, 1);
        }

        JsonObject count = countElement.getAsJsonObject();
        int min = safeInteger(count.get("min"), 1);
        // A missing max defaults to min, and an object with no min gives 1. Example: {min: 2.7,
        // max: 1} floors min to 2, then Math.max raises max to give the range 2..2. A negative min
        // is raised to 0.
        int max = safeInteger(count.get("max"), min);
        return new CountRange(Math.max(0, min), Math.max(min, max));
    }

    /**
     * Missing or non-object components give an empty name and lore; lore is read only when it is a
     * JSON array, with one string per line.
     */
    private static ParsedComponents parseComponents(JsonObject function) {
        if (!function.has("components") || !function.get("components").isJsonObject()) {
            return ParsedComponents.empty();
        }

        JsonObject components = function.getAsJsonObject("components");
        String customNameJson = "";
        if (components.has("minecraft:custom_name")) {
            customNameJson = serializeComponentValue(components.get("minecraft:custom_name"));
        }

        List<String> loreJson = new ArrayList<>();
        if (components.has("minecraft:lore")) {
            JsonElement loreElement = components.get("minecraft:lore");
            if (loreElement.isJsonArray()) {
                for (JsonElement line : loreElement.getAsJsonArray()) {
                    loreJson.add(serializeComponentValue(line));
                }
            }
        }

        return new ParsedComponents(customNameJson, loreJson);
    }

    /**
     * A string primitive returns its raw text, null or JSON null returns "", and any other element
     * (object, array, number) returns its JSON serialization.
     */
    private static String serializeComponentValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }

        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }

        return element.toString();
    }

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

    private static int safeInteger(JsonElement element, int fallback) {
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }

        try {
            // Decimals are floored, e.g. 2.9 gives 2 and -0.5 gives -1; non-numeric text makes
            // getAsDouble throw, which returns the fallback.
            return (int) Math.floor(element.getAsDouble());
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private record CountRange(int min, int max) {
    }

    private record ParsedComponents(String customNameJson, List<String> loreJson) {
        private static ParsedComponents empty() {
            return new ParsedComponents("", List.of());
        }
    }

    public record ParsedRewardFunctions(
        int minCount,
        int maxCount,
        String customNameJson,
        List<String> loreJson,
        boolean dynamicReward
    ) {
        /**
         * Clamping here covers every construction path: min is raised to 0 first and max to at
         * least that min, e.g. (-2, -5) becomes (0, 0). A null name or lore becomes empty, and
         * lore is copied immutably.
         */
        public ParsedRewardFunctions {
            minCount = Math.max(0, minCount);
            maxCount = Math.max(minCount, maxCount);
            customNameJson = customNameJson == null ? "" : customNameJson;
            loreJson = loreJson == null ? List.of() : List.copyOf(loreJson);
        }
    }
}
