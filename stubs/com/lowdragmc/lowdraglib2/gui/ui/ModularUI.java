// Stand-in for LDLib2 (ModularUI): holds a UI; lays it out on a 640x480 screen, renders it to recorded lines and
// finds elements by text (own text, descendants' text, or text they draw) for the example's click/hover.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ModularUI {
    private static final int SCREEN_WIDTH = 640;
    private static final int SCREEN_HEIGHT = 480;
    private final UI ui;

    public ModularUI(UI ui) {
        this.ui = ui;
    }

    public static ModularUI of(UI ui) {
        return new ModularUI(ui);
    }


    /** Lays out and draws the tree with the mouse at (mouseX, mouseY); returns everything drawn, in order. */
    public List<GuiGraphics.Drawn> render(int mouseX, int mouseY) {
        UIElement root = ui.root();
        float width = Float.isNaN(root.layout.width) ? SCREEN_WIDTH : root.layout.width;
        float height = Float.isNaN(root.layout.height) ? SCREEN_HEIGHT : root.layout.height;
        root.layoutAt((SCREEN_WIDTH - width) / 2, (SCREEN_HEIGHT - height) / 2, width, height);
        GuiGraphics graphics = new GuiGraphics();
        GUIContext context = new GUIContext(Minecraft.getInstance(), graphics, mouseX, mouseY, 0F);
        root.draw(context, 0);
        context.runPostRendering();
        return graphics.drawn;
    }

    /** Renders to printable text, one drawn thing per line, indented under the card/button drawing it. */
    public String renderToText(int mouseX, int mouseY) {
        StringBuilder out = new StringBuilder();
        for (GuiGraphics.Drawn drawn : render(mouseX, mouseY)) {
            out.append(drawn).append('\n');
        }
        return out.toString();
    }

    /**
     * Finds the deepest element (a Button when buttonsOnly) whose own or descendants' drawn text equals the query
     * (ignoring case), else contains it; null when none.
     */
    public UIElement find(String query, boolean buttonsOnly) {
        List<GuiGraphics.Drawn> drawn = render(-1, -1);
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<UIElement> all = new ArrayList<>();
        collect(ui.root(), all);
        for (boolean exact : new boolean[] {true, false}) {
            UIElement best = null;
            int bestDepth = -1;
            for (UIElement element : all) {
                if ((buttonsOnly && !(element instanceof Button)) || depth(element) <= bestDepth) {
                    continue;
                }
                for (GuiGraphics.Drawn d : drawn) {
                    String text = d.text().trim().toLowerCase(Locale.ROOT);
                    if (d.owner() instanceof UIElement owner && isWithin(owner, element)
                            && (exact ? text.equals(q) : !q.isEmpty() && text.contains(q))) {
                        best = element;
                        bestDepth = depth(element);
                        break;
                    }
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /**
     * Runs the click handler of the button/card matching the text; when no button matches, of the first button next
     * to the matching element (in its nearest ancestor holding one, e.g. a row's ">"). False when nothing matches.
     */
    public boolean click(String text) {
        UIElement element = find(text, true);
        for (UIElement e = element == null ? find(text, false) : null; e != null && element == null; e = e.parent) {
            List<UIElement> subtree = new ArrayList<>();
            collect(e, subtree);
            element = subtree.stream().filter(Button.class::isInstance).findFirst().orElse(null);
        }
        if (element instanceof Button button) {
            button.click();
            return true;
        }
        return false;
    }

    /** Renders with the mouse at the centre of the element matching the text; null when none matches. */
    public String hover(String text) {
        UIElement element = find(text, false);
        if (element == null) {
            return null;
        }
        return renderToText(Math.round(element.x + element.width / 2 - 0.5F), Math.round(element.y + element.height / 2 - 0.5F));
    }

    private static void collect(UIElement element, List<UIElement> out) {
        out.add(element);
        for (UIElement child : element.children) {
            collect(child, out);
        }
    }

    private static int depth(UIElement element) {
        int depth = 0;
        for (UIElement e = element.parent; e != null; e = e.parent) {
            depth++;
        }
        return depth;
    }

    private static boolean isWithin(UIElement element, UIElement ancestor) {
        for (UIElement e = element; e != null; e = e.parent) {
            if (e == ancestor) {
                return true;
            }
        }
        return false;
    }
}
