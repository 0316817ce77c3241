package org.belnodex.client.screen;

import java.util.function.Consumer;

import org.belnodex.feature.teampreview.data.PlayerTeamPreviewData;

public final class ClientScreenBridge {

    /**
     * Each opener starts as a no-op, so opening a screen before anything is registered does
     * nothing.
     */
    private static Runnable openTestScreen = () -> {
    };
    private static Runnable openRaidScreen = () -> {
    };
    private static Runnable openIVScreen = () -> {
    };
    private static Consumer<PlayerTeamPreviewData> openTeamPreviewScreen = preview -> {
    };

    private ClientScreenBridge() {
    }

    /**
     * Each register call replaces the previous opener. A null opener restores the no-op.
     */
    public static void registerTestScreenOpener(Runnable opener) {
        openTestScreen = opener == null
                ? () -> {
        }
                : opener;
    }

    public static void openTestScreen() {
        openTestScreen.run();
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
                ? previewDataItems -> {
        } : opener;
    }

    /**
     * Null data is dropped here, so a registered opener never receives null.
     */
    public static void openTeamPreviewScreen(PlayerTeamPreviewData previewDataItems) {
        if (previewDataItems == null) {
            return;
        }

        openTeamPreviewScreen.accept(previewDataItems);
    }
}
