/*
 * Holds the client's current raid display list in static fields and serves it through prebuilt
 * lookups. setRaids stores an unmodifiable copy and then rebuilds three indexes from it: per
 * category with raids sorted by species ignoring case, by id, and by instance key. Each index is
 * built in local maps and only then assigned as an immutable copy, so a reader gets either the old
 * map or the finished new one. clear resets the list and all three indexes to empty.
 */
package org.belnodex.feature.raiddisplay.client.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;

public final class RaidDisplayClientState {

    /**
     * Sorts raids within a category by species name ignoring case, so "eevee" comes before
     * "Pikachu". List.sort is stable, so raids with the same species keep their input order.
     */
    private static final Comparator<RaidDisplayData> RAID_SORT_ORDER = Comparator.comparing(
            RaidDisplayData::species,
            String.CASE_INSENSITIVE_ORDER
    );

    private static List<RaidDisplayData> raids = List.of();
    private static Map<RaidDisplayCategory, List<RaidDisplayData>> raidsByCategory = Map.of();
    private static Map<String, RaidDisplayData> raidsById = Map.of();
    private static Map<String, RaidDisplayData> raidsByInstanceKey = Map.of();

    private RaidDisplayClientState() {
    }

    public static void setRaids(List<RaidDisplayData> updatedRaids) {
        // A null list is treated as empty. Copying keeps later changes to the caller's list out of
        // this state.
        raids = updatedRaids == null ? List.of() : Collections.unmodifiableList(new ArrayList<>(updatedRaids));
        rebuildIndexes();
    }

    public static List<RaidDisplayData> getRaids() {
        return raids;
    }

    public static List<RaidDisplayData> getRaids(RaidDisplayCategory category) {
        // The maps made by Map.of and Map.copyOf reject null lookups, so a null category is
        // answered here with an empty list instead.
        if (category == null) {
            return List.of();
        }

        return raidsByCategory.getOrDefault(category, List.of());
    }

    public static int countRaids(RaidDisplayCategory category) {
        return raidsByCategory.getOrDefault(category, List.of()).size();
    }

    public static RaidDisplayData getRaid(String id) {
        // Checked for the same reason as above: the immutable index maps do not accept a null key
        // in get.
        if (id == null) {
            return null;
        }

        return raidsById.get(id);
    }

    public static RaidDisplayData getRaidByInstanceKey(String instanceKey) {
        if (instanceKey == null) {
            return null;
        }

        return raidsByInstanceKey.get(instanceKey);
    }

    public static void clear() {
        raids = List.of();
        raidsByCategory = Map.of();
        raidsById = Map.of();
        raidsByInstanceKey = Map.of();
    }

    private static void rebuildIndexes() {
        EnumMap<RaidDisplayCategory, List<RaidDisplayData>> categoryIndex = new EnumMap<>(RaidDisplayCategory.class);
        HashMap<String, RaidDisplayData> idIndex = new HashMap<>();
        HashMap<String, RaidDisplayData> instanceKeyIndex = new HashMap<>();

        // Seeding every constant gives the published map an entry for each category, even one that
        // no raid uses.
        for (RaidDisplayCategory category : RaidDisplayCategory.values()) {
            categoryIndex.put(category, new ArrayList<>());
        }

        // Null entries are skipped. When several raids share an id or instance key, the last one
        // in the list wins in that lookup map, while all of them still appear in their category
        // lists. Map.copyOf rejects null keys and values, so each raid needs a non-null id and
        // instance key.
        for (RaidDisplayData raid : raids) {
            if (raid == null) {
                continue;
            }

            categoryIndex.computeIfAbsent(raid.category(), ignored -> new ArrayList<>())
                    .add(raid);
            idIndex.put(raid.id(), raid);
            instanceKeyIndex.put(raid.instanceKey(), raid);
        }

        EnumMap<RaidDisplayCategory, List<RaidDisplayData>> sortedCategoryIndex =
                new EnumMap<>(RaidDisplayCategory.class);

        for (Map.Entry<RaidDisplayCategory, List<RaidDisplayData>> entry : categoryIndex.entrySet()) {
            List<RaidDisplayData> categoryRaids = new ArrayList<>(entry.getValue());
            categoryRaids.sort(RAID_SORT_ORDER);
            sortedCategoryIndex.put(entry.getKey(), List.copyOf(categoryRaids));
        }

        raidsByCategory = Map.copyOf(sortedCategoryIndex);
        raidsById = Map.copyOf(idIndex);
        raidsByInstanceKey = Map.copyOf(instanceKeyIndex);
    }
}
