/*
 * Exercises shared hunts end to end with a 2 s duration and a common reward of 7. It covers
 * opening the screen through the key and menu, renewal on expiry, completion by capture with the
 * caught card colour, and the default buckets file written at start. The numbered tests share one
 * host and run in order, each relying on the hunt state the previous one left behind. The
 * unnumbered check reads only files and config. openHunts and cardBackground are also used by the
 * other hunt tests.
 */
package org.belnodex.feature.hunt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.lowdragmc.lowdraglib2.gui.texture.ColorRectTexture;
import com.lowdragmc.lowdraglib2.gui.texture.IGuiTexture;
import com.lowdragmc.lowdraglib2.gui.ui.UIElement;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;

import org.belnodex.HostFixture;
import org.belnodex.example.ExampleHost;
import org.belnodex.feature.hunt.api.event.HuntEvents;
import org.belnodex.feature.hunt.api.event.events.CompletedEvent;
import org.belnodex.feature.hunt.hunts.Bucket;
import org.belnodex.feature.hunt.hunts.SingleHunt;
import org.belnodex.forge.client.ui.widget.HuntCardWidget;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Shared hunts, config.json present (2 s hunts, common reward 7), pokemon_buckets.json missing.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HuntJobsTest {
    /**
     * assertEquals compares this with a card's background, so the check relies on ColorRectTexture
     * comparing by value.
     */
    static final ColorRectTexture CAUGHT = new ColorRectTexture(0xFF183D2A);
    static final List<CompletedEvent> completed = new CopyOnWriteArrayList<>();
    static ExampleHost host;
    static Path game;

    @BeforeAll
    static void start() throws Exception {
        host = HostFixture.start(dir -> {
            game = dir;
            HostFixture.write(dir, "config/hunt/config.json", "{\"huntDurationSeconds\": 2, \"commonReward\": 7}");
        });
        HuntEvents.COMPLETED.register(completed::add);
    }

    /** Opens the Hunts screen through the key and the menu's Hunt card; returns its text. */
    static String openHunts(ExampleHost host) {
        // The menu title and then the Hunts title are asserted before the text is dumped, so a
        // failure points at the step that did not open.
        String menu = host.run("key open_hunts");
        assertTrue(menu.contains("[screen opened] BelnoDex"), menu);
        assertTrue(host.run("click Hunt").contains("[screen opened] Hunts"));
        return host.run("screen");
    }

    /** The background of the open Hunts screen's card showing the text. */
    static IGuiTexture cardBackground(String text) throws Exception {
        // The private parent field is read by reflection to walk up from the element holding the
        // text to the enclosing HuntCardWidget. Text outside any card would reach a null parent
        // and fail with an exception.
        Field parent = UIElement.class.getDeclaredField("parent");
        parent.setAccessible(true);
        UIElement element = ((ModularUIScreen) Minecraft.getInstance().screen).getModularUI().find(text, false);
        while (!(element instanceof HuntCardWidget)) {
            element = (UIElement) parent.get(element);
        }
        IGuiTexture[] background = new IGuiTexture[1];
        element.style(style -> background[0] = style.background);
        return background[0];
    }

    static Set<UUID> ids() {
        return Hunt.hunts.getHuntValues().stream().map(SingleHunt::getId).collect(Collectors.toSet());
    }

    static void waitForExpiry() throws InterruptedException {
        // This is the latest end time among the current hunts. orElseThrow fails the test if there
        // are none.
        long end = Hunt.hunts.getHuntValues().stream().mapToLong(SingleHunt::getEndtime).max().orElseThrow();
        // Fails fast if the hunts last longer than the configured 2 s, which would also stretch
        // the sleep below.
        assertTrue(end - System.currentTimeMillis() <= 2000, "hunts last longer than the configured 2 s");
        // Sleeps until the last hunt has ended, plus 100 ms. The max with 0 covers an end time
        // already in the past. For example, an end 1,900 ms away gives a 2,000 ms sleep.
        Thread.sleep(Math.max(0, end - System.currentTimeMillis()) + 100);
    }

    @Test
    @Order(1)
    void keyOpensMenuAndHuntCardShowsThreeHuntCards() {
        String screen = openHunts(host);
        assertTrue(screen.startsWith("== Hunts ==\n[button] < Back\nHunts\n"), screen);
        // There is one card per bucket in this order. The common target may be pikachu or
        // bulbasaur, and every timer must read between 0m 00s and 0m 02s.
        assertTrue(screen.matches("(?s).*model cobblemon:(pikachu|bulbasaur)\n(Pikachu|Bulbasaur)\n\\$ 7\n0m 0[0-2]s\nCOMMON\n"
                + "model cobblemon:eevee\nEevee\n\\$ 250\n0m 0[0-2]s\nUNCOMMON\n"
                + "model cobblemon:riolu\nRiolu\n\\$ 500\n0m 0[0-2]s\nRARE\n.*"), screen);
        assertFalse(screen.contains("Spiritomb"), "a fourth card is shown: " + screen);
    }

    @Test
    @Order(2)
    void expiredHuntsAreRenewedAndACaptureMarksTheCardCaught() throws Exception {
        waitForExpiry();
        // split with limit -1 keeps trailing empty pieces, so length minus one counts occurrences.
        // After expiry and before a tick, all three timers read 0m 00s. After one tick they have
        // been renewed and read 0m 01s.
        assertEquals(3, openHunts(host).split("0m 00s", -1).length - 1);
        host.run("tick 1");
        assertEquals(3, openHunts(host).split("0m 01s", -1).length - 1);

        // The first capture completes the Eevee hunt. The second finds it already caught and fires
        // nothing, which gives one completion in total.
        assertTrue(host.run("capture eevee").contains("Steve captured eevee"));
        host.run("capture eevee");
        openHunts(host);
        assertEquals(CAUGHT, cardBackground("Eevee"));
        assertFalse(CAUGHT.equals(cardBackground("Riolu")));
        assertEquals(1, completed.size());
        assertEquals(host.player("Steve"), completed.get(0).getPlayer());
        assertEquals(Bucket.UNCOMMON, completed.get(0).getHunt().getBucket());
    }

    /** Unexpired hunts (caught or not) survive ticks; an expired hunt completes nothing and is replaced. */
    @Test
    @Order(3)
    void huntsLastUntilTheirEndTimeThenAreReplaced() throws Exception {
        Set<UUID> before = ids();
        host.run("tick 1");
        assertEquals(before, ids());
        assertTrue(Hunt.hunts.getHuntValues().stream().anyMatch(hunt -> hunt.getCaught()));

        waitForExpiry();
        int events = completed.size();
        host.run("capture riolu");
        assertEquals(events, completed.size());
        host.run("tick 1");
        // The renewed set holds four hunts, none of them kept from before and none caught.
        assertEquals(4, ids().size());
        assertTrue(ids().stream().noneMatch(before::contains));
        assertTrue(Hunt.hunts.getHuntValues().stream().noneMatch(hunt -> hunt.getCaught()));
    }

    @Test
    @Order(4)
    void captureOfAnotherSpeciesCompletesNothing() throws Exception {
        host.run("tick 1");
        String common = Hunt.hunts.getHuntValues().stream().filter(hunt -> hunt.getBucket() == Bucket.COMMON)
                .findFirst().orElseThrow().getPokemon().getSpecies().getName();
        int events = completed.size();
        // Captures whichever common species is not the current common target, so no hunt should
        // match.
        host.run("capture " + (common.equals("pikachu") ? "bulbasaur" : "pikachu"));
        assertEquals(events, completed.size());
        assertTrue(Hunt.hunts.getHuntValues().stream().noneMatch(hunt -> hunt.getCaught()));
    }

    /** pokemon_buckets.json was missing: the defaults are written; config.json was present: kept as written. */
    @Test
    void missingBucketsFileIsWrittenWithDefaultsAndPresentConfigIsRead() throws Exception {
        String buckets = Files.readString(game.resolve("config/hunt/pokemon_buckets.json")).replaceAll("\\s", "");
        assertTrue(buckets.contains("\"common\":[\"pikachu\",\"bulbasaur\"],\"uncommon\":[\"eevee\"],\"rare\":[\"riolu\"],"
                + "\"ultraRare\":[\"spiritomb\"]"), buckets);
        assertEquals("{\"huntDurationSeconds\": 2, \"commonReward\": 7}",
                Files.readString(game.resolve("config/hunt/config.json")));
        assertEquals(2000, Hunt.config.getHuntDurationMillis());
        assertEquals(7, Hunt.config.getReward(Bucket.COMMON));
        assertEquals(1000, Hunt.config.getReward(Bucket.ULTRA_RARE));
    }
}
