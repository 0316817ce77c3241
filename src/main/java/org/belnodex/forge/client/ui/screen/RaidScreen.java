/*
 * Builds and navigates a three-level raid browser: a grid of raid categories, a paginated list of
 * the raids in the chosen category, and a detail view handed off to RaidDetailsView. Each step is
 * opened by replacing the current Minecraft screen with a freshly built ModularUIScreen. Every
 * screen and click callback shares one static RaidScreenState, so a callback first stores the
 * choice (category, page or raid id) and then reopens a screen that reads it back. Window heights
 * are computed ahead of time from fixed row, card and gap sizes, and these must agree with the
 * layouts built here.
 */
package org.belnodex.forge.client.ui.screen;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.ui.ModularUI;
import com.lowdragmc.lowdraglib2.gui.ui.UI;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.AlignContent;
import dev.vfyjxf.taffy.style.AlignItems;
import dev.vfyjxf.taffy.style.FlexDirection;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import org.belnodex.feature.raiddisplay.client.state.RaidDisplayClientState;
import org.belnodex.feature.raiddisplay.data.RaidDisplayCategory;
import org.belnodex.feature.raiddisplay.data.RaidDisplayData;
import org.belnodex.forge.client.ui.component.raid.RaidScreenState;
import org.belnodex.forge.client.ui.screen.raid.RaidDetailsView;
import org.belnodex.forge.client.ui.theme.Colors;
import org.belnodex.forge.client.ui.theme.Styles;
import org.belnodex.forge.client.ui.widget.CobbleHeaderWidget;
import org.belnodex.forge.client.ui.widget.CobblePaginationWidget;
import org.belnodex.forge.client.ui.widget.RaidCardWidget;
import org.belnodex.forge.client.ui.widget.raid.RaidCategoryCardWidget;

public final class RaidScreen {

    private static final int SCREEN_WIDTH = 380;
    private static final int SCREEN_PADDING = 14;
    private static final int ROOT_GAP = 10;

    /**
     * Fixed height added on top of the category rows in getCategoryScreenHeight, covering the
     * header, padding and root gap.
     */
    private static final int BASE_CATEGORY_SCREEN_HEIGHT = 74;
    private static final int CATEGORY_ROW_HEIGHT = 54;
    private static final int CATEGORY_ROW_GAP = 8;

    /**
     * Used both to slice the list in createRaidListContent and to count pages; for example, 5
     * raids give 3 pages holding 2, 2 and 1 cards.
     */
    private static final int RAIDS_PER_PAGE = 2;
    private static final int RAID_CARD_GAP = 8;
    private static final int RAID_CARD_HEIGHT = 94;
    /**
     * Fixed part of the raid list window height; getRaidListScreenHeight adds cards, gaps between
     * cards and the pagination bar to it.
     */
    private static final int RAID_LIST_BASE_HEIGHT = 72;
    private static final int RAID_PAGINATION_GAP = 8;

    /**
     * Static, so selections and the current page survive between screen instances until open() or
     * one of the reset calls clears them.
     */
    private static final RaidScreenState STATE = new RaidScreenState();

    /**
     * Only static members; instances are never needed.
     */
    private RaidScreen() {
    }

    /**
     * The header's back action leaves the raid browser through CobbleScreen::open.
     */
    public static ModularUI createCategoryUi() {
        UIElement root = createRoot(getCategoryScreenHeight());

        root.addChildren(
                new CobbleHeaderWidget("Available Raids", CobbleScreen::open),
                createCategoryContent()
        );

        return ModularUI.of(UI.of(root));
    }

    public static ModularUI createRaidListUi() {
        RaidDisplayCategory category = STATE.getSelectedCategory();

        // With no category chosen there is no list to show, so the category grid is built instead.
        if (category == null) {
            return createCategoryUi();
        }

        List<RaidDisplayData> raids = RaidDisplayClientState.getRaids(category);
        int pageCount = getRaidListPageCount(raids.size());

        // Clamps a stored page that no longer exists. For example, page 2 is stored but the
        // category now holds 3 raids (2 pages), so page 1 is used. With no raids, pageCount is 0
        // and the page becomes 0.
        int currentPage = pageCount <= 0
                ? 0
                : Math.min(STATE.getRaidListPage(), pageCount - 1);

        // The clamped page is written back so that later previous/next clicks start from a valid
        // page.
        STATE.setRaidListPage(currentPage);

        int visibleRaidCount = getVisibleRaidCount(raids.size(), currentPage);

        UIElement root = createRoot(getRaidListScreenHeight(
                visibleRaidCount,
                pageCount
        ));

        root.addChildren(
                new CobbleHeaderWidget(category.displayName(), RaidScreen::openCategories),
                createRaidListContent(raids, currentPage, pageCount)
        );

        return ModularUI.of(UI.of(root));
    }

    private static UIElement createRoot(int screenHeight) {
        UIElement root = new UIElement();

        Styles.window(root);

        root.layout(layout -> layout
                .width(SCREEN_WIDTH)
                .height(screenHeight)
                .paddingAll(SCREEN_PADDING)
                .gapAll(ROOT_GAP)
                .flexDirection(FlexDirection.COLUMN));

        return root;
    }

    private static UIElement createCategoryContent() {
        UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100)
                .flexGrow(1)
                .gapAll(CATEGORY_ROW_GAP)
                .flexDirection(FlexDirection.COLUMN)
                .justifyContent(AlignContent.CENTER));

        // Cards appear in enum declaration order, paired left to right.
        RaidDisplayCategory[] categories = RaidDisplayCategory.values();

        // Two category cards per row; the last row may hold a single card.
        for (int index = 0; index < categories.length; index += 2) {
            UIElement row = createCategoryRow();

            row.addChild(createCategoryCard(categories[index]));

            if (index + 1 < categories.length) {
                row.addChild(createCategoryCard(categories[index + 1]));
            }

            content.addChild(row);
        }

        return content;
    }

    private static UIElement createCategoryRow() {
        UIElement row = new UIElement();

        row.layout(layout -> layout
                .widthPercent(100)
                .height(CATEGORY_ROW_HEIGHT)
                .gapAll(CATEGORY_ROW_GAP)
                .flexDirection(FlexDirection.ROW)
                .justifyContent(AlignContent.CENTER));

        return row;
    }

    /**
     * The raid count is read once, when the card is built, so it shows the count at the moment the
     * screen opened. A click stores the category before opening the list, because openRaidList
     * reads it from STATE.
     */
    private static RaidCategoryCardWidget createCategoryCard(RaidDisplayCategory category) {
        int raidCount = RaidDisplayClientState.countRaids(category);

        return new RaidCategoryCardWidget(
                category,
                raidCount,
                categoryColor(category),
                () -> {
                    STATE.setSelectedCategory(category);
                    openRaidList();
                }
        );
    }

    private static UIElement createRaidListContent(
            List<RaidDisplayData> raids,
            int currentPage,
            int pageCount
    ) {
        UIElement content = new UIElement();

        content.layout(layout -> layout
                .widthPercent(100)
                .gapAll(RAID_CARD_GAP)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER));

        // An empty category shows only the message, with no cards and no pagination.
        if (raids.isEmpty()) {
            content.addChild(createEmptyRaidContent());
            return content;
        }

        // Page slice. For example, with 3 raids on page 1: start 2, end min(3, 4) = 3, so 1 card
        // is visible.
        int startIndex = currentPage * RAIDS_PER_PAGE;
        int endIndex = Math.min(raids.size(), startIndex + RAIDS_PER_PAGE);
        int visibleCount = endIndex - startIndex;

        UIElement cards = new UIElement();

        // Height is set explicitly to the cards plus the gaps between them. Two cards give 2*94 +
        // 8 = 196, the same sum getRaidListScreenHeight uses.
        cards.layout(layout -> layout
                .widthPercent(100)
                .height(visibleCount * RAID_CARD_HEIGHT
                        + Math.max(0, visibleCount - 1) * RAID_CARD_GAP)
                .gapAll(RAID_CARD_GAP)
                .flexDirection(FlexDirection.COLUMN)
                .alignItems(AlignItems.CENTER));

        for (int index = startIndex; index < endIndex; index++) {
            RaidDisplayData raid = raids.get(index);

            // The raid's id is stored before navigation; openRaidDetails falls back to the list if
            // STATE cannot resolve a selected raid.
            cards.addChild(new RaidCardWidget(raid, () -> {
                STATE.setSelectedRaidId(raid.id());
                openRaidDetails();
            }));
        }

        content.addChild(cards);

        // Pagination appears only when there is more than one page. The 28 pixels reserved in
        // getRaidListScreenHeight use the same condition. The next callback passes pageCount as
        // captured when this screen was built.
        if (pageCount > 1) {
            content.addChild(new CobblePaginationWidget(
                    currentPage,
                    pageCount,
                    () -> {
                        STATE.previousRaidListPage();
                        openRaidList();
                    },
                    () -> {
                        STATE.nextRaidListPage(pageCount);
                        openRaidList();
                    }
            ));
        }

        return content;
    }

    private static UIElement createEmptyRaidContent() {
        UIElement container = new UIElement();

        container.layout(layout -> layout
                .widthPercent(100)
                .height(64)
                .alignItems(AlignItems.CENTER)
                .justifyContent(AlignContent.CENTER));

        Label label = new Label();

        label.setText("No raid is currently available in this category.");

        label.textStyle(style -> style
                .textColor(Colors.TEXT_SECONDARY)
                .textShadow(false));

        container.addChild(label);

        return container;
    }

    /**
     * Entry point: clears all state so the browser always starts at the category grid.
     */
    public static void open() {
        STATE.reset();
        openCategories();
    }

    /**
     * Clearing the category selection here means that going back from a list also forgets the
     * category. A later openRaidList call then falls back to this grid.
     */
    private static void openCategories() {
        STATE.resetCategorySelection();

        Minecraft.getInstance().setScreen(
                new ModularUIScreen(
                        createCategoryUi(),
                        Component.literal("Available Raids")
                )
        );
    }

    private static void openRaidList() {
        // Guard for callers that reach the list without a category, for example openRaidDetails
        // falling back.
        if (STATE.getSelectedCategory() == null) {
            openCategories();
            return;
        }

        // Clears the chosen raid each time the list is shown, so a stale raid id is not carried
        // into a later details view.
        STATE.resetRaidSelection();

        Minecraft.getInstance().setScreen(
                new ModularUIScreen(
                        createRaidListUi(),
                        Component.literal(STATE.getSelectedCategory().displayName())
                )
        );
    }

    /**
     * With no resolvable raid, it falls back to the list, which in turn falls back to the grid if
     * no category is set. The details view gets openRaidList as its back action and this method as
     * a way to rebuild itself.
     */
    private static void openRaidDetails() {
        if (STATE.getSelectedRaid() == null) {
            openRaidList();
            return;
        }

        Minecraft.getInstance().setScreen(
                new ModularUIScreen(
                        RaidDetailsView.create(
                                STATE,
                                RaidScreen::openRaidList,
                                RaidScreen::openRaidDetails
                        ),
                        Component.literal("Raid Details")
                )
        );
    }

    /**
     * Rows are the category count divided by two, rounded up. The switch in categoryColor covers 8
     * constants, so 4 rows give 74 + 4*54 + 3*8 = 314.
     */
    private static int getCategoryScreenHeight() {
        int categoryCount = RaidDisplayCategory.values().length;
        int rowCount = (categoryCount + 1) / 2;

        int rowsHeight = rowCount * CATEGORY_ROW_HEIGHT;
        int gapsHeight = Math.max(0, rowCount - 1) * CATEGORY_ROW_GAP;

        return BASE_CATEGORY_SCREEN_HEIGHT + rowsHeight + gapsHeight;
    }

    /**
     * Ceiling division: 5 raids give (5 + 1) / 2 = 3 pages. No raids gives 0 pages, not 1.
     */
    private static int getRaidListPageCount(int raidCount) {
        if (raidCount <= 0) {
            return 0;
        }

        return (raidCount + RAIDS_PER_PAGE - 1) / RAIDS_PER_PAGE;
    }

    /**
     * For example, 5 raids on page 2: start 4, min(2, 1) = 1 card. The outer max keeps a page past
     * the end at 0 instead of going negative.
     */
    private static int getVisibleRaidCount(int raidCount, int currentPage) {
        if (raidCount <= 0) {
            return 0;
        }

        int startIndex = currentPage * RAIDS_PER_PAGE;

        return Math.max(0, Math.min(RAIDS_PER_PAGE, raidCount - startIndex));
    }

    private static int getRaidListScreenHeight(
            int visibleRaidCount,
            int pageCount
    ) {
        // Fixed height for the empty-list message.
        if (visibleRaidCount <= 0) {
            return 146;
        }

        // For example, 2 visible cards on a multi-page list: 72 + 188 + 8 + 28 = 296.
        int cardsHeight = visibleRaidCount * RAID_CARD_HEIGHT;
        int cardsGapHeight = Math.max(0, visibleRaidCount - 1) * RAID_CARD_GAP;
        int paginationHeight = pageCount > 1 ? 28 : 0;

        return RAID_LIST_BASE_HEIGHT
                + cardsHeight
                + cardsGapHeight
                + paginationHeight;
    }

    /**
     * ARGB colors with full alpha. As a switch expression with no default, it must name every enum
     * constant, so adding a category will not compile until a color is added here.
     */
    private static int categoryColor(RaidDisplayCategory category) {
        return switch (category) {
            case TIER_1 -> 0xFF8F9BAD;
            case TIER_2 -> 0xFF68B887;
            case TIER_3 -> 0xFF4FA7D8;

            case TIER_4 -> 0xFF776DE0;
            case TIER_5 -> 0xFFC05BD9;
            case TIER_6 -> 0xFFE17070;

            case TIER_7 -> 0xFFF2B84B;
            case PARADOX -> 0xFF9659E8;
        };
    }
}
