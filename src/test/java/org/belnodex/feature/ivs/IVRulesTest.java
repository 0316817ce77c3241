/*
 * Calls the IV services, the coin counting and the payload codecs directly on Steve, without going
 * through commands. Tests rebuild the inventory with fill from stacks copied at start, so each
 * test sets up its own items instead of inheriting them. The service checks assert that refusals
 * change neither the IVs, the party nor the coins.
 */
package org.belnodex.feature.ivs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;

import org.belnodex.HostFixture;
import org.belnodex.feature.ivs.network.IVAction;
import org.belnodex.feature.ivs.network.IVNetworkStatParser;
import org.belnodex.feature.ivs.network.payload.c2s.RequestIVActionPayload;
import org.belnodex.feature.ivs.network.payload.s2c.IVActionResultPayload;
import org.belnodex.feature.ivs.service.IVActionDispatcher;
import org.belnodex.feature.ivs.service.IVBoostService;
import org.belnodex.feature.ivs.service.IVFusionService;
import org.belnodex.feature.ivs.service.IVRerollService;
import org.belnodex.feature.ivs.service.IVServiceResult;
import org.belnodex.feature.ivs.service.IVSwapService;
import org.belnodex.feature.ivs.service.PokeCashService;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IVRulesTest {
    static ServerPlayer steve;
    static Inventory inventory;
    static ItemStack coin;
    static ItemStack key;

    @BeforeAll
    static void start() throws Exception {
        steve = HostFixture.start().player("Steve");
        inventory = steve.getInventory();
        // The copies are taken before any test calls fill, which overwrites these slots. coin is
        // the reference currency stack and key is a different item.
        coin = inventory.getItem(9).copy();
        key = inventory.getItem(8).copy();
    }

    /** Empties the inventory, then puts the stacks in slots 0, 1, 2... */
    static void fill(ItemStack... stacks) {
        // Every slot is written, so stacks from an earlier test never leak into the next count.
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            inventory.setItem(slot, slot < stacks.length ? stacks[slot] : ItemStack.EMPTY);
        }
    }

    static ItemStack coin(int count) {
        ItemStack stack = coin.copy();
        stack.setCount(count);
        return stack;
    }

    static ItemStack withLore(Component... lines) {
        ItemStack stack = coin(1);
        // Replaces the coin's lore with exactly these lines and keeps its styled name.
        stack.set(DataComponents.LORE, new ItemLore(List.of(lines)));
        return stack;
    }

    @Test
    void currencyNeedsItemStyledNameAndExactLore() {
        Component line = coin.get(DataComponents.LORE).lines().get(0);
        ItemStack otherItem = key.copy();
        otherItem.set(DataComponents.CUSTOM_NAME, coin.get(DataComponents.CUSTOM_NAME));
        otherItem.set(DataComponents.LORE, coin.get(DataComponents.LORE));
        ItemStack plainName = coin(1);
        plainName.set(DataComponents.CUSTOM_NAME, Component.literal(coin.get(DataComponents.CUSTOM_NAME).getString()));
        ItemStack noName = coin(1);
        noName.set(DataComponents.CUSTOM_NAME, null);
        // Only coin(64) and coin(3) count, so 64 + 3 = 67. The other stacks are rejected: another
        // item with the same name and lore, a plain-text copy of the name, no name, an extra lore
        // line, unstyled lore and empty lore.
        fill(coin(64), otherItem, plainName, noName, withLore(line, Component.literal("x")),
                withLore(Component.literal(line.getString())), withLore(), coin(3));
        assertEquals(67, PokeCashService.count(steve));
    }

    @Test
    void paymentIsAllOrNothingAcrossStacks() {
        ItemStack fake = plain(64);
        fill(coin(64), fake, coin(10));
        // 75 is more than the 74 real coins (64 + 10, with the fake stack excluded), so nothing is
        // taken.
        assertFalse(PokeCashService.remove(steve, 75));
        assertEquals(List.of(64, 64, 10), counts());
        // 70 empties the first stack and takes 6 from the third while skipping the fake stack, so
        // 64, 64, 10 becomes 0, 64, 4.
        assertTrue(PokeCashService.remove(steve, 70));
        assertEquals(List.of(0, 64, 4), counts());
        // Removing zero succeeds and leaves the 4 remaining coins untouched.
        assertTrue(PokeCashService.remove(steve, 0));
        assertEquals(4, PokeCashService.count(steve));
    }

    static ItemStack plain(int count) {
        ItemStack stack = coin(count);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal("Fake"));
        return stack;
    }

    static List<Integer> counts() {
        List<Integer> counts = new ArrayList<>();
        for (int slot = 0; slot < 3; slot++) {
            counts.add(inventory.getItem(slot).getCount());
        }
        return counts;
    }

    static void refused(String message, IVServiceResult result) {
        assertFalse(result.success(), result.message());
        assertEquals(message, result.message());
    }

    static int total(Pokemon pokemon) {
        // Sums the six IVs. Steve's shiny eevee starts at 10+12+14+16+18+20 = 90.
        return List.of(Stats.HP, Stats.ATTACK, Stats.DEFENCE, Stats.SPECIAL_ATTACK, Stats.SPECIAL_DEFENCE, Stats.SPEED)
                .stream().mapToInt(stat -> pokemon.getIvs().get(stat)).sum();
    }

    @Test
    void servicesRefuseBeforeChangingAnything() {
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(steve);
        Pokemon shiny = party.get(0);
        Pokemon donor = party.get(1);
        Pokemon zero = party.get(3);
        // Only a fake-named stack is present, so every paid service fails for lack of funds, and
        // the checks below show nothing changed.
        fill(plain(64));
        // Boost accepts only 0 or 31 and refuses an IV already at 0. These messages come back
        // instead of the funds refusal.
        refused("The target IV value must be either 0 or 31.", IVBoostService.execute(steve, shiny.getUuid(), Stats.HP, 15));
        refused("This IV stat is already at 0.", IVBoostService.execute(steve, zero.getUuid(), Stats.HP, 0));
        refused("You do not have enough PokeCoin.", IVBoostService.execute(steve, shiny.getUuid(), Stats.HP, 31));
        refused("You do not have enough PokeCoin.", IVRerollService.execute(steve, shiny.getUuid()));
        refused("You do not have enough PokeCoin.", IVFusionService.execute(steve, zero.getUuid(), donor.getUuid()));
        assertEquals(10, shiny.getIvs().get(Stats.HP));
        assertEquals(90, total(shiny));
        assertEquals(0, total(zero));
        assertSame(donor, party.get(1));
        // The same-Pokemon and not-in-party checks, and the dispatcher's stat, second-Pokemon and
        // null-action checks, are asserted on the same untouched state.
        refused("You must select two different Pokémon.", IVFusionService.execute(steve, shiny.getUuid(), shiny.getUuid()));
        refused("This Pokémon is no longer in your party.", IVSwapService.execute(steve, UUID.randomUUID(), Stats.HP, Stats.SPEED));
        refused("Invalid IV stat.", IVActionDispatcher.execute(steve, RequestIVActionPayload.swap(shiny.getUuid(), "hp", "bogus")));
        refused("Two Pokémon must be selected.", IVActionDispatcher.execute(steve, RequestIVActionPayload.fusion(shiny.getUuid(), null)));
        refused("Invalid IV action.", IVActionDispatcher.execute(steve, new RequestIVActionPayload(null, shiny.getUuid(), null, "", "", 0)));
        // The fake stack still holds 64, so no refusal took anything.
        assertEquals(64, inventory.getItem(0).getCount());
    }

    static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        codec.encode(buffer, value);
        T decoded = codec.decode(buffer);
        // Zero readable bytes afterwards shows that decode consumed exactly what encode wrote.
        assertEquals(0, buffer.readableBytes());
        return decoded;
    }

    @Test
    void payloadCodecsRoundTrip() {
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        for (RequestIVActionPayload request : List.of(RequestIVActionPayload.swap(a, "hp", "speed"),
                RequestIVActionPayload.boost(a, "spd", 31), RequestIVActionPayload.reroll(a),
                RequestIVActionPayload.fusion(a, b))) {
            assertEquals(request, roundTrip(RequestIVActionPayload.STREAM_CODEC, request));
        }
        // A boost round trip reports no secondary Pokemon, while a fusion keeps its second UUID.
        assertFalse(roundTrip(RequestIVActionPayload.STREAM_CODEC, RequestIVActionPayload.boost(a, "hp", 0)).hasSecondaryPokemon());
        assertEquals(b, roundTrip(RequestIVActionPayload.STREAM_CODEC, RequestIVActionPayload.fusion(a, b)).secondaryPokemonUuid());
        for (IVAction action : IVAction.values()) {
            // The message includes non-ASCII characters to check that the string encoding
            // survives.
            IVActionResultPayload result = new IVActionResultPayload(action, true, "Done é →", 1384);
            assertEquals(result, roundTrip(IVActionResultPayload.STREAM_CODEC, result));
        }
        // A null message decodes as an empty string and a negative balance as 0.
        assertEquals(new IVActionResultPayload(IVAction.SWAP, false, "", 0),
                roundTrip(IVActionResultPayload.STREAM_CODEC, new IVActionResultPayload(IVAction.SWAP, false, null, -5)));
    }

    @Test
    void statParserNormalisesNamesAndReadsSpdAsSpecialDefence() {
        assertSame(Stats.HP, IVNetworkStatParser.parse("HP"));
        assertSame(Stats.ATTACK, IVNetworkStatParser.parse("atk"));
        assertSame(Stats.DEFENCE, IVNetworkStatParser.parse("Defense"));
        assertSame(Stats.SPECIAL_ATTACK, IVNetworkStatParser.parse("Sp Attack"));
        assertSame(Stats.SPECIAL_DEFENCE, IVNetworkStatParser.parse("Special-Defence"));
        // spd is read as Special Defence, not Speed, and spe is Speed.
        assertSame(Stats.SPECIAL_DEFENCE, IVNetworkStatParser.parse("spd"));
        assertSame(Stats.SPEED, IVNetworkStatParser.parse("spe"));
        // Null, blank, punctuated and digit-suffixed names all give null.
        for (String bad : new String[] {null, "", "  ", "special attack!", "hp2"}) {
            assertNull(IVNetworkStatParser.parse(bad), bad);
        }
    }
}
