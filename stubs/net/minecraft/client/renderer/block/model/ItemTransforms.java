// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.block.model.ItemTransforms: identity for every context.
package net.minecraft.client.renderer.block.model;
import net.minecraft.world.item.ItemDisplayContext;
public class ItemTransforms {
    public ItemTransform getTransform(ItemDisplayContext context) { return new ItemTransform(); }
}
