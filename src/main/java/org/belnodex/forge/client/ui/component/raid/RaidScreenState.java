package org.belnodex.forge.client.ui.component.raid;

import org.belnodex.feature.raiddisplay.client.state.RaidDisplayClientState;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;

/**
 * Mutable selection and pagination state for the raid screen.
 */
public final class RaidScreenState {
    /**
     * Null means no category is chosen. Changing the category always resets the list page and the
     * raid selection, so no page or raid from the previous category carries over.
     */
    private RaidDisplayCategory selectedCategory;
    private String selectedRaidId;
    private int raidListPage;
    private int rewardPage;

    /**
     * @return the currently selected raid category
     */
    public RaidDisplayCategory getSelectedCategory() {
        return this.selectedCategory;
    }

    /**
     * Selects a category and clears dependent page/raid selection state.
     *
     * @param category category to select, or {@code null}
     */
    public void setSelectedCategory(RaidDisplayCategory category) {
        this.selectedCategory = category;
        this.raidListPage = 0;
        this.resetRaidSelection();
    }

    /**
     * @return the selected raid id
     */
    public String getSelectedRaidId() {
        return this.selectedRaidId;
    }

    /**
     * Selects a raid and resets reward pagination.
     *
     * @param raidId selected raid id
     */
    public void setSelectedRaidId(String raidId) {
        this.selectedRaidId = raidId;
        // The reward page belongs to one raid, so it returns to 0 even when the same id is
        // selected again.
        this.rewardPage = 0;
    }

    /**
     * @return selected raid data from the client state, or {@code null}
     */
    public RaidDisplayData getSelectedRaid() {
        // With no raid selected there is nothing to look up in the client state.
        if (this.selectedRaidId == null) {
            return null;
        }
        return RaidDisplayClientState.getRaid(this.selectedRaidId);
    }

    /**
     * @return zero-based raid list page
     */
    public int getRaidListPage() {
        return this.raidListPage;
    }

    /**
     * Clamps and stores the raid list page.
     *
     * @param page requested zero-based page
     */
    public void setRaidListPage(int page) {
        // Only the lower bound is enforced here. Keeping the page below the page count is up to
        // the caller.
        this.raidListPage = Math.max(0, page);
    }

    /**
     * Moves to the previous raid list page.
     */
    public void previousRaidListPage() {
        this.raidListPage = Math.max(0, this.raidListPage - 1);
    }

    /**
     * Moves to the next raid list page.
     *
     * @param pageCount total raid list page count
     */
    public void nextRaidListPage(int pageCount) {
        // A count of zero or less means there are no pages, so the page drops to 0.
        if (pageCount <= 0) {
            this.raidListPage = 0;
            return;
        }
        // The page stops at the last page. For example, with pageCount 3 and page 2 it stays at 2.
        this.raidListPage = Math.min(pageCount - 1, this.raidListPage + 1);
    }

    /**
     * @return zero-based reward page for the selected raid
     */
    public int getRewardPage() {
        return this.rewardPage;
    }

    /**
     * Clamps and stores the reward page.
     *
     * @param page requested zero-based page
     */
    public void setRewardPage(int page) {
        this.rewardPage = Math.max(0, page);
    }

    /**
     * Moves to the previous reward page.
     */
    public void previousRewardPage() {
        this.rewardPage = Math.max(0, this.rewardPage - 1);
    }

    /**
     * Moves to the next reward page.
     *
     * @param pageCount total reward page count
     */
    public void nextRewardPage(int pageCount) {
        if (pageCount <= 0) {
            this.rewardPage = 0;
            return;
        }
        this.rewardPage = Math.min(pageCount - 1, this.rewardPage + 1);
    }

    /**
     * Clears the raid and reward selection while preserving the selected category.
     */
    public void resetRaidSelection() {
        this.selectedRaidId = null;
        this.rewardPage = 0;
    }

    /**
     * Clears the category and raid selection state.
     */
    public void resetCategorySelection() {
        this.selectedCategory = null;
        this.raidListPage = 0;
        this.resetRaidSelection();
    }

    /**
     * Resets all transient raid screen navigation state.
     */
    public void reset() {
        // This cascades through resetCategorySelection and resetRaidSelection, so all four fields
        // return to null or 0.
        this.resetCategorySelection();
    }
}
