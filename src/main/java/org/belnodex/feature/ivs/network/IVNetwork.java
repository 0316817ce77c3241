/*
 * Registers the two packet receivers for IV actions and keeps them from being registered twice. A
 * client request is handed to the game thread, checked to come from a server player, and run
 * through the action dispatcher. The player's coin balance is then counted and sent back in a
 * result payload. On the client, that result first updates IVClientState and is then shown in
 * chat, with the balance added on success.
 */
package org.belnodex.feature.ivs.network;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.belnodex.BelnoDex;
import org.belnodex.feature.ivs.client.state.IVClientState;
import org.belnodex.feature.ivs.network.payload.c2s.RequestIVActionPayload;
import org.belnodex.feature.ivs.network.payload.s2c.IVActionResultPayload;
import org.belnodex.feature.ivs.service.IVActionDispatcher;
import org.belnodex.feature.ivs.service.IVServiceResult;
import org.belnodex.feature.ivs.service.PokeCashService;

public final class IVNetwork {
    /**
     * Guard flag: calling initialize a second time returns early instead of registering the
     * receivers again.
     */
    private static boolean initialized;

    private IVNetwork() {
    }

    public static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        registerClientToServer();
        registerServerToClient();
        BelnoDex.LOGGER.info("[IVs] Network registered");
    }

    private static void registerClientToServer() {
        NetworkManager.registerReceiver(NetworkManager.c2s(), RequestIVActionPayload.TYPE, RequestIVActionPayload.STREAM_CODEC, (payload, context) -> {
            // The handler runs inside context.queue, so it executes on the game thread rather than
            // the network thread.
            context.queue(() -> {
                Player player = context.getPlayer();
                // Requests with no server-side player are dropped and get no reply.
                if (!(player instanceof ServerPlayer serverPlayer)) {
                    return;
                }
                handleActionRequest(serverPlayer, payload);
            });
        });
    }

    private static void registerServerToClient() {
        NetworkManager.registerReceiver(NetworkManager.s2c(), IVActionResultPayload.TYPE, IVActionResultPayload.STREAM_CODEC, (payload, context) -> {
            context.queue(() -> {
                // The client state is updated before the player check, so the result is stored
                // even when no player is available for chat output.
                IVClientState.applyResult(payload);
                Player player = context.getPlayer();
                if (player == null) {
                    return;
                }
                // Formatting codes: §a is green for success and §c is red for failure; the balance
                // line uses gold for the label and white for the value.
                String color = payload.success() ? "§a" : "§c";
                player.sendSystemMessage(Component.literal(color + payload.message()));
                if (payload.success()) {
                    player.sendSystemMessage(Component.literal("§6PokeCoin: §f" + payload.pokeCashBalance()));
                }
            });
        });
    }

    private static void handleActionRequest(ServerPlayer player, RequestIVActionPayload payload) {
        IVServiceResult result = IVActionDispatcher.execute(player, payload);
        // The balance is read after the action runs and is sent whether or not the action
        // succeeded.
        int balance = PokeCashService.count(player);
        // A null action is reported back as SWAP, so the result payload always carries an action.
        IVAction responseAction = payload.action() == null ? IVAction.SWAP : payload.action();
        NetworkManager.sendToPlayer(player, new IVActionResultPayload(responseAction, result.success(), result.message(), balance));
    }
}
