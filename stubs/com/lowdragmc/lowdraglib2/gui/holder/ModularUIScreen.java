// Stand-in for LDLib2 (ModularUIScreen): a Minecraft screen showing a ModularUI. Stand-in entry points for the
// example: renderToText(), click(text), hover(text).
package com.lowdragmc.lowdraglib2.gui.holder;

import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModularUIScreen extends Screen {
    private final ModularUI modularUI;

    public ModularUIScreen(ModularUI modularUI, Component title) {
        super(title);
        this.modularUI = modularUI;
    }

    public ModularUI getModularUI() {
        return modularUI;
    }

    /** The screen as text: a title line, then everything drawn (mouse outside the screen). */
    public String renderToText() {
        return "== " + getTitle().getString() + " ==\n" + modularUI.renderToText(-1, -1);
    }

    /** Clicks the button or card whose text (or its descendants' text) matches; false when none does. */
    public boolean click(String text) {
        return modularUI.click(text);
    }

    /** The screen as text with the mouse over the element matching the text (tooltips included); null when none. */
    public String hover(String text) {
        String body = modularUI.hover(text);
        return body == null ? null : "== " + getTitle().getString() + " ==\n" + body;
    }
}
