package org.belnodex.feature.raiddisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;

import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.raiddisplay.client.state.RaidDisplayClientState;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.feature.raiddisplay.data.RaidDisplayStatus;
import org.belnodex.feature.raiddisplay.service.RaidRemoteJoinService;
import org.junit.jupiter.api.Test;

/** Job 3: every 20 ticks the configured crystals are read and changes are synced; chunks forced and released. */
class RaidDisplaySyncTest {

    @Test
    void configuredRaidsAreReadSyncedAndTheirChunksForced() throws Exception {
        ExampleHost host = HostFixture.start();
        ServerLevel overworld = host.player("Steve").serverLevel();
        host.run("/ccraid add lobby_den TIER_5");
        host.run("as Alex /ccraid add far TIER_1");
        assertEquals(Set.of(ChunkPos.asLong(0, 0), ChunkPos.asLong(6, 6)), overworld.getForcedChunks());

        // Adding refreshed each raid at once; the timed refresh then sends nothing new.
        int sent = NetworkManager.undeliveredToOtherPlayers;
        host.run("tick 20");
        assertEquals(sent, NetworkManager.undeliveredToOtherPlayers);

        RaidDisplayData far = RaidDisplayClientState.getRaid("far");
        assertEquals("pikachu|cobblemonraiddens:pikachu|IN_PROGRESS|1/4|[Alex]|5", far.species() + "|" + far.bossId() + "|"
                + far.status() + "|" + far.playerCount() + "/" + far.maxPlayers() + "|"
                + far.players().stream().map(p -> p.name()).toList() + "|" + far.possibleRewards().size());
        // The charizard boss has no table of its own: its tier's table gives the rewards.
        RaidDisplayData lobby = RaidDisplayClientState.getRaid("lobby_den");
        assertEquals(RaidDisplayStatus.AVAILABLE, lobby.status());
        assertEquals("[minecraft:diamond, cobblemon:rare_candy]", lobby.possibleRewards().stream().map(r -> r.itemId()).toList().toString());

        // A change at a crystal reaches every player with the next refresh.
        host.run("hold 8");
        RaidRemoteJoinService.joinRaid(host.player("Steve"), "lobby_den");
        assertEquals(RaidDisplayStatus.AVAILABLE, RaidDisplayClientState.getRaid("lobby_den").status());
        host.run("tick 20");
        assertEquals(RaidDisplayStatus.IN_PROGRESS, RaidDisplayClientState.getRaid("lobby_den").status());
        assertEquals(sent + 2, NetworkManager.undeliveredToOtherPlayers);

        assertTrue(host.run("/ccraid remove far").contains("Removed"));
        assertEquals(Set.of(ChunkPos.asLong(0, 0)), overworld.getForcedChunks());
        assertEquals(null, RaidDisplayClientState.getRaid("far"));
    }
}
