/*
 * Keeps a fixed list of five mod features and passes each lifecycle phase to them. Within each
 * phase they run in list order: hunt, shiny protection, raid display, IVs, then team preview.
 */
package org.belnodex;

import java.util.List;

import org.belnodex.feature.hunt.HuntFeature;
import org.belnodex.feature.ivs.IVFeature;
import org.belnodex.feature.raiddisplay.RaidDisplayFeature;
import org.belnodex.feature.shinyprotection.ShinyProtectionFeature;
import org.belnodex.feature.teampreview.TeamPreviewFeature;

public final class FeatureRegistry {

    /**
     * List.of makes this list unmodifiable, so a new feature must be added here. Its position sets
     * when it runs in every phase.
     */
    private static final List<ModFeature> FEATURES = List.of(
            new HuntFeature(),
            new ShinyProtectionFeature(),
            new RaidDisplayFeature(),
            new IVFeature(),
            new TeamPreviewFeature()
    );

    private FeatureRegistry() {
    }

    public static void initializeCommon() {
        // forEach stops at the first exception, so one failing feature skips all the features
        // after it.
        FEATURES.forEach(ModFeature::initializeCommon);
    }

    public static void initializeServer() {
        FEATURES.forEach(ModFeature::initializeServer);
    }

    public static void initializeClient() {
        FEATURES.forEach(ModFeature::initializeClient);
    }

    public static void tickServer() {
        // Each call runs every feature's tickServer in list order. Features without server work
        // fall back to the empty default.
        FEATURES.forEach(ModFeature::tickServer);
    }
}
