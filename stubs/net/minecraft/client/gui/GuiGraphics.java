// Stand-in for Minecraft (GuiGraphics): instead of pixels, records what is drawn as lines (Drawn entries) owned by
// the element drawing them. Other stand-ins record onto it through record(kind, text).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    /** Who is drawing now, and how deep to indent it (set by the UI renderer). */
    public Object owner;
    public int depth;

    public PoseStack pose() {
        return pose;
    }

    public void record(String kind, String text) {
        drawn.add(new Drawn(owner, depth, kind, text));
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        record("", text);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        record("item", stack.getHoverName().getString() + " x" + stack.getCount());
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        record("tooltip:", "");
        for (Component line : lines) {
            record("  |", line.getString());
        }
    }

    public void flush() {
    }

    /** One drawn thing: kind (e.g. "item", "tooltip:", "" for plain text) and its text. */
    public record Drawn(Object owner, int depth, String kind, String text) {
        @Override
        public String toString() {
            String line = kind.isEmpty() ? text : text.isEmpty() ? kind : kind + " " + text;
            return "  ".repeat(depth) + line;
        }
    }
}
