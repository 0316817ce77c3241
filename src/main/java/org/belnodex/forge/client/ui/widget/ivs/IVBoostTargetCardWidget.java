/*
 * A fixed-size clickable card that offers one IV target value. The constructor turns the button
 * into a bordered frame, sends targetValue to the handler on click only while the card is enabled,
 * and adds a column panel built by createContent: title, accent bar, description and a "Target: N"
 * label. The enabled flag is set once at construction and drives every visual branch. When it is
 * false, hover and press keep the base border, clicks do nothing, colors go muted and
 * unavailableText replaces the description.
 */
package org.belnodex.forge.client.ui.widget.ivs;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.function.IntConsumer;

import org.belnodex.forge.client.ui.theme.Colors;

public final class IVBoostTargetCardWidget extends Button {
    public static final int WIDTH = 145;
    public static final int HEIGHT = 78;

    public IVBoostTargetCardWidget(String titleText,
                                   String descriptionText,
                                   int targetValue,
                                   int accentColor,
                                   boolean enabled,
                                   String unavailableText,
                                   IntConsumer selectionHandler) {
        noText();
        // The 1px padding leaves a one-pixel ring of the button's own textures around the inner
        // panel, so the base, hover and pressed textures below show only as a border.
        layout(layout -> layout.width(WIDTH).height(HEIGHT).paddingAll(1f));
        // A disabled card reuses CARD_BORDER for hover and press, so its border gives no feedback.
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
                .hoverTexture(new ColorRectTexture(enabled ? Colors.CARD_BORDER_HOVER : Colors.CARD_BORDER))
                .pressedTexture(new ColorRectTexture(enabled ? accentColor : Colors.CARD_BORDER)));
        setOnClick(event -> {
            // Both checks are needed: a disabled card must not select, and a null handler is
            // allowed and simply ignored.
            if (enabled && selectionHandler != null) {
                selectionHandler.accept(targetValue);
            }
        });
        addChild(createContent(titleText, descriptionText, targetValue, accentColor, enabled, unavailableText));
    }

    private UIElement createContent(String titleText,
                                    String descriptionText,
                                    int targetValue,
                                    int accentColor,
                                    boolean enabled,
                                    String unavailableText) {
        UIElement inner = new UIElement();
        inner.layout(layout -> layout
                .widthPercent(100f)
                .heightPercent(100f)
                .paddingAll(8f)
                .gapAll(5f)
                .flexDirection(FlexDirection.COLUMN));
        inner.style(style -> style.background(new ColorRectTexture(enabled ? Colors.SURFACE : Colors.BACKGROUND_LIGHT)));

        Label title = new Label();
        title.setText(titleText);
        title.layout(layout -> layout.widthPercent(100f).height(11f));
        title.textStyle(style -> style.textColor(enabled ? Colors.TEXT_PRIMARY : Colors.TEXT_MUTED).textShadow(false));

        UIElement accent = new UIElement();
        accent.layout(layout -> layout.width(24f).height(2f));
        accent.style(style -> style.background(new ColorRectTexture(enabled ? accentColor : Colors.BORDER_SUBTLE)));

        Label description = new Label();
        // unavailableText is shown only when disabled, and descriptionText only when enabled.
        description.setText(enabled ? descriptionText : unavailableText);
        // Heights fit exactly: 78 minus 2 for the border ring minus 16 inner padding leaves 60,
        // and 11+2+22+10 plus three 5px gaps is also 60.
        description.layout(layout -> layout.widthPercent(100f).height(22f));
        description.textStyle(style -> style.textColor(enabled ? Colors.TEXT_SECONDARY : Colors.TEXT_MUTED).textShadow(false));

        Label value = new Label();
        // The target number is shown even on a disabled card; only its color changes.
        value.setText("Target: " + targetValue);
        value.layout(layout -> layout.widthPercent(100f).height(10f));
        value.textStyle(style -> style.textColor(enabled ? accentColor : Colors.TEXT_MUTED).textShadow(false));

        inner.addChildren(title, accent, description, value);
        return inner;
    }
}
