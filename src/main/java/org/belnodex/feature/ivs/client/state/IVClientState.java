/*
 * Client-side holder for the latest IV action result. applyResult copies every field of a result
 * payload, the getters expose them, and clearResult resets the action fields.
 */
package org.belnodex.feature.ivs.client.state;

import org.belnodex.feature.ivs.network.IVAction;
import org.belnodex.feature.ivs.network.payload.s2c.IVActionResultPayload;

public final class IVClientState {
    private static IVAction lastAction;
    private static boolean lastActionSuccessful;
    private static String lastMessage = "";
    /**
     * Stays 0 until the first result arrives and is not touched by clearResult, so the last known
     * balance survives a cleared result.
     */
    private static int pokeCashBalance;

    private IVClientState() {
    }

    public static void applyResult(IVActionResultPayload payload) {
        // A null payload leaves the previous result untouched.
        if (payload == null) {
            return;
        }

        lastAction = payload.action();
        lastActionSuccessful = payload.success();
        lastMessage = payload.message();
        pokeCashBalance = payload.pokeCashBalance();
    }

    public static IVAction getLastAction() {
        return lastAction;
    }

    public static boolean wasLastActionSuccessful() {
        return lastActionSuccessful;
    }

    public static String getLastMessage() {
        return lastMessage;
    }

    public static int getPokeCashBalance() {
        return pokeCashBalance;
    }

    public static void clearResult() {
        lastAction = null;
        lastActionSuccessful = false;
        lastMessage = "";
    }
}
