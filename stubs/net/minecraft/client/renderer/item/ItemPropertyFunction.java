// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.item.ItemPropertyFunction: a model property of a stack.
package net.minecraft.client.renderer.item;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
public interface ItemPropertyFunction {
    float call(ItemStack stack, ClientLevel level, LivingEntity entity, int seed);
}
