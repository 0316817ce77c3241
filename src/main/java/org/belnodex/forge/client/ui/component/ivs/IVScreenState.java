/*
 * Holds the IV screen's mutable selections: a primary and a secondary Pokémon by UUID, two stats
 * for a swap, and a stat and target value for a boost. Null in any field means nothing is chosen
 * yet. The reset methods nest. reset clears the primary Pokémon and then everything
 * resetServiceSelections clears. resetServiceSelections in turn clears the swap, boost and fusion
 * selections.
 */
package org.belnodex.forge.client.ui.component.ivs;

import java.util.UUID;

public final class IVScreenState {
    private UUID selectedPokemonUuid;
    private UUID selectedSecondaryPokemonUuid;
    private IVStatOption selectedFirstStat;
    private IVStatOption selectedSecondStat;
    private IVStatOption selectedBoostStat;
    /**
     * Boxed so that null can mean no target is chosen; a plain int would default to zero.
     */
    private Integer selectedBoostTarget;

    public UUID getSelectedPokemonUuid() {
        return selectedPokemonUuid;
    }

    public void setSelectedPokemonUuid(UUID selectedPokemonUuid) {
        this.selectedPokemonUuid = selectedPokemonUuid;
    }

    public UUID getSelectedSecondaryPokemonUuid() {
        return selectedSecondaryPokemonUuid;
    }

    public void setSelectedSecondaryPokemonUuid(UUID selectedSecondaryPokemonUuid) {
        this.selectedSecondaryPokemonUuid = selectedSecondaryPokemonUuid;
    }

    public IVStatOption getSelectedFirstStat() {
        return selectedFirstStat;
    }

    public void setSelectedFirstStat(IVStatOption selectedFirstStat) {
        this.selectedFirstStat = selectedFirstStat;
    }

    public IVStatOption getSelectedSecondStat() {
        return selectedSecondStat;
    }

    public void setSelectedSecondStat(IVStatOption selectedSecondStat) {
        this.selectedSecondStat = selectedSecondStat;
    }

    public IVStatOption getSelectedBoostStat() {
        return selectedBoostStat;
    }

    public void setSelectedBoostStat(IVStatOption selectedBoostStat) {
        this.selectedBoostStat = selectedBoostStat;
    }

    public Integer getSelectedBoostTarget() {
        return selectedBoostTarget;
    }

    public void setSelectedBoostTarget(Integer selectedBoostTarget) {
        this.selectedBoostTarget = selectedBoostTarget;
    }

    public void resetSwapSelection() {
        selectedFirstStat = null;
        selectedSecondStat = null;
    }

    public void resetBoostSelection() {
        selectedBoostStat = null;
        selectedBoostTarget = null;
    }

    /**
     * Keeps the primary Pokémon UUID and clears every other field.
     */
    public void resetServiceSelections() {
        selectedSecondaryPokemonUuid = null;
        resetSwapSelection();
        resetBoostSelection();
        resetFusionSelection();
    }

    public void reset() {
        selectedPokemonUuid = null;
        resetServiceSelections();
    }

    /**
     * The fusion selection is only the secondary Pokémon UUID; the stat fields are left untouched.
     */
    public void resetFusionSelection() {
        selectedSecondaryPokemonUuid = null;
    }
}
