/*
 * Client-side animation for drawing on smoking and vapor items. At registration one
 * IClientItemExtensions instance is attached to every registry item that supportsDrawPose accepts.
 * It gives a TOOT_HORN arm pose while the item is used and a custom first-person hand transform.
 * Each client tick moves a per-hand blend value for the local player toward 1 while a supported
 * item is in use in that hand, and toward 0 otherwise. The renderer interpolates and eases that
 * value. A separate map counts down per-entity mouth-draw timers set by receiveMouthDraw and read
 * by isMouthDrawing. Both maps are cleared on a level change or when the config turns the
 * animations off.
 */
package com.lorvivik.tobacconistmod.client;

import com.lorvivik.tobacconistmod.config.TobacconistConfig;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.datagen.items.custom.HookahHoseItem;
import com.lorvivik.tobacconistmod.datagen.items.custom.WoodenSmokingPipeItem;
import com.lorvivik.tobacconistmod.novelty.ToyPipeItem;
import com.lorvivik.tobacconistmod.util.SmokingDraws;
import com.lorvivik.tobacconistmod.vapor.BubblePipeItem;
import com.lorvivik.tobacconistmod.vapor.VapePenItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "tobacconistmod", value = Dist.CLIENT)
public final class ClientDrawAnimations
{
    /**
     * One blend record per hand of the local player, created lazily by tick and read by the hand
     * transform.
     */
    private static final Map<InteractionHand, HandBlend> HANDS = new EnumMap<>(InteractionHand.class);
    /**
     * Entity id mapped to remaining mouth-draw ticks, capped at 100 and decremented once per
     * unpaused tick.
     */
    private static final Map<Integer, Integer> MOUTH_DRAWS = new HashMap<>();
    /**
     * Level seen on the previous tick. A mismatch clears both maps, because entity ids and held
     * items from the old level no longer apply.
     */
    private static ClientLevel currentLevel;

    private ClientDrawAnimations()
    {
    }

    @SubscribeEvent
    public static void register(RegisterClientExtensionsEvent event)
    {
        // One shared instance serves every registered item. It keeps no per-item state and reads
        // everything from the stack and HANDS.
        IClientItemExtensions extensions = new IClientItemExtensions()
        {
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack)
            {
                // Returning null leaves the arm pose to the normal handling whenever the item is
                // not being drawn in this hand.
                return TobacconistConfig.areSmokingDrawAnimationsEnabled() && entity.isUsingItem()
                        && entity.getUsedItemHand() == hand && supportsDrawPose(stack)
                        ? HumanoidModel.ArmPose.TOOT_HORN : null;
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack pose, LocalPlayer player, HumanoidArm arm,
                                                   ItemStack stack, float partialTick, float equip, float swing)
            {
                if (!TobacconistConfig.areSmokingDrawAnimationsEnabled())
                {
                    return false;
                }

                // The arm that matches the player's main arm is the main hand, so a left-handed
                // player's left arm maps to MAIN_HAND.
                InteractionHand hand = arm == player.getMainArm()
                        ? InteractionHand.MAIN_HAND
                        : InteractionHand.OFF_HAND;
                HandBlend state = HANDS.get(hand);
                // Bails out until tick has recorded this item in this hand, so a freshly swapped
                // item never uses the old item's blend.
                if (state == null || state.item != stack.getItem())
                {
                    return false;
                }

                // Blends the last two tick values for motion between ticks. With previous 0.4,
                // amount 0.6 and partialTick 0.5 this gives 0.5.
                float amount = Mth.lerp(partialTick, state.previous, state.amount);
                // Near zero the pose would barely change, so returning false keeps the default
                // first-person transform.
                if (amount <= 0.001F)
                {
                    return false;
                }

                // Smoothstep easing of the blend amount
                float eased = amount * amount * (3.0F - 2.0F * amount);
                // Smoothstep maps 0.25 to 0.25*0.25*2.5 = 0.15625 and 0.5 to 0.5, so motion starts
                // and ends slowly. side mirrors x offsets and rotations for the left arm.
                int side = arm == HumanoidArm.RIGHT ? 1 : -1;
                boolean pipe = stack.getItem() instanceof WoodenSmokingPipeItem;
                boolean hose = stack.getItem() instanceof HookahHoseItem;
                // Vape pens are detected through VapePenItem.isDevice rather than an instanceof
                // check.
                boolean vape = VapePenItem.isDevice(stack);
                boolean bubble = stack.getItem() instanceof BubblePipeItem
                        || stack.getItem() instanceof ToyPipeItem;

                // Subtle sine-wave breathing bob while the item is being used
                float breathing = player.isUsingItem() ? Mth.sin((player.tickCount + partialTick) * 0.22F) * 0.005F * eased : 0.0F;

                // Mouth-held items are moved so their mouthpiece lands at a fixed point near the
                // view. All other supported items take the generic raised-hand pose in the else
                // branch.
                if (pipe || hose || vape || bubble)
                {
                    // Mouthpiece offset within the item, which the rotation math below turns into
                    // a translation.
                    float mouthX, mouthY;
                    if (vape)
                    {
                        mouthX = 0.375F;
                        mouthY = 0.40625F;
                    }
                    else if (hose)
                    {
                        mouthX = 0.31F;
                        mouthY = 0.31F;
                    }
                    else
                    {
                        mouthX = 0.43F;
                        mouthY = 0.36F;
                    }

                    // These per-item overrides run after the type defaults so they replace them.
                    // The kiseru overrides both coordinates.
                    if (stack.is(ModItems.EMERALD_AZTEC_SMOKING_PIPE.get()))
                    {
                        mouthY = -0.10F;
                    }
                    if (stack.is(ModItems.KISERU_SMOKING_PIPE.get()))
                    {
                        mouthX = 0.32F;
                        mouthY = -0.14F;
                    }

                    // For the right arm, yaw is -125 for a hose and -135 otherwise. For the left
                    // arm it is -55 and -45. Pitch is -35 or -45 on the right, and the positive
                    // values on the left.
                    float yaw = hose ? -90.0F - side * 35.0F : -90.0F - side * 45.0F;
                    float pitch = -side * (hose ? 35.0F : 45.0F);
                    // Final scale at full blend. A vape with power control shrinks to 0.48, a
                    // plain vape to 0.58.
                    float size = vape
                            ? VapePenItem.hasPowerControl(stack) ? 0.48F : 0.58F
                            : hose ? 0.60F : 0.65F;
                            
                    // The mouthpiece offset is rotated by pitch about X, then by yaw about Y,
                    // matching the rotation the pose gets below. Example: a right-arm pipe with
                    // pitch -45 and mouthY 0.36 gives rotatedY ≈ 0.255 and rotatedZ ≈ -0.255.
                    float yawRadians = yaw * Mth.DEG_TO_RAD;
                    float pitchRadians = pitch * Mth.DEG_TO_RAD;
                    float rotatedY = Mth.cos(pitchRadians) * mouthY;
                    float rotatedZ = Mth.sin(pitchRadians) * mouthY;
                    float rotatedX = Mth.cos(yawRadians) * mouthX + Mth.sin(yawRadians) * rotatedZ;
                    float depth = -Mth.sin(yawRadians) * mouthX + Mth.cos(yawRadians) * rotatedZ;
                    
                    // Subtracting the scaled, rotated offset from the point (side*0.08, -0.14,
                    // -0.28) puts the mouthpiece on that point at full blend.
                    float targetX = side * 0.08F - rotatedX * size;
                    float targetY = -0.14F - rotatedY * size;
                    float targetZ = -0.28F - depth * size;

                    // Each axis blends from the resting hand position (side*0.56, -0.52, -0.72) to
                    // the target. equip*0.6 lowers the item by the equip progress, and breathing
                    // adds the bob. Rotations and scale are also multiplied by eased, so at eased
                    // 0 only the rest offset applies.
                    pose.translate(Mth.lerp(eased, side * 0.56F, targetX),
                            Mth.lerp(eased, -0.52F, targetY) - equip * 0.6F + breathing,
                            Mth.lerp(eased, -0.72F, targetZ));
                    pose.mulPose(Axis.YP.rotationDegrees(yaw * eased));
                    pose.mulPose(Axis.XP.rotationDegrees(pitch * eased));
                    float scale = Mth.lerp(eased, 1.0F, size);
                    pose.scale(scale, scale, scale);
                    // Done last so the model's own first-person display transform is removed
                    // inside the already rotated and scaled space.
                    removeDisplayTransform(pose, player, stack, arm, eased);
                }
                else
                {
                    // At eased 1 the right arm sits at (0.25, -0.20, -0.57) and is turned 45° on
                    // Y, -52° on Z and -18° on X.
                    pose.translate(side * (0.56F - 0.31F * eased),
                            -0.52F - equip * 0.6F + 0.32F * eased + breathing,
                            -0.72F + 0.15F * eased);
                    pose.mulPose(Axis.YP.rotationDegrees(side * 45.0F * eased));
                    pose.mulPose(Axis.ZP.rotationDegrees(side * -52.0F * eased));
                    pose.mulPose(Axis.XP.rotationDegrees(-18.0F * eased));
                }

                // true signals that this method has applied the hand transform.
                return true;
            }
        };

        // Scans the whole item registry once. Support is judged on each item's default stack, and
        // items that already have client extensions are left as they are.
        for (Item item : BuiltInRegistries.ITEM)
        {
            if (supportsDrawPose(item.getDefaultInstance()) && !event.isItemRegistered(item))
            {
                event.registerItem(extensions, item);
            }
        }
    }

    /**
     * Shared by the arm pose, registration and tick, so all three agree on which items count as
     * draw items.
     */
    private static boolean supportsDrawPose(ItemStack stack)
    {
        return SmokingDraws.isSupported(stack)
                || stack.getItem() instanceof VapePenItem
                || stack.getItem() instanceof BubblePipeItem
                || stack.getItem() instanceof ToyPipeItem;
    }

    /**
     * A value of zero or less cancels a draw. A positive value overwrites any running timer and is
     * capped, so 250 stores 100.
     */
    public static void receiveMouthDraw(int entityId, int ticks)
    {
        if (ticks <= 0)
        {
            MOUTH_DRAWS.remove(entityId);
        }
        else
        {
            MOUTH_DRAWS.put(entityId, Math.min(ticks, 100));
        }
    }

    /**
     * Applies the negated parts of the model's first-person display transform, scaled by amount,
     * in the order right rotation, scale, rotation, translation. side mirrors the z and y
     * rotations and the x translation for the left hand.
     */
    private static void removeDisplayTransform(PoseStack pose, LocalPlayer player, ItemStack stack,
                                               HumanoidArm arm, float amount)
    {
        ItemDisplayContext context = arm == HumanoidArm.RIGHT
                ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        // Fetches the stack's model on every frame, with seed 0, to read its display transforms.
        ItemTransform display = Minecraft.getInstance().getItemRenderer()
                .getModel(stack, player.level(), player, 0)
                .getTransforms()
                .getTransform(context);
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;

        pose.mulPose(Axis.ZP.rotationDegrees(-side * display.rightRotation.z() * amount));
        pose.mulPose(Axis.YP.rotationDegrees(-side * display.rightRotation.y() * amount));
        pose.mulPose(Axis.XP.rotationDegrees(-display.rightRotation.x() * amount));
        pose.scale(Mth.lerp(amount, 1.0F, inverseScale(display.scale.x())),
                Mth.lerp(amount, 1.0F, inverseScale(display.scale.y())),
                Mth.lerp(amount, 1.0F, inverseScale(display.scale.z())));
        pose.mulPose(Axis.ZP.rotationDegrees(-side * display.rotation.z() * amount));
        pose.mulPose(Axis.YP.rotationDegrees(-side * display.rotation.y() * amount));
        pose.mulPose(Axis.XP.rotationDegrees(-display.rotation.x() * amount));
        pose.translate(-side * display.translation.x() * amount,
                -display.translation.y() * amount,
                -display.translation.z() * amount);
    }

    /**
     * Avoids dividing by a near-zero scale: values within 0.00001 of zero give 1. Example: 0.5
     * gives 2.
     */
    private static float inverseScale(float scale)
    {
        return Math.abs(scale) < 0.00001F ? 1.0F : 1.0F / scale;
    }

    public static boolean isMouthDrawing(Player player)
    {
        // Returns false whenever the config disables the animations, even if a timer is still
        // stored.
        return TobacconistConfig.areSmokingDrawAnimationsEnabled() && MOUTH_DRAWS.containsKey(player.getId());
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event)
    {
        Minecraft minecraft = Minecraft.getInstance();
        // Checked before the null and pause guards, so leaving a world (level null) also clears
        // the state.
        if (minecraft.level != currentLevel)
        {
            HANDS.clear();
            MOUTH_DRAWS.clear();
            currentLevel = minecraft.level;
        }
        if (minecraft.player == null || minecraft.level == null || minecraft.isPaused())
        {
            return;
        }
        if (!TobacconistConfig.areSmokingDrawAnimationsEnabled())
        {
            // Clearing here means blends restart from zero when the animations are turned back on.
            HANDS.clear();
            MOUTH_DRAWS.clear();
            return;
        }

        // Decrement, then drop expired entries. A draw of 3 stays active for three unpaused ticks,
        // and timers freeze while paused.
        MOUTH_DRAWS.replaceAll((id, remaining) -> remaining - 1);
        MOUTH_DRAWS.values().removeIf(remaining -> remaining <= 0);

        for (InteractionHand hand : InteractionHand.values())
        {
            ItemStack stack = minecraft.player.getItemInHand(hand);
            HandBlend state = HANDS.computeIfAbsent(hand, ignored -> new HandBlend());
            // Swapping items resets the blend to 0, so the new item animates in from rest.
            if (state.item != stack.getItem())
            {
                state.item = stack.getItem();
                state.amount = 0.0F;
            }
            // previous is saved before the update so rendering can interpolate across the tick.
            state.previous = state.amount;
            boolean drawing = minecraft.player.isUsingItem()
                    && minecraft.player.getUseItemRemainingTicks() > 0
                    && minecraft.player.getUsedItemHand() == hand
                    && supportsDrawPose(stack);
            // Steps 0.2 per tick, so a full raise or lower takes 5 ticks. The clamp keeps amount
            // within 0..1.
            state.amount = Mth.clamp(state.amount + (drawing ? 0.2F : -0.2F), 0.0F, 1.0F);
        }
    }

    /**
     * Blend state for one hand. item names what the values belong to, and previous and amount hold
     * the last two tick values.
     */
    private static final class HandBlend
    {
        private Item item;
        private float previous;
        private float amount;
    }
}
