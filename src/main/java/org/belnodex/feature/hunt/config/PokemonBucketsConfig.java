/*
 * Holds four lists of species names, one per rarity bucket, seeded with a few defaults that init
 * replaces with the lists parsed from config/hunt/pokemon_buckets.json. When the read reports
 * failure, the current lists are serialized with Gson and written back, so a file exists on the
 * next start. init blocks on both async file operations through join, so it returns only after the
 * disk work finishes. buildOverrideMap flattens the lists into one lowercased name-to-bucket map.
 */
package org.belnodex.feature.hunt.config;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import org.belnodex.feature.hunt.Hunt;
import org.belnodex.feature.hunt.hunts.Bucket;
import org.belnodex.feature.hunt.util.Utils;

public class PokemonBucketsConfig extends Versioned {
    private ArrayList<String> common = new ArrayList<>();
    private ArrayList<String> uncommon = new ArrayList<>();
    private ArrayList<String> rare = new ArrayList<>();
    private ArrayList<String> ultraRare = new ArrayList<>();

    /**
     * These defaults matter only when no file is read; they are then exactly what write puts on
     * disk.
     */
    public PokemonBucketsConfig() {
        super("1.0.0");

        common.add("pikachu");
        common.add("bulbasaur");
        uncommon.add("eevee");
        rare.add("riolu");
        ultraRare.add("spiritomb");
    }

    public void init() {
        CompletableFuture<Boolean> futureRead = Utils.readFileAsync("/config/hunt/", "pokemon_buckets.json", el -> {
            PokemonBucketsConfig cfg = Utils.newGson().fromJson(el, PokemonBucketsConfig.class);
            common = cfg.getCommon();
            uncommon = cfg.getUncommon();
            rare = cfg.getRare();
            ultraRare = cfg.getUltraRare();
        });
        // join waits for the async read, and a false result is taken to mean the file is absent,
        // which is the only path that writes defaults.
        if (!futureRead.join()) {
            Hunt.LOGGER.info("No pokemon_buckets.json file found for Hunt. Attempting to generate one.");
            if (!write()) {
                Hunt.LOGGER.fatal("Could not write pokemon_buckets.json for Hunt.");
            }
        } else {
            Hunt.LOGGER.info("Hunt pokemon_buckets.json file read successfully.");
            Hunt.LOGGER.debug("pokemon_buckets.json loaded: common={}, uncommon={}, rare={}, ultraRare={}",
                    common.size(), uncommon.size(), rare.size(), ultraRare.size());
        }
    }

    private boolean write() {
        // Gson also serializes the inherited version field, so the written file carries the
        // version next to the four lists.
        var data = Utils.newGson().toJson(this);
        return Utils.writeFileAsync("/config/hunt/", "pokemon_buckets.json", data).join();
    }

    /**
     * Buckets are filled from most to least common, so a name in several lists keeps the last one:
     * "Eevee" in uncommon and "eevee" in rare both become key "eevee" and end as RARE.
     */
    public HashMap<String, Bucket> buildOverrideMap() {
        HashMap<String, Bucket> overrides = new HashMap<>();

        common.forEach(name -> overrides.put(name.toLowerCase(Locale.ROOT), Bucket.COMMON));
        uncommon.forEach(name -> overrides.put(name.toLowerCase(Locale.ROOT), Bucket.UNCOMMON));
        rare.forEach(name -> overrides.put(name.toLowerCase(Locale.ROOT), Bucket.RARE));
        ultraRare.forEach(name -> overrides.put(name.toLowerCase(Locale.ROOT), Bucket.ULTRA_RARE));

        return overrides;
    }

    /**
     * Each getter hands out the field's own list, so a caller's changes alter this config
     * directly.
     */
    public ArrayList<String> getCommon() { return common; }
    public ArrayList<String> getUncommon() { return uncommon; }
    public ArrayList<String> getRare() { return rare; }
    public ArrayList<String> getUltraRare() { return ultraRare; }
}
