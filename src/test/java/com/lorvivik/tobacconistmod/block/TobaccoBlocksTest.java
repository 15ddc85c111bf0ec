/*
 * Drives the hookah, the two tobacco crops and the production monitor through player interactions
 * on a Host level. start() places a hookah at POS before each test. use puts a stack in the main
 * hand and uses it on POS's top face, so tests that need another block overwrite POS first. smoke,
 * nicotine and drops read back what the level sent or dropped, and what the player's effect shows,
 * so tests can check results after ticking.
 */
package com.lorvivik.tobacconistmod.block;

import static com.lorvivik.tobacconistmod.block.AbstractTallTobaccoCropBlock.*;
import static com.lorvivik.tobacconistmod.block.ModBlocks.*;
import static com.lorvivik.tobacconistmod.datagen.items.ModItems.*;
import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.block.custom.*;
import com.lorvivik.tobacconistmod.block.entity.*;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import com.simibubi.create.AllItems;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import org.junit.jupiter.api.*;
import standin.Host;

class TobaccoBlocksTest {
    /**
     * The crop tests put farmland at POS. CROP, one block up, holds the crop's lower half and TOP,
     * above that, its upper half.
     */
    static final BlockPos POS = new BlockPos(0, 0, 1), CROP = POS.above(), TOP = CROP.above();
    Host host;
    ServerPlayer p;
    HookahEntity hookah;

    @BeforeEach void start() {
        host = Host.start(); p = host.player;
        set(POS, HOOKAH.get().defaultBlockState());
        hookah = (HookahEntity) host.level.getBlockEntity(POS);
    }

    InteractionResult use(ItemLike item, int count) { return use(new ItemStack(item, count)); }
    /**
     * Always targets POS from above, whatever block stands there. The returned result is what
     * tests compare with CONSUME and PASS.
     */
    InteractionResult use(ItemStack s) { p.setItemInHand(InteractionHand.MAIN_HAND, s); return host.useItemOn(p, InteractionHand.MAIN_HAND, POS, Direction.UP); }
    /**
     * Sums particle counts rather than packets over everything the level has sent so far, so the
     * value is a running total for the whole test.
     */
    int smoke() { return host.level.sentParticles.stream().filter(s -> s.options() instanceof DrawSmokeParticleOptions).mapToInt(s -> s.count()).sum(); }
    /**
     * Returns the remaining nicotine duration in ticks, or 0 when the effect is absent.
     */
    int nicotine() { var e = p.getEffect(ModEffects.NICOTINE); return e == null ? 0 : e.getDuration(); }
    /**
     * Flag 3 is vanilla's combination of neighbour update and client notification.
     */
    void set(BlockPos at, net.minecraft.world.level.block.state.BlockState s) { host.level.setBlock(at, s, 3); }
    boolean lit() { return host.level.getBlockState(POS).getValue(HookahBlock.LIT); }
    /**
     * Each drop becomes "count item", so a whole drop list can be compared in order with one
     * assertEquals.
     */
    List<String> drops() { return host.level.droppedItems().stream().map(s -> s.getCount() + " " + s.getItem()).toList(); }

    @Test // a lit, filled hookah is drawn through the hose
    void drawFromHose() {
        ItemStack leaf = new ItemStack(WILD_TOBACCO_LEAF.get(), 3);
        // Charcoal goes in first; the leaf that follows takes one from the stack of 3 and leaves
        // the hookah lit.
        assertEquals(CONSUME, use(Items.CHARCOAL, 1));
        assertEquals(CONSUME, use(leaf));
        assertEquals(2, leaf.getCount());
        assertTrue(lit());
        assertEquals(CONSUME, use(HOOKAH_HOSE.get(), 1));
        assertTrue(p.isUsingItem());
        // A 50-tick draw ends by itself, gives about 600 ticks of nicotine and puts the hose on
        // cooldown.
        host.tick(50);
        assertFalse(p.isUsingItem());
        assertEquals(600, nicotine(), 1);
        assertTrue(p.getCooldowns().isOnCooldown(HOOKAH_HOSE.get()));
        // Exhaled smoke appears only on the fifth tick after the draw: none after 4 ticks, 16
        // particles after 5.
        host.tick(4);
        assertEquals(0, smoke());
        host.tick(1);
        assertEquals(16, smoke());
        assertTrue(host.breakBlock(p, POS));
        // Breaking the hookah returns the one loaded leaf along with the hookah item.
        assertEquals(List.of("1 " + WILD_TOBACCO_LEAF.get(), "1 " + HOOKAH.get().asItem()), drops());
    }

    @Test // fuels, unlit, empty, refusal, walking off, no animations, dirty water, saving, going out
    void hookahRules() {
        ItemStack hose = new ItemStack(HOOKAH_HOSE.get());
        // A stick is neither fuel nor shisha. A hose with shisha but no fuel passes, since the
        // hookah is unlit.
        assertEquals(PASS, use(Items.STICK, 1));
        use(WILD_TOBACCO_LEAF.get(), 1);
        assertEquals(PASS, use(hose));
        use(Items.COAL, 1);
        // Coal adds 600 progress. Bamboo charcoal then adds 6000, giving 6600, which must survive
        // saveAndReload.
        assertEquals(600, hookah.progress);
        use(BAMBOO_CHARCOAL.get(), 1);
        host.level.saveAndReload();
        // The block entity is fetched again after the reload, so the assertions read the reloaded
        // state.
        hookah = (HookahEntity) host.level.getBlockEntity(POS);
        assertEquals(6600, hookah.progress);
        assertTrue(hookah.getShishaForSmoking().is(WILD_TOBACCO_LEAF.get()));
        use(hose);
        host.tick(25);
        // Releasing after 25 of the 50 ticks gives half the full dose: 25 / 50 × 600 = 300.
        host.releaseUse(p);
        assertEquals(300, nicotine(), 1);
        // A use during the cooldown still returns CONSUME but starts no draw.
        assertEquals(CONSUME, use(hose));
        assertFalse(p.isUsingItem());
        host.tick(10);
        use(hose);
        // Moving the player to z = 8 breaks off the draw. Nicotine only runs down over the elapsed
        // ticks: 300 − (10 + 61) = 229.
        p.setPos(0, 0, 8);
        host.tick(61);
        assertFalse(p.isUsingItem());
        assertEquals(229, nicotine(), 1);
        p.setPos(0, 0, 0);
        // With draw animations off, seven spaced draws still cause no confusion. The eighth use
        // brings confusion, nicotine at 600 and 140 smoke particles sent in total.
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        for (int i = 0; i < 7; i++) { assertEquals(CONSUME, use(hose)); host.tick(20); }
        assertFalse(p.hasEffect(MobEffects.CONFUSION));
        use(hose);
        assertEquals(600, nicotine());
        assertEquals(140, smoke());
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        host.tick(19);
        assertTrue(p.getCooldowns().isOnCooldown(hose.getItem()));
        host.level.removeBlock(POS, false);
        // Clears POS and calls start() again, giving a fresh Host and hookah for the burn-out
        // check.
        start();
        use(Items.COAL, 1);
        use(WILD_TOBACCO_LEAF.get(), 1);
        // One coal (600 progress) burns out within 600 ticks. The hookah then goes unlit and the
        // hose passes again.
        host.tick(600);
        assertFalse(lit());
        assertEquals(PASS, use(hose));
    }

    @Test // seeds grow by random ticks into a two-block crop dropping leaves and a seed
    void tallCrop() {
        set(POS, Blocks.FARMLAND.defaultBlockState());
        use(WILD_TOBACCO_SEEDS.get(), 2);
        assertEquals(1, p.getMainHandItem().getCount());
        assertTrue(host.level.getBlockState(CROP).is(WILD_TOBACCO_CROP.get()));
        // Growth comes from random ticks, so the loop ticks in batches of 500 until the upper half
        // appears. It gives up after 200 batches instead of looping forever.
        for (int i = 0; i < 200 && host.level.getBlockState(TOP).isAir(); i++) host.tick(500);
        assertEquals(7, host.level.getBlockState(CROP).getValue(AGE));
        assertEquals(DoubleBlockHalf.UPPER, host.level.getBlockState(TOP).getValue(HALF));
        // Breaking the upper half also clears the lower one, dropping 2 leaves and 1 seed.
        assertTrue(host.breakBlock(p, TOP));
        assertTrue(host.level.getBlockState(CROP).isAir());
        assertEquals(List.of("2 " + WILD_TOBACCO_LEAF.get(), "1 " + WILD_TOBACCO_SEEDS.get()), drops());
    }

    @Test // an oriental crop's drops; breaking the lower half takes the top
    void cropDrops() {
        var crop = (OrientalCropBlock) ORIENTAL_TOBACCO_CROP.get();
        set(POS, Blocks.FARMLAND.defaultBlockState());
        set(CROP, crop.getStateForAge(7));
        set(TOP, crop.getStateForAge(7).setValue(HALF, DoubleBlockHalf.UPPER));
        assertTrue(host.breakBlock(p, CROP));
        assertTrue(host.level.getBlockState(TOP).isAir());
        // The oriental crop drops 3 leaves to the wild crop's 2, and breaking its lower half takes
        // the top with it.
        assertEquals(List.of("3 " + ORIENTAL_TOBACCO_LEAF.get(), "1 " + ORIENTAL_TOBACCO_SEEDS.get()), drops());
    }

    @Test // bone meal grows the crop whole, or one step short without room above
    void boneMeal() {
        var crop = (WildCropBlock) WILD_TOBACCO_CROP.get();
        set(POS, Blocks.FARMLAND.defaultBlockState());
        set(TOP, Blocks.STONE.defaultBlockState());
        set(CROP, crop.getStateForAge(6));
        // Stone above leaves no room for the upper half, so bone meal from age 6 leaves the crop
        // at age 6.
        crop.growCrops(host.level, CROP, crop.getStateForAge(6));
        assertEquals(6, host.level.getBlockState(CROP).getValue(AGE));
        set(TOP, Blocks.AIR.defaultBlockState());
        // With air above, the same call reaches age 7 and places the upper half.
        crop.growCrops(host.level, CROP, crop.getStateForAge(6));
        assertEquals(7, host.level.getBlockState(CROP).getValue(AGE));
        assertEquals(DoubleBlockHalf.UPPER, host.level.getBlockState(TOP).getValue(HALF));
    }

    @Test // a monitor takes a Create filter and gives back its old one; other items, spectators, no Create pass
    void monitorFilter() {
        set(POS, PRODUCTION_MONITOR.get().defaultBlockState());
        var monitor = (ProductionMonitorBlockEntity) host.level.getBlockEntity(POS);
        // Of the two filters held, one moves into the monitor.
        ItemStack filter = new ItemStack(AllItems.FILTER, 2);
        assertEquals(CONSUME, use(filter));
        assertEquals(1, filter.getCount());
        assertEquals(1, monitor.getFilter().getCount());
        // Inserting an attribute filter swaps it in and returns the old filter to the inventory,
        // so the player ends with 1 filter and 0 attribute filters.
        assertEquals(CONSUME, use(AllItems.ATTRIBUTE_FILTER, 1));
        assertTrue(monitor.getFilter().is(AllItems.ATTRIBUTE_FILTER));
        assertEquals(0, p.getInventory().countItem(AllItems.ATTRIBUTE_FILTER));
        assertEquals(1, p.getInventory().countItem(AllItems.FILTER));
        assertEquals(PASS, use(Items.STICK, 1));
        p.setGameMode(GameType.SPECTATOR);
        // Spectators pass. In creative the filter is taken in, but the held stack keeps its count
        // of 1.
        assertEquals(PASS, use(filter));
        p.setGameMode(GameType.CREATIVE);
        assertEquals(CONSUME, use(filter));
        assertEquals(1, filter.getCount());
        assertTrue(monitor.getFilter().is(AllItems.FILTER));
        p.setGameMode(GameType.SURVIVAL);
        assertTrue(host.breakBlock(p, POS));
        // Breaking the monitor drops its stored filter and the monitor item.
        assertEquals(List.of("1 " + AllItems.FILTER.asItem(), "1 " + PRODUCTION_MONITOR.get().asItem()), drops());
        // This Host is started with "create" as an argument, and here the monitor passes and stays
        // empty.
        host = Host.start("create");
        p = host.player;
        set(POS, PRODUCTION_MONITOR.get().defaultBlockState());
        assertEquals(PASS, use(filter));
        assertTrue(((ProductionMonitorBlockEntity) host.level.getBlockEntity(POS)).getFilter().isEmpty());
    }
}
