// Stand-in for Raid Dens (RaidInstance): a running raid at one crystal and the players in it.
package com.necro.raid.dens.common.raids;

import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class RaidInstance {
    private final RaidBoss boss;
    private final List<ServerPlayer> players = new ArrayList<>();

    public RaidInstance(RaidBoss boss) {
        this.boss = boss;
    }

    public List<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }

    public int getPlayerCount() {
        return players.size();
    }

    public boolean hasPlayer(ServerPlayer player) {
        return players.stream().anyMatch(p -> p.getUUID().equals(player.getUUID()));
    }

    public boolean isFull() {
        return boss.getMaxPlayers() > 0 && players.size() >= boss.getMaxPlayers();
    }

    /** False when the player is already in the raid or it is full. */
    public boolean addPlayer(ServerPlayer player) {
        if (hasPlayer(player) || isFull()) {
            return false;
        }
        players.add(player);
        return true;
    }
}
