package com.lorvivik.tobacconistmod.vapor.client;

import static com.lorvivik.tobacconistmod.client.ParticleFields.*;
import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.client.DrawSmokeParticle;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.novelty.NoveltyContent;
import com.lorvivik.tobacconistmod.particle.*;
import com.lorvivik.tobacconistmod.vapor.*;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.fan.*;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import standin.Host;
import top.theillusivec4.curios.api.CuriosApi;

class VaporClientTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    Host host;
    ServerPlayer p;

    @BeforeEach void start() { host = Host.start(); p = host.player; }
    @AfterEach void reset() { host.client.options.particles().set(ParticleStatus.ALL); }

    int vapor() { return live(VaporParticle.class).size(); }
    void puff(ServerPlayer from, int times) { for (int i = 0; i < times; i++) PacketDistributor.sendToPlayer(p, new VaporPuffPayload(from.getUUID(), 100, 40, 100)); }
    static void mouth(ServerPlayer who, ItemStack stack) { CuriosApi.getCuriosInventory(who).orElseThrow().getCurios().get("mouth").getStacks().setStackInSlot(0, stack); }
    void use(ItemStack held, BlockPos pos) { p.setItemInHand(MAIN, held); host.useItemOn(p, MAIN, pos, Direction.UP); }

    @Test // J17: liquid items, sized bottles and the extract cauldron take their tints
    void tints() {
        ToIntFunction<ItemStack> tint = s -> host.client.getItemColors().getColor(s, 0);
        ItemStack flavored = VaporData.bottle(new LiquidBlend(500_000, 0, 0, Map.of("apple", 300_000, "glow_berry", 100_000, "plain", 100_000)), 250);
        assertEquals(0xFFDF4E2B, tint.applyAsInt(flavored));
        assertEquals(0xFFDF4E2B, tint.applyAsInt(VaporData.bottle(flavored.get(BLEND.get()), 50, new ItemStack(SMALL_GLASS_BOTTLE.get()))));
        assertEquals(0xFFE8DF9C, tint.applyAsInt(VaporData.bottle(new LiquidBlend(500_000, 100_000, 0, Map.of("nope", 400_000)), 250)));
        assertEquals(0xFFD8EDF1, tint.applyAsInt(VaporData.bottle(new LiquidBlend(490_000, 510_000, 0, Map.of()), 250)));
        assertEquals(0xFFF4F3EB, tint.applyAsInt(new ItemStack(NICOTINE_EXTRACT.get())));
        assertEquals(0xFF71552C, tint.applyAsInt(new ItemStack(CRUDE_EXTRACT.get())));
        assertEquals(0xFFE8D8AD, tint.applyAsInt(new ItemStack(VAPE_LIQUID.get())));
        ItemStack sized = SizedBottleItem.filled(new ItemStack(LARGE_GLASS_BOTTLE.get()), new FluidStack(NICOTINE_FLUID.get(), 500), 500);
        assertEquals(0xFFF4F3EB, tint.applyAsInt(sized));
        assertEquals(-1, host.client.getItemColors().getColor(sized, 1));
        BlockPos pos = new BlockPos(0, 64, 0);
        host.level.setBlockAndUpdate(pos.below(), Blocks.CAMPFIRE.defaultBlockState());
        host.level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        use(new ItemStack(Items.APPLE, 4), pos);
        use(new ItemStack(CLEAR_BASE.get()), pos);
        host.tick(200);
        var state = host.level.getBlockState(pos);
        assertEquals(0xFFE8D8AD, host.client.getBlockColors().getColor(state, host.client.level, pos, 0));
        assertEquals(-1, host.client.getBlockColors().getColor(state, host.client.level, pos, 1));
    }

    @Test // J55: a drawn puff reaches the client, waits 6 ticks, then releases its profile's particles over 16 ticks
    void puffCloud() {
        ItemStack pen = new ItemStack(VAPE_PEN.get());
        pen.set(BLEND.get(), LiquidBlend.VEGETABLE);
        pen.set(VOLUME.get(), 100);
        p.setItemInHand(MAIN, pen);
        host.useItem(p, MAIN);
        host.tick(40);
        assertEquals(new VaporPuffPayload(p.getUUID(), 100, 40, 100), host.sentPayloads.getLast());
        host.tick(5);
        assertEquals(0, vapor());
        host.tick(1);
        assertEquals(7, vapor());
        host.tick(15);
        assertEquals(123, vapor());
        Particle first = live(VaporParticle.class).getFirst();
        assertEquals(130, get(first, "lifetime"));
        host.tick(84);
        float age = get(first, "age"), progress = age / 130;
        assertEquals(0.62F * (1 + progress * 3.8F), get(first, "quadSize"), 1e-3);
        assertEquals(0.8F * 2 * (1 - progress), get(first, "alpha"), 1e-3);
        float xd = get(first, "xd"), yd = get(first, "yd");
        host.tick(1);
        assertEquals(xd * 0.975F, get(first, "xd"), 1e-6);
        assertEquals((yd + 0.00012F) * 0.975F, get(first, "yd"), 1e-6);
    }

    @Test // J55: particle settings, the per-tick budget, the queue cap, far emitters, level change and the provider
    void puffRules() {
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        puff(p, 40);
        host.tick(1);
        assertEquals(96, vapor());
        host.tick(20);
        host.client.particleEngine.clearParticles();
        host.client.options.particles().set(ParticleStatus.MINIMAL);
        puff(p, 40);
        host.tick(16);
        assertEquals(192, vapor());
        host.client.particleEngine.clearParticles();
        host.client.options.particles().set(ParticleStatus.DECREASED);
        ServerPlayer far = host.addPlayer("Far");
        far.setPos(70, 0, 0);
        puff(p, 1);
        puff(far, 1);
        host.tick(16);
        assertEquals(61, vapor());
        host.client.level.addParticle(ModParticles.VAPOR.get(), 0, 5, 0, 0, 0, 0);
        assertEquals(81, get(host.client.particleEngine.getParticles().getLast(), "lifetime"));
        host.client.particleEngine.clearParticles();
        puff(p, 1);
        host.changeDimension(p);
        host.tick(16);
        assertEquals(0, vapor());
    }

    @Test // J38: blown bubbles and idle mouth vapor and bubbles spawn with their sizes, lifetimes and fades
    void bubblesAndIdle() {
        ItemStack pipe = new ItemStack(BUBBLE_PIPE.get());
        pipe.set(BUBBLE_CHARGE.get(), 24);
        p.setItemInHand(MAIN, pipe);
        host.useItem(p, MAIN);
        host.tick(30);
        List<Particle> bubbles = live(SoapBubbleParticle.class);
        assertEquals(13, bubbles.size());
        for (Particle b : bubbles) {
            float size = get(b, "initialSize"), life = get(b, "lifetime"), r = get(b, "rCol");
            assertTrue(size >= 0.045F && size <= 0.09F && life >= 50 && life <= 99 && r >= 0.78F && r <= 0.96F);
            assertEquals(size * (1 + get(b, "age") / life * 0.5F), get(b, "quadSize"), 1e-6);
            assertEquals(0.92F - 0.13F * (r - 0.78F) / 0.18F, get(b, "gCol"), 1e-5);
            assertEquals(0.012, get(b, "yd"), 1e-3);
        }
        Particle b = bubbles.getFirst();
        host.tick((int) get(b, "lifetime") - 6);
        assertEquals(0.85F / 3, get(b, "alpha"), 1e-5);
        host.client.particleEngine.clearParticles();
        ItemStack cig = new ItemStack(CIGALIKE.get());
        cig.set(BLEND.get(), LiquidBlend.VEGETABLE);
        cig.set(VOLUME.get(), 75);
        mouth(p, cig);
        mouth(host.addPlayer("Other"), pipe);
        java.util.Set<Particle> seen = new java.util.HashSet<>();
        for (int i = 0; i < 170; i++) { host.tick(1); seen.addAll(host.client.particleEngine.getParticles()); }
        assertTrue(seen.stream().anyMatch(VaporParticle.class::isInstance) && seen.stream().anyMatch(SoapBubbleParticle.class::isInstance));
        for (Particle v : seen) {
            float life = get(v, "lifetime"), size = get(v, "initialSize");
            if (v instanceof VaporParticle) assertTrue(life == 32 && Math.abs(size - 0.046F) < 1e-6 && get(v, "initialOpacity") == 0.45F);
            else assertTrue(life >= 36 && life <= 49 && size >= 0.018F && size <= 0.03F);
        }
    }

    @Test // CreateCompat: every smoke particle drifts in a fan's current, is capped in speed and vanishes at a pulling intake
    void fanAirflow() {
        BlockPos fan = new BlockPos(0, 10, 0);
        host.level.setBlockAndUpdate(fan, AllBlocks.ENCASED_FAN.defaultBlockState().setValue(EncasedFanBlock.FACING, Direction.EAST));
        EncasedFanBlockEntity entity = (EncasedFanBlockEntity) host.level.getBlockEntity(fan);
        entity.setSpeed(256);
        List<ParticleOptions> kinds = List.of(ModParticles.VAPOR.get(), new DrawSmokeParticleOptions(1), NoveltyContent.CONFETTI_PARTICLE.get(),
                NoveltyContent.RING_PARTICLE.get(), NoveltyContent.ECHO_PARTICLE.get());
        for (ParticleOptions kind : kinds) host.client.level.addParticle(kind, 3.5, 10.5, 0.5, 0, 0, 0);
        host.client.level.addParticle(ModParticles.VAPOR.get(), 3.5, 10.5, 0.5, 0.3, 0, 0);
        host.client.level.addParticle(new DrawSmokeParticleOptions(1), 3.5, 10.5, 0.5, 0.3, 0, 0);
        List<Particle> spawned = List.copyOf(host.client.particleEngine.getParticles());
        host.tick(1);
        for (int i = 0; i < 5; i++) assertTrue(spawned.get(i).getPos().x > 3.52, kinds.get(i).toString());
        assertEquals(3.66, spawned.get(5).getPos().x, 1e-6);
        assertEquals(3.64, spawned.get(6).getPos().x, 1e-6);
        assertInstanceOf(DrawSmokeParticle.class, spawned.get(6));
        host.client.particleEngine.clearParticles();
        entity.setSpeed(-64);
        for (ParticleOptions kind : kinds) host.client.level.addParticle(kind, 1.5, 10.5, 0.5, 0, 0, 0);
        host.client.level.addParticle(ModParticles.VAPOR.get(), 3.5, 10.5, 0.5, 0, 0, 0);
        host.tick(1);
        assertEquals(1, host.client.particleEngine.getParticles().size());
        assertTrue(host.client.particleEngine.getParticles().getFirst().getPos().x < 3.49);
    }
}
