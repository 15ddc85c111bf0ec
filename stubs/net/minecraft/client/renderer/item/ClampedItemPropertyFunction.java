// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.item.ClampedItemPropertyFunction: a property clamped to 0..1.
package net.minecraft.client.renderer.item;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public interface ClampedItemPropertyFunction extends ItemPropertyFunction {
    @Override default float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed) { return Math.clamp(unclampedCall(stack, level, entity, seed), 0F, 1F); }
    float unclampedCall(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
