/*
 * Describes one possible raid reward: the item, its name and lore strings, count and roll ranges,
 * weights, chances and two flags. Helper methods turn the ranges into display text. The
 * constructor normalizes every field so ranges are ordered and chances are finite values from 0 to
 * 1. The codec writes the strings, the lore list, the six integers, the three chances and the two
 * flags in that fixed order, and decode reads them back in the same order.
 */
package org.belnodex.feature.raiddisplay.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record RaidRewardData(
        String itemId,
        String displayName,
        String customNameJson,
        List<String> loreJson,
        int minCount,
        int maxCount,
        int weight,
        int totalPoolWeight,
        int minRolls,
        int maxRolls,
        double chancePerRoll,
        double chanceAtLeastOnceMin,
        double chanceAtLeastOnceMax,
        boolean bonusLoot,
        boolean dynamicReward
) {
    private static final int MAX_LORE_LINES = 32;

    public static final StreamCodec<RegistryFriendlyByteBuf, RaidRewardData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public RaidRewardData decode(RegistryFriendlyByteBuf buffer) {
            // These reads use readUtf's default length limit rather than explicit caps like those
            // in RaidDisplayData.
            String itemId = buffer.readUtf();
            String displayName = buffer.readUtf();
            String customNameJson = buffer.readUtf();
            int loreCount = buffer.readVarInt();
            // Counts below zero or above 32 are rejected. Encode never writes more than 32,
            // because it truncates the lore list.
            if (loreCount < 0 || loreCount > MAX_LORE_LINES) {
                throw new IllegalArgumentException("Invalid reward lore count: " + loreCount);
            }

            List<String> lore = new ArrayList<>(loreCount);
            for (int index = 0; index < loreCount; index++) {
                lore.add(buffer.readUtf());
            }

            // Java evaluates arguments left to right, so the readVarInt, readDouble and
            // readBoolean calls consume the buffer in the same order encode writes the fields.
            return new RaidRewardData(
                    itemId,
                    displayName,
                    customNameJson,
                    lore,
                    buffer.readVarInt(),
                    buffer.readVarInt(),
                    buffer.readVarInt(),
                    buffer.readVarInt(),
                    buffer.readVarInt(),
                    buffer.readVarInt(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readDouble(),
                    buffer.readBoolean(),
                    buffer.readBoolean()
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, RaidRewardData data) {
            buffer.writeUtf(data.itemId());
            buffer.writeUtf(data.displayName());
            buffer.writeUtf(data.customNameJson());

            int loreCount = Math.min(data.loreJson().size(), MAX_LORE_LINES);
            buffer.writeVarInt(loreCount);
            for (int index = 0; index < loreCount; index++) {
                buffer.writeUtf(data.loreJson().get(index));
            }

            buffer.writeVarInt(data.minCount());
            buffer.writeVarInt(data.maxCount());
            buffer.writeVarInt(data.weight());
            buffer.writeVarInt(data.totalPoolWeight());
            buffer.writeVarInt(data.minRolls());
            buffer.writeVarInt(data.maxRolls());
            buffer.writeDouble(data.chancePerRoll());
            buffer.writeDouble(data.chanceAtLeastOnceMin());
            buffer.writeDouble(data.chanceAtLeastOnceMax());
            buffer.writeBoolean(data.bonusLoot());
            buffer.writeBoolean(data.dynamicReward());
        }
    };

    public RaidRewardData {
        itemId = Objects.requireNonNullElse(itemId, "");
        displayName = Objects.requireNonNullElse(displayName, "");
        customNameJson = Objects.requireNonNullElse(customNameJson, "");
        // List.copyOf makes the lore immutable and throws on a null line, so each stored line is a
        // non-null string.
        loreJson = loreJson == null ? List.of() : List.copyOf(loreJson);
        minCount = Math.max(0, minCount);
        // This runs after minCount is clamped, so the range is always ordered. For example, min -2
        // and max -5 become 0 and 0, and min 3 with max 1 becomes 3 and 3.
        maxCount = Math.max(minCount, maxCount);
        weight = Math.max(0, weight);
        totalPoolWeight = Math.max(0, totalPoolWeight);
        minRolls = Math.max(0, minRolls);
        maxRolls = Math.max(minRolls, maxRolls);
        chancePerRoll = clampProbability(chancePerRoll);
        chanceAtLeastOnceMin = clampProbability(chanceAtLeastOnceMin);
        chanceAtLeastOnceMax = clampProbability(chanceAtLeastOnceMax);
    }

    /**
     * Non-finite values become 0 rather than being clamped, so positive infinity gives 0.0. By
     * contrast, 1.5 gives 1.0 and -0.2 gives 0.0.
     */
    private static double clampProbability(double probability) {
        if (!Double.isFinite(probability)) {
            return 0.0D;
        }

        return Math.max(0.0D, Math.min(1.0D, probability));
    }

    public boolean hasCustomName() {
        return !this.customNameJson.isBlank();
    }

    public boolean hasLore() {
        return !this.loreJson.isEmpty();
    }

    public boolean hasVariableCount() {
        return this.minCount != this.maxCount;
    }

    public boolean hasVariableRolls() {
        return this.minRolls != this.maxRolls;
    }

    /**
     * Example: counts 1 and 3 give "1–3" with an en dash, while 2 and 2 give just "2".
     */
    public String amountText() {
        if (this.minCount == this.maxCount) {
            return Integer.toString(this.minCount);
        }

        return this.minCount + "\u2013" + this.maxCount;
    }

    /**
     * Formats the roll range the same way amountText formats counts.
     */
    public String rollsText() {
        if (this.minRolls == this.maxRolls) {
            return Integer.toString(this.minRolls);
        }

        return this.minRolls + "\u2013" + this.maxRolls;
    }
}
