/*
 * Immutable record describing one hunt: the target's species attributes, its bucket name, a
 * reward, an expiry timestamp and a caught flag. STREAM_CODEC sends it over the network field by
 * field. The compact constructor rejects a null id and turns null strings into empty ones, so the
 * codec's writeUtf calls never see null. The time helpers compare endTime, in epoch milliseconds,
 * against the system clock.
 */
package org.belnodex.feature.hunt.data;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record HuntData(
        UUID id,
        String species,
        String form,
        String gender,
        String nature,
        String ability,
        boolean shiny,
        String bucket,
        double reward,
        long endTime,
        boolean caught
) {
    /**
     * decode reads in exactly the order encode writes; adding or reordering a component needs the
     * same change on both sides, or the receiver reads misaligned bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HuntData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public HuntData decode(RegistryFriendlyByteBuf buffer) {
            return new HuntData(
                    buffer.readUUID(),
                    buffer.readUtf(),
                    buffer.readUtf(),
                    buffer.readUtf(),
                    buffer.readUtf(),
                    buffer.readUtf(),
                    buffer.readBoolean(),
                    buffer.readUtf(),
                    buffer.readDouble(),
                    buffer.readLong(),
                    buffer.readBoolean()
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, HuntData data) {
            buffer.writeUUID(data.id());
            buffer.writeUtf(data.species());
            buffer.writeUtf(data.form());
            buffer.writeUtf(data.gender());
            buffer.writeUtf(data.nature());
            buffer.writeUtf(data.ability());
            buffer.writeBoolean(data.shiny());
            buffer.writeUtf(data.bucket());
            buffer.writeDouble(data.reward());
            buffer.writeLong(data.endTime());
            buffer.writeBoolean(data.caught());
        }
    };

    public HuntData {
        if (id == null) {
            throw new IllegalArgumentException("Hunt id cannot be null");
        }

        species = safeString(species);
        form = safeString(form);
        gender = safeString(gender);
        nature = safeString(nature);
        ability = safeString(ability);
        bucket = safeString(bucket);
    }

    /**
     * Clamped at zero: an endTime 1000 ms in the past gives 0 instead of -1000.
     */
    public long remainingTimeMillis() {
        return Math.max(0L, endTime - System.currentTimeMillis());
    }

    /**
     * Because of the clamp, zero means the current time has reached or passed endTime.
     */
    public boolean expired() {
        return remainingTimeMillis() == 0L;
    }

    private static String safeString(String value) {
        return value == null ? "" : value;
    }
}
