/*
 * Builds a fixed-size card for one hunt: a column with a model area on top and a column of text
 * rows below. All of it is laid out once in the constructor from the HuntData values. The
 * constructor calls createModelArea and createInformation, which build the labels and the bucket
 * badge. The caught flag picks the card and model-area backgrounds, and the bucket string picks
 * the badge color through normalizeBucket. Static helpers turn species, reward, remaining
 * milliseconds and bucket into display strings; the class has no method that refreshes them later.
 */
package org.belnodex.forge.client.ui.widget;

import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;
import com.lowdragmc.lowdraglib2.gui.ui.data.Horizontal;
import com.lowdragmc.lowdraglib2.gui.ui.data.Vertical;
import com.lowdragmc.lowdraglib2.gui.ui.elements.Label;

import dev.vfyjxf.taffy.style.FlexDirection;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

import org.belnodex.feature.hunt.data.HuntData;
import org.belnodex.forge.client.ui.theme.Colors;

/**
 * Single hunt card.
 * Layout: 104x148 card with 68px 3D model area on top and hunt information below.
 * <p>
 * Features:
 * - 3D model background, tinted differently once the hunt is caught
 * - Pokemon species name (white)
 * - Reward amount with $ prefix (white)
 * - Remaining spawn time (gray, small)
 * - Bucket label with color-coded background (common/uncommon/rare/ultrarare)
 */
public final class HuntCardWidget extends UIElement {

    /**
     * Outer card size in pixels, including the 7px padding on each side, which leaves a 90x134
     * content area.
     */
    public static final int CARD_WIDTH = 104;
    public static final int CARD_HEIGHT = 148;

    private static final int CARD_PADDING = 7;
    /**
     * Fixed model height; with 134px of inner height and the 3px gap, the information column gets
     * 134 - 68 - 3 = 63px through flexGrow.
     */
    private static final int MODEL_AREA_HEIGHT = 68;
    private static final int INFO_GAP = 3;
    private static final int BADGE_HEIGHT = 16;

    /**
     * Groups thousands and keeps up to two decimals, dropping trailing zeros: 1234.5 prints as
     * 1,234.5 and 1500 as 1,500. No symbols are given, so separators follow the default locale.
     * DecimalFormat is not thread-safe, so this shared instance should only be used from one
     * thread at a time.
     */
    private static final DecimalFormat PRICE_FORMAT =
        new DecimalFormat("#,##0.##");

    /**
     * The four background textures are static and shared by every card; each card uses one of each
     * pair, chosen by hunt.caught().
     */
    private static final ColorRectTexture CARD_BACKGROUND =
        new ColorRectTexture(Colors.SURFACE);

    private static final ColorRectTexture COMPLETED_CARD_BACKGROUND =
        new ColorRectTexture(0xFF183D2A);

    private static final ColorRectTexture MODEL_BACKGROUND =
        new ColorRectTexture(Colors.SURFACE_LIGHT);

    private static final ColorRectTexture COMPLETED_MODEL_BACKGROUND =
        new ColorRectTexture(0xFF24553A);

    private final HuntData hunt;

    public HuntCardWidget(HuntData hunt) {
        // The null check runs before the layout lambdas and child builders, all of which read
        // hunt.
        this.hunt = Objects.requireNonNull(hunt, "hunt");

        layout(layout -> layout
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT)
            .paddingAll(CARD_PADDING)
            .gapAll(INFO_GAP)
            .flexDirection(FlexDirection.COLUMN)
        );

        style(style -> style.background(hunt.caught()
            ? COMPLETED_CARD_BACKGROUND
            : CARD_BACKGROUND
        ));

        // Child order sets the column order, so the model area sits above the information.
        addChildren(
            createModelArea(),
            createInformation()
        );
    }

    private UIElement createModelArea() {
        UIElement modelArea = new UIElement();

        modelArea.layout(layout -> layout
            .widthPercent(100)
            .height(MODEL_AREA_HEIGHT)
        );

        modelArea.style(style -> style.background(hunt.caught()
            ? COMPLETED_MODEL_BACKGROUND
            : MODEL_BACKGROUND
        ));

        // The model widget takes the whole hunt so it can read both species and shiny state, and
        // it fills the model area at 100% width and height.
        PokemonModelWidget pokemonModel = new PokemonModelWidget(hunt);

        pokemonModel.layout(layout -> layout
            .widthPercent(100)
            .heightPercent(100)
        );

        modelArea.addChild(pokemonModel);

        return modelArea;
    }

    private UIElement createInformation() {
        UIElement information = new UIElement();

        // flexGrow(1) gives this column the roughly 63px left over. The four rows need 12 + 11 +
        // 11 + 16 plus three 4px gaps = 62px.
        information.layout(layout -> layout
            .widthPercent(100)
            .flexGrow(1)
            .gapAll(4)
            .flexDirection(FlexDirection.COLUMN)
        );

        information.addChildren(
            createNameLabel(),
            createPriceLabel(),
            createTimeLabel(),
            createBucketBadge()
        );

        return information;
    }

    private Label createNameLabel() {
        Label name = new Label();

        name.setText(formatSpeciesName(hunt.species()));

        name.layout(layout -> layout
            .widthPercent(100)
            .height(12)
        );

        name.textStyle(style -> style
            .fontSize(9)
            .textColor(Colors.TEXT_PRIMARY)
            .textShadow(false)
        );

        return name;
    }

    private Label createPriceLabel() {
        Label price = new Label();

        // For example, a reward of 2500 shows as "$ 2,500".
        price.setText("$ " + PRICE_FORMAT.format(hunt.reward()));

        price.layout(layout -> layout
            .widthPercent(100)
            .height(11)
        );

        price.textStyle(style -> style
            .fontSize(8)
            .textColor(Colors.TEXT_PRIMARY)
            .textShadow(false)
        );

        return price;
    }

    private Label createTimeLabel() {
        Label time = new Label();

        time.setText(formatRemainingTime(hunt.remainingTimeMillis()));

        time.layout(layout -> layout
            .widthPercent(100)
            .height(11)
        );

        time.textStyle(style -> style
            .fontSize(8)
            .textColor(Colors.TEXT_SECONDARY)
            .textShadow(false)
        );

        return time;
    }

    private UIElement createBucketBadge() {
        UIElement badge = new UIElement();

        badge.layout(layout -> layout
            .widthPercent(100)
            .height(BADGE_HEIGHT)
            .paddingAll(0)
        );

        // Unlike the shared card textures, createBucketBackground builds a new texture for every
        // badge.
        badge.style(style -> style.background(createBucketBackground()));

        Label bucketLabel = new Label();

        bucketLabel.setText(formatBucket(hunt.bucket()));

        bucketLabel.layout(layout -> layout
            .widthPercent(100)
            .heightPercent(100)
        );

        // Adaptive sizing is off so the label keeps the badge's full 16px box and the centered
        // text sits in the middle of it.
        bucketLabel.textStyle(style -> style
            .adaptiveWidth(false)
            .adaptiveHeight(false)
            .textAlignHorizontal(Horizontal.CENTER)
            .textAlignVertical(Vertical.CENTER)
            .fontSize(8)
            .textColor(Colors.TEXT_PRIMARY)
            .textShadow(false)
        );

        badge.addChild(bucketLabel);

        return badge;
    }

    private ColorRectTexture createBucketBackground() {
        // Keys are compared after normalizeBucket, so "Ultra_Rare", "ultra-rare" and "ULTRA RARE"
        // all reach the ultrarare case. Null, blank and unknown buckets get the default color.
        return switch (normalizeBucket(hunt.bucket())) {

            case "common" ->
                new ColorRectTexture(0xFF56637A);

            case "uncommon" ->
                new ColorRectTexture(0xFF398A45);

            case "rare" ->
                new ColorRectTexture(0xFF3E68AB);

            case "ultrarare" ->
                new ColorRectTexture(0xFF981340);

            default ->
                new ColorRectTexture(0xFF29364D);
        };
    }

    /**
     * Returns an empty string for null, because a switch on a null String would throw instead of
     * reaching default.
     */
    private static String normalizeBucket(String bucket) {
        if (bucket == null) {
            return "";
        }

        return bucket
            .replace("_", "")
            .replace(" ", "")
            .replace("-", "")
            .toLowerCase(Locale.ROOT);
    }

    /**
     * Underscores and hyphens become spaces before trimming, then the first character after each
     * whitespace is upper-cased: "mr_mime" gives "Mr Mime". Null or blank input gives "Unknown".
     */
    private static String formatSpeciesName(String species) {
        if (species == null || species.isBlank()) {
            return "Unknown";
        }

        String normalized = species
            .replace('_', ' ')
            .replace('-', ' ')
            .trim()
            .toLowerCase(Locale.ROOT);

        StringBuilder result = new StringBuilder();
        boolean uppercaseNext = true;

        // uppercaseNext starts true and is reset after every whitespace, so only word-initial
        // characters are raised. Runs of spaces are copied as they are.
        for (char character : normalized.toCharArray()) {
            if (Character.isWhitespace(character)) {
                result.append(character);
                uppercaseNext = true;
                continue;
            }

            if (uppercaseNext) {
                result.append(Character.toUpperCase(character));
                uppercaseNext = false;
                continue;
            }

            result.append(character);
        }

        return result.toString();
    }

    /**
     * camelCase is split before upper-casing: "ultraRare" gives "ULTRA RARE" and "very_rare" gives
     * "VERY RARE". The regex has to run first, because after toUpperCase there are no lower-case
     * letters left to match.
     */
    private static String formatBucket(String bucket) {
        if (bucket == null || bucket.isBlank()) {
            return "UNKNOWN";
        }

        return bucket
            .replace('_', ' ')
            .replace('-', ' ')
            .replaceAll("([a-z])([A-Z])", "$1 $2")
            .toUpperCase(Locale.ROOT);
    }

    private static String formatRemainingTime(long milliseconds) {
        // Integer division drops partial seconds, and Math.max clamps negative input, so an
        // expired hunt shows "0m 00s".
        long totalSeconds = Math.max(0, milliseconds / 1000L);

        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;

        // From one hour up, seconds are dropped: 3,725,000 ms is 3725 s, giving "1h 02m". Below an
        // hour, 125,000 ms gives "2m 05s".
        if (hours > 0) {
            return String.format(
                Locale.ROOT,
                "%dh %02dm",
                hours,
                minutes
            );
        }

        return String.format(
            Locale.ROOT,
            "%dm %02ds",
            minutes,
            seconds
        );
    }
}
