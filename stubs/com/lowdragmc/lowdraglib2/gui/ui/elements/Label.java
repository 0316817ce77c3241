// Stand-in for LDLib2 (Label): a text element; drawing records its text.
package com.lowdragmc.lowdraglib2.gui.ui.elements;

import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.Horizontal;
import com.lowdragmc.lowdraglib2.gui.ui.data.Vertical;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;

public class Label extends UIElement {
    private Component text = Component.empty();
    protected final TextStyle textStyle = new TextStyle();

    public Label setText(String value) {
        return setText(Component.literal(value));
    }

    public Label setText(Component value) {
        text = value;
        return this;
    }

    public Label textStyle(Consumer<TextStyle> editor) {
        editor.accept(textStyle);
        return this;
    }

    @Override
    protected float textSize(boolean horizontal) {
        // Each character counts as 6 wide and the height is always 9, whatever fontSize says;
        // Minecraft's font measures each glyph's own width.
        return horizontal ? text.getString().length() * 6 : 9;
    }

    @Override
    protected void drawSelf(GUIContext context) {
        String value = text.getString();
        if (!value.isEmpty()) {
            // Records only the text; the colour, shadow, size and alignment in textStyle are
            // stored but never applied.
            context.graphics.record("", value);
        }
    }

    /** Text style values as set by the mod. */
    public static final class TextStyle {
        public int textColor = 0xFFFFFFFF;
        public boolean textShadow = true, adaptiveWidth = true, adaptiveHeight = true;
        public float fontSize = 9;
        public Horizontal textAlignHorizontal;
        public Vertical textAlignVertical;

        public TextStyle textColor(int value) {
            textColor = value;
            return this;
        }

        public TextStyle textShadow(boolean value) {
            textShadow = value;
            return this;
        }

        public TextStyle fontSize(float value) {
            fontSize = value;
            return this;
        }

        public TextStyle adaptiveWidth(boolean value) {
            adaptiveWidth = value;
            return this;
        }

        public TextStyle adaptiveHeight(boolean value) {
            adaptiveHeight = value;
            return this;
        }

        public TextStyle textAlignHorizontal(Horizontal value) {
            textAlignHorizontal = value;
            return this;
        }

        public TextStyle textAlignVertical(Vertical value) {
            textAlignVertical = value;
            return this;
        }
    }
}
