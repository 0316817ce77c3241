/*
 * Central palette of opaque ARGB ints used by the themed widgets. BACKGROUND and SURFACE fill
 * windows and cards through Styles, and the PRIMARY trio drives button states. The TEXT and
 * CARD_BORDER values color labels and card frames. Several names share one value but are separate
 * constants, so changing one does not change its twin.
 */
package org.belnodex.forge.client.ui.theme;

/**
 * Shared GUI colors. Values are 0xAARRGGBB. The leading FF keeps every color fully opaque.
 */
public final class Colors {

    // Backgrounds
    public static final int BACKGROUND = 0xFF0B0F18;
    public static final int BACKGROUND_LIGHT = 0xFF101624;
    public static final int SURFACE = 0xFF1B2231;
    public static final int SURFACE_LIGHT = 0xFF242D40;
    public static final int SURFACE_HOVER = 0xFF29364D;
    public static final int SURFACE_PRESSED = 0xFF34283A;

    // Primary accent
    public static final int PRIMARY = 0xFFE62D5C;
    /**
     * PRIMARY, PRIMARY_HOVER and PRIMARY_DARK are the normal, hover and pressed backgrounds of
     * CobbleButtonWidget.
     */
    public static final int PRIMARY_HOVER = 0xFFF0446B;
    public static final int PRIMARY_DARK = 0xFFA51D43;

    // Secondary accent
    public static final int SECONDARY = 0xFF4B82D0;
    public static final int SECONDARY_HOVER = 0xFF65A0F2;
    public static final int SECONDARY_LIGHT = 0xFF9FC7FF;

    // Text
    public static final int TEXT_PRIMARY = 0xFFF4F7FC;
    /**
     * Used for secondary text such as the empty-party message, card descriptions and the
     * pagination page label.
     */
    public static final int TEXT_SECONDARY = 0xFFAAB6CA;
    public static final int TEXT_MUTED = 0xFF78859A;
    /**
     * Same value as SECONDARY_LIGHT.
     */
    public static final int TEXT_ACCENT = 0xFF9FC7FF;
    public static final int TEXT_DARK = 0xFF111722;

    // Borders
    public static final int BORDER = 0xFF4B82D0;
    /**
     * BORDER and BORDER_HOVER repeat SECONDARY and SECONDARY_HOVER.
     */
    public static final int BORDER_HOVER = 0xFF65A0F2;
    public static final int BORDER_SUBTLE = 0xFF303B50;
    public static final int DIVIDER = 0xFF344157;

    // Rarity + state colors
    public static final int SUCCESS = 0xFF55D69A;
    public static final int WARNING = 0xFFF2B84B;
    public static final int ERROR = 0xFFE95768;
    public static final int COMMON = 0xFF949FB2;
    /**
     * UNCOMMON repeats SUCCESS, and ULTRA_RARE below repeats PRIMARY and HUNT_ACCENT.
     */
    public static final int UNCOMMON = 0xFF55D69A;
    public static final int RARE = 0xFF5B96E8;
    public static final int ULTRA_RARE = 0xFFE62D5C;

    // Window chrome
    public static final int WINDOW_BORDER = 0xFF34435C;
    public static final int WINDOW_BORDER_HIGHLIGHT = 0xFF4E6588;
    public static final int WINDOW_INNER = 0xFF0B101A;

    // Card chrome
    public static final int CARD_BORDER = 0xFF303B50;
    /**
     * CARD_BORDER matches BORDER_SUBTLE. The card widget shows it around its inner panel, switches
     * to CARD_BORDER_HOVER on hover, and uses its accent color when pressed.
     */
    public static final int CARD_BORDER_HOVER = 0xFF5278AC;

    // Card accents
    public static final int HUNT_ACCENT = 0xFFE62D5C;
    public static final int RAID_ACCENT = 0xFF9659E8;
    public static final int IV_ACCENT = 0xFF39C6C0;
    public static final int SOON_ACCENT = 0xFF778397;

    private Colors() {
    }
}
