/*
 * Exercises the client side of the vapor and novelty content through a Host that carries both a
 * server player and a client: particles, draw animations, station and box-mod screens, and item
 * and block tints. Server actions and payloads sent to the player reach the client when host.tick
 * runs, so tests check particles after ticking. The helpers record the open screen and redraw it
 * into a fresh GuiGraphics, whose recorded blits, fills, items, strings and tooltips the tests
 * inspect. Private particle fields are read by reflection through get.
 */
package com.lorvivik.tobacconistmod.client;

import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.*;
import static com.lorvivik.tobacconistmod.novelty.NoveltyContent.Kind.*;
import static com.lorvivik.tobacconistmod.vapor.VaporContent.*;
import static net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.network.SmokingDrawStatePayload;
import com.lorvivik.tobacconistmod.novelty.*;
import com.lorvivik.tobacconistmod.novelty.client.NoveltyParticle;
import com.lorvivik.tobacconistmod.particle.*;
import com.lorvivik.tobacconistmod.vapor.*;
import com.lorvivik.tobacconistmod.vapor.client.*;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.JsonOps;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.fan.*;
import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.gui.GuiGraphics.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel.ArmPose;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.Vector3f;
import org.junit.jupiter.api.*;
import standin.Host;

class ClientTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    static final BlockPos AT = new BlockPos(1, 0, 1);
    Host host;
    ServerPlayer p;
    Screen screen;
    GuiGraphics g;

    /**
     * Stores whatever screen the client has open after the use, so the screen helpers work on it.
     */
    void use(ItemStack held, BlockPos at) { p.setItemInHand(MAIN, held); host.useItemOn(p, MAIN, at, Direction.UP); screen = host.client.screen; }
    /**
     * Uses the block's item on AT, then an empty hand on AT to open its menu, and returns the
     * block entity found at AT.
     */
    LiquidStationEntity station(Block block) { use(new ItemStack(block), AT); use(ItemStack.EMPTY, AT); return (LiquidStationEntity) host.level.getBlockEntity(AT); }
    /**
     * A new GuiGraphics per call means g only holds what this one render produced.
     */
    List<String> draw(int x, int y) { g = new GuiGraphics(); screen.render(g, x, y, 0); return g.strings.stream().map(Text::text).toList(); }
    /**
     * Children are read by index and cast to Button, so the indices follow the order in which the
     * screen added its widgets.
     */
    Button w(int i) { return screen.children().get(i); }
    /**
     * Clicks dx pixels right of the widget's left edge and one pixel below its top. Button 0 is a
     * left click and 1 a right click.
     */
    boolean click(int i, int dx, int button) { return screen.mouseClicked(w(i).getX() + dx, w(i).getY() + 1, button); }
    /**
     * Scrolls 20 pixels into the widget by dy notches vertically.
     */
    boolean scroll(int i, int dy) { return screen.mouseScrolled(w(i).getX() + 20, w(i).getY() + 1, 0, dy); }
    static ResourceLocation tex(String ns, String name) { return ResourceLocation.fromNamespaceAndPath(ns, "textures/gui/" + name + ".png"); }
    int tint(ItemStack s) { return host.client.getItemColors().getColor(s, 0); }
    /**
     * Tints the blend through a 250 mB bottle of it, on layer 0.
     */
    int tint(LiquidBlend b) { return tint(VaporData.bottle(b, 250)); }
    @BeforeEach void start() { start(new String[0]); }
    /**
     * The names passed in go to Host.start. benchControls and the monitor test pass "create".
     */
    void start(String... leaveOut) { host = Host.start(leaveOut); p = host.player; }
    /**
     * Tests switch the particle setting, so it is put back to ALL after each one.
     */
    @AfterEach void reset() { host.client.options.particles().set(ParticleStatus.ALL); }

    /**
     * Walks up from the runtime class, ignoring failed lookups, until a class declares the field,
     * then returns its value as a float. A field in a subclass hides one of the same name further
     * up.
     */
    static float get(Object q, String name) {
        for (Class<?> c = q.getClass(); ; c = c.getSuperclass())
            try { var f = c.getDeclaredField(name); f.setAccessible(true); return ((Number) f.get(q)).floatValue(); } catch (ReflectiveOperationException e) {}
    }
    /**
     * Matches on simple class name, so types are given as class names such as "VaporParticle".
     */
    List<Particle> live(String type) { return host.client.particleEngine.getParticles().stream().filter(q -> q.getClass().getSimpleName().equals(type)).toList(); }
    /**
     * Clears the engine after counting, so each call counts only particles spawned since the
     * previous clear. Tests call it with "" just to advance and clear.
     */
    int after(int ticks, String type) { host.tick(ticks); int n = live(type).size(); host.client.particleEngine.clearParticles(); return n; }
    void send(int times, CustomPacketPayload payload) { for (int i = 0; i < times; i++) PacketDistributor.sendToPlayer(p, payload); }
    void vapor(int times) { send(times, new VaporPuffPayload(p.getUUID(), 100, 40, 100)); }
    void novelty(ServerPlayer from, int kind, int draw, int times) { send(times, new NoveltyPuffPayload(from.getUUID(), kind, draw, 0)); }
    void particles(ParticleStatus status) { host.client.options.particles().set(status); }
    ItemStack liquid(Item item) { ItemStack s = new ItemStack(item); s.set(BLEND.get(), LiquidBlend.VEGETABLE); s.set(VOLUME.get(), 75); return s; }
    /**
     * Spawns each kind at x, y 10.5, z 0.5 with zero velocity, which puts them at the fan's height
     * in fanAirflow. Returns a snapshot copy of the engine's list.
     */
    List<Particle> spawn(double x, ParticleOptions... kinds) { for (var k : kinds) host.client.level.addParticle(k, x, 10.5, 0.5, 0, 0, 0); return List.copyOf(host.client.particleEngine.getParticles()); }
    float hand(ItemStack stack, float x, float y, float z) {
        PoseStack pose = new PoseStack();
        // Returns the distance from the transform's translation to the expected point, or -1 when
        // the item applied no custom hand transform.
        return IClientItemExtensions.of(stack).applyForgeHandTransform(pose, host.client.player, HumanoidArm.RIGHT, stack, 1, 0, 0) ? pose.last().pose().getTranslation(new Vector3f()).distance(x, y, z) : -1;
    }
    ArmPose armPose(ItemStack stack, InteractionHand hand) { return IClientItemExtensions.of(stack).getArmPose(host.client.player, hand, stack); }
    /**
     * A negative ticks value only reads the mouth state. Zero or more first sends a draw-state
     * payload with that countdown.
     */
    boolean mouth(int ticks) { if (ticks >= 0) send(1, new SmokingDrawStatePayload(p.getId(), ticks)); return ClientDrawAnimations.isMouthDrawing(host.client.player); }

    @Test // a drawn puff's cloud on the client
    void vaporCloud() {
        p.setItemInHand(MAIN, liquid(VAPE_PEN.get()));
        host.useItem(p, MAIN);
        // No vapor appears for the first 45 ticks of a draw. Then 7 particles appear, rising to
        // 123 fifteen ticks later.
        host.tick(45);
        assertEquals(0, live("VaporParticle").size());
        host.tick(1);
        assertEquals(7, live("VaporParticle").size());
        host.tick(15);
        assertEquals(123, live("VaporParticle").size());
        Particle q = live("VaporParticle").getFirst();
        host.tick(84);
        // At life fraction t, size is 0.62·(1 + 3.8t) and alpha is 1.6·(1 − t). For example, at t
        // = 0.5 the size is 1.798 and the alpha is 0.8.
        float age = get(q, "age") / get(q, "lifetime");
        assertEquals(0.62F * (1 + age * 3.8F), get(q, "quadSize"), 1e-3);
        assertEquals(0.8F * 2 * (1 - age), get(q, "alpha"), 1e-3);
    }

    @Test // budget, settings, queue cap, level change
    void vaporRules() {
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        // Forty puffs sent at once yield 96 particles in the first tick. after(20, "") then
        // flushes what remains.
        vapor(40);
        assertEquals(96, after(1, "VaporParticle"));
        after(20, "");
        particles(ParticleStatus.MINIMAL);
        // Under MINIMAL, 40 puffs yield 192 particles over 16 ticks. Under DECREASED, a single
        // puff gives 61.
        vapor(40);
        assertEquals(192, after(16, "VaporParticle"));
        particles(ParticleStatus.DECREASED);
        vapor(1);
        assertEquals(61, after(16, "VaporParticle"));
        vapor(1);
        // A dimension change drops the puff still queued, so nothing spawns afterwards.
        host.changeDimension(p);
        assertEquals(0, after(16, "VaporParticle"));
    }

    @Test // blown and idle bubbles, idle vapor
    void bubblesAndIdle() {
        ItemStack pipe = new ItemStack(BUBBLE_PIPE.get());
        pipe.set(BUBBLE_CHARGE.get(), 24);
        p.setItemInHand(MAIN, pipe);
        host.useItem(p, MAIN);
        host.tick(30);
        Particle b = live("SoapBubbleParticle").getFirst();
        float size = get(b, "initialSize"), life = get(b, "lifetime");
        // A blown bubble's initial size is 0.045–0.09 and its lifetime 50–99 ticks. After its
        // first tick the size has grown by a factor of (1 + 0.5 / lifetime).
        assertTrue(size >= 0.045F && size <= 0.09F && life >= 50 && life <= 99 && get(b, "quadSize") == size * (1 + 1 / life * 0.5F));
        host.tick((int) life - 6);
        // Six ticks before expiry the bubble's alpha is a third of 0.85.
        assertEquals(0.85F / 3, get(b, "alpha"), 1e-5);
        after(0, "");
        VaporParticle.idle(host.client.level, Vec3.ZERO, Vec3.ZERO, 100);
        SoapBubbleParticle.idle(host.client.level, Vec3.ZERO, new Vec3(1, 0, 0));
        // Index 0 is the idle vapor and index 1 the idle bubble, following the order in which they
        // were spawned.
        List<Particle> idle = host.client.particleEngine.getParticles();
        assertTrue(get(idle.get(0), "lifetime") == 32 && Math.abs(get(idle.get(0), "initialSize") - 0.046F) < 1e-6 && get(idle.get(0), "alpha") == 0.45F);
        life = get(idle.get(1), "lifetime");
        size = get(idle.get(1), "initialSize");
        assertTrue(life >= 36 && life <= 49 && size >= 0.018F && size <= 0.03F);
    }

    @Test // fan currents push particles, intakes remove them
    void fanAirflow() {
        host.level.setBlockAndUpdate(new BlockPos(0, 10, 0), AllBlocks.ENCASED_FAN.defaultBlockState().setValue(EncasedFanBlock.FACING, Direction.EAST));
        var fan = (EncasedFanBlockEntity) host.level.getBlockEntity(new BlockPos(0, 10, 0));
        // An east-facing fan at y 10 with positive speed pushes every one of the five kinds,
        // spawned at x 3.5, past 3.52 within one tick.
        fan.setSpeed(256);
        ParticleOptions[] kinds = {ModParticles.VAPOR.get(), new DrawSmokeParticleOptions(1), CONFETTI_PARTICLE.get(), RING_PARTICLE.get(), ECHO_PARTICLE.get()};
        List<Particle> all = spawn(3.5, kinds);
        host.tick(1);
        for (Particle q : all) assertTrue(q.getPos().x > 3.52);
        host.client.particleEngine.clearParticles();
        // A negative speed pulls air back in. Particles spawned at 1.5 are gone after a tick,
        // leaving only the vapor from 3.5, which has drifted west below 3.49.
        fan.setSpeed(-64);
        spawn(1.5, kinds);
        Particle left = spawn(3.5, kinds[0]).getLast();
        host.tick(1);
        assertEquals(List.of(left), host.client.particleEngine.getParticles());
        assertTrue(left.getPos().x < 3.49);
    }

    @Test // a blown confetti pipe's puff
    void confettiPuff() {
        p.setItemInHand(MAIN, ToyPipeItem.loaded(CONFETTI_PIPE.get()));
        host.useItem(p, MAIN);
        host.tick(30);
        // A loaded confetti pipe shows 24 particles after 30 ticks and 96 three ticks later. The
        // newest one has lifetime 55, a size of 0.028–0.042 and alpha 0.9.
        assertEquals(24, live("NoveltyParticle").size());
        host.tick(3);
        assertEquals(96, live("NoveltyParticle").size());
        Particle q = live("NoveltyParticle").getLast();
        assertTrue(get(q, "lifetime") == 55 && get(q, "quadSize") >= 0.028F && get(q, "quadSize") <= 0.042F && get(q, "alpha") == 0.9F);
    }

    @Test // budget, caps, settings, ignored puffs, rings, pulses, idle
    void noveltyRules() {
        // Five kind-0 puffs in one tick are capped at 96 particles. Forty echo puffs with draw 1
        // give 32 pulses over three ticks.
        novelty(p, 0, 30, 5);
        assertEquals(96, after(1, "NoveltyParticle"));
        after(10, "");
        novelty(p, ECHO.ordinal(), 1, 40);
        assertEquals(32, after(3, "EchoPulseParticle"));
        // The same kind-0 puff gives 48 particles under DECREASED and 20 under MINIMAL.
        particles(ParticleStatus.DECREASED);
        novelty(p, 0, 30, 1);
        assertEquals(48, after(4, "NoveltyParticle"));
        particles(ParticleStatus.MINIMAL);
        novelty(p, 0, 30, 1);
        assertEquals(20, after(4, "NoveltyParticle"));
        ServerPlayer far = host.addPlayer("Far"), dead = host.addPlayer("Dead");
        far.setPos(70, 0, 0);
        // None of these puffs spawns anything: one with kind index 8, one from a player 70 blocks
        // away, and one from a player killed before the tick.
        novelty(p, 8, 30, 1);
        novelty(far, 0, 30, 1);
        novelty(dead, 0, 30, 1);
        dead.kill();
        assertEquals(0, after(4, "NoveltyParticle"));
        particles(ParticleStatus.ALL);
        // A wizard puff shows 32 rings after one tick and 64 within the following eight.
        novelty(p, WIZARD.ordinal(), 30, 1);
        host.tick(1);
        assertEquals(32, live("SmokeRingParticle").size());
        assertEquals(64, after(8, "SmokeRingParticle"));
        novelty(p, ECHO.ordinal(), 30, 1);
        host.tick(1);
        p.setPos(10, 0, 0);
        host.tick(8);
        List<Particle> pulses = live("EchoPulseParticle");
        // After the player moves to x 10, one pulse stays near the puff's origin and a second one
        // appears near the player. The first has lifetime 44.
        assertTrue(pulses.size() == 2 && pulses.get(0).getPos().x < 1 && pulses.get(1).getPos().x > 9 && get(pulses.get(0), "lifetime") == 44);
        host.client.particleEngine.clearParticles();
        Vec3 look = p.getLookAngle(), at = p.getEyePosition();
        // idle returns 0 and 12 for the wizard pipe at counters 11 and 32, and 2 for confetti at
        // counter 2. The rings it spawns live 32–41 ticks.
        assertEquals(List.of(0, 12, 2), List.of(NoveltyParticle.idle(WIZARD, p, at, look, 11), NoveltyParticle.idle(WIZARD, p, at, look, 32), NoveltyParticle.idle(CONFETTI, p, at, look, 2)));
        assertTrue(live("SmokeRingParticle").stream().allMatch(q -> get(q, "lifetime") >= 32 && get(q, "lifetime") <= 41));
        after(0, "");
        // As with vapor, a dimension change drops the novelty puff still queued.
        novelty(p, 0, 30, 1);
        host.changeDimension(p);
        assertEquals(0, after(4, "NoveltyParticle"));
    }

    @Test // the draw pose blends in over 5 ticks
    void drawPose() {
        ItemStack pen = liquid(VAPE_PEN.get());
        p.setItemInHand(MAIN, pen);
        host.useItem(p, MAIN);
        // While drawing, the pen uses the horn-tooting arm pose. The hand translation must match
        // the first-tick point after one tick and the full pose after five, within 0.0051.
        assertEquals(ArmPose.TOOT_HORN, armPose(pen, MAIN));
        host.tick(1);
        assertEquals(0, hand(pen, 0.513822F, -0.497808F, -0.702487F), 0.0051);
        host.tick(4);
        assertEquals(0, hand(pen, 0.115983F, -0.306612F, -0.551608F), 0.0051);
        host.releaseUse(p);
        assertNull(armPose(pen, MAIN));
    }

    @Test // item swap, mouth-draw countdown, animations off
    void drawRules() {
        ItemStack pen = liquid(VAPE_PEN.get()), box = new ItemStack(BOX_MOD.get());
        p.setItemInHand(MAIN, pen);
        host.useItem(p, MAIN);
        host.tick(5);
        // A box mod that is not the item being drawn gets no custom hand transform. The same holds
        // once it is held again after the pen is released.
        assertEquals(-1, hand(box, 0, 0, 0));
        host.releaseUse(p);
        p.setItemInHand(MAIN, box);
        host.tick(1);
        assertEquals(-1, hand(box, 0, 0, 0));
        // A countdown of 3 keeps the mouth drawing after 2 ticks and ends it on the third.
        mouth(3);
        host.tick(2);
        assertTrue(mouth(-1));
        host.tick(1);
        assertFalse(mouth(-1));
        // A long countdown of 500 still holds after 99 ticks, but a payload with 0 ends it at
        // once.
        mouth(500);
        host.tick(99);
        assertTrue(mouth(-1) && !mouth(0));
        p.setItemInHand(MAIN, pen);
        host.useItem(p, MAIN);
        mouth(10);
        host.tick(5);
        // Turning animations off mid-draw removes the arm pose, hand transform and mouth state at
        // once. Turning them back on a tick later brings back neither the hand transform nor the
        // mouth state.
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        assertTrue(armPose(pen, MAIN) == null && hand(pen, 0, 0, 0) == -1 && !mouth(-1));
        host.tick(1);
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(true);
        assertTrue(hand(pen, 0, 0, 0) == -1 && !mouth(-1));
    }

    @Test // codecs clamp; the particle uses scale()
    void drawSmokeOptions() {
        var codec = DrawSmokeParticleOptions.CODEC.codec();
        // JSON strength 3.0 clamps to 1.
        assertEquals(1F, codec.parse(JsonOps.INSTANCE, JsonParser.parseString("{\"strength\":3.0}")).result().orElseThrow().strength());
        var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.BUILT_IN);
        // NaN, negative infinity and −2 decode as 0, and 3 decodes as 1. The encoded 0.5, written
        // last, comes back unchanged.
        for (float f : new float[] {Float.NaN, Float.NEGATIVE_INFINITY, -2, 3}) buf.writeFloat(f);
        DrawSmokeParticleOptions.STREAM_CODEC.encode(buf, new DrawSmokeParticleOptions(0.5F));
        for (float f : new float[] {0, 0, 0, 1, 0.5F}) assertEquals(f, DrawSmokeParticleOptions.STREAM_CODEC.decode(buf).strength());
        // Strength 0 still scales to 0.25.
        assertEquals(0.25F, new DrawSmokeParticleOptions(0).scale());
        // A server send with count 2 produces two client particles. At strength 1 their initial
        // size is 0.22.
        host.level.sendParticles(new DrawSmokeParticleOptions(1), 0, 5, 0, 2, 0, 0, 0, 0);
        host.tick(1);
        assertEquals(2, live("DrawSmokeParticle").size());
        assertEquals(0.22F, get(live("DrawSmokeParticle").getFirst(), "initialSize"), 1e-6);
    }

    @Test // both station screens draw
    void stationScreens() {
        LiquidStationEntity s = station(BLENDING_BENCH.get());
        s.tanks[0].fill(new FluidStack(VEGETABLE_FLUID.get(), 500), EXECUTE);
        s.tanks[3].fill(VaporData.fluid(LiquidBlend.essence("apple"), 750), EXECUTE);
        host.tick(1);
        List<String> texts = draw(0, 0);
        int x = g.blits.getFirst().x(), y = g.blits.getFirst().y();
        // The bench background, 232 by 158 pixels, must be drawn exactly once. Its position gives
        // the origin for the fill and item offsets checked below.
        assertEquals(new Blit(tex("tobacconistmod", "vapor_blending_bench"), x, y, 232, 158, 0, 0), g.blits.getFirst());
        assertEquals(1, Collections.frequency(g.blits, g.blits.getFirst()));
        assertTrue(g.fills.contains(new Fill(x + 36, y + 50, x + 46, y + 53, 0xFFB3C3A3)));
        assertTrue(g.items.stream().anyMatch(d -> d.stack().is(VEGETABLE_BASE.get()) && d.x() == x + 14 && d.y() == y + 36));
        // The 750 mB apple tank shows as an item at (14, 69) labelled "3", and hovering it gives
        // the tooltip "Apple" / "3 doses".
        assertTrue(g.items.stream().anyMatch(d -> "3".equals(d.decoration()) && d.x() == x + 14 && d.y() == y + 69));
        assertTrue(texts.containsAll(List.of("Vegetable", "500", "Empty", "Apple", "VG / PG", "70 / 30", "None")));
        draw(x + 15, y + 70);
        assertEquals(List.of("Apple", "3 doses"), g.tooltips.getFirst().stream().map(c -> c.getString()).toList());
        start();
        station(EXTRACTION_STATION.get());
        texts = draw(0, 0);
        // The extraction station screen is 112 pixels tall and has no widgets.
        assertTrue(g.blits.getFirst().height() == 112 && screen.children().isEmpty());
        assertTrue(texts.containsAll(List.of("Extraction Station", "Input", "Fuel", "Extracting")));
    }

    @Test // widget clicks, scrolls and textures
    void benchControls() {
        station(BLENDING_BENCH.get());
        var m = (LiquidStationMenu) p.containerMenu;
        // The bench has six widgets: two 22 pixels tall and four 18 pixels tall.
        assertEquals(List.of(22, 22, 18, 18, 18, 18), screen.children().stream().map(Button::getHeight).toList());
        // A left click 20 pixels into widget 0 moves the ratio to 80 / 20.
        assertTrue(click(0, 20, 0));
        assertTrue(draw(0, 0).contains("80 / 20"));
        assertTrue(click(0, 20, 1) && click(0, 2, 0));
        // This click and scroll sequence must leave menu values 2 and 3 at 50 and 1.
        assertTrue(scroll(0, -1) && scroll(0, -1) && scroll(0, 1) && scroll(1, 1) && scroll(1, 1) && click(1, 20, 1));
        assertEquals(List.of(50, 1), List.of(m.value(2), m.value(3)));
        // Widget 2 ignores scrolling and right clicks but accepts a left click.
        assertFalse(scroll(2, 1) || click(2, 2, 1));
        assertTrue(click(2, 2, 0));
        draw(0, 0);
        // With Create present, widget 2 draws a 16×16 icon from Create's icons sheet and widget 3
        // a strip from its widgets sheet.
        assertTrue(g.blits.contains(new Blit(tex("create", "icons"), w(2).getX() + 1, w(2).getY() + 1, 16, 16, 16, 80)));
        assertTrue(g.blits.contains(new Blit(tex("create", "widgets"), w(3).getX(), w(3).getY(), 3, 18, 90, 0)));
        // An inactive widget 0 ignores input, and the menu values stay as they were.
        w(0).active = false;
        assertFalse(scroll(0, 1) || click(0, 20, 1));
        assertEquals(List.of(50, 1), List.of(m.value(2), m.value(4)));
        // Started with "create", the same widget shows "II", "S", "B" and "x" as text, and shows
        // ">" after a click.
        start("create");
        station(BLENDING_BENCH.get());
        click(2, 2, 0);
        assertTrue(draw(0, 0).containsAll(List.of("II", "S", "B", "x")));
        click(2, 2, 0);
        assertTrue(draw(0, 0).contains(">"));
    }

    @Test // the box mod screen draws and its buttons work
    void penScreen() {
        ItemStack box = new ItemStack(BOX_MOD.get());
        box.set(CHARGE.get(), 50);
        p.getInventory().setItem(9, VaporData.bottle(LiquidBlend.VEGETABLE, 250));
        p.getInventory().setItem(10, new ItemStack(Items.REDSTONE));
        // Shift-using the box mod opens its screen. The bottle and redstone put in inventory slots
        // 9 and 10 are what the quick moves below bring into the box.
        p.setShiftKeyDown(true);
        p.setItemInHand(MAIN, box);
        host.useItem(p, MAIN);
        screen = host.client.screen;
        // Initial state: empty 150 mB tank, 50% charge, 0 puffs, 20 W.
        assertTrue(draw(0, 0).containsAll(List.of("0/150 mB", "50%", "Puffs", "0", "20 W")));
        int x = g.blits.getFirst().x(), y = g.blits.getFirst().y();
        assertEquals(new Blit(tex("tobacconistmod", "vapor_box"), x, y, 176, 144, 0, 0), g.blits.getFirst());
        assertEquals(1, Collections.frequency(g.blits, g.blits.getFirst()));
        assertTrue(g.fills.contains(new Fill(x + 95, y + 75, x + 127, y + 78, 0xFFBB7575)));
        // Button 0 starts inactive and ignores clicks.
        assertFalse(w(0).active || click(0, 2, 0));
        // Shift-clicking menu slots 3 and 4 moves the two stacks into the box, which enables the
        // buttons.
        host.clickSlot(p, 3, 0, ClickType.QUICK_MOVE);
        host.clickSlot(p, 4, 0, ClickType.QUICK_MOVE);
        draw(0, 0);
        assertTrue(click(0, 2, 0) && click(1, 2, 0) && scroll(2, 1));
        // After the button clicks and a scroll the box shows a full tank, 70% charge and 30 W.
        assertTrue(draw(0, 0).containsAll(List.of("150/150 mB", "70%", "30 W")));
        // The following right and left clicks on widget 2 leave the stored wattage at 10.
        assertTrue(click(2, 20, 1) && click(2, 2, 0));
        assertEquals(10, VapePenItem.wattage(box));
    }

    @Test // item and block tints
    void tints() {
        assertEquals(0xFFDF4E2B, tint(new LiquidBlend(500_000, 0, 0, Map.of("apple", 300_000, "glow_berry", 100_000, "plain", 100_000))));
        // A blend whose only flavor is unrecognised tints the same as the plain vegetable bottle
        // checked further down.
        assertEquals(0xFFE8DF9C, tint(new LiquidBlend(300_000, 300_000, 0, Map.of("nope", 400_000))));
        assertEquals(0xFFD8EDF1, tint(new LiquidBlend(494_000, 506_000, 0, Map.of())));
        assertEquals(0xFFF4F3EB, tint(new ItemStack(NICOTINE_EXTRACT.get())));
        assertEquals(0xFF71552C, tint(new ItemStack(CRUDE_EXTRACT.get())));
        assertEquals(0xFFE8D8AD, tint(new ItemStack(VAPE_LIQUID.get())));
        assertEquals(0xFFE8DF9C, tint(VaporData.bottle(LiquidBlend.VEGETABLE, 50, new ItemStack(SMALL_GLASS_BOTTLE.get()))));
        ItemStack sized = SizedBottleItem.filled(new ItemStack(LARGE_GLASS_BOTTLE.get()), new FluidStack(CRUDE_FLUID.get(), 500), 500);
        // Sized bottles tint only layer 0; layer 1 gives -1.
        assertEquals(List.of(0xFF71552C, -1), List.of(tint(sized), host.client.getItemColors().getColor(sized, 1)));
        BlockPos pos = new BlockPos(0, 64, 0);
        // A level-3 water cauldron over a campfire, given 4 apples and clear base, turns after 200
        // ticks into a block tinted like the vape liquid item on layer 0 and untinted (-1) on
        // layer 1.
        host.level.setBlockAndUpdate(pos.below(), Blocks.CAMPFIRE.defaultBlockState());
        host.level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        use(new ItemStack(Items.APPLE, 4), pos);
        use(new ItemStack(CLEAR_BASE.get()), pos);
        host.tick(200);
        var state = host.level.getBlockState(pos);
        assertEquals(List.of(0xFFE8D8AD, -1), List.of(0, 1).stream().map(t -> host.client.getBlockColors().getColor(state, host.client.level, pos, t)).toList());
    }
}
