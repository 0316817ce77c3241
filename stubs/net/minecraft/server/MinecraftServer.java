// Stand-in for Minecraft (MinecraftServer): levels by dimension, player list, resources and commands.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public int tickCount;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    /**
     * Starts as a manager that finds no resource; the real server loads data packs into it.
     */
    private ResourceManager resourceManager = location -> Optional.empty();

    public void addLevel(ServerLevel level) {
        levels.put(level.dimension(), level);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Stand-in: sets the resource manager (e.g. a FolderResourceManager over a data folder). */
    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public RegistryAccess registryAccess() {
        // Always the empty lookup, while the real server returns its loaded registries.
        return RegistryAccess.EMPTY;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console source: permission level 4, messages printed as [server]. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld(), null, 4);
    }
}
