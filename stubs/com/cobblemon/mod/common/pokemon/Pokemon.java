// Stand-in for Cobblemon (Pokemon): one Pokémon with identity, species, form, gender, nature, ability, shiny, level, owner and IVs.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class Pokemon {
    private static final Random RANDOM = new Random();
    private final UUID uuid = UUID.randomUUID();
    private final IVs ivs = new IVs();
    private Species species;
    private FormData form;
    private Gender gender;
    private Nature nature;
    private Ability ability;
    private boolean shiny;
    private int level;
    private UUID ownerUUID;

    /** A new Pokémon of the species with random IVs, gender, nature and one of the species' abilities. */
    public Pokemon(Species species, int level) {
        setSpecies(species);
        setLevel(level);
        for (Stats stat : Stats.values()) {
            ivs.set(stat, RANDOM.nextInt(IVs.MAX_VALUE + 1));
        }
        // Even odds of MALE or FEMALE, never GENDERLESS; Cobblemon picks the gender from the
        // species' male ratio.
        gender = RANDOM.nextBoolean() ? Gender.MALE : Gender.FEMALE;
        nature = Nature.ALL.get(RANDOM.nextInt(Nature.ALL.size()));
        List<String> abilities = species.getAbilities();
        ability = abilities.isEmpty() ? null : new Ability(abilities.get(RANDOM.nextInt(abilities.size())));
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
        this.form = species.getStandardForm();
    }

    public FormData getForm() {
        return form;
    }

    public void setForm(FormData form) {
        this.form = form;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Nature getNature() {
        return nature;
    }

    public void setNature(Nature nature) {
        this.nature = nature;
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = Math.max(1, Math.min(100, level));
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public IVs getIvs() {
        return ivs;
    }

    public MutableComponent getDisplayName(boolean showTitle) {
        // Gives the species name as literal text and ignores showTitle; Cobblemon uses the
        // nickname when one is set, else the translated species name.
        return Component.literal(species.getName());
    }
}
