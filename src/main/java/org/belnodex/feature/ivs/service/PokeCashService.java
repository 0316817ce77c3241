/*
 * Uses an item set in config as a currency held in the player's inventory. Each call to
 * resolveCurrency rebuilds a CurrencyDefinition from the current config: it looks up the item id
 * in the item registry and, when enabled, parses the required custom name and lore from JSON text
 * components using the player's registry access. matchesCurrency tests a stack against that
 * definition. count adds up every matching stack, and remove takes from matching stacks in slot
 * order. A malformed or unknown item id, or a lore line that fails to parse, makes the currency
 * unresolvable, so count returns 0 and remove returns false.
 */
package org.belnodex.feature.ivs.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

import org.belnodex.BelnoDex;
import org.belnodex.feature.ivs.config.IVConfig;
import org.belnodex.feature.ivs.config.IVConfigManager;

public final class PokeCashService {

    private PokeCashService() {
    }

    /**
     * Returns 0 for a null player or an unresolvable currency; otherwise adds up the counts of
     * every matching stack across all inventory slots.
     */
    public static int count(ServerPlayer player) {
        if (player == null) {
            return 0;
        }

        CurrencyDefinition currency = resolveCurrency(player);

        if (currency == null) {
            return 0;
        }

        Inventory inventory = player.getInventory();

        int amount = 0;

        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);

            if (matchesCurrency(stack, currency)) {
                amount += stack.getCount();
            }
        }

        return amount;
    }

    public static boolean remove(ServerPlayer player, int amount) {
        if (player == null) {
            return false;
        }

        // A price of zero or less succeeds without touching the inventory, so a zero price makes
        // an action free.
        if (amount <= 0) {
            return true;
        }

        CurrencyDefinition currency = resolveCurrency(player);

        if (currency == null) {
            return false;
        }

        Inventory inventory = player.getInventory();

        List<ItemStack> matchingStacks = new ArrayList<>();

        int available = 0;

        // The scan stops as soon as enough has been found. The stacks gathered are the ones held
        // in the inventory slots, so shrinking them below changes the inventory directly.
        for (
                int slot = 0;
                slot < inventory.getContainerSize() && available < amount;
                slot++
        ) {
            ItemStack stack = inventory.getItem(slot);

            if (matchesCurrency(stack, currency)) {
                matchingStacks.add(stack);
                available += stack.getCount();
            }
        }

        // The full amount is checked before anything is shrunk, so a player who is short loses
        // nothing.
        if (available < amount) {
            return false;
        }

        int remaining = amount;

        // Stacks are drained in slot order. For an amount of 70 with stacks of 64 and 10, the
        // first loses 64 and the second loses 6.
        for (ItemStack stack : matchingStacks) {
            int removed = Math.min(
                    stack.getCount(),
                    remaining
            );

            stack.shrink(removed);

            remaining -= removed;

            if (remaining <= 0) {
                break;
            }
        }

        // Marks the inventory as changed after the stacks were shrunk in place.
        inventory.setChanged();

        return remaining == 0;
    }

    private static CurrencyDefinition resolveCurrency(ServerPlayer player) {
        if (player == null) {
            return null;
        }

        return resolveCurrency(
                player,
                IVConfigManager.getConfig().getCurrency()
        );
    }

    /**
     * Builds the definition from the config section. The item must resolve, and each enabled match
     * rule gets its parsed text component.
     */
    private static CurrencyDefinition resolveCurrency(
            ServerPlayer player,
            IVConfig.Currency currency
    ) {
        Optional<Item> configuredItem = resolveConfiguredItem(
                currency.getItem()
        );

        if (configuredItem.isEmpty()) {
            return null;
        }

        HolderLookup.Provider registryAccess =
                player.registryAccess();

        Component customName = null;

        // If the name fails to parse, customName stays null, and with name matching on,
        // matchesCustomName then rejects every stack, so the balance counts as 0.
        if (currency.shouldMatchCustomName()) {
            customName = parseComponent(
                    currency.getCustomName(),
                    registryAccess
            );
        }

        List<Component> lore = List.of();

        if (currency.shouldMatchLore()) {
            List<String> configuredLore = currency.getLore();

            List<Component> parsedLore = new ArrayList<>(
                    configuredLore.size()
            );

            // Unlike the name, a single lore line that fails to parse makes the whole currency
            // unresolvable.
            for (String line : configuredLore) {
                Component parsedLine = parseComponent(
                        line,
                        registryAccess
                );

                if (parsedLine == null) {
                    return null;
                }

                parsedLore.add(parsedLine);
            }

            lore = List.copyOf(parsedLore);
        }

        return new CurrencyDefinition(
                configuredItem.get(),
                currency.shouldMatchCustomName(),
                customName,
                currency.shouldMatchLore(),
                lore
        );
    }

    private static boolean matchesCurrency(
            ItemStack stack,
            CurrencyDefinition currency
    ) {
        if (stack == null || stack.isEmpty()) {
            return false;
        }

        // The item type is checked first, so the name and lore checks only run on stacks of the
        // configured item.
        if (!stack.is(currency.item())) {
            return false;
        }

        if (
                currency.matchCustomName()
                && !matchesCustomName(
                        stack,
                        currency.customName()
                )
        ) {
            return false;
        }

        if (
                currency.matchLore()
                && !matchesLore(
                        stack,
                        currency.lore()
                )
        ) {
            return false;
        }

        return true;
    }

    /**
     * Returns empty and logs an error when the configured id is not a valid resource location or
     * is not a registered item.
     */
    private static Optional<Item> resolveConfiguredItem(
            String configuredId
    ) {
        ResourceLocation itemId =
                ResourceLocation.tryParse(configuredId);

        if (itemId == null) {
            BelnoDex.LOGGER.error(
                    "[IVs] Invalid PokeCoin item ID in configuration: {}",
                    configuredId
            );

            return Optional.empty();
        }

        // Only ids present in the item registry are accepted before the item is fetched.
        if (!BuiltInRegistries.ITEM.containsKey(itemId)) {
            BelnoDex.LOGGER.error(
                    "[IVs] Unknown PokeCoin item in configuration: {}",
                    itemId
            );

            return Optional.empty();
        }

        return Optional.of(
                BuiltInRegistries.ITEM.get(itemId)
        );
    }

    /**
     * A null configured name never matches, and neither does a stack without a custom name.
     */
    private static boolean matchesCustomName(
            ItemStack stack,
            Component configuredName
    ) {
        if (configuredName == null) {
            return false;
        }

        Component stackName =
                stack.get(DataComponents.CUSTOM_NAME);

        if (stackName == null) {
            return false;
        }

        // Components are compared by full equality, so a stack with the same text but a different
        // style does not match.
        return Objects.equals(
                stackName,
                configuredName
        );
    }

    /**
     * With lore matching on, an empty configured lore never matches. Otherwise the stack's lore
     * must have the same number of lines, each equal to the configured line in the same position.
     */
    private static boolean matchesLore(
            ItemStack stack,
            List<Component> configuredLore
    ) {
        if (configuredLore == null || configuredLore.isEmpty()) {
            return false;
        }

        ItemLore stackLore =
                stack.get(DataComponents.LORE);

        if (stackLore == null) {
            return false;
        }

        List<Component> stackLines =
                stackLore.lines();

        if (stackLines.size() != configuredLore.size()) {
            return false;
        }

        for (int index = 0; index < configuredLore.size(); index++) {
            Component expectedLine =
                    configuredLore.get(index);

            if (
                    expectedLine == null
                    || !Objects.equals(
                            stackLines.get(index),
                            expectedLine
                    )
            ) {
                return false;
            }
        }

        return true;
    }

    /**
     * Parses one JSON text component against the player's registries. Any exception is logged with
     * the input and turned into null.
     */
    private static Component parseComponent(
            String json,
            HolderLookup.Provider registryAccess
    ) {
        try {
            return Component.Serializer.fromJson(
                    json,
                    registryAccess
            );
        } catch (Exception exception) {
            BelnoDex.LOGGER.error(
                    "[IVs] Invalid text component in PokeCoin configuration: {}",
                    json,
                    exception
            );

            return null;
        }
    }

    /**
     * Holds the item and match rules resolved from config for a single count or remove call.
     * customName and lore are only checked when their match flags are set.
     */
    private record CurrencyDefinition(
            Item item,
            boolean matchCustomName,
            Component customName,
            boolean matchLore,
            List<Component> lore
    ) {
    }
}
