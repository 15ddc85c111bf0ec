package com.lorvivik.tobacconistmod.block;

import static org.junit.jupiter.api.Assertions.*;

import com.lorvivik.tobacconistmod.block.custom.HookahBlock;
import com.lorvivik.tobacconistmod.block.entity.HookahEntity;
import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.effect.ModEffects;
import com.lorvivik.tobacconistmod.particle.DrawSmokeParticleOptions;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class HookahTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;
    static final BlockPos POS = new BlockPos(0, 0, 1);
    Host host;
    ServerPlayer p;
    HookahEntity hookah;

    @BeforeEach void start() {
        host = Host.start(); p = host.player;
        host.level.setBlock(POS, ModBlocks.HOOKAH.get().defaultBlockState(), 3);
        hookah = (HookahEntity) host.level.getBlockEntity(POS);
    }

    InteractionResult use(ItemStack stack) { p.setItemInHand(MAIN, stack); return host.useItemOn(p, MAIN, POS, Direction.UP); }
    void ready() { use(new ItemStack(Items.CHARCOAL)); use(new ItemStack(ModItems.WILD_TOBACCO_LEAF.get(), 3)); use(new ItemStack(ModItems.HOOKAH_HOSE.get())); }
    int smoke() { return host.level.sentParticles.stream().filter(s -> s.options() instanceof DrawSmokeParticleOptions).mapToInt(s -> s.count()).sum(); }
    int nicotine() { var e = p.getEffect(ModEffects.NICOTINE); return e == null ? 0 : e.getDuration(); }

    @Test // J47: a fuelled, filled hookah is drawn through the hose; smoke follows 6 ticks later, then recovery
    void drawFromHose() {
        ItemStack leaf = new ItemStack(ModItems.WILD_TOBACCO_LEAF.get(), 3);
        assertEquals(InteractionResult.CONSUME, use(new ItemStack(Items.CHARCOAL)));
        assertEquals(InteractionResult.CONSUME, use(leaf));
        assertEquals(2, leaf.getCount());
        assertTrue(host.level.getBlockState(POS).getValue(HookahBlock.LIT));
        assertEquals(InteractionResult.CONSUME, use(new ItemStack(ModItems.HOOKAH_HOSE.get())));
        assertTrue(p.isUsingItem());
        host.tick(50);
        assertFalse(p.isUsingItem());
        assertEquals(600, nicotine(), 1);
        assertTrue(p.getCooldowns().isOnCooldown(ModItems.HOOKAH_HOSE.get()));
        assertTrue(host.level.playedSounds.stream().anyMatch(s -> s.sound() == SoundEvents.BUBBLE_COLUMN_BUBBLE_POP));
        host.tick(4);
        assertEquals(0, smoke());
        host.tick(1);
        assertEquals(16, smoke());
        host.tick(10);
        assertFalse(p.getCooldowns().isOnCooldown(ModItems.HOOKAH_HOSE.get()));
    }

    @Test // J47, J62: fuel burn, unlit or empty hookahs, refusals, walking away, no animations, dirty water, saving
    void hookahRules() {
        ItemStack hose = new ItemStack(ModItems.HOOKAH_HOSE.get()), stick = new ItemStack(Items.STICK);
        assertEquals(InteractionResult.PASS, use(stick));
        assertEquals(1, stick.getCount());
        use(new ItemStack(ModItems.WILD_TOBACCO_LEAF.get()));
        assertEquals(InteractionResult.PASS, use(hose));
        use(new ItemStack(Items.COAL));
        assertEquals(600, hookah.progress);
        use(new ItemStack(ModItems.BAMBOO_CHARCOAL.get()));
        assertEquals(6600, hookah.progress);
        host.level.saveAndReload();
        hookah = (HookahEntity) host.level.getBlockEntity(POS);
        assertEquals(6600, hookah.progress);
        assertTrue(hookah.getShishaForSmoking().is(ModItems.WILD_TOBACCO_LEAF.get()));
        use(hose);
        host.tick(25);
        host.releaseUse(p);
        assertEquals(300, nicotine(), 1);
        assertEquals(InteractionResult.CONSUME, use(hose));
        assertFalse(p.isUsingItem());
        host.tick(10);
        use(hose);
        p.setPos(0, 0, 8);
        host.tick(1);
        assertFalse(p.isUsingItem());
        host.tick(60);
        assertEquals(229, nicotine(), 1);
        p.setPos(0, 0, 0);
        TobacconistConfig.SMOKING_DRAW_ANIMATIONS.set(false);
        for (int i = 0; i < 7; i++) { assertEquals(InteractionResult.CONSUME, use(hose)); host.tick(20); }
        assertFalse(p.hasEffect(MobEffects.CONFUSION));
        int before = smoke();
        use(hose);
        assertFalse(p.isUsingItem());
        assertEquals(600, nicotine());
        assertEquals(16, smoke() - before);
        assertTrue(p.hasEffect(MobEffects.CONFUSION));
        host.tick(19);
        assertTrue(p.getCooldowns().isOnCooldown(hose.getItem()));
        host.level.removeBlock(POS, false);
        start();
        use(new ItemStack(Items.COAL));
        use(new ItemStack(ModItems.WILD_TOBACCO_LEAF.get()));
        host.tick(600);
        assertFalse(host.level.getBlockState(POS).getValue(HookahBlock.LIT));
        assertEquals(InteractionResult.PASS, use(hose));
    }
}
