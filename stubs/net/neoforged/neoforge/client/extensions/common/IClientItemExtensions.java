// Stand-in for NeoForge 21.1 net.neoforged.neoforge.client.extensions.common.IClientItemExtensions: client hooks of an item.
package net.neoforged.neoforge.client.extensions.common;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import java.util.*;
import net.minecraft.world.item.*;
public interface IClientItemExtensions {
    Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
    static IClientItemExtensions of(ItemStack stack) { return ITEMS.getOrDefault(stack.getItem(), new IClientItemExtensions() {}); }
    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) { return null; }
    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) { return false; }
}
