/*
 * A fixed-size clickable card that advertises one service with a title, accent bar, description
 * and price. The five-argument constructor delegates with enabled set to true. The main
 * constructor frames the button with a 1px border ring, runs the action on click only when
 * enabled, then adds the content column. Disabling a card keeps all its text but stops clicks,
 * removes hover and press feedback and mutes the colors.
 */
package org.belnodex.forge.client.ui.widget.ivs;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Button;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.FlexDirection;

import org.belnodex.forge.client.ui.theme.Colors;

public final class IVServiceCardWidget extends Button {
    public static final int WIDTH = 174;
    public static final int HEIGHT = 68;

    /**
     * Holds the enabled state given at construction; it is final, so a card cannot be re-enabled
     * later.
     */
    private final boolean enabled;

    public IVServiceCardWidget(String titleText,
                               String descriptionText,
                               String priceText,
                               int accentColor,
                               Runnable action) {
        // Cards built without an explicit flag are always enabled.
        this(titleText, descriptionText, priceText, accentColor, true, action);
    }

    public IVServiceCardWidget(String titleText,
                               String descriptionText,
                               String priceText,
                               int accentColor,
                               boolean enabled,
                               Runnable action) {
        this.enabled = enabled;
        noText();
        layout(layout -> layout.width(WIDTH).height(HEIGHT).paddingAll(1f));
        // A disabled card keeps CARD_BORDER for hover and press, so the frame shows no feedback.
        buttonStyle(style -> style
                .baseTexture(new ColorRectTexture(Colors.CARD_BORDER))
                .hoverTexture(new ColorRectTexture(enabled ? Colors.CARD_BORDER_HOVER : Colors.CARD_BORDER))
                .pressedTexture(new ColorRectTexture(enabled ? accentColor : Colors.CARD_BORDER)));
        setOnClick(event -> {
            // The click is ignored when the card is disabled or no action was given.
            if (enabled && action != null) {
                action.run();
            }
        });
        addChild(createContent(titleText, descriptionText, priceText, accentColor, enabled));
    }

    private UIElement createContent(String titleText,
                                    String descriptionText,
                                    String priceText,
                                    int accentColor,
                                    boolean enabled) {
        UIElement inner = new UIElement();
        inner.layout(layout -> layout
                .widthPercent(100f)
                .heightPercent(100f)
                .paddingAll(8f)
                .gapAll(4f)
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
        // Unlike the boost target card, the description text stays the same when disabled; only
        // its color changes.
        description.setText(descriptionText);
        // Heights fit: 68 minus 2 for the ring minus 16 padding leaves 50. The four children use
        // 11+2+10+10 plus three 4px gaps, which is 45, leaving 5 spare.
        description.layout(layout -> layout.widthPercent(100f).height(10f));
        description.textStyle(style -> style.textColor(enabled ? Colors.TEXT_SECONDARY : Colors.TEXT_MUTED).textShadow(false));

        Label price = new Label();
        price.setText(priceText);
        price.layout(layout -> layout.widthPercent(100f).height(10f));
        // An enabled card uses a fixed price color that does not depend on accentColor.
        price.textStyle(style -> style.textColor(enabled ? 0xFFF2B84B : Colors.TEXT_MUTED).textShadow(false));

        inner.addChildren(title, accent, description, price);
        return inner;
    }
}
