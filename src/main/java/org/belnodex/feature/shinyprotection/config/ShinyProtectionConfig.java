/*
 * Holds the shiny protection settings that Gson reads from JSON. The field initializers are the
 * defaults written into a new file, and they also apply to keys missing from a loaded file.
 */
package org.belnodex.feature.shinyprotection.config;

public final class ShinyProtectionConfig {
    private boolean enabled = true;
    /**
     * This can be null if the JSON sets it to null or to an unknown name. The manager treats null
     * like DISABLED.
     */
    private Mode mode = Mode.TIMED;
    private int protectionDurationMinutes = 15;
    private boolean ignoreOwnedPokemon = true;

    public boolean isEnabled() {
        return enabled;
    }

    public Mode getMode() {
        return mode;
    }

    public int getProtectionDurationMinutes() {
        // A negative value from the file reads as 0, which turns off timed holding.
        return Math.max(0, protectionDurationMinutes);
    }

    public boolean isIgnoreOwnedPokemon() {
        return ignoreOwnedPokemon;
    }

    public enum Mode {
        DISABLED,
        TIMED,
        PERMANENT
    }
}
