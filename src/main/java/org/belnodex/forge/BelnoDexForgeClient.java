/*
 * On client setup, initializes the shared client code and registers the NeoForge screen classes
 * with ClientScreenBridge. Shared code such as handleTeamPreviewSync can then open these screens
 * through the bridge without referring to the classes directly.
 */
package org.belnodex.forge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;

import org.belnodex.client.BelnoDexClient;
import org.belnodex.client.screen.ClientScreenBridge;
import org.belnodex.forge.client.ui.screen.CobbleScreen;
import org.belnodex.forge.client.ui.screen.IVScreen;
import org.belnodex.forge.client.ui.screen.RaidScreen;
import org.belnodex.forge.client.ui.screen.teampreview.TeamPreviewScreen;

@EventBusSubscriber(modid = "belnodex", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class BelnoDexForgeClient {

    private BelnoDexForgeClient() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the block to the main client thread instead of running it during
        // parallel mod setup. The screen openers exist only once this block has run.
        event.enqueueWork(() -> {
            BelnoDexClient.initialize();
            ClientScreenBridge.registerMainMenuScreenOpener(CobbleScreen::open);
            ClientScreenBridge.registerRaidScreenOpener(RaidScreen::open);
            ClientScreenBridge.registerIVScreenOpener(IVScreen::open);
            ClientScreenBridge.registerTeamPreviewScreenOpener(TeamPreviewScreen::open);
        });
    }
}
