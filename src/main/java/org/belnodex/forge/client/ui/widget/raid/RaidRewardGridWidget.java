/*
 * Lays out one page of rewards as a two-row, eight-column grid of RaidRewardSlotWidget cells. The
 * constructor copies the reward list, clamps the requested page against the page count, sizes the
 * panel from the slot size and gap, and then buildContent fills both rows from that page's slice.
 * Plain empty cells pad the rest, so every row always has eight columns. A caller handling
 * pagination can read back the clamped page and total page count, or use the static page-count
 * helper without building a widget.
 */
package org.belnodex.forge.client.ui.widget.raid;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.List;

import org.belnodex.feature.raiddisplay.data.RaidRewardData;
import org.belnodex.forge.client.ui.theme.Colors;

/**
 * Eight-by-two reward grid for one 16-item page.
 *
 * <p>The requested page is clamped to the available pages. Unused cells on the
 * page are filled with empty slots.</p>
 */
public final class RaidRewardGridWidget extends UIElement {
    public static final int COLUMNS = 8;
    public static final int ROWS = 2;
    public static final int ITEMS_PER_PAGE = COLUMNS * ROWS;
    private static final int SLOT_GAP = 3;

    private final List<RaidRewardData> rewards;
    /**
     * Always between 0 and pageCount - 1, or 0 when there are no rewards.
     */
    private final int currentPage;

    public RaidRewardGridWidget(List<RaidRewardData> rewards, int requestedPage) {
        // A copy is kept, so later changes to the caller's list do not affect the grid; null
        // becomes empty, and List.copyOf throws a NullPointerException on null elements.
        this.rewards = rewards == null ? List.of() : List.copyOf(rewards);
        int pageCount = getPageCount(this.rewards.size());
        // With 20 rewards there are 2 pages, so a requested page of 5 becomes 1 and -2 becomes 0;
        // an empty list always gives page 0.
        this.currentPage = pageCount == 0
                ? 0
                : Math.min(Math.max(0, requestedPage), pageCount - 1);

        layout(layout -> layout
                .widthPercent(100.0f)
                .height(ROWS * RaidRewardSlotWidget.SIZE + (ROWS - 1) * SLOT_GAP + 12)
                .paddingAll(5.0f)
                .gapAll(SLOT_GAP)
                .flexDirection(FlexDirection.COLUMN));
        style(style -> style.background(new ColorRectTexture(Colors.BACKGROUND_LIGHT)));

        buildContent();
    }

    private void buildContent() {
        if (rewards.isEmpty()) {
            Label empty = new Label();
            empty.setText("No reward information available.");
            empty.layout(layout -> layout.widthPercent(100.0f).flexGrow(1.0f));
            empty.textStyle(style -> style
                    .textColor(Colors.TEXT_MUTED)
                    .textShadow(false));
            addChild(empty);
            return;
        }

        // For page 1 of 20 rewards, startIndex is 16 and endIndex is 20, so the first row gets
        // four rewards and four empty cells and the second row is all empty cells.
        int startIndex = currentPage * ITEMS_PER_PAGE;
        int endIndex = Math.min(rewards.size(), startIndex + ITEMS_PER_PAGE);
        int currentIndex = startIndex;

        for (int rowIndex = 0; rowIndex < ROWS; rowIndex++) {
            UIElement row = createRow();
            for (int column = 0; column < COLUMNS; column++) {
                if (currentIndex >= endIndex) {
                    row.addChild(createEmptySlot());
                } else {
                    row.addChild(new RaidRewardSlotWidget(rewards.get(currentIndex)));
                }
                // The index also advances on empty cells; once it reaches endIndex it stays at or
                // beyond it, so every remaining cell stays empty.
                currentIndex++;
            }
            addChild(row);
        }
    }

    private static UIElement createRow() {
        UIElement row = new UIElement();
        row.layout(layout -> layout
                .widthPercent(100.0f)
                .height(RaidRewardSlotWidget.SIZE)
                .gapAll(SLOT_GAP)
                .flexDirection(FlexDirection.ROW)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));
        return row;
    }

    private static UIElement createEmptySlot() {
        UIElement slot = new UIElement();
        slot.layout(layout -> layout
                .width(RaidRewardSlotWidget.SIZE)
                .height(RaidRewardSlotWidget.SIZE));
        slot.style(style -> style.background(new ColorRectTexture(Colors.SURFACE)));
        return slot;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return getPageCount(rewards.size());
    }

    /**
     * Ceiling division: 16 rewards give 1 page and 17 give 2, while zero or negative counts give
     * 0.
     */
    public static int getPageCount(int rewardCount) {
        if (rewardCount <= 0) {
            return 0;
        }
        return (rewardCount + ITEMS_PER_PAGE - 1) / ITEMS_PER_PAGE;
    }
}
