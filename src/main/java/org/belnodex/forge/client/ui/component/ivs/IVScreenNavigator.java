package org.belnodex.forge.client.ui.component.ivs;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class IVScreenNavigator {

    private IVScreenNavigator() {
    }

    /**
     * Opens the UI as the current screen under this title, replacing the open screen.
     */
    public static void open(ModularUI ui, String title) {
        Minecraft.getInstance().setScreen(new ModularUIScreen(ui, Component.literal(title)));
    }
}
