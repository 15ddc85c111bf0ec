// Stand-in for Minecraft 1.21.1 + NeoForge 21.1 standin.Host: an integrated server and one client view, driven by tests and main.
package standin;

import io.netty.buffer.Unpooled;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import mezz.jei.api.runtime.JeiStandInRuntime;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
    private static Host current;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerLevel nether;
    public final ServerPlayer player;
    public final Minecraft client;
    public final List<CustomPacketPayload> sentPayloads = new ArrayList<>();
    private final PotionBrewing brewing;
    private int forwardedParticles;
    private boolean stopped;

    private Host() {
        server = new MinecraftServer(new RecipeManager(), new ServerAdvancementManager(), RegistryAccess.BUILT_IN);
        level = new ServerLevel(server, Level.OVERWORLD);
        nether = new ServerLevel(server, Level.NETHER);
        server.addLevel(level);
        server.addLevel(nether);
        PotionBrewing.Builder builder = new PotionBrewing.Builder();
        PotionBrewing.addVanillaMixes(builder);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder, RegistryAccess.BUILT_IN));
        brewing = builder.build();
        current = this;
        player = addPlayer("Player");
        client = Minecraft.getInstance();
        client.setScreen(null);
        client.particleEngine.clearParticles();
        viewFrom(level);
        if (ModList.get().isLoaded("jei")) JeiStandInRuntime.start();
    }

    public static Host current() { return current; }

    public static boolean isClientPlayer(Player player) {
        return current != null && player != null && (player == current.player || player == current.client.player);
    }

    // Curios, Create and JEI count as loaded unless named; a previous host is stopped first.
    public static Host start(String... leaveOut) {
        if (current != null) current.stop();
        Set<String> mods = new LinkedHashSet<>(List.of(Loader.MOD_ID, "minecraft", "neoforge", "curios", "create", "jei"));
        mods.removeAll(List.of(leaveOut));
        ModList.get().setLoaded(mods);
        Loader.load();
        Loader.resetConfigs();
        return new Host();
    }

    public ServerPlayer addPlayer(String name) {
        ServerPlayer added = new ServerPlayer(level, name);
        level.addNewPlayer(added);
        server.getPlayerList().getPlayers().add(added);
        return added;
    }

    private void viewFrom(ServerLevel mirror) {
        client.level = new ClientLevel(mirror);
        client.player = new LocalPlayer(client.level, player);
        forwardedParticles = mirror.sentParticles.size();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer(() -> true);
            List<ServerLevel.SentParticles> sent = client.level.mirror().sentParticles;
            for (var p : sent.subList(forwardedParticles, sent.size())) {
                for (int n = 0; n < Math.max(1, p.count()); n++) client.level.addParticle(p.options(), p.x(), p.y(), p.z(), 0, 0, 0);
            }
            forwardedParticles = sent.size();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            client.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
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
        if (used != stack || used.isEmpty()) user.setItemInHand(hand, used.isEmpty() ? ItemStack.EMPTY : used);
        return result.getResult();
    }

    // Block first (unless sneaking with an item), then the item on the block, then the item in the air.
    public InteractionResult useItemOn(ServerPlayer user, InteractionHand hand, BlockPos pos, Direction face) {
        Level world = user.level();
        Vec3 hitPos = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        InteractionResult result = useOnBlock(user, world, hand, pos, new BlockHitResult(hitPos, face, pos, false));
        if (result.consumesAction() || result == InteractionResult.FAIL || user.getItemInHand(hand).isEmpty()) return result;
        return useItem(user, hand);
    }

    private InteractionResult useOnBlock(ServerPlayer user, Level world, InteractionHand hand, BlockPos pos, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(user, hand, pos, hit));
        if (event.isCanceled()) return event.getCancellationResult();
        if (user.isSpectator()) return InteractionResult.PASS;
        ItemStack stack = user.getItemInHand(hand);
        boolean sneakBypass = user.isSecondaryUseActive() && (!user.getMainHandItem().isEmpty() || !user.getOffhandItem().isEmpty());
        BlockState state = world.getBlockState(pos);
        if (event.getUseBlock() == TriState.TRUE || event.getUseBlock() == TriState.DEFAULT && !sneakBypass) {
            ItemInteractionResult itemResult = state.useItemOn(stack, world, user, hand, hit);
            if (itemResult.consumesAction()) return itemResult.result();
            if (itemResult == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
                InteractionResult blockResult = state.useWithoutItem(world, user, hit);
                if (blockResult.consumesAction()) return blockResult;
            }
        }
        if (event.getUseItem() != TriState.TRUE
                && (stack.isEmpty() || user.getCooldowns().isOnCooldown(stack.getItem()) || event.getUseItem() != TriState.DEFAULT)) return InteractionResult.PASS;
        int count = stack.getCount();
        InteractionResult result = stack.useOn(new UseOnContext(user, hand, hit));
        if (user.getAbilities().instabuild) stack.setCount(count);
        return result;
    }

    public void releaseUse(ServerPlayer user) { user.releaseUsingItem(); }

    public boolean breakBlock(ServerPlayer user, BlockPos pos) {
        Level world = user.level();
        BlockState state = world.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, user)).isCanceled()) return false;
        BlockEntity blockEntity = world.getBlockEntity(pos);
        Block block = state.getBlock();
        BlockState destroyed = block.playerWillDestroy(world, pos, state, user);
        if (!world.removeBlock(pos, false)) return false;
        block.destroy(world, pos, destroyed);
        // Drops run whatever tool is held, and that tool takes no wear; the game's own block
        // breaking also checks that the player can harvest the block and calls the tool's mining
        // hook.
        if (!user.getAbilities().instabuild) block.playerDestroy(world, user, pos, destroyed, blockEntity, user.getMainHandItem().copy());
        return true;
    }

    public void clickSlot(ServerPlayer user, int slot, int button, ClickType type) {
        user.containerMenu.clicked(slot, button, type, user);
        user.containerMenu.broadcastChanges();
    }

    public boolean clickButton(ServerPlayer user, int id) {
        AbstractContainerMenu menu = user.containerMenu;
        boolean clicked = menu.clickMenuButton(user, id);
        menu.broadcastChanges();
        return clicked;
    }

    public ItemStack brew(ItemStack bottle, ItemStack ingredient) {
        return brewing.hasMix(bottle, ingredient) ? brewing.mix(ingredient, bottle) : ItemStack.EMPTY;
    }

    // The table itself rolls nothing here; every global loot modifier then sees the table's id.
    public List<ItemStack> generateLoot(ResourceLocation tableId) {
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        LootContext context = new LootContext(level, level.getRandom(), tableId);
        for (IGlobalLootModifier modifier : Loader.lootModifiers) loot = modifier.apply(loot, context);
        return new ArrayList<>(loot);
    }

    public void logout(ServerPlayer user) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(user));
        user.serverLevel().removePlayerImmediately(user);
        server.getPlayerList().getPlayers().remove(user);
    }

    // Moves the player between the overworld and the nether.
    public void changeDimension(ServerPlayer user) {
        ServerLevel from = user.serverLevel(), to = from == level ? nether : level;
        from.removePlayerImmediately(user);
        user.setLevel(to);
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

    public void sendToClients(List<ServerPlayer> targets, CustomPacketPayload payload) {
        CustomPacketPayload received = send(payload, true);
        if (targets.contains(player) && client.player != null) handle(received, new Context(client.player, false));
    }

    public void sendToServer(CustomPacketPayload payload) { handle(send(payload, false), new Context(player, true)); }

    private record Context(Player player, boolean server) implements IPayloadContext {
        @Override
        public void reply(CustomPacketPayload payload) {
            if (server) current.sendToClients(List.of((ServerPlayer) player), payload);
            else current.sendToServer(payload);
        }
    }

    @SuppressWarnings("unchecked")
    private CustomPacketPayload send(CustomPacketPayload payload, boolean toClient) {
        sentPayloads.add(payload);
        NetworkRegistry.Entry entry = NetworkRegistry.get(payload.type().id());
        if (entry == null || !(toClient ? entry.toClient() : entry.toServer())) throw new IllegalStateException("Payload " + payload.type().id() + " not registered that way");
        var codec = (StreamCodec<RegistryFriendlyByteBuf, CustomPacketPayload>) entry.codec();
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), server.registryAccess());
        codec.encode(buffer, payload);
        CustomPacketPayload decoded = codec.decode(buffer);
        if (buffer.readableBytes() > 0) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        return decoded;
    }

    @SuppressWarnings("unchecked")
    private static void handle(CustomPacketPayload payload, IPayloadContext context) {
        ((IPayloadHandler<CustomPacketPayload>) NetworkRegistry.get(payload.type().id()).handler()).handle(payload, context);
    }

    public static void main(String[] args) {
        Host host = start();
        host.tick(20);
        System.out.println("Loaded mods: " + ModList.get().loadedIds());
        for (ResourceLocation registryId : new TreeSet<>(BuiltInRegistries.REGISTRY.keySet())) {
            Set<String> ids = new TreeSet<>();
            for (ResourceLocation id : BuiltInRegistries.REGISTRY.get(registryId).keySet()) if (id.getNamespace().equals(Loader.MOD_ID)) ids.add(id.getPath());
            if (!ids.isEmpty()) System.out.println("Registry " + registryId + ": " + ids.size() + " " + ids);
        }
        System.out.println("Payloads: " + NetworkRegistry.entries().keySet());
        System.out.println("Menu screens: " + MenuScreens.registered().keySet().stream().map(BuiltInRegistries.MENU::getKey).toList());
        System.out.println("Particle providers: " + host.client.particleEngine.getProviders().keySet().stream().map(BuiltInRegistries.PARTICLE_TYPE::getKey).toList());
        if (ModList.get().isLoaded("jei")) System.out.println("JEI categories: " + JeiStandInRuntime.current().getCategories().size());
        for (ModConfig config : Loader.container.getConfigs()) {
            System.out.println("Config " + config.getFileName() + ": " + ((ModConfigSpec) config.getSpec()).getValues());
        }
        System.out.println("Global loot modifiers: " + Loader.lootModifiers.size() + ", brewing recipes: " + host.brewing.getRecipes().size());
        System.out.println("Listeners: " + Loader.listeners);
        System.out.println("Ticked " + host.server.getTickCount() + " server ticks; payloads sent: " + host.sentPayloads.size());
        host.stop();
        System.exit(0);
    }
}
