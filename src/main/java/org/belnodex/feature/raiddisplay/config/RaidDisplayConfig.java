package org.belnodex.feature.raiddisplay.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;

/**
 * Gson-backed config. No two raids share an ID (ignoring case), and no two share a dimension and
 * block position, as long as raids are added through addRaid.
 */
public final class RaidDisplayConfig {
    private boolean enabled = true;
    /**
     * Deserialization can leave this null, so every method that reads it calls ensureRaidList
     * first.
     */
    private List<RaidLocation> raids = new ArrayList<>();

    /**
     * Returns whether raid displays are enabled.
     *
     * @return true when display syncing is enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Returns an immutable copy of configured raid locations.
     *
     * @return configured raid locations
     */
    public List<RaidLocation> getRaids() {
        this.ensureRaidList();
        // Returns a copy so callers cannot add entries that skip the uniqueness checks in addRaid.
        return List.copyOf(this.raids);
    }

    /**
     * Finds a configured raid by its stable ID.
     *
     * @param id raid ID
     * @return matching raid, or null when absent
     */
    public RaidLocation getRaid(String id) {
        if (id == null || id.isBlank()) {
            return null;
        }

        this.ensureRaidList();
        // IDs match ignoring case, so "Fire" and "fire" are the same raid. The first match wins.
        return this.raids.stream()
                .filter(raid -> id.equalsIgnoreCase(raid.getId()))
                .findFirst()
                .orElse(null);
    }

    /**
     * Checks whether a raid ID is already configured.
     *
     * @param id raid ID
     * @return true when the ID exists
     */
    public boolean containsRaid(String id) {
        return this.getRaid(id) != null;
    }

    /**
     * Checks whether a dimension and block position are already configured.
     *
     * @param dimension dimension ID
     * @param x block X coordinate
     * @param y block Y coordinate
     * @param z block Z coordinate
     * @return true when the position is occupied
     */
    public boolean containsPosition(String dimension, int x, int y, int z) {
        this.ensureRaidList();
        // Unlike IDs, the dimension must match exactly, including case. getDimension never returns
        // null, so a stored raid cannot throw here.
        return this.raids.stream().anyMatch(raid -> raid.getDimension().equals(dimension)
                && raid.getX() == x
                && raid.getY() == y
                && raid.getZ() == z);
    }

    /**
     * Adds a raid while preserving uniqueness constraints.
     *
     * @param raid raid location
     * @return true when stored
     */
    public boolean addRaid(RaidLocation raid) {
        Objects.requireNonNull(raid, "raid");
        this.ensureRaidList();

        // Either kind of duplicate rejects the raid and leaves the list unchanged.
        if (this.containsRaid(raid.getId())) {
            return false;
        }
        if (this.containsPosition(raid.getDimension(), raid.getX(), raid.getY(), raid.getZ())) {
            return false;
        }

        this.raids.add(raid);
        return true;
    }

    /**
     * Removes a configured raid by stable ID.
     *
     * @param id raid ID
     * @return true when removed
     */
    public boolean removeRaid(String id) {
        if (id == null || id.isBlank()) {
            return false;
        }

        this.ensureRaidList();
        // Removes every raid whose ID matches ignoring case, not just the first one.
        return this.raids.removeIf(raid -> id.equalsIgnoreCase(raid.getId()));
    }

    /** Replaces a missing raid list, e.g. when absent from the loaded JSON. */
    private void ensureRaidList() {
        if (this.raids == null) {
            this.raids = new ArrayList<>();
        }
    }

    /** Persisted raid location. */
    public static final class RaidLocation {
        private String id;
        private String category;
        private String dimension;
        private int x;
        private int y;
        private int z;

        /** Creates an empty location for Gson deserialization. */
        public RaidLocation() {
        }

        /**
         * Creates a raid location.
         *
         * @param id stable raid ID
         * @param category raid category for loot display
         * @param dimension dimension ID
         * @param x block X coordinate
         * @param y block Y coordinate
         * @param z block Z coordinate
         */
        public RaidLocation(String id, RaidDisplayCategory category, String dimension, int x, int y, int z) {
            // A null ID or dimension gets a default, but a null category is rejected. The category
            // is kept as its enum name so the JSON holds a plain string.
            this.id = Objects.requireNonNullElse(id, "");
            this.category = Objects.requireNonNull(category, "category").name();
            this.dimension = Objects.requireNonNullElse(dimension, "minecraft:overworld");
            this.x = x;
            this.y = y;
            this.z = z;
        }

        /**
         * Returns the stable raid ID.
         *
         * @return raid ID, never null
         */
        public String getId() {
            // The getters apply the defaults again because Gson can leave these fields null when
            // keys are missing.
            return Objects.requireNonNullElse(this.id, "");
        }

        /**
         * Returns the configured raid category.
         *
         * @return safe raid category
         */
        public RaidDisplayCategory getCategory() {
            return RaidDisplayCategory.fromName(this.category);
        }

        /**
         * Returns the raw configured category name.
         *
         * @return raw category name
         */
        public String getCategoryName() {
            // Returns the stored string unchanged, so an unrecognised category name survives a
            // load and save round trip.
            return Objects.requireNonNullElse(this.category, "");
        }

        /**
         * Returns the dimension ID.
         *
         * @return dimension ID, never null
         */
        public String getDimension() {
            return Objects.requireNonNullElse(this.dimension, "minecraft:overworld");
        }

        /**
         * Returns the block X coordinate.
         *
         * @return block X coordinate
         */
        public int getX() {
            return this.x;
        }

        /**
         * Returns the block Y coordinate.
         *
         * @return block Y coordinate
         */
        public int getY() {
            return this.y;
        }

        /**
         * Returns the block Z coordinate.
         *
         * @return block Z coordinate
         */
        public int getZ() {
            return this.z;
        }
    }
}
