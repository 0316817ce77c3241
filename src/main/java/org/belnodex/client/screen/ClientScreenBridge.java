/*
 * Lets shared code open client screens without depending on them. Client code registers one opener
 * per screen, and each open method runs whatever is registered at that moment. Every opener starts
 * as a no-op, so opening a screen before registration does nothing. A later registration replaces
 * the earlier one, and registering null restores the no-op.
 */
package org.belnodex.client.screen;

import java.util.function.Consumer;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;

public final class ClientScreenBridge {

    private static Runnable openMainMenuScreen = () -> {
    };
    private static Runnable openRaidScreen = () -> {
    };
    private static Runnable openIVScreen = () -> {
    };
    private static Consumer<PlayerTeamPreviewData> openTeamPreviewScreen = preview -> {
    };

    private ClientScreenBridge() {
    }

    public static void registerMainMenuScreenOpener(Runnable opener) {
        openMainMenuScreen = opener == null
                ? () -> {
        }
                : opener;
    }

    public static void openMainMenuScreen() {
        openMainMenuScreen.run();
    }

    public static void registerRaidScreenOpener(Runnable opener) {
        openRaidScreen = opener == null
                ? () -> {
        }
                : opener;
    }

    public static void openRaidScreen() {
        openRaidScreen.run();
    }

    public static void registerIVScreenOpener(Runnable opener) {
        openIVScreen = opener == null
                ? () -> {
        }
                : opener;
    }

    public static void openIVScreen() {
        openIVScreen.run();
    }

    public static void registerTeamPreviewScreenOpener(Consumer<PlayerTeamPreviewData> opener) {
        openTeamPreviewScreen = opener == null
                ? preview -> {
        } : opener;
    }

    public static void openTeamPreviewScreen(PlayerTeamPreviewData preview) {
        // A null preview is dropped here, so a registered team preview opener never receives null.
        if (preview == null) {
            return;
        }

        openTeamPreviewScreen.accept(preview);
    }
}
