/*
 * Carries a snapshot of one raid's display state: its location, crystal, boss, status, players and
 * possible rewards. It also converts that snapshot to and from network bytes. The constructor
 * turns null strings into defaults, rejects a null category, crystal UUID or status, drops null
 * list entries and caps the lists. That way every instance, whether decoded or built locally,
 * already fits what the codec writes. Decode reads fields in exactly the order encode writes them,
 * and rejects list counts outside the caps that encode applies.
 */
package org.belnodex.feature.raiddisplay.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record RaidDisplayData(
        String id,
        RaidDisplayCategory category,
        String dimension,
        int x,
        int y,
        int z,
        UUID crystalUuid,
        String bucketId,
        String bossId,
        String species,
        RaidDisplayStatus status,
        int playerCount,
        int maxPlayers,
        List<RaidPlayerData> players,
        List<RaidRewardData> possibleRewards
) {
    /**
     * The string limits are passed to both readUtf and writeUtf, so both ends use the same length
     * bound. The count caps limit how many list entries decode will accept and allocate.
     */
    private static final int MAX_ID_LENGTH = 64;
    private static final int MAX_DIMENSION_LENGTH = 128;
    private static final int MAX_RESOURCE_ID_LENGTH = 128;
    private static final int MAX_SPECIES_LENGTH = 128;
    private static final int MAX_PLAYER_COUNT = 32;
    private static final int MAX_REWARD_COUNT = 512;

    public static final StreamCodec<RegistryFriendlyByteBuf, RaidDisplayData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RaidDisplayData decode(RegistryFriendlyByteBuf buffer) {
            String id = buffer.readUtf(MAX_ID_LENGTH);
            RaidDisplayCategory category = buffer.readEnum(RaidDisplayCategory.class);
            String dimension = buffer.readUtf(MAX_DIMENSION_LENGTH);
            int x = buffer.readVarInt();
            int y = buffer.readVarInt();
            int z = buffer.readVarInt();
            UUID crystalUuid = buffer.readUUID();
            String bucketId = buffer.readUtf(MAX_RESOURCE_ID_LENGTH);
            String bossId = buffer.readUtf(MAX_RESOURCE_ID_LENGTH);
            String species = buffer.readUtf(MAX_SPECIES_LENGTH);
            RaidDisplayStatus status = buffer.readEnum(RaidDisplayStatus.class);
            int playerCount = buffer.readVarInt();
            int maxPlayers = buffer.readVarInt();
            int syncedPlayerCount = buffer.readVarInt();
            // A negative or oversized count is rejected before the list is allocated, so a
            // malformed count cannot request a huge ArrayList.
            if (syncedPlayerCount < 0 || syncedPlayerCount > MAX_PLAYER_COUNT) {
                throw new IllegalArgumentException("Invalid raid player count: " + syncedPlayerCount);
            }

            List<RaidPlayerData> players = new ArrayList<>(syncedPlayerCount);
            for (int index = 0; index < syncedPlayerCount; index++) {
                players.add(RaidPlayerData.STREAM_CODEC.decode(buffer));
            }

            int rewardCount = buffer.readVarInt();
            if (rewardCount < 0 || rewardCount > MAX_REWARD_COUNT) {
                throw new IllegalArgumentException("Invalid raid reward count: " + rewardCount);
            }

            List<RaidRewardData> rewards = new ArrayList<>(rewardCount);
            for (int index = 0; index < rewardCount; index++) {
                rewards.add(RaidRewardData.STREAM_CODEC.decode(buffer));
            }

            // The canonical constructor also runs on decode, so decoded data is normalized exactly
            // like locally built data.
            return new RaidDisplayData(
                    id,
                    category,
                    dimension,
                    x,
                    y,
                    z,
                    crystalUuid,
                    bucketId,
                    bossId,
                    species,
                    status,
                    playerCount,
                    maxPlayers,
                    players,
                    rewards
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, RaidDisplayData data) {
            buffer.writeUtf(data.id(), MAX_ID_LENGTH);
            buffer.writeEnum(data.category());
            buffer.writeUtf(data.dimension(), MAX_DIMENSION_LENGTH);
            buffer.writeVarInt(data.x());
            buffer.writeVarInt(data.y());
            buffer.writeVarInt(data.z());
            buffer.writeUUID(data.crystalUuid());
            buffer.writeUtf(data.bucketId(), MAX_RESOURCE_ID_LENGTH);
            buffer.writeUtf(data.bossId(), MAX_RESOURCE_ID_LENGTH);
            buffer.writeUtf(data.species(), MAX_SPECIES_LENGTH);
            buffer.writeEnum(data.status());
            buffer.writeVarInt(data.playerCount());
            buffer.writeVarInt(data.maxPlayers());

            // Writes the count that decode checks against MAX_PLAYER_COUNT, so the written value
            // never exceeds that cap.
            int syncedPlayerCount = Math.min(data.players().size(), MAX_PLAYER_COUNT);
            buffer.writeVarInt(syncedPlayerCount);
            for (int index = 0; index < syncedPlayerCount; index++) {
                RaidPlayerData.STREAM_CODEC.encode(buffer, data.players().get(index));
            }

            int rewardCount = Math.min(data.possibleRewards().size(), MAX_REWARD_COUNT);
            buffer.writeVarInt(rewardCount);
            for (int index = 0; index < rewardCount; index++) {
                RaidRewardData.STREAM_CODEC.encode(buffer, data.possibleRewards().get(index));
            }
        }
    };

    /**
     * The order of these steps matters: players is compacted before playerCount reads its size.
     * Example: playerCount -3 with two listed players gives max(max(0, -3), 2) = 2, so the count
     * never shows fewer players than are listed.
     */
    public RaidDisplayData {
        id = Objects.requireNonNullElse(id, "");
        category = Objects.requireNonNull(category, "category");
        dimension = Objects.requireNonNullElse(dimension, "minecraft:overworld");
        crystalUuid = Objects.requireNonNull(crystalUuid, "crystalUuid");
        bucketId = Objects.requireNonNullElse(bucketId, "");
        bossId = Objects.requireNonNullElse(bossId, "");
        species = Objects.requireNonNullElse(species, "");
        status = Objects.requireNonNull(status, "status");
        players = players == null ? List.of() : compactList(players, MAX_PLAYER_COUNT);
        playerCount = Math.max(Math.max(0, playerCount), players.size());
        maxPlayers = Math.max(0, maxPlayers);
        possibleRewards = possibleRewards == null ? List.of() : compactList(possibleRewards, MAX_REWARD_COUNT);
    }

    /**
     * Example: minecraft:overworld at 10, 64, -5 gives minecraft:overworld:10:64:-5. The key
     * depends only on the dimension and the block position.
     */
    public String instanceKey() {
        return dimension + ":" + x + ":" + y + ":" + z;
    }

    public boolean hasPlayers() {
        return !players.isEmpty();
    }

    /**
     * Returns an immutable list with no null entries and at most maxCount values, in their
     * original order. For [a, null, b, c] with maxCount 2 it returns [a, b]. Empty input, or input
     * made only of nulls, gives the shared empty list.
     */
    private static <T> List<T> compactList(List<T> values, int maxCount) {
        if (values == null || values.isEmpty()) {
            return List.of();
        }

        List<T> cleaned = new ArrayList<>(Math.min(values.size(), maxCount));
        for (T value : values) {
            if (value == null) {
                continue;
            }

            cleaned.add(value);
            if (cleaned.size() >= maxCount) {
                break;
            }
        }

        return cleaned.isEmpty() ? List.of() : List.copyOf(cleaned);
    }
}
