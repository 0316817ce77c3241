/*
 * Declares the client key binding for opening hunts and registers it on the mod event bus while
 * NeoForge collects key mappings.
 */
package org.belnodex.forge.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "belnodex", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientKeyMappings {

    /**
     * Defaults to H under the belnodex key category; the names are translation keys.
     */
    public static final KeyMapping OPEN_HUNTS = new KeyMapping(
            "key.belnodex.open_hunts",
            InputConstants.Type.KEYSYM,
            InputConstants.KEY_H,
            "key.categories.belnodex"
    );

    private ClientKeyMappings() {}

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // Registering the binding adds it to the controls options so players can rebind it.
        // Nothing in this class reacts to presses.
        event.register(OPEN_HUNTS);
    }
}
