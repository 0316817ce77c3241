/*
 * Builds in-memory rarity tables from the lists in Hunt.pokemonBuckets, checking each name against
 * the Cobblemon species registry, then serves random picks by bucket and bucket lookups by
 * species. Two maps are kept in step: rarity gives each normalized species name exactly one
 * bucket, and pokemonByBucket holds each bucket's names for uniform random choice. init has to run
 * after the bucket config is loaded and before getRandomPokemon, which throws on an empty bucket.
 * Names are trimmed and lowercased both when stored and when looked up, so matching ignores case
 * and surrounding spaces.
 */
package org.belnodex.feature.hunt.hunts;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.belnodex.feature.hunt.Hunt;

public class SpawnRates {
    private final HashMap<String, Bucket> rarity = new HashMap<>();
    private final HashMap<Bucket, List<String>> pokemonByBucket = new HashMap<>();
    private final Random random = new Random();

    /**
     * Every Bucket constant gets an empty list up front, so lookups for a real bucket never return
     * null.
     */
    public SpawnRates() {
        for (Bucket bucket : Bucket.values()) {
            pokemonByBucket.put(bucket, new ArrayList<>());
        }
    }

    /**
     * Both maps are cleared first, so calling init again rebuilds the tables from scratch instead
     * of appending duplicates.
     */
    public void init() {
        rarity.clear();

        for (var list : pokemonByBucket.values()) {
            list.clear();
        }

        // This call order settles conflicts: a species listed in several buckets keeps the rarest
        // one.
        registerBucket(Hunt.pokemonBuckets.getCommon(), Bucket.COMMON);
        registerBucket(Hunt.pokemonBuckets.getUncommon(), Bucket.UNCOMMON);
        registerBucket(Hunt.pokemonBuckets.getRare(), Bucket.RARE);
        registerBucket(Hunt.pokemonBuckets.getUltraRare(), Bucket.ULTRA_RARE);

        Hunt.LOGGER.info(
                "Loaded custom Hunt buckets: common={}, uncommon={}, rare={}, ultraRare={}",
                pokemonByBucket.get(Bucket.COMMON).size(),
                pokemonByBucket.get(Bucket.UNCOMMON).size(),
                pokemonByBucket.get(Bucket.RARE).size(),
                pokemonByBucket.get(Bucket.ULTRA_RARE).size()
        );
    }

    /**
     * Skips a null list, null or blank entries and names the registry does not know, logging the
     * unknown ones; nothing here throws for bad config.
     */
    private void registerBucket(List<String> names, Bucket bucket) {
        if (names == null) {
            return;
        }

        for (String configuredName : names) {
            if (configuredName == null || configuredName.isBlank()) {
                continue;
            }

            String name = normalize(configuredName);

            Species species = PokemonSpecies.getByName(name);

            if (species == null) {
                Hunt.LOGGER.error("Unknown Pokemon '{}' in pokemon_buckets.json for bucket {}", configuredName, bucket);
                continue;
            }

            // The key comes from the registry's name rather than the configured text, so it is the
            // species' own name, normalized.
            String speciesName = normalize(species.getName());

            // A species listed in several buckets ends up in the last one registered
            Bucket previousBucket = rarity.put(speciesName, bucket);

            // Removing the name from its old list keeps the two maps consistent: "riolu" under
            // common and rare is first added to COMMON, then removed there and added to RARE.
            if (previousBucket != null && previousBucket != bucket) {
                pokemonByBucket.get(previousBucket).remove(speciesName);
                Hunt.LOGGER.warn(
                        "Pokemon '{}' exists in multiple buckets. Using {} instead of {}.",
                        speciesName,
                        bucket,
                        previousBucket
                );
            }

            // Repeats within the same bucket are dropped, so every name has the same weight in
            // random picks.
            if (!pokemonByBucket.get(bucket).contains(speciesName)) {
                pokemonByBucket.get(bucket).add(speciesName);
            }
        }
    }

    public Pokemon getRandomPokemon(Bucket bucket) {
        List<String> names = pokemonByBucket.get(bucket);

        if (names == null || names.isEmpty()) {
            throw new IllegalStateException(
                    "No valid Pokemon configured for bucket " + bucket + " in config/hunt/pokemon_buckets.json"
            );
        }

        // nextInt(size) yields 0 to size-1, so with three names each has a one-in-three chance.
        String selectedName = names.get(random.nextInt(names.size()));
        // The species is resolved again on every pick, which fails loudly if the registry has lost
        // a name accepted during init.
        Species species = PokemonSpecies.getByName(selectedName);

        if (species == null) {
            throw new IllegalStateException(
                    "Pokemon '" + selectedName + "' was valid during initialization but is no longer registered."
            );
        }

        // Each call returns a fresh level 1 Pokemon of the chosen species.
        return species.create(1);
    }

    /**
     * Returns null for a null Pokemon, a missing species, or a species in no bucket.
     */
    public Bucket getBucket(Pokemon pokemon) {
        if (pokemon == null || pokemon.getSpecies() == null) {
            return null;
        }

        return rarity.get(normalize(pokemon.getSpecies().getName()));
    }

    /**
     * A null bucket yields an empty list; otherwise the caller gets an unmodifiable copy, so the
     * internal list cannot be changed through it.
     */
    public List<String> getPokemonForBucket(Bucket bucket) {
        List<String> names = pokemonByBucket.get(bucket);

        if (names == null) {
            return List.of();
        }

        return List.copyOf(names);
    }

    /**
     * The name must be non-null; registerBucket filters nulls before calling this.
     */
    private String normalize(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }
}
