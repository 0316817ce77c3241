// Stand-in for LDLib2 (Button): a clickable element with optional text and state textures; drawing records
// "[button] <text>" (or "[card]" without text), marked "(hover)" under the mouse; children are indented under it.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.event.UIEvent;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;
import java.util.function.Consumer;

public class Button extends UIElement {
    private String text = "Button";
    private Consumer<UIEvent> onClick = event -> {
    };
    protected final ButtonStyle buttonStyle = new ButtonStyle();

    public Button setText(String value) {
        text = value;
        return this;
    }

    public Button noText() {
        text = null;
        return this;
    }

    public Button setOnClick(Consumer<UIEvent> handler) {
        onClick = handler;
        return this;
    }

    public Button buttonStyle(Consumer<ButtonStyle> editor) {
        editor.accept(buttonStyle);
        return this;
    }

    /** Runs the registered click handler, as a left click on the button does. */
    public void click() {
        onClick.accept(new UIEvent(this));
    }

    @Override
    protected float textSize(boolean horizontal) {
        return text == null ? 0 : horizontal ? text.length() * 6 : 9;
    }

    @Override
    protected void drawSelf(GUIContext context) {
        boolean hover = context.mouseX >= x && context.mouseX < x + width && context.mouseY >= y && context.mouseY < y + height;
        IGuiTexture state = hover ? buttonStyle.hoverTexture : buttonStyle.baseTexture;
        if (state != null) {
            context.drawTexture(state, x, y, width, height);
        }
        String shown = text == null ? "" : text;
        context.graphics.record(text == null ? "[card]" : "[button]", hover ? (shown + " (hover)").trim() : shown);
    }

    /** State textures as set by the mod. */
    public static final class ButtonStyle {
        public IGuiTexture baseTexture, hoverTexture, pressedTexture;

        public ButtonStyle baseTexture(IGuiTexture texture) {
            baseTexture = texture;
            return this;
        }

        public ButtonStyle hoverTexture(IGuiTexture texture) {
            hoverTexture = texture;
            return this;
        }

        public ButtonStyle pressedTexture(IGuiTexture texture) {
            pressedTexture = texture;
            return this;
        }
    }
}
