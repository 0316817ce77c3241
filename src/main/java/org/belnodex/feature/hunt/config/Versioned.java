/*
 * Base type holding a version string fixed by each subclass constructor.
 */
package org.belnodex.feature.hunt.config;

public class Versioned {
    private String version;

    public Versioned(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

}
