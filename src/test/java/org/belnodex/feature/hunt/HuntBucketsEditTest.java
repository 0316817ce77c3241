/*
 * Starts the host once with a hand-written buckets file and no config file. It checks that the
 * hunts screen and the log reflect the edited buckets, that the config file is created with
 * defaults, and that the buckets file is left untouched. Standard error is captured only during
 * start-up, so the log assertions see only what loading printed.
 */
package org.belnodex.feature.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.hunt.hunts.Bucket;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * pokemon_buckets.json edited before the start (magikarp added, pikachu moved, an unknown name); config.json missing.
 */
class HuntBucketsEditTest {
    /**
     * Pikachu is capitalised and missingno is not a known species. Uncommon therefore keeps one
     * valid entry and ultraRare is empty, which gives the expected counts 1, 1, 1, 0.
     */
    static final String BUCKETS = "{\"common\": [\"magikarp\"], \"uncommon\": [\"Pikachu\", \"missingno\"],"
            + " \"rare\": [\"eevee\"], \"ultraRare\": []}";
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    static ExampleHost host;
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        PrintStream err = System.err;
        // The capture stream autoflushes. The original err is restored in finally so that a failed
        // start does not leave later output swallowed.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            host = HostFixture.start(dir -> {
                game = dir;
                HostFixture.write(dir, "config/hunt/pokemon_buckets.json", BUCKETS);
            });
        } finally {
            System.setErr(err);
        }
    }

    @Test
    void editedBucketsChangeTheHuntsAndTheUnknownNameIsSkippedAndLogged() {
        String screen = HuntJobsTest.openHunts(host);
        assertTrue(screen.contains("model cobblemon:magikarp\nMagikarp\n$ 100\n29m 5"), screen);
        assertTrue(screen.contains("model cobblemon:pikachu\nPikachu\n$ 250\n29m 5"), screen);
        assertTrue(screen.contains("model cobblemon:eevee\nEevee\n$ 500\n29m 5"), screen);
        // There are three hunts, matching the three non-empty buckets. The rewards 100, 250 and
        // 500 shown above are the defaults.
        assertEquals(3, Hunt.hunts.getHuntValues().size());
        String logged = log.toString(StandardCharsets.UTF_8);
        assertTrue(logged.contains("Unknown Pokemon 'missingno' in pokemon_buckets.json for bucket UNCOMMON"), logged);
        assertTrue(logged.contains("common=1, uncommon=1, rare=1, ultraRare=0"), logged);
    }

    /** config.json was missing: the defaults are written and used; pokemon_buckets.json was present: left as is. */
    @Test
    void missingConfigIsWrittenWithDefaultsAndPresentBucketsAreKept() throws Exception {
        // Whitespace is removed so the check does not depend on how the pretty printer indents.
        String config = Files.readString(game.resolve("config/hunt/config.json")).replaceAll("\\s", "");
        assertTrue(config.contains("\"individualHunts\":false,\"huntDurationSeconds\":1800,\"commonReward\":100.0,"
                + "\"uncommonReward\":250.0,\"rareReward\":500.0,\"ultraRareReward\":1000.0"), config);
        assertEquals(1_800_000, Hunt.config.getHuntDurationMillis());
        assertEquals(500, Hunt.config.getReward(Bucket.RARE));
        assertEquals(BUCKETS, Files.readString(game.resolve("config/hunt/pokemon_buckets.json")));
    }
}
