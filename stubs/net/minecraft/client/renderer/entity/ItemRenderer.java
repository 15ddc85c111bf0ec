// Stand-in for Minecraft 1.21.1 net.minecraft.client.renderer.entity.ItemRenderer: models with identity transforms.
package net.minecraft.client.renderer.entity;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
public class ItemRenderer {
    /**
     * All arguments are ignored, unlike Minecraft, which picks the stack's model and its
     * overrides.
     */
    public BakedModel getModel(ItemStack stack, Level level, LivingEntity entity, int seed) { return ItemTransforms::new; }
}
