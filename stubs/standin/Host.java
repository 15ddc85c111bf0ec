// Stand-in for Minecraft 1.21.1 + NeoForge 21.1 standin.Host: an integrated server and one client view, driven by tests and main.
package standin;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import mezz.jei.api.runtime.JeiStandInRuntime;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public final class Host {
    private static final List<String> OPTIONAL_MODS = List.of("curios", "create", "jei");
    private static Host current;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerLevel nether;
    public final ServerPlayer player;
    public final Minecraft client;
    public final List<CustomPacketPayload> sentPayloads = new ArrayList<>();
    private final PotionBrewing brewing;
    private final Map<ServerLevel, Integer> forwardedParticles = new IdentityHashMap<>();
    private boolean stopped;

    private Host(RegistryAccess.Frozen access) {
        server = new MinecraftServer(new RecipeManager(), new ServerAdvancementManager(), access);
        level = new ServerLevel(server, Level.OVERWORLD);
        nether = new ServerLevel(server, Level.NETHER);
        server.addLevel(level);
        server.addLevel(nether);
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        PotionBrewing.addVanillaMixes(builder);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder, access));
        brewing = builder.build();
        current = this;
        player = addPlayer("Player");
        client = Minecraft.getInstance();
        client.setScreen(null);
        client.particleEngine.clearParticles();
        viewFrom(level);
        if (ModList.get().isLoaded("jei")) JeiStandInRuntime.start();
    }

    public static Host current() {
        return current;
    }

    public static boolean isClientPlayer(Player player) {
        Host host = current;
        return host != null && player != null && (player == host.player || player == host.client.player);
    }

    // Curios, Create and JEI count as loaded unless named here; a previous host is stopped first.
    public static Host start(String... leaveOut) {
        if (current != null && !current.stopped) current.stop();
        Set<String> mods = new LinkedHashSet<>(List.of(Loader.MOD_ID, "minecraft", "neoforge"));
        mods.addAll(OPTIONAL_MODS);
        mods.removeAll(List.of(leaveOut));
        ModList.get().setLoaded(mods);
        Loader.load();
        Loader.resetConfigs();
        return new Host(RegistryAccess.BUILT_IN);
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer added = new ServerPlayer(level, name);
        level.addNewPlayer(added);
        server.getPlayerList().getPlayers().add(added);
        return added;
    }

    private void viewFrom(ServerLevel mirror) {
        ClientLevel clientLevel = new ClientLevel(mirror);
        client.level = clientLevel;
        client.player = new LocalPlayer(clientLevel, player);
    }

    // Each server tick is followed by one client tick.
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            forwardParticles();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            client.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        }
    }

    // Particles the server sent in the client's level are spawned on the client, as the particle packet does.
    private void forwardParticles() {
        for (ServerLevel each : List.of(level, nether)) {
            int from = forwardedParticles.getOrDefault(each, 0);
            List<ServerLevel.SentParticles> sent = each.sentParticles;
            if (client.level != null && client.level.mirror() == each) {
                for (ServerLevel.SentParticles particles : sent.subList(Math.min(from, sent.size()), sent.size())) {
                    for (int i = 0; i < Math.max(1, particles.count()); i++) {
                        client.level.addParticle(particles.options(), particles.x(), particles.y(), particles.z(), 0, 0, 0);
                    }
                }
            }
            forwardedParticles.put(each, sent.size());
        }
    }

    // As the server handles a use-item packet: spectators and cooldowns pass, the event may cancel, then Item.use.
    public InteractionResult useItem(ServerPlayer user, InteractionHand hand) {
        ItemStack stack = user.getItemInHand(hand);
        if (user.isSpectator() || user.getCooldowns().isOnCooldown(stack.getItem())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(user, hand));
        if (event.isCanceled()) return event.getCancellationResult();
        int count = stack.getCount();
        InteractionResultHolder<ItemStack> result = stack.use(user.level(), user, hand);
        ItemStack used = result.getObject();
        if (used == stack && used.getCount() == count && used.getUseDuration(user) <= 0) return result.getResult();
        if (result.getResult() == InteractionResult.FAIL && used.getUseDuration(user) > 0 && !user.isUsingItem()) return result.getResult();
        if (used != stack) user.setItemInHand(hand, used);
        if (used.isEmpty()) user.setItemInHand(hand, ItemStack.EMPTY);
        return result.getResult();
    }

    // Block first (unless sneaking with an item), then the item on the block, then the item in the air.
    public InteractionResult useItemOn(ServerPlayer user, InteractionHand hand, BlockPos pos, Direction face) {
        Level world = user.level();
        Vec3 hitPos = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        BlockHitResult hit = new BlockHitResult(hitPos, face, pos, false);
        InteractionResult result = useOnBlock(user, world, hand, hit);
        if (result.consumesAction() || result == InteractionResult.FAIL) return result;
        if (user.getItemInHand(hand).isEmpty()) return result;
        return useItem(user, hand);
    }

    private InteractionResult useOnBlock(ServerPlayer user, Level world, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.getBlockPos();
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(user, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        if (user.isSpectator()) return InteractionResult.PASS;
        ItemStack stack = user.getItemInHand(hand);
        boolean holding = !user.getMainHandItem().isEmpty() || !user.getOffhandItem().isEmpty();
        boolean sneakBypass = user.isSecondaryUseActive() && holding;
        BlockState state = world.getBlockState(pos);
        if (event.getUseBlock() == TriState.TRUE || event.getUseBlock() == TriState.DEFAULT && !sneakBypass) {
            ItemInteractionResult itemResult = state.useItemOn(user.getItemInHand(hand), world, user, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(world, user, hit);
                if (blockResult.consumesAction()) return blockResult;
            }
        }
        if (event.getUseItem() == TriState.TRUE
                || !stack.isEmpty() && !user.getCooldowns().isOnCooldown(stack.getItem()) && event.getUseItem() == TriState.DEFAULT) {
            UseOnContext context = new UseOnContext(user, hand, hit);
            if (user.getAbilities().instabuild) {
                int count = stack.getCount();
                InteractionResult itemResult = stack.useOn(context);
                stack.setCount(count);
                return itemResult;
            }
            return stack.useOn(context);
        }
        return InteractionResult.PASS;
    }

    public void releaseUse(ServerPlayer user) {
        user.releaseUsingItem();
    }

    // Break event (cancel keeps the block), then playerWillDestroy, removal, destroy and drops outside creative.
    public boolean breakBlock(ServerPlayer user, BlockPos pos) {
        Level world = user.level();
        BlockState state = world.getBlockState(pos);
        if (state.isAir()) return false;
        if (NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, user)).isCanceled()) return false;
        BlockEntity blockEntity = world.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyed = block.playerWillDestroy(world, pos, state, user);
        boolean removed = world.removeBlock(pos, false);
        if (removed) block.destroy(world, pos, destroyed);
        if (removed && !user.getAbilities().instabuild) {
            block.playerDestroy(world, user, pos, destroyed, blockEntity, user.getMainHandItem().copy());
        }
        return removed;
    }

    public void clickSlot(ServerPlayer user, int slot, int button, ClickType type) {
        AbstractContainerMenu menu = user.containerMenu;
        menu.clicked(slot, button, type, user);
        menu.broadcastChanges();
    }

    public boolean clickButton(ServerPlayer user, int id) {
        AbstractContainerMenu menu = user.containerMenu;
        boolean clicked = menu.clickMenuButton(user, id);
        menu.broadcastChanges();
        return clicked;
    }

    // The stand's result for one bottle, or EMPTY when no recipe brews it.
    public ItemStack brew(ItemStack bottle, ItemStack ingredient) {
        if (!brewing.hasMix(bottle, ingredient)) return ItemStack.EMPTY;
        return brewing.mix(ingredient, bottle);
    }

    public PotionBrewing brewing() {
        return brewing;
    }

    // The table itself rolls nothing here; every global loot modifier then sees the table's id.
    public List<ItemStack> generateLoot(ResourceLocation tableId) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        LootContext context = new LootContext(level, level.getRandom(), tableId);
        for (IGlobalLootModifier modifier : Loader.lootModifiers()) loot = modifier.apply(loot, context);
        return new ArrayList<>(loot);
    }

    public void logout(ServerPlayer user) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(user));
        user.serverLevel().removePlayerImmediately(user);
        server.getPlayerList().getPlayers().remove(user);
    }

    // Moves the player between the overworld and the nether.
    public void changeDimension(ServerPlayer user) {
        ServerLevel from = user.serverLevel();
        ServerLevel to = from == level ? nether : level;
        from.removePlayerImmediately(user);
        user.setServerLevel(to);
        to.addNewPlayer(user);
        if (user == player) viewFrom(to);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(user, from.dimension(), to.dimension()));
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        server.stopServer();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    // Client-bound: recorded, sent through its codec, handled on the client when the client's player is a target.
    public void sendToClients(List<ServerPlayer> targets, CustomPacketPayload payload) {
        sentPayloads.add(payload);
        NetworkRegistry.Entry entry = entry(payload, true);
        CustomPacketPayload received = roundTrip(entry, payload);
        if (!targets.contains(player) || client.player == null) return;
        handle(entry, received, new Context(client.player, false));
    }

    // Server-bound: recorded, sent through its codec and handled for the client's player.
    public void sendToServer(CustomPacketPayload payload) {
        sentPayloads.add(payload);
        NetworkRegistry.Entry entry = entry(payload, false);
        handle(entry, roundTrip(entry, payload), new Context(player, true));
    }

    private record Context(Player player, boolean server) implements IPayloadContext {
        @Override
        public void reply(CustomPacketPayload payload) {
            if (server) current.sendToClients(List.of((ServerPlayer) player), payload);
            else current.sendToServer(payload);
        }
    }

    private static NetworkRegistry.Entry entry(CustomPacketPayload payload, boolean toClient) {
        NetworkRegistry.Entry entry = NetworkRegistry.get(payload.type().id());
        if (entry == null) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        if (toClient ? !entry.toClient() : !entry.toServer()) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go " + (toClient ? "to the client" : "to the server"));
        }
        return entry;
    }

    @SuppressWarnings("unchecked")
    private CustomPacketPayload roundTrip(NetworkRegistry.Entry entry, CustomPacketPayload payload) {
        StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        try {
            codec.encode(buffer, payload);
            CustomPacketPayload decoded = codec.decode(buffer);
            if (buffer.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
            return decoded;
        } finally {
            buffer.release();
        }
    }

    @SuppressWarnings("unchecked")
    private static void handle(NetworkRegistry.Entry entry, CustomPacketPayload payload, IPayloadContext context) {
        ((IPayloadHandler<CustomPacketPayload>) entry.handler()).handle(payload, context);
    }

    // Starts a host, plays a few ticks, prints what the mod registered and exits 0.
    public static void main(String[] args) {
        Host host = start();
        host.tick(20);
        String ns = Loader.MOD_ID;
        System.out.println("Loaded mods: " + ModList.get().loadedIds());
        for (ResourceLocation registryId : new TreeSet<>(BuiltInRegistries.REGISTRY.keySet())) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(registryId);
            Set<String> ids = new TreeSet<>();
            for (ResourceLocation id : registry.keySet()) {
                if (id.getNamespace().equals(ns)) ids.add(id.getPath());
            }
            if (!ids.isEmpty()) System.out.println("Registry " + registryId + ": " + ids.size() + " " + ids);
        }
        System.out.println("Payloads: " + NetworkRegistry.entries().size());
        for (NetworkRegistry.Entry entry : NetworkRegistry.entries().values()) {
            String direction = entry.toClient() && entry.toServer() ? "both ways" : entry.toClient() ? "to client" : "to server";
            System.out.println("  " + entry.type().id() + " (" + direction + ")");
        }
        System.out.println("Menu screens: " + MenuScreens.registered().size());
        for (var screen : MenuScreens.registered().keySet()) System.out.println("  " + BuiltInRegistries.MENU.getKey(screen));
        System.out.println("Particle providers: " + host.client.particleEngine.getProviders().size());
        for (var type : host.client.particleEngine.getProviders().keySet()) System.out.println("  " + BuiltInRegistries.PARTICLE_TYPE.getKey(type));
        if (ModList.get().isLoaded("jei")) {
            JeiStandInRuntime jei = JeiStandInRuntime.current();
            System.out.println("JEI plugins: " + jei.getPlugins().size() + ", categories: " + jei.getCategories().size());
            for (var type : jei.getCategories().keySet()) System.out.println("  " + type.getUid() + ": " + jei.getRecipes(type).size() + " recipes");
        }
        System.out.println("Configs:");
        for (ModConfig config : Loader.container().getConfigs()) {
            System.out.println("  " + config.getType() + " " + config.getFileName());
            if (config.getSpec() instanceof ModConfigSpec spec) {
                for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) System.out.println("    " + value);
            }
        }
        System.out.println("Global loot modifiers: " + Loader.lootModifiers().size());
        System.out.println("Brewing recipes: " + host.brewing.getRecipes().size());
        System.out.println("Listeners: " + Loader.listeners().size());
        for (String listener : Loader.listeners()) System.out.println("  " + listener);
        System.out.println("Ticked " + host.server.getTickCount() + " server ticks; payloads sent: " + host.sentPayloads.size());
        host.stop();
        System.exit(0);
    }
}
