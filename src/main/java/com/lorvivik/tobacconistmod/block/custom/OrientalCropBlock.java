/*
 * Tall tobacco crop block for the oriental variety. It only overrides the three hooks of
 * AbstractTallTobaccoCropBlock, supplying the ORIENTAL growth variety and the oriental leaf and
 * seed items.
 */
package com.lorvivik.tobacconistmod.block.custom;

import com.lorvivik.tobacconistmod.block.AbstractTallTobaccoCropBlock;
import com.lorvivik.tobacconistmod.datagen.items.ModItems;
import com.lorvivik.tobacconistmod.util.TobaccoGrowthHelper;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class OrientalCropBlock extends AbstractTallTobaccoCropBlock {

    public OrientalCropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected TobaccoGrowthHelper.Variety getVariety() {
        // Ties this block to the ORIENTAL entry of TobaccoGrowthHelper.Variety.
        return TobaccoGrowthHelper.Variety.ORIENTAL;
    }

    @Override
    protected Item getLeafItem() {
        // Looked up through ModItems on every call rather than cached in a field.
        return ModItems.ORIENTAL_TOBACCO_LEAF.get();
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return ModItems.ORIENTAL_TOBACCO_SEEDS.get();
    }
}
