/*
 * Holds the IV feature's settings, which the config manager fills from JSON with Gson, using the
 * field initializers as defaults. The getters fill in gaps without changing the stored values: a
 * null nested section yields a fresh default object, a null lore yields an empty list, and Prices
 * clamps negative amounts to zero.
 */
package org.belnodex.feature.ivs.config;

import java.util.List;

public final class IVConfig {
    private boolean enabled = true;
    /**
     * The default currency requires a specific item and turns on both custom-name and lore
     * matching. Its name and lore are JSON text component strings.
     */
    private Currency currency = new Currency(
            "quests_item_rewards:ancient_coin",
            true,
            true,
            "{\"bold\":true,\"color\":\"#EFBF00\",\"extra\":[{\"bold\":true,\"color\":\"#F7CB1B\",\"italic\":false,\"text\":\"o\"},{\"bold\":true,\"color\":\"#FFD735\",\"italic\":false,\"text\":\"ke\"},{\"bold\":true,\"color\":\"#FFE377\",\"italic\":false,\"text\":\"co\"},{\"bold\":true,\"color\":\"#FFD735\",\"italic\":false,\"text\":\"in\"},{\"bold\":true,\"color\":\"#EFBF00\",\"italic\":false,\"text\":\"s\"}],\"italic\":false,\"text\":\"P\"}",
            List.of("{\"bold\":true,\"color\":\"#828282\",\"italic\":false,\"text\":\"Currency used by Cobble-Central\"}")
    );
    private Prices prices = new Prices(64, 128, 192, 320);

    public boolean isEnabled() {
        return enabled;
    }

    public Currency getCurrency() {
        // A null here, such as an explicit "currency": null in the file, gives a new default
        // Currency on each call, so edits to that object are not kept.
        return currency == null ? new Currency() : currency;
    }

    public Prices getPrices() {
        // Same null fallback as getCurrency: each call builds a fresh Prices with the built-in
        // amounts.
        return prices == null ? new Prices() : prices;
    }

    public static final class Currency {
        private String item;
        private boolean matchCustomName;
        private boolean matchLore;
        private String customName;
        private List<String> lore;

        /**
         * Unlike the IVConfig field default, this constructor leaves the custom name and lore
         * empty while still enabling both matches.
         */
        public Currency() {
            this.item = "quests_item_rewards:ancient_coin";
            this.matchCustomName = true;
            this.matchLore = true;
            this.customName = "";
            this.lore = List.of();
        }

        public Currency(String item, boolean matchCustomName, boolean matchLore, String customName, List<String> lore) {
            this.item = item;
            this.matchCustomName = matchCustomName;
            this.matchLore = matchLore;
            this.customName = customName;
            this.lore = lore;
        }

        public String getItem() {
            return item;
        }

        public boolean shouldMatchCustomName() {
            return matchCustomName;
        }

        public boolean shouldMatchLore() {
            return matchLore;
        }

        public String getCustomName() {
            return customName;
        }

        public List<String> getLore() {
            // Returns an unmodifiable copy, so callers cannot change the stored list; null becomes
            // an empty list.
            return lore == null ? List.of() : List.copyOf(lore);
        }
    }

    public static final class Prices {
        private int ivSwap;
        private int ivBoost;
        private int ivReroll;
        private int fusion;

        public Prices() {
            // Chains to the four-argument constructor with the same amounts as the IVConfig field
            // default, so both paths agree.
            this(64, 128, 192, 320);
        }

        public Prices(int ivSwap, int ivBoost, int ivReroll, int fusion) {
            this.ivSwap = ivSwap;
            this.ivBoost = ivBoost;
            this.ivReroll = ivReroll;
            this.fusion = fusion;
        }

        /**
         * Every price getter clamps below at zero, so a configured -5 reads as 0 and no price is
         * ever negative.
         */
        public int getIvSwap() {
            return Math.max(0, ivSwap);
        }

        public int getIvBoost() {
            return Math.max(0, ivBoost);
        }

        public int getIvReroll() {
            return Math.max(0, ivReroll);
        }

        public int getFusion() {
            return Math.max(0, fusion);
        }
    }
}
