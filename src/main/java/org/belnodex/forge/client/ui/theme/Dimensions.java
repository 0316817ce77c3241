/*
 * Shared pixel sizes for the themed layout. Styles reads the screen, card and text-spacing values,
 * the button widget its default size, and the card widget the home card size. Styles.window
 * derives its gap as SCREEN_PADDING minus 4, which is 8.
 */
package org.belnodex.forge.client.ui.theme;

public final class Dimensions {
    // Layout
    public static final int SCREEN_WIDTH = 320;
    public static final int SCREEN_HEIGHT = 312;
    public static final int SCREEN_PADDING = 12;

    // Header
    public static final int HEADER_HEIGHT = 38;
    public static final int LOGO_SIZE = 28;
    public static final int HEADER_GAP = 8;

    // Cards
    public static final int CARD_HEIGHT = 64;
    public static final int CARD_PADDING = 10;
    public static final int CARD_SPACING = 8;

    // Buttons
    public static final int BUTTON_WIDTH = 72;
    public static final int BUTTON_HEIGHT = 20;

    // Spacing
    public static final int BORDER_RADIUS = 6;
    public static final int TEXT_SPACING = 3;
    public static final int HOME_CARD_WIDTH = 144;
    public static final int HOME_CARD_HEIGHT = 99;

    private Dimensions() {
    }
}
