/*
 * Renders one reward as a fixed-size square with the item icon centred in it. While the mouse is
 * over the content box, it also shows a multi-line tooltip describing how the reward drops. The
 * item stack is resolved from the reward's item id once in the constructor; if the id does not
 * parse or is not registered, the stack is empty and nothing is drawn. The tooltip is deferred
 * through postRendering, and its lines are built on the first hover and then reused, so they
 * reflect conditions at that moment, such as whether a level was loaded for JSON parsing.
 */
package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.rendering.GUIContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.belnodex.feature.raiddisplay.data.RaidRewardData;
import org.belnodex.feature.raiddisplay.service.RaidLootProbabilityCalculator;
import org.belnodex.forge.client.ui.theme.Colors;

/**
 * One reward cell in the LDLib2 raid reward grid.
 *
 * <p>The item stack is created once during construction. On hover a tooltip with
 * item name, lore, amount and probability lines is drawn; the tooltip lines are
 * built on first use and then cached.</p>
 */
public final class RaidRewardSlotWidget extends UIElement {
    public static final int SIZE = 26;
    private static final int ITEM_SIZE = 16;

    private final RaidRewardData reward;
    private final ItemStack stack;
    /**
     * Null until the first hover, then an unmodifiable list reused on every later hover.
     */
    private List<Component> cachedTooltip;

    public RaidRewardSlotWidget(RaidRewardData reward) {
        this.reward = Objects.requireNonNull(reward, "reward");
        this.stack = createStack(reward);

        layout(layout -> layout.width(SIZE).height(SIZE));
        style(style -> style.background(new ColorRectTexture(Colors.SURFACE_LIGHT)));
    }

    @Override
    public void drawBackgroundAdditional(GUIContext context) {
        super.drawBackgroundAdditional(context);
        // An empty stack skips both the icon and the tooltip, so an unknown item shows only the
        // slot background.
        if (stack.isEmpty()) {
            return;
        }

        // Centres the 16-pixel icon; with a 26-pixel content box this is an offset of 5 pixels on
        // each axis.
        int itemX = Math.round(getContentX() + (getContentWidth() - ITEM_SIZE) / 2.0f);
        int itemY = Math.round(getContentY() + (getContentHeight() - ITEM_SIZE) / 2.0f);
        context.graphics.renderItem(stack, itemX, itemY);

        // Draw the tooltip after the regular rendering pass.
        if (isHovered(context)) {
            context.postRendering(this::drawTooltip);
        }
    }

    /**
     * Half-open bounds: the left and top edges count as inside and the right and bottom edges do
     * not, so a point on a shared edge belongs to only one slot.
     */
    private boolean isHovered(GUIContext context) {
        float left = getContentX();
        float top = getContentY();
        float right = left + getContentWidth();
        float bottom = top + getContentHeight();
        return context.mouseX >= left
                && context.mouseX < right
                && context.mouseY >= top
                && context.mouseY < bottom;
    }

    private void drawTooltip(GUIContext context) {
        List<Component> tooltip = getTooltip();
        context.graphics.renderComponentTooltip(
                context.mc.font,
                tooltip,
                context.mouseX,
                context.mouseY
        );
    }

    private List<Component> getTooltip() {
        if (cachedTooltip == null) {
            cachedTooltip = createTooltip();
        }
        return cachedTooltip;
    }

    /**
     * Lines come in a fixed order: name, parsed lore lines, a blank separator when hasLore is
     * true, the amount, one of three probability layouts, an optional dynamic marker, and the raw
     * item id last.
     */
    private List<Component> createTooltip() {
        List<Component> tooltip = new ArrayList<>();
        tooltip.add(resolveDisplayName());

        for (String loreJson : reward.loreJson()) {
            Component lore = parseComponent(loreJson);
            // Null or blank lore entries are dropped rather than left as empty lines.
            if (lore != null) {
                tooltip.add(lore);
            }
        }

        if (reward.hasLore()) {
            tooltip.add(Component.empty());
        }
        tooltip.add(Component.literal("Amount: " + reward.amountText())
                .withStyle(ChatFormatting.GRAY));

        // Bonus loot takes precedence over roll counts; a pool of exactly one roll shows a single
        // coloured chance, and any other roll range shows the per-roll chance, the at-least-once
        // chance and the roll text.
        if (reward.bonusLoot()) {
            tooltip.add(Component.literal("Bonus loot only")
                    .withStyle(ChatFormatting.LIGHT_PURPLE));
            tooltip.add(Component.literal("Per bonus roll: "
                    + formatProbability(reward.chancePerRoll()))
                    .withStyle(ChatFormatting.GRAY));
        } else if (reward.minRolls() == 1 && reward.maxRolls() == 1) {
            tooltip.add(Component.literal("Chance: "
                    + formatProbability(reward.chancePerRoll()))
                    .withStyle(probabilityColor(reward.chancePerRoll())));
        } else {
            tooltip.add(Component.literal("Per roll: "
                    + formatProbability(reward.chancePerRoll()))
                    .withStyle(ChatFormatting.GRAY));

            String totalChance;
            // Equal minimum and maximum chances show as one figure; otherwise both are joined with
            // " - ".
            if (reward.chanceAtLeastOnceMin() == reward.chanceAtLeastOnceMax()) {
                totalChance = formatProbability(reward.chanceAtLeastOnceMin());
            } else {
                totalChance = formatProbability(reward.chanceAtLeastOnceMin())
                        + " - "
                        + formatProbability(reward.chanceAtLeastOnceMax());
            }
            // The colour follows the maximum chance, so a range that crosses thresholds is
            // coloured by its upper end.
            tooltip.add(Component.literal("At least once: " + totalChance)
                    .withStyle(probabilityColor(reward.chanceAtLeastOnceMax())));
            tooltip.add(Component.literal("Pool rolls: " + reward.rollsText())
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        if (reward.dynamicReward()) {
            tooltip.add(Component.literal("Dynamic reward")
                    .withStyle(ChatFormatting.AQUA));
        }
        tooltip.add(Component.literal(reward.itemId())
                .withStyle(ChatFormatting.DARK_GRAY));
        // Returned as an immutable copy, so the cached list cannot be changed after caching.
        return List.copyOf(tooltip);
    }

    /**
     * A custom name whose JSON is null or blank falls back to the plain display name in white.
     */
    private Component resolveDisplayName() {
        if (reward.hasCustomName()) {
            Component customName = parseComponent(reward.customNameJson());
            if (customName != null) {
                return customName;
            }
        }
        return Component.literal(reward.displayName()).withStyle(ChatFormatting.WHITE);
    }

    /**
     * Returns null only for null or blank input; without a loaded level, or when parsing throws,
     * the raw JSON string is shown as literal text instead of being dropped.
     */
    private static Component parseComponent(String json) {
        if (json == null || json.isBlank()) {
            return null;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Deserialising needs registry access from the client level, so before a world is loaded
        // the text cannot be parsed.
        if (minecraft.level == null) {
            return Component.literal(json);
        }
        try {
            return Component.Serializer.fromJson(json, minecraft.level.registryAccess());
        } catch (Exception ignored) {
            return Component.literal(json);
        }
    }

    private static String formatProbability(double probability) {
        return RaidLootProbabilityCalculator.formatPercentage(probability);
    }

    /**
     * Each threshold is an inclusive lower bound: 0.50 is green, 0.20 yellow, 0.05 gold and 0.049
     * red.
     */
    private static ChatFormatting probabilityColor(double probability) {
        if (probability >= 0.50) {
            return ChatFormatting.GREEN;
        }
        if (probability >= 0.20) {
            return ChatFormatting.YELLOW;
        }
        if (probability >= 0.05) {
            return ChatFormatting.GOLD;
        }
        return ChatFormatting.RED;
    }

    /**
     * Any parse failure or unregistered id yields ItemStack.EMPTY instead of throwing, which turns
     * off both rendering and the tooltip for this slot.
     */
    private static ItemStack createStack(RaidRewardData reward) {
        ResourceLocation location;
        try {
            location = ResourceLocation.parse(reward.itemId());
        } catch (Exception ignored) {
            return ItemStack.EMPTY;
        }
        // BuiltInRegistries.ITEM is a defaulted registry, so get would return its default item for
        // an unknown id; this check returns an empty stack instead.
        if (!BuiltInRegistries.ITEM.containsKey(location)) {
            return ItemStack.EMPTY;
        }
        Item item = BuiltInRegistries.ITEM.get(location);
        if (item == null) {
            return ItemStack.EMPTY;
        }
        return new ItemStack(item);
    }
}
