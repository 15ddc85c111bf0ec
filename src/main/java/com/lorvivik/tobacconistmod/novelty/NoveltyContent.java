/*
 * Declares and registers the novelty-pipe content: items, particle types, a charge data component
 * and the relic loot modifier codec. Each is held by one of four deferred registers. Static field
 * initializers and the static block add every entry when the class loads, and register then
 * attaches the registers to the mod event bus. The returned suppliers resolve only after the
 * registries have been populated.
 */
package com.lorvivik.tobacconistmod.novelty;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class NoveltyContent {
    /**
     * One constant per pipe; each item below passes its Kind to the item constructor.
     */
    public enum Kind { CONFETTI, WIZARD, SOUL, ASTRAL, PETAL, WHISTLE, SUN, ECHO }

    private NoveltyContent() {}

    /**
     * Each register is bound to the tobacconistmod namespace, so entries get ids such as
     * tobacconistmod:confetti_pipe.
     */
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "tobacconistmod");
    private static final DeferredRegister<DataComponentType<?>> DATA =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "tobacconistmod");
    private static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "tobacconistmod");
    private static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.PARTICLE_TYPE, "tobacconistmod");

    /**
     * Particle suppliers are declared both before and after the items; since each is created by
     * field initialization, all of them exist once the class has loaded, whatever their position.
     */
    public static final Supplier<SimpleParticleType> CONFETTI_PARTICLE = particle("confetti_piece");
    public static final Supplier<SimpleParticleType> RING_PARTICLE = particle("relic_ring");
    public static final Supplier<SimpleParticleType> SOUL_PARTICLE = particle("relic_soul");
    public static final Supplier<SimpleParticleType> SOUL_MOTE_PARTICLE = particle("soulglass_glint");
    public static final Supplier<SimpleParticleType> STAR_PARTICLE = particle("astral_star");

    /**
     * Stores a pipe's charge as an integer. It is saved with a codec that accepts only 0 to 24 and
     * sent to clients as a var-int, so a saved value outside that range fails to decode.
     */
    public static final Supplier<DataComponentType<Integer>> CHARGES = DATA.register(
            "novelty_pipe_charge",
            () -> DataComponentType.<Integer>builder().persistent(Codec.intRange(0, 24))
                    .networkSynchronized(ByteBufCodecs.VAR_INT).build());

    /**
     * Every pipe stacks to 1, so each stack carries its own charge component; the toy pipes set no
     * rarity, while the relic pipes are RARE or EPIC.
     */
    public static final Supplier<Item> CONFETTI_PIPE = ITEMS.register(
            "confetti_pipe",
            () -> new ToyPipeItem(new Item.Properties().stacksTo(1), Kind.CONFETTI));
    public static final Supplier<Item> WIZARDS_LONGPIPE = ITEMS.register(
            "wizards_longpipe",
            () -> new RelicPipeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE), Kind.WIZARD));
    public static final Supplier<Item> SOULGLASS_PIPE = ITEMS.register(
            "soulglass_pipe",
            () -> new RelicPipeItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC), Kind.SOUL));
    public static final Supplier<Item> ASTRAL_PIPE = ITEMS.register(
            "astral_pipe",
            () -> new RelicPipeItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC), Kind.ASTRAL));

    public static final Supplier<SimpleParticleType> PETAL_PARTICLE = particle("pipe_petal");
    public static final Supplier<SimpleParticleType> NOTE_PARTICLE = particle("pipe_note");
    public static final Supplier<SimpleParticleType> SUN_PARTICLE = particle("sunkeeper_smoke");
    public static final Supplier<SimpleParticleType> ECHO_PARTICLE = particle("echo_pulse");
    public static final Supplier<SimpleParticleType> SOUL_EMBER_PARTICLE = particle("soulglass_ember");
    public static final Supplier<SimpleParticleType> SUN_GLEAM_PARTICLE = particle("sunkeeper_gleam");
    public static final Supplier<SimpleParticleType> ECHO_MOTE_PARTICLE = particle("echo_mote");

    public static final Supplier<Item> PETAL_PIPE = ITEMS.register("petal_pipe",
            () -> new ToyPipeItem(new Item.Properties().stacksTo(1), Kind.PETAL));
    public static final Supplier<Item> WHISTLING_PIPE = ITEMS.register("whistling_pipe",
            () -> new ToyPipeItem(new Item.Properties().stacksTo(1), Kind.WHISTLE));
    public static final Supplier<Item> SUNKEEPERS_PIPE = ITEMS.register("sunkeepers_pipe",
            () -> new RelicPipeItem(new Item.Properties().stacksTo(1).rarity(Rarity.RARE), Kind.SUN));
    public static final Supplier<Item> ECHO_PIPE = ITEMS.register("echo_pipe",
            () -> new RelicPipeItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC), Kind.ECHO));

    static {
        // Registers the loot modifier codec under relic_pipes. The static block runs after all the
        // field initializers above it, because Java runs static initializers in textual order.
        LOOT.register("relic_pipes", () -> RelicLootModifier.CODEC);
    }

    /**
     * Every particle type here passes false for the constructor's override-limiter flag.
     */
    private static Supplier<SimpleParticleType> particle(String name) {
        return PARTICLES.register(name, () -> new SimpleParticleType(false));
    }

    /**
     * Must run once during mod construction with the mod bus, before registry events fire; the
     * call loads the class, which fills all four registers first.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
        DATA.register(bus);
        LOOT.register(bus);
        PARTICLES.register(bus);
    }
}
