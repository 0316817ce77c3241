// Example host: plays NeoForge's and Minecraft's part (a stand-in for the game), builds a world from a
// world file, loads the mod the way NeoForge does, then runs the lines it reads and prints what they cause.
package org.belnodex.example;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.entity.SpawnEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lowdragmc.lowdraglib2.gui.holder.ModularUIScreen;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.suggestion.Suggestion;
import com.necro.raid.dens.common.CobblemonRaidDens;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.config.TierConfig;
import com.necro.raid.dens.common.data.raid.BossLootTable;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidTier;
import com.necro.raid.dens.common.raids.RaidInstance;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import com.necro.raid.dens.common.registry.RaidRegistry;

import dev.architectury.platform.Platform;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.FolderResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.belnodex.forge.BelnoDexForge;
import org.belnodex.forge.BelnoDexForgeClient;
import org.belnodex.forge.client.ClientKeyMappings;
import org.belnodex.mixin.raiddens.RaidCrystalBlockInvoker;

/**
 * Drives the mod from a JSON world file and a script of text lines. start builds the registries,
 * world and players, loads the mod through its event bus and starts the server; run then executes
 * one line at a time and returns what it printed.
 */
public final class ExampleHost {
    /**
     * Holds the original standard output, so run can restore it after redirecting System.out and
     * the tee can still echo every byte to the terminal.
     */
    private static final PrintStream CONSOLE = System.out;

    private final MinecraftServer server = new MinecraftServer();
    /**
     * Keyed by player name in world-file order; the "as" line and player() look names up here.
     */
    private final Map<String, ServerPlayer> players = new LinkedHashMap<>();
    /**
     * Filled once in start from the mod's RegisterKeyMappingsEvent; the "key" line searches only
     * this list.
     */
    private final List<KeyMapping> keyMappings = new ArrayList<>();
    /**
     * Pokemon entities made by "spawn"; "age" removes the ones that despawn.
     */
    private final List<PokemonEntity> entities = new ArrayList<>();
    /**
     * The player that lines run as unless they begin with "as". buildWorld sets it to the first
     * player, and each later player marked "client" replaces it.
     */
    private ServerPlayer clientPlayer;
    /**
     * Pause after each tick in tick(); zero or less means no pause. main passes 50.
     */
    private final long tickMillis;

    /**
     * The crystal block with the Mixin accessor applied, as Mixin would: the invoker's methods
     * reach the block's protected interaction methods.
     */
    static final class MixedRaidCrystalBlock extends RaidCrystalBlock implements RaidCrystalBlockInvoker {
        MixedRaidCrystalBlock() {
            super(BlockBehaviour.Properties.of());
        }

        @Override
        public InteractionResult belnodex$useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                                         BlockHitResult hit) {
            // Forwards to the block's own protected method, so code holding only the invoker
            // interface can trigger the empty-hand interaction.
            return useWithoutItem(state, level, pos, player, hit);
        }

        @Override
        public ItemInteractionResult belnodex$useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                                        Player player, InteractionHand hand, BlockHitResult hit) {
            // Forwards to the block's protected item-use method, in the same way as the empty-hand
            // case.
            return useItemOn(stack, state, level, pos, player, hand, hit);
        }
    }

    private ExampleHost(long tickMillis) {
        this.tickMillis = tickMillis;
    }

    /**
     * args[0] is the world file and args[1] an optional game folder. Lines are read from standard
     * input until it ends, then the server is stopped.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            CONSOLE.println("usage: ExampleHost <world.json> [game folder]");
            return;
        }

        Path world = Path.of(args[0]);
        Path gameFolder = args.length > 1 ? Path.of(args[1]) : null;
        ExampleHost host = start(world, gameFolder, 50);
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // Blank and '#' lines are skipped silently; every other line is echoed with "> " and
            // run.
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            CONSOLE.println("> " + line);
            host.run(line);
        }
        host.stopServer();
    }

    /**
     * Builds the game from the world file and loads the mod, as NeoForge does. The game folder
     * defaults to the world file's "gameFolder", beside it.
     */
    public static ExampleHost start(Path worldFile, Path gameFolder, long tickMillis) throws Exception {
        // The world file must hold a JSON object at its top. Relative folders resolve against the
        // file's absolute parent: for /w/world.json with no "gameFolder", the game folder is
        // /w/run.
        JsonObject world = JsonParser.parseString(Files.readString(worldFile)).getAsJsonObject();
        Path base = worldFile.toAbsolutePath().getParent();
        Platform.setGameFolder(gameFolder != null ? gameFolder : base.resolve(str(world, "gameFolder", "run")));
        ExampleHost host = new ExampleHost(tickMillis);
        // Items, species, tiers and bosses are registered before the mod is constructed, so they
        // already exist when it loads.
        host.registerContent(world);

        // Mod construction, then the mod-bus subscribers FML finds, then the setup events.
        IEventBus modBus = BusBuilder.builder().build();
        // Dist.CLIENT constructs the mod as on a client, matching the client-side subscribers and
        // key mappings registered next.
        new BelnoDexForge(modBus, Dist.CLIENT);
        // The mod id comes from the @Mod annotation on the mod class.
        CONSOLE.println("[host] loaded mod " + BelnoDexForge.class.getAnnotation(Mod.class).value());
        // Registering a class subscribes its static handlers, as FML does for the mod-bus
        // subscribers it finds.
        modBus.register(BelnoDexForgeClient.class);
        modBus.register(ClientKeyMappings.class);
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        // The event collects the key mappings the mod registers; they are copied into keyMappings
        // for the "key" line.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        host.keyMappings.addAll(keys.getKeyMappings());

        // The data folder defaults to "data" beside the world file, and it is set before the world
        // is built and the server starts.
        host.server.setResourceManager(new FolderResourceManager(base.resolve(str(world, "dataFolder", "data"))));
        host.buildWorld(world);
        // This must follow buildWorld: startServer prints clientPlayer's name, so the world file
        // needs at least one player.
        host.startServer();
        // The server ticks before anyone can press a key.
        host.tick(1);
        return host;
    }

    private void registerContent(JsonObject world) {
        // The add-on registers its own key item when it loads, before the world's items.
        CONSOLE.println("[host] Raid Dens key item: " + BuiltInRegistries.ITEM.getKey(CobblemonRaidDens.RAID_KEY));
        for (JsonElement id : array(world, "items")) {
            ResourceLocation location = ResourceLocation.parse(id.getAsString());
            // Ids already in the item registry are skipped, so listing an existing item does not
            // register it a second time.
            if (!BuiltInRegistries.ITEM.containsKey(location)) {
                Registry.register(BuiltInRegistries.ITEM, location, new Item(new Item.Properties()));
            }
        }
        for (JsonElement name : array(world, "species")) {
            PokemonSpecies.register(new Species(name.getAsString()));
        }
        if (world.has("tierConfigs")) {
            for (Map.Entry<String, JsonElement> tier : world.getAsJsonObject("tierConfigs").entrySet()) {
                // Tier keys must be RaidTier constant names such as "TIER_ONE", because valueOf
                // rejects any other name. Each value is read as a boolean.
                CobblemonRaidDens.TIER_CONFIG.put(RaidTier.valueOf(tier.getKey()), new TierConfig(tier.getValue().getAsBoolean()));
            }
        }
        if (world.has("bosses")) {
            for (Map.Entry<String, JsonElement> entry : world.getAsJsonObject("bosses").entrySet()) {
                JsonObject boss = entry.getValue().getAsJsonObject();
                // A missing or empty "lootTable" gives the boss no loot table (null). The other
                // defaults are an empty species, TIER_ONE, an empty key and 4 max players.
                String lootTable = str(boss, "lootTable", "");
                RaidRegistry.register(ResourceLocation.parse(entry.getKey()), new RaidBoss(
                        new RaidBoss.Reward(str(boss, "species", "")),
                        RaidTier.valueOf(str(boss, "tier", "TIER_ONE")),
                        str(boss, "key", ""),
                        lootTable.isEmpty() ? null : new BossLootTable(ResourceLocation.parse(lootTable)),
                        boss.has("maxPlayers") ? boss.get("maxPlayers").getAsInt() : 4));
            }
        }
        CONSOLE.println("[host] registered " + PokemonSpecies.getSpecies().size() + " species");
    }

    private void buildWorld(JsonObject world) {
        // Levels are added first, because players and crystals look up their level by dimension
        // id.
        for (JsonElement dimension : array(world, "levels")) {
            server.addLevel(new ServerLevel(server, ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension.getAsString()))));
        }

        for (JsonElement element : array(world, "players")) {
            JsonObject json = element.getAsJsonObject();
            String name = json.get("name").getAsString();
            ServerLevel level = level(str(json, "level", "minecraft:overworld"));
            // This is the offline-mode UUID: a name-based UUID of "OfflinePlayer:" plus the name,
            // so the same name always gets the same UUID.
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            ServerPlayer player = new ServerPlayer(server, level, new GameProfile(uuid, name));
            // "op" is the permission level, defaulting to 0; command suggestions and commands run
            // from this player's source stack.
            player.setPermissionLevel(json.has("op") ? json.get("op").getAsInt() : 0);
            double[] pos = doubles(json.getAsJsonArray("pos"));
            player.setPos(pos[0], pos[1], pos[2]);
            // The rotation aims the eyes at the target block's centre. Example: pos (0,64,0) and
            // lookAt (0,64,9) give dx=0.5 and dz=9.5, so yaw = atan2(-0.5, 9.5) ≈ -3.0°. Pitch is
            // negated, so a target above eye level gives a negative (upward) pitch.
            if (json.has("lookAt")) {
                double[] target = doubles(json.getAsJsonArray("lookAt"));
                double dx = target[0] + 0.5 - pos[0];
                double dy = target[1] + 0.5 - (pos[1] + player.getEyeHeight());
                double dz = target[2] + 0.5 - pos[2];
                player.setYRot((float) Math.toDegrees(Math.atan2(-dx, dz)));
                player.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            }
            for (JsonElement stackElement : array(json, "inventory")) {
                JsonObject stackJson = stackElement.getAsJsonObject();
                // "slot" fills one slot; "slots": [first, last] fills each slot of the range.
                JsonArray range = stackJson.has("slots") ? stackJson.getAsJsonArray("slots") : null;
                // When both keys are present, "slots" wins. Each slot gets its own new stack, so
                // [0, 8] fills nine separate stacks.
                int first = range == null ? stackJson.get("slot").getAsInt() : range.get(0).getAsInt();
                int last = range == null ? first : range.get(1).getAsInt();
                for (int slot = first; slot <= last; slot++) {
                    player.getInventory().setItem(slot, stack(stackJson));
                }
            }
            for (JsonElement partyElement : array(json, "party")) {
                JsonObject entry = partyElement.getAsJsonObject();
                // The species must already be registered by name; the level defaults to 5.
                Pokemon pokemon = PokemonSpecies.getByName(entry.get("species").getAsString())
                        .create(entry.has("level") ? entry.get("level").getAsInt() : 5);
                pokemon.setShiny(entry.has("shiny") && entry.get("shiny").getAsBoolean());
                pokemon.setOwnerUUID(uuid);
                if (entry.has("ivs")) {
                    // IVs are read in the order HP, Attack, Defence, Special Attack, Special
                    // Defence, Speed; at least six values are needed, and the int cast drops
                    // fractions.
                    double[] ivs = doubles(entry.getAsJsonArray("ivs"));
                    pokemon.getIvs().set(Stats.HP, (int) ivs[0]);
                    pokemon.getIvs().set(Stats.ATTACK, (int) ivs[1]);
                    pokemon.getIvs().set(Stats.DEFENCE, (int) ivs[2]);
                    pokemon.getIvs().set(Stats.SPECIAL_ATTACK, (int) ivs[3]);
                    pokemon.getIvs().set(Stats.SPECIAL_DEFENCE, (int) ivs[4]);
                    pokemon.getIvs().set(Stats.SPEED, (int) ivs[5]);
                }
                Cobblemon.INSTANCE.getStorage().getParty(player).add(pokemon);
            }
            server.getPlayerList().addPlayer(player);
            players.put(name, player);
            // && binds tighter than ||, so the test reads "no client yet, or marked client". The
            // first player becomes the client, and the last one marked "client" wins.
            if (clientPlayer == null || json.has("client") && json.get("client").getAsBoolean()) {
                clientPlayer = player;
            }
        }

        // One crystal block, with the accessor applied, serves every crystal.
        MixedRaidCrystalBlock crystalBlock = new MixedRaidCrystalBlock();
        for (JsonElement element : array(world, "crystals")) {
            JsonObject json = element.getAsJsonObject();
            ServerLevel level = level(str(json, "level", "minecraft:overworld"));
            double[] pos = doubles(json.getAsJsonArray("pos"));
            // The int cast truncates toward zero, so -1.5 becomes -1, not -2 as flooring would
            // give.
            BlockPos blockPos = new BlockPos((int) pos[0], (int) pos[1], (int) pos[2]);
            BlockState state = crystalBlock.defaultBlockState();
            // The block is placed first, then the block entity is configured with its boss, bucket
            // (default "") and open flag and attached at the same position.
            level.setBlockAndUpdate(blockPos, state);
            RaidCrystalBlockEntity crystal = new RaidCrystalBlockEntity(blockPos, state);
            crystal.setRaidBoss(ResourceLocation.parse(json.get("boss").getAsString()), str(json, "bucket", ""));
            crystal.setOpen(json.has("open") && json.get("open").getAsBoolean());
            level.setBlockEntity(crystal);
            // "raid" lists player names; they are added to a RaidInstance for the crystal's boss,
            // registered as active under the crystal's UUID.
            if (json.has("raid")) {
                RaidInstance raid = new RaidInstance(crystal.getRaidBoss());
                for (JsonElement name : json.getAsJsonArray("raid")) {
                    raid.addPlayer(players.get(name.getAsString()));
                }
                RaidHelper.ACTIVE_RAIDS.put(crystal.getUuid(), raid);
            }
        }

        // The client side mirrors clientPlayer: the single-player server, a client level in its
        // dimension, and a local player with its profile.
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.setSingleplayerServer(server);
        minecraft.level = new ClientLevel(clientPlayer.level().dimension());
        minecraft.player = new LocalPlayer(minecraft.level, clientPlayer.getGameProfile());
    }

    private static ItemStack stack(JsonObject json) {
        // The item id must parse as a resource location; "count" defaults to 1.
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("item").getAsString()));
        ItemStack stack = new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
        if (json.has("name")) {
            // "name" and each "lore" entry are JSON text-component strings, parsed by
            // Component.Serializer.
            stack.set(DataComponents.CUSTOM_NAME, Component.Serializer.fromJson(json.get("name").getAsString(), null));
        }
        if (json.has("lore")) {
            List<Component> lines = new ArrayList<>();
            for (JsonElement line : json.getAsJsonArray("lore")) {
                lines.add(Component.Serializer.fromJson(line.getAsString(), null));
            }
            stack.set(DataComponents.LORE, new ItemLore(lines));
        }
        return stack;
    }

    public void startServer() {
        // The commands event comes first, so the mod's commands are in the dispatcher when the
        // server-starting listeners run. "restart" posts it again into the same dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        CONSOLE.println("[host] server started with " + players.size() + " players; client player " + clientPlayer.getGameProfile().getName());
    }

    public void stopServer() {
        // Stopping is posted before stopped, the order in which the game reports a shutdown.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /**
     * Runs one input line and returns what it printed.
     */
    public String run(String line) {
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // The stream writes every byte both into the buffer returned by run and to the real
        // terminal; autoflush pushes output out at each line.
        PrintStream tee = new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                captured.write(b);
                CONSOLE.write(b);
            }
        }, true, StandardCharsets.UTF_8);
        // Replacing System.out captures whatever the mod prints while the line runs, not only the
        // host's own messages.
        System.setOut(tee);
        try {
            execute(line.stripLeading());
        } catch (Exception exception) {
            System.out.println("[host] " + line + " failed: " + exception);
        } finally {
            // Flushing before the restore keeps buffered bytes from escaping the capture.
            System.out.flush();
            System.setOut(CONSOLE);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    private void execute(String rawLine) throws InterruptedException {
        String line = rawLine.strip();
        // The limit of 2 keeps the rest intact: "as Ash /give x" splits into "as" and "Ash /give
        // x".
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].strip() : "";
        // Only a ModularUIScreen counts as open; any other screen is treated as none by "screen",
        // "click" and "hover".
        ModularUIScreen screen = Minecraft.getInstance().screen instanceof ModularUIScreen open ? open : null;
        switch (words[0]) {
            case "as" -> {
                String[] parts = rest.split(" ", 2);
                // The second word names the player and the remainder is the command, including its
                // slash, which performPrefixedCommand accepts.
                command(players.get(parts[0]), parts[1]);
            }
            case "tab" -> {
                CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
                // "tab /ccivs " asks for what may follow the space: the line's end counts here.
                String partial = rawLine.substring(rawLine.indexOf('/') + 1);
                List<Suggestion> suggestions = dispatcher.getCompletionSuggestions(
                        dispatcher.parse(partial, clientPlayer.createCommandSourceStack())).join().getList();
                System.out.println("[suggestions] " + suggestions.stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
            }
            case "key" -> {
                // Names are matched by suffix, in registration order. For example, "key open"
                // matches a mapping named "a.b.open", and the first match is used.
                KeyMapping mapping = keyMappings.stream().filter(key -> key.getName().endsWith("." + rest)).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("unknown key mapping " + rest));
                // The click records a press, then one client tick is posted so tick listeners can
                // react to it without a server tick.
                mapping.click();
                NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            case "screen" -> System.out.println(screen == null ? "[screen] none" : screen.renderToText());
            case "click" -> System.out.println(screen != null && screen.click(rest) ? "[clicked] " + rest : "[host] nothing to click: " + rest);
            case "hover" -> System.out.println(screen == null ? "[screen] none" : screen.hover(rest));
            case "tick" -> tick(Integer.parseInt(rest));
            case "hold" -> {
                // This sets the selected hotbar slot directly and prints the name of the item now
                // in the main hand.
                clientPlayer.getInventory().selected = Integer.parseInt(rest);
                System.out.println("[host] " + clientPlayer.getGameProfile().getName() + " holds " + clientPlayer.getMainHandItem().getHoverName().getString());
            }
            case "restart" -> {
                stopServer();
                startServer();
            }
            case "spawn" -> spawn(rest);
            case "age" -> age(Integer.parseInt(rest));
            case "capture" -> capture(rest);
            default -> {
                // A line starting with "/" runs as clientPlayer; any other unknown word is only
                // reported.
                if (line.startsWith("/")) {
                    command(clientPlayer, line);
                } else {
                    System.out.println("[host] unknown line: " + line);
                }
            }
        }
    }

    private void command(ServerPlayer player, String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
    }

    /**
     * Runs n server and client ticks, paced as the game paces them.
     */
    public void tick(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            // The counter is advanced before the events are posted, so listeners see the new tick
            // number. Server tick listeners run before client ones each tick.
            server.tickCount++;
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            if (tickMillis > 0) {
                Thread.sleep(tickMillis);
            }
        }
        // Printed once per call, after all the ticks.
        System.out.println("[host] ticked " + count);
    }

    /**
     * Words are positional: "spawn x shiny owned" is shiny and owned, while "spawn x plain owned"
     * is owned but not shiny. The Pokemon is level 10 and placed 3 blocks along +Z from
     * clientPlayer.
     */
    private void spawn(String args) {
        String[] parts = args.split(" ");
        Pokemon pokemon = PokemonSpecies.getByName(parts[0]).create(10);
        pokemon.setShiny(parts.length > 1 && parts[1].equals("shiny"));
        if (parts.length > 2 && parts[2].equals("owned")) {
            pokemon.setOwnerUUID(clientPlayer.getUUID());
        }
        PokemonEntity entity = new PokemonEntity(clientPlayer.serverLevel(), pokemon);
        entity.setPos(clientPlayer.position().x, clientPlayer.position().y, clientPlayer.position().z + 3);
        entities.add(entity);
        // The entity is already in entities when the spawn event is posted.
        CobblemonEvents.POKEMON_ENTITY_SPAWN.post(new SpawnEvent<>(entity));
        System.out.println("[host] spawned " + describe(entity));
    }

    /**
     * Ages every spawned entity, then asks each despawner, as the game does for wild Pokemon.
     */
    private void age(int ticks) {
        // A copy is iterated because despawning entities are removed from the list inside the
        // loop.
        for (PokemonEntity entity : List.copyOf(entities)) {
            entity.setTicksLived(entity.getTicksLived() + ticks);
            // Persistent entities are kept without asking the despawner, since && skips the call.
            // Others are judged at their new age.
            boolean despawns = !entity.isPersistenceRequired() && entity.getDespawner().shouldDespawn(entity);
            if (despawns) {
                entities.remove(entity);
                entity.discard();
            }
            // The entity is reported even after being discarded, using the age it reached.
            System.out.println("[host] " + describe(entity) + " aged " + entity.getTicksLived() + " ticks: "
                    + (despawns ? "despawned" : entity.isPersistenceRequired() ? "kept (persistent)" : "kept"));
        }
    }

    private void capture(String speciesName) {
        Pokemon pokemon = PokemonSpecies.getByName(speciesName).create(10);
        pokemon.setOwnerUUID(clientPlayer.getUUID());
        // The Pokemon joins the party before the capture event, so listeners see it there; Hunt's
        // subscriber uses this event to complete a matching hunt.
        Cobblemon.INSTANCE.getStorage().getParty(clientPlayer).add(pokemon);
        System.out.println("[host] " + clientPlayer.getGameProfile().getName() + " captured " + pokemon.getSpecies().getName());
        CobblemonEvents.POKEMON_CAPTURED.post(new PokemonCapturedEvent(pokemon, clientPlayer));
    }

    private static String describe(PokemonEntity entity) {
        return (entity.getPokemon().getShiny() ? "shiny " : "") + entity.getPokemon().getSpecies().getName();
    }

    /**
     * Returns null for a name that is not in the world file.
     */
    public ServerPlayer player(String name) {
        return players.get(name);
    }

    public MinecraftServer server() {
        return server;
    }

    private ServerLevel level(String dimension) {
        return server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(dimension)));
    }

    private static String str(JsonObject json, String key, String fallback) {
        // A missing key gives the fallback; this makes those world-file fields optional.
        return json.has(key) ? json.get(key).getAsString() : fallback;
    }

    private static JsonArray array(JsonObject json, String key) {
        // A missing key gives an empty array, so the loops over optional lists simply run zero
        // times.
        return json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
    }

    private static double[] doubles(JsonArray array) {
        // The result has the array's length; callers index [0..2] for positions and [0..5] for
        // IVs.
        double[] values = new double[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsDouble();
        }
        return values;
    }
}
