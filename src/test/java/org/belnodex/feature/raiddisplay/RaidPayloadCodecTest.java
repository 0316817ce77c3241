/*
 * Encodes and decodes the raid display and team preview payloads over in-memory Netty buffers. The
 * checks cover exact round trips, the caps applied while writing, the limits that make encoding
 * throw, and hand-built byte streams that decoding refuses. Every round trip also checks that
 * decoding consumed every byte the encoder wrote.
 */
package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.feature.raiddisplay.data.RaidPlayerData;
import org.belnodex.feature.raiddisplay.data.RaidRewardData;
import org.belnodex.feature.raiddisplay.network.payload.c2s.RequestJoinRaidPayload;
import org.belnodex.feature.raiddisplay.network.payload.s2c.SyncRaidDisplayPayload;
import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;
import org.belnodex.feature.teampreview.data.PokemonTeamPreviewData;
import org.belnodex.feature.teampreview.network.payload.c2s.RequestRaidTeamPreviewPayload;
import org.belnodex.feature.teampreview.network.payload.s2c.SyncTeamPreviewPayload;
import org.junit.jupiter.api.Test;

/** The raid and team-preview payload codecs: round trips, caps, and the limits both ends enforce. */
class RaidPayloadCodecTest {
    /**
     * One random UUID serves as the crystal id and as the preview target.
     */
    static final UUID ID = UUID.randomUUID();

    static RegistryFriendlyByteBuf buffer() {
        return new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
    }

    /**
     * Requiring zero readable bytes afterwards shows that the decoder reads exactly what the
     * encoder wrote.
     */
    static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = buffer();
        codec.encode(buffer, value);
        T decoded = codec.decode(buffer);
        assertEquals(0, buffer.readableBytes());
        return decoded;
    }

    /**
     * Builds a FULL Paradox raid whose single reward has its counts given reversed, 3 and 1. Its
     * 0.488 is 1 − 0.8³ for a 0.2 chance over 3 rolls.
     */
    static RaidDisplayData raid(String id, int playerCount, int players, int loreLines) {
        List<RaidPlayerData> list = new ArrayList<>();
        for (int i = 0; i < players; i++) {
            list.add(new RaidPlayerData(UUID.randomUUID(), "p" + i));
        }
        RaidRewardData reward = new RaidRewardData("minecraft:diamond", "Diamond", "{\"text\":\"Gem\"}",
                Collections.nCopies(loreLines, "\"line\""), 3, 1, 2, 10, 1, 3, 0.2, 0.2, 0.488, true, false);
        return new RaidDisplayData(id, RaidDisplayCategory.PARADOX, "minecraft:the_nether", -17, 64, 5, ID, "rare",
                "cobblemonraiddens:pikachu", "pikachu", RaidDisplayStatus.FULL, playerCount, 4, list, List.of(reward));
    }

    @Test
    void raidDisplaySyncRoundTripsAndCapsItsLists() {
        SyncRaidDisplayPayload sync = new SyncRaidDisplayPayload(List.of(raid("far", 2, 2, 1)), true);
        assertEquals(sync, roundTrip(SyncRaidDisplayPayload.STREAM_CODEC, sync));
        // Reward counts come out ordered (3..3) and the listed players raise a smaller count.
        RaidDisplayData counted = raid("far", 0, 3, 0);
        // Three listed players raise the stated count of 0 to 3, and the reversed counts 3 and 1
        // come out as 3..3.
        assertEquals("3|3..3", counted.playerCount() + "|" + counted.possibleRewards().get(0).minCount() + ".."
                + counted.possibleRewards().get(0).maxCount());

        // 40 players and 40 lore lines go out capped at 32 each; the count itself is kept.
        RaidDisplayData big = roundTrip(RaidDisplayData.STREAM_CODEC, raid("far", 40, 40, 40));
        // The player list and the lore are each cut to 32 when written, while the player count of
        // 40 is kept.
        assertEquals("40|32|32", big.playerCount() + "|" + big.players().size() + "|" + big.possibleRewards().get(0).loreJson().size());

        // Too long an id, or too many raids, cannot be sent.
        assertThrows(IllegalStateException.class, () -> RaidDisplayData.STREAM_CODEC.encode(buffer(), raid("x".repeat(65), 0, 0, 0)));
        // 257 raids is one over the limit.
        assertThrows(IllegalStateException.class, () -> SyncRaidDisplayPayload.STREAM_CODEC.encode(buffer(),
                new SyncRaidDisplayPayload(Collections.nCopies(257, raid("far", 0, 0, 0)), false)));

        // A forged player count of 33 is refused before anything is allocated: with no players
        // and no rewards the last two bytes are those two counts.
        ByteBuf raw = Unpooled.buffer();
        RegistryFriendlyByteBuf bad = new RegistryFriendlyByteBuf(raw, RegistryAccess.EMPTY);
        RaidDisplayData empty = raid("far", 0, 0, 0);
        RaidDisplayData.STREAM_CODEC.encode(bad, new RaidDisplayData("far", empty.category(), empty.dimension(), 1, 2, 3,
                ID, "", "", "", empty.status(), 0, 4, List.of(), List.of()));
        // The player count is below 128, so as a VarInt it fits in one byte, the second to last
        // written; setting it to 33 exceeds the cap of 32.
        raw.setByte(raw.writerIndex() - 2, 33);
        assertThrows(IllegalArgumentException.class, () -> RaidDisplayData.STREAM_CODEC.decode(bad));
    }

    @Test
    void requestPayloadsTrimTheirIdsAndRefuseLongOnes() {
        // Ids are trimmed, here "  far " to "far".
        assertEquals("far", roundTrip(RequestJoinRaidPayload.STREAM_CODEC, new RequestJoinRaidPayload("  far ")).raidId());
        // A null id becomes an empty string.
        assertEquals("", new RequestJoinRaidPayload(null).raidId());
        assertThrows(IllegalStateException.class, () -> RequestJoinRaidPayload.STREAM_CODEC.encode(buffer(), new RequestJoinRaidPayload("x".repeat(65))));
        RequestRaidTeamPreviewPayload preview = roundTrip(RequestRaidTeamPreviewPayload.STREAM_CODEC, new RequestRaidTeamPreviewPayload(ID, " far "));
        assertEquals(ID + "|far", preview.targetPlayerUuid() + "|" + preview.raidId());
        assertThrows(IllegalStateException.class, () -> RequestRaidTeamPreviewPayload.STREAM_CODEC.encode(buffer(),
                new RequestRaidTeamPreviewPayload(ID, "x".repeat(65))));
    }

    @Test
    void teamPreviewKeepsSixPokemonAndClampsLevels() {
        List<PokemonTeamPreviewData> party = new ArrayList<>();
        party.add(null);
        // Eight slots are filled: a null followed by seven Pokémon, with levels 0 and 150 out of
        // range and only level 30 shiny.
        for (int level : new int[] {0, 150, 30, 1, 2, 3, 4}) {
            party.add(new PokemonTeamPreviewData(UUID.randomUUID(), "cobblemon:eevee", level, level == 30));
        }
        PlayerTeamPreviewData preview = roundTrip(SyncTeamPreviewPayload.STREAM_CODEC,
                new SyncTeamPreviewPayload(new PlayerTeamPreviewData(ID, "Alex", party))).preview();
        // The null is dropped, only six are kept, and levels are clamped to 1..100: 0 → 1 and 150
        // → 100.
        assertEquals("[1, 100, 30, 1, 2, 3]", preview.pokemon().stream().map(PokemonTeamPreviewData::level).toList().toString());
        // The level-30 Pokémon stays shiny at index 2 once the null is dropped.
        assertEquals(true, preview.pokemon().get(2).shiny());
        // A name of 65 characters cannot be encoded.
        assertThrows(IllegalStateException.class, () -> PlayerTeamPreviewData.STREAM_CODEC.encode(buffer(),
                new PlayerTeamPreviewData(ID, "n".repeat(65), List.of())));

        // A forged party of seven is refused.
        RegistryFriendlyByteBuf forged = buffer();
        forged.writeUUID(ID);
        forged.writeUtf("Alex");
        // Seven is one more than the six a party may hold, so decoding throws before it reads any
        // Pokémon.
        forged.writeVarInt(7);
        assertThrows(IllegalArgumentException.class, () -> PlayerTeamPreviewData.STREAM_CODEC.decode(forged));
    }
}
