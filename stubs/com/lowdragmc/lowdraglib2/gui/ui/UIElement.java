// Stand-in for LDLib2 (UIElement): element tree with kept layout/style values, a simple flex layout pass
// (sequential, non-overlapping bounds) and drawing that records onto the GUIContext's GuiGraphics.
package com.lowdragmc.lowdraglib2.gui.ui;

import com.cobblemon.mod.common.client.gui.PokemonGuiUtilsKt;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;
import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class UIElement {
    protected final List<UIElement> children = new ArrayList<>();
    protected UIElement parent;
    protected final Layout layout = new Layout();
    protected final Style style = new Style();
    protected float x, y, width, height;

    public UIElement layout(Consumer<Layout> editor) {
        editor.accept(layout);
        return this;
    }

    public UIElement style(Consumer<Style> editor) {
        editor.accept(style);
        return this;
    }

    public UIElement addChild(UIElement child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public UIElement addChildren(UIElement... elements) {
        for (UIElement child : elements) {
            addChild(child);
        }
        return this;
    }

    public float getContentX() {
        return x + layout.paddingLeft;
    }

    public float getContentY() {
        return y + layout.paddingTop;
    }

    public float getContentWidth() {
        return Math.max(0, width - layout.paddingLeft - layout.paddingRight);
    }

    public float getContentHeight() {
        return Math.max(0, height - layout.paddingTop - layout.paddingBottom);
    }

    /** Hook for subclasses: drawn after the element's own background, before its children. */
    public void drawBackgroundAdditional(GUIContext context) {
    }

    /** Intrinsic size of drawn text along one axis (0 when the element shows none). */
    protected float textSize(boolean horizontal) {
        return 0;
    }

    /** Records what this element itself shows (text, state); called by draw. */
    protected void drawSelf(GUIContext context) {
    }

    private float fixed(boolean horizontal, float parentSize) {
        float size = horizontal ? layout.width : layout.height;
        if (!Float.isNaN(size)) {
            return size;
        }
        float percent = horizontal ? layout.widthPercent : layout.heightPercent;
        return Float.isNaN(percent) ? Float.NaN : parentSize * percent / 100F;
    }

    private float intrinsic(boolean horizontal) {
        float size = horizontal ? layout.width : layout.height;
        if (!Float.isNaN(size)) {
            return size;
        }
        boolean along = (layout.flexDirection != FlexDirection.COLUMN) == horizontal;
        float sum = 0;
        for (UIElement child : children) {
            float s = child.intrinsic(horizontal);
            sum = along ? sum + s : Math.max(sum, s);
        }
        if (along && children.size() > 1) {
            sum += layout.gap * (children.size() - 1);
        }
        float padding = horizontal ? layout.paddingLeft + layout.paddingRight : layout.paddingTop + layout.paddingBottom;
        return padding + Math.max(sum, textSize(horizontal));
    }

    /** Layout pass: places this element at the given bounds and its children one after another. */
    void layoutAt(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        boolean row = layout.flexDirection != FlexDirection.COLUMN;
        boolean center = layout.alignItems == AlignItems.CENTER;
        float main = row ? getContentWidth() : getContentHeight();
        float cross = row ? getContentHeight() : getContentWidth();
        int n = children.size();
        float[] sizes = new float[n];
        float free = main - (n > 1 ? layout.gap * (n - 1) : 0);
        float grow = 0;
        for (int i = 0; i < n; i++) {
            UIElement child = children.get(i);
            float f = child.fixed(row, main);
            // A growing child without a fixed size starts from zero, not from its content size as
            // flexbox's default auto basis does, so two growers with different content split the
            // space evenly here.
            sizes[i] = !Float.isNaN(f) ? f : child.layout.flexGrow > 0 ? 0 : child.intrinsic(row);
            free -= sizes[i];
            grow += child.layout.flexGrow;
        }
        // When children overflow (free below zero) nothing shrinks: flexShrink is kept but never
        // read, whereas flexbox shrinks children with the default flexShrink of 1 until they fit.
        if (free > 0 && grow > 0) {
            for (int i = 0; i < n; i++) {
                sizes[i] += free * children.get(i).layout.flexGrow / grow;
            }
            free = 0;
        }
        float pos = row ? getContentX() : getContentY();
        float extraGap = 0;
        // Only CENTER and SPACE_BETWEEN move children; any other justifyContent, FLEX_END
        // included, packs them at the start, unlike flexbox.
        if (free > 0 && layout.justifyContent == AlignContent.CENTER) {
            pos += free / 2;
        } else if (free > 0 && layout.justifyContent == AlignContent.SPACE_BETWEEN && n > 1) {
            extraGap = free / (n - 1);
        }
        for (int i = 0; i < n; i++) {
            UIElement child = children.get(i);
            float f = child.fixed(!row, cross);
            // Any alignItems other than CENTER, FLEX_START and FLEX_END included, stretches the
            // child across the full cross size; flexbox stretches only for STRETCH.
            float crossSize = !Float.isNaN(f) ? f : center ? child.intrinsic(!row) : cross;
            float crossPos = (row ? getContentY() : getContentX()) + (center ? (cross - crossSize) / 2 : 0);
            if (row) {
                child.layoutAt(pos, crossPos, sizes[i], crossSize);
            } else {
                child.layoutAt(crossPos, pos, crossSize, sizes[i]);
            }
            pos += sizes[i] + layout.gap + extraGap;
        }
    }

    /** Draw pass: background texture, own content, drawBackgroundAdditional, then children (cards indent them). */
    void draw(GUIContext context, int depth) {
        context.graphics.owner = this;
        context.graphics.depth = depth;
        IGuiTexture background = style.background != null ? style.background : style.backgroundTexture;
        if (background != null) {
            context.drawTexture(background, x, y, width, height);
        }
        drawSelf(context);
        drawBackgroundAdditional(context);
        for (String model : PokemonGuiUtilsKt.DRAWN) {
            context.graphics.record("model", model);
        }
        PokemonGuiUtilsKt.DRAWN.clear();
        for (UIElement child : children) {
            child.draw(context, this instanceof Button ? depth + 1 : depth);
        }
    }

    /** Layout values as set by the mod (NaN = unset). */
    public static final class Layout {
        public float width = Float.NaN, height = Float.NaN, widthPercent = Float.NaN, heightPercent = Float.NaN;
        public float paddingLeft, paddingRight, paddingTop, paddingBottom, gap, flexGrow, flexShrink = 1;
        public FlexDirection flexDirection = FlexDirection.ROW;
        public AlignItems alignItems;
        public AlignContent justifyContent = AlignContent.FLEX_START;

        public Layout width(float value) {
            width = value;
            widthPercent = Float.NaN;
            return this;
        }

        public Layout height(float value) {
            height = value;
            heightPercent = Float.NaN;
            return this;
        }

        public Layout widthPercent(float value) {
            widthPercent = value;
            width = Float.NaN;
            return this;
        }

        public Layout heightPercent(float value) {
            heightPercent = value;
            height = Float.NaN;
            return this;
        }

        public Layout paddingAll(float value) {
            paddingLeft = paddingRight = paddingTop = paddingBottom = value;
            return this;
        }

        public Layout paddingHorizontal(float value) {
            paddingLeft = paddingRight = value;
            return this;
        }

        public Layout paddingLeft(float value) {
            paddingLeft = value;
            return this;
        }

        public Layout paddingRight(float value) {
            paddingRight = value;
            return this;
        }

        public Layout paddingTop(float value) {
            paddingTop = value;
            return this;
        }

        public Layout paddingBottom(float value) {
            paddingBottom = value;
            return this;
        }

        public Layout gapAll(float value) {
            gap = value;
            return this;
        }

        public Layout flexGrow(float value) {
            flexGrow = value;
            return this;
        }

        public Layout flexShrink(float value) {
            flexShrink = value;
            return this;
        }

        public Layout flexDirection(FlexDirection value) {
            flexDirection = value;
            return this;
        }

        public Layout alignItems(AlignItems value) {
            alignItems = value;
            return this;
        }

        public Layout justifyContent(AlignContent value) {
            justifyContent = value;
            return this;
        }
    }

    /** Style values as set by the mod. */
    public static final class Style {
        public IGuiTexture background, backgroundTexture;

        public Style background(IGuiTexture texture) {
            background = texture;
            return this;
        }

        public Style backgroundTexture(IGuiTexture texture) {
            backgroundTexture = texture;
            return this;
        }
    }
}
