/*
 * Keeps a display record for each configured raid den and pushes changes to online players. About
 * once per 20 calls to tick, each configured location is inspected: its block entity is saved to
 * NBT, the boss is looked up in the raid registry, the crystal UUID is matched against running
 * raid instances, and possible rewards are resolved from a loot table. Results live in a static
 * map keyed by configured raid id, and any add, change or removal during a pass triggers one sync.
 * The class also forces the chunks that hold configured raids so they stay loaded, and tracks
 * those chunks so it can release exactly them.
 */
package org.belnodex.feature.raiddisplay;

import com.necro.raid.dens.common.data.raid.BossLootTable;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.registry.RaidRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.belnodex.BelnoDex;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfig;
import org.belnodex.feature.raiddisplay.config.RaidDisplayConfigManager;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.feature.raiddisplay.data.RaidPlayerData;
import org.belnodex.feature.raiddisplay.data.RaidRewardData;
import org.belnodex.feature.raiddisplay.network.RaidDisplayNetworkHandler;
import org.belnodex.feature.raiddisplay.service.RaidLootDisplayService;
import org.belnodex.feature.raiddisplay.service.RaidLootTableResolver;
import org.belnodex.server.ServerContext;

/**
 * Tracks the active state of the configured raids.
 */
public final class RaidDisplayManager {

    /**
     * Keyed by the configured raid id. Insertion order is kept, so the list getters return raids
     * in the order they were first seen, and re-putting an existing id keeps its place. An id has
     * an entry only after a fully successful inspection.
     */
    private static final Map<String, RaidDisplayData> ACTIVE_RAIDS = new LinkedHashMap<>();

    /**
     * Tick calls between refreshes, which is one second at the standard 20 ticks per second.
     */
    private static final int UPDATE_INTERVAL_TICKS = 20;
    private static int updateCounter = 0;

    /**
     * Only chunks in this set are unforced on release. Record equality means raids sharing a chunk
     * are forced and tracked once.
     */
    private static final Set<TrackedChunk> FORCED_CHUNKS = new HashSet<>();

    private RaidDisplayManager() {
    }

    /**
     * Ticks the manager and refreshes the list of active raids every
     * {@link #UPDATE_INTERVAL_TICKS} calls.
     */
    public static void tick() {
        updateCounter++;
        // Calls 1 to 19 return here, and the 20th resets the counter and scans, so a scan runs on
        // every 20th call.
        if (updateCounter < UPDATE_INTERVAL_TICKS) {
            return;
        }

        updateCounter = 0;
        refreshAll();
    }

    /**
     * Re-scans all configured raids immediately.
     */
    public static void refreshAll() {
        RaidDisplayConfig config = RaidDisplayConfigManager.getConfig();
        if (config == null || !config.isEnabled()) {
            return;
        }

        MinecraftServer server = ServerContext.getServer();
        if (server == null) {
            return;
        }

        // Changes are collected across the whole pass so players receive a single sync even if
        // several raids change.
        boolean changed = false;
        for (RaidDisplayConfig.RaidLocation raid : config.getRaids()) {
            if (inspectRaid(server, raid)) {
                changed = true;
            }
        }

        if (changed) {
            onRaidDataChanged();
        }
    }

    /**
     * Returns true only when the map changed: an entry was added, replaced with different data, or
     * removed. Any failure that proves the den is gone or unusable removes the entry. Failures
     * that only mean the data can't be read right now keep the old entry.
     */
    private static boolean inspectRaid(MinecraftServer server, RaidDisplayConfig.RaidLocation configuredRaid) {
        if (configuredRaid == null) {
            return false;
        }

        String raidId = configuredRaid.getId();
        RaidDisplayCategory category = configuredRaid.getCategory();
        if (category == null) {
            BelnoDex.LOGGER.warn("[RaidDisplay] Invalid category for configured raid '{}'", raidId);
            return removeRaid(raidId);
        }
        ResourceLocation dimensionId;
        try {
            dimensionId = ResourceLocation.parse(configuredRaid.getDimension());
        } catch (Exception exception) {
            BelnoDex.LOGGER.warn("[RaidDisplay] Invalid dimension '{}' for raid '{}'",
                    configuredRaid.getDimension(), raidId);
            return removeRaid(raidId);
        }

        ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimensionId);
        ServerLevel level = server.getLevel(dimensionKey);
        if (level == null) {
            return removeRaid(raidId);
        }

        BlockPos position = new BlockPos(configuredRaid.getX(), configuredRaid.getY(), configuredRaid.getZ());
        // An unloaded chunk is not treated as removal. The previous entry, if any, stays as it was
        // until the chunk loads again.
        if (!level.hasChunkAt(position)) {
            return false;
        }

        BlockEntity blockEntity = level.getBlockEntity(position);
        // No block entity at the configured position means the den no longer exists there, so its
        // entry is dropped.
        if (blockEntity == null) {
            return removeRaid(raidId);
        }

        CompoundTag tag;
        try {
            // The block entity is serialized so its raid fields can be read by key without
            // depending on its concrete class.
            tag = blockEntity.saveWithFullMetadata(level.registryAccess());
        } catch (Exception exception) {
            BelnoDex.LOGGER.warn("[RaidDisplay] Unable to read block entity for '{}' at {}",
                    raidId, position, exception);
            // A serialization failure leaves the existing entry untouched and reports no change.
            return false;
        }

        // CompoundTag.getString yields an empty string for a missing key, which the blank checks
        // below catch for boss and uuid. A missing bucket is allowed and stays empty.
        String bossId = tag.getString("raid_boss");
        String bucketId = tag.getString("raid_bucket");
        String crystalUuidValue = tag.getString("uuid");

        if (bossId.isBlank() || crystalUuidValue.isBlank()) {
            return removeRaid(raidId);
        }

        UUID crystalUuid;
        try {
            crystalUuid = UUID.fromString(crystalUuidValue);
        } catch (IllegalArgumentException exception) {
            return removeRaid(raidId);
        }

        ResourceLocation bossLocation;
        try {
            bossLocation = ResourceLocation.parse(bossId);
        } catch (Exception exception) {
            return removeRaid(raidId);
        }

        RaidBoss raidBoss = RaidRegistry.getRaidBoss(bossLocation);
        if (raidBoss == null || raidBoss.getReward() == null) {
            return removeRaid(raidId);
        }

        String species = raidBoss.getReward().getSpecies();
        if (species == null || species.isBlank()) {
            return removeRaid(raidId);
        }

        // Looked up by the crystal UUID stored on the block entity. A null result means no raid is
        // currently running on this den.
        RaidInstance activeInstance = RaidHelper.ACTIVE_RAIDS.get(crystalUuid);
        List<RaidPlayerData> players = resolvePlayers(activeInstance);
        // Takes the larger of the instance's own count and the non-null players resolved above.
        // For example, a reported count of 2 with 3 resolved players gives 3. It is 0 whenever no
        // instance exists.
        int playerCount = activeInstance == null
                ? 0
                : Math.max(activeInstance.getPlayerCount(), players.size());
        // A negative maximum is clamped to 0, which resolveStatus treats as having no cap.
        int maxPlayers = Math.max(0, raidBoss.getMaxPlayers());

        RaidDisplayStatus status = resolveStatus(activeInstance, playerCount, maxPlayers);

        List<RaidRewardData> rewards = resolvePossibleRewards(server, raidBoss);

        RaidDisplayData updatedRaid = new RaidDisplayData(
                configuredRaid.getId(),
                category,
                dimensionId.toString(),
                position.getX(),
                position.getY(),
                position.getZ(),
                crystalUuid,
                bucketId == null ? "" : bucketId,
                bossId,
                species,
                status,
                playerCount,
                maxPlayers,
                players,
            rewards
        );

        // The new record is stored before the comparison. On a first sighting previousRaid is
        // null, so the equality check fails and the raid counts as changed. Later passes count as
        // changes only when RaidDisplayData.equals reports a difference.
        RaidDisplayData previousRaid = ACTIVE_RAIDS.put(raidId, updatedRaid);

        if (!updatedRaid.equals(previousRaid)) {
            BelnoDex.LOGGER.info("[RaidDisplay] Raid '{}' updated -> category={} boss={} players={}/{} status={} rewards={}",
                    raidId,
                    category,
                    bossId,
                    playerCount,
                maxPlayers,
            status,
            rewards.size());
            return true;
        }

        return false;
    }

    /**
     * Yields an empty list when neither the boss nor its tier gives a loot table id.
     */
    private static List<RaidRewardData> resolvePossibleRewards(MinecraftServer server, RaidBoss raidBoss) {
        ResourceLocation lootTableId = resolveLootTableId(raidBoss);
        if (lootTableId == null) {
            return List.of();
        }

        return RaidLootDisplayService.loadPossibleRewards(server, lootTableId);
    }

    /**
     * Null player entries are skipped. The result is always an immutable list, empty when there is
     * no instance or no usable player.
     */
    private static List<RaidPlayerData> resolvePlayers(RaidInstance activeInstance) {
        if (activeInstance == null) {
            return List.of();
        }

        List<RaidPlayerData> players = new ArrayList<>();
        for (ServerPlayer player : activeInstance.getPlayers()) {
            if (player == null) {
                continue;
            }

            players.add(new RaidPlayerData(
                    player.getUUID(),
                    player.getGameProfile().getName()));
        }

        if (players.isEmpty()) {
            return List.of();
        }

        return List.copyOf(players);
    }

    /**
     * The boss's own loot table wins when the resolver can turn it into an id. Otherwise the
     * tier's default table is used.
     */
    private static ResourceLocation resolveLootTableId(RaidBoss raidBoss) {
        if (raidBoss == null) {
            return null;
        }

        BossLootTable directLootTable = raidBoss.getLootTable();
        if (directLootTable != null) {
            ResourceLocation directId = RaidLootTableResolver.resolveId(directLootTable);
            if (directId != null) {
                return directId;
            }
        }

        return resolveTierLootTableId(raidBoss.getTier());
    }

    private static ResourceLocation resolveTierLootTableId(RaidTier tier) {
        if (tier == null) {
            return null;
        }

        // Each known tier maps to a fixed path. For example, TIER_THREE becomes
        // cobblemonraiddens:raid/tier/tier_three. Any other constant yields null and so no
        // rewards.
        String path = switch (tier) {
            case TIER_ONE -> "raid/tier/tier_one";
            case TIER_TWO -> "raid/tier/tier_two";
            case TIER_THREE -> "raid/tier/tier_three";
            case TIER_FOUR -> "raid/tier/tier_four";
            case TIER_FIVE -> "raid/tier/tier_five";
            case TIER_SIX -> "raid/tier/tier_six";
            case TIER_SEVEN -> "raid/tier/tier_seven";
            default -> null;
        };

        if (path == null) {
            return null;
        }

        return ResourceLocation.fromNamespaceAndPath("cobblemonraiddens", path);
    }

    /**
     * With no instance the den is AVAILABLE. With an instance, 4 of 4 players gives FULL and 3 of
     * 4 gives IN_PROGRESS. A maxPlayers of 0 never yields FULL.
     */
    private static RaidDisplayStatus resolveStatus(RaidInstance activeInstance, int playerCount, int maxPlayers) {
        if (activeInstance == null) {
            return RaidDisplayStatus.AVAILABLE;
        }

        if (maxPlayers > 0 && playerCount >= maxPlayers) {
            return RaidDisplayStatus.FULL;
        }

        return RaidDisplayStatus.IN_PROGRESS;
    }

    /**
     * Returns true only if an entry actually existed. Null or blank ids are ignored, so invalid
     * config ids never trigger a sync.
     */
    private static boolean removeRaid(String raidId) {
        if (raidId == null || raidId.isBlank()) {
            return false;
        }

        RaidDisplayData removed = ACTIVE_RAIDS.remove(raidId);
        if (removed != null) {
            BelnoDex.LOGGER.info("[RaidDisplay] Raid '{}' is no longer available", raidId);
            return true;
        }

        return false;
    }

    /**
     * Sends to every player currently online, not only those near or inside a raid.
     */
    private static void onRaidDataChanged() {
        MinecraftServer server = ServerContext.getServer();
        if (server == null) {
            return;
        }

        RaidDisplayNetworkHandler.syncPlayers(server.getPlayerList().getPlayers(), false);
    }

    /**
     * Snapshot copy; later scans do not alter the returned list.
     */
    public static List<RaidDisplayData> getActiveRaids() {
        return List.copyOf(ACTIVE_RAIDS.values());
    }

    /**
     * Filters the live values in map order into an unmodifiable list. A null category matches
     * nothing.
     */
    public static List<RaidDisplayData> getActiveRaids(RaidDisplayCategory category) {
        if (category == null) {
            return List.of();
        }

        return ACTIVE_RAIDS.values().stream()
            .filter(raid -> raid.category() == category)
            .toList();
    }

    /**
     * Read-only live view: unlike getActiveRaids, it reflects later scans.
     */
    public static Map<String, RaidDisplayData> getActiveRaidsById() {
        return Collections.unmodifiableMap(ACTIVE_RAIDS);
    }

    public static RaidDisplayData getActiveRaid(String raidId) {
        if (raidId == null) {
            return null;
        }
        return ACTIVE_RAIDS.get(raidId);
    }

    /**
     * Forced chunks are released before the data is dropped. Resetting the counter delays the next
     * scan by a full interval. No sync is sent, so clients keep their last state.
     */
    public static void clear() {
        releaseForcedChunks();
        ACTIVE_RAIDS.clear();
        RaidLootDisplayService.clearCache();
        updateCounter = 0;
    }

    /**
     * Players are synced only when an entry was really removed.
     */
    public static void removeConfiguredRaid(String raidId) {
        if (removeRaid(raidId)) {
            onRaidDataChanged();
        }
    }

    /**
     * Record equality on dimension and chunk coordinates lets the forced set deduplicate chunks.
     */
    private record TrackedChunk(ResourceKey<Level> dimension, int chunkX, int chunkZ) {
    }

    /**
     * Forces each configured raid chunk so its block entity remains loaded.
     */
    public static void refreshForcedChunks() {
        MinecraftServer server = ServerContext.getServer();
        if (server == null) {
            return;
        }

        // Everything is released first, so chunks of raids dropped from the config are unforced. A
        // disabled or missing config then leaves nothing forced.
        releaseForcedChunks();

        RaidDisplayConfig config = RaidDisplayConfigManager.getConfig();
        if (config == null || !config.isEnabled()) {
            return;
        }

        for (RaidDisplayConfig.RaidLocation raid : config.getRaids()) {
            ResourceLocation dimensionId;
            try {
                dimensionId = ResourceLocation.parse(raid.getDimension());
            } catch (Exception exception) {
                BelnoDex.LOGGER.warn("[RaidDisplay] Invalid dimension '{}' for raid '{}'", raid.getDimension(), raid.getId());
                continue;
            }

            ResourceKey<Level> dimensionKey = ResourceKey.create(Registries.DIMENSION, dimensionId);
            ServerLevel level = server.getLevel(dimensionKey);
            if (level == null) {
                continue;
            }

            // Shifting right by 4 converts block coordinates to chunk coordinates with floor
            // rounding. For example, x=35 gives chunk 2 and x=-1 gives chunk -1.
            ChunkPos chunkPos = new ChunkPos(raid.getX() >> 4, raid.getZ() >> 4);
            TrackedChunk trackedChunk = new TrackedChunk(dimensionKey, chunkPos.x, chunkPos.z);
            // A chunk already forced in this pass, such as a second raid in the same chunk, is
            // skipped.
            if (!FORCED_CHUNKS.add(trackedChunk)) {
                continue;
            }

            level.setChunkForced(chunkPos.x, chunkPos.z, true);
            BelnoDex.LOGGER.info("[RaidDisplay] Forced chunk {} {} in {}",
                    chunkPos.x, chunkPos.z, dimensionId);
        }
    }

    /**
     * Releases all chunk force flags previously applied by this manager.
     */
    public static void releaseForcedChunks() {
        // Without a server no level is reachable, so tracking is dropped without unforcing
        // anything.
        MinecraftServer server = ServerContext.getServer();
        if (server == null) {
            FORCED_CHUNKS.clear();
            return;
        }

        for (TrackedChunk trackedChunk : FORCED_CHUNKS) {
            ServerLevel level = server.getLevel(trackedChunk.dimension());
            // A chunk whose dimension is no longer loaded can't be unforced here, but it is still
            // dropped from tracking by the clear below.
            if (level == null) {
                continue;
            }

            level.setChunkForced(trackedChunk.chunkX(), trackedChunk.chunkZ(), false);
        }

        FORCED_CHUNKS.clear();
    }

    /**
     * Re-inspects one configured raid right away and syncs only on change. The tick counter is
     * left alone, so the regular schedule is unaffected.
     */
    public static void refreshConfiguredRaid(String raidId) {
        if (raidId == null || raidId.isBlank()) {
            return;
        }

        MinecraftServer server = ServerContext.getServer();
        if (server == null) {
            return;
        }

        RaidDisplayConfig config = RaidDisplayConfigManager.getConfig();
        if (config == null || !config.isEnabled()) {
            return;
        }

        RaidDisplayConfig.RaidLocation configuredRaid = config.getRaid(raidId);
        if (configuredRaid == null) {
            return;
        }

        if (inspectRaid(server, configuredRaid)) {
            onRaidDataChanged();
        }
    }
}
