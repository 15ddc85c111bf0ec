// Stand-in for Create 6 com.simibubi.create.AllBlocks: the basin and encased fan blocks (and, here, their block entity types).
package com.simibubi.create;
import com.simibubi.create.content.kinetics.fan.*;
import com.simibubi.create.content.processing.basin.*;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
public final class AllBlocks {
    /**
     * Plain block instances here, where Create's AllBlocks fields are Registrate BlockEntry
     * objects read through get().
     */
    public static final BasinBlock BASIN = new BasinBlock(BlockBehaviour.Properties.of().strength(1.5F));
    public static final EncasedFanBlock ENCASED_FAN = new EncasedFanBlock(BlockBehaviour.Properties.of().strength(1.5F));
    public static final BlockEntityType<BasinBlockEntity> BASIN_ENTITY = BlockEntityType.Builder.of((pos, state) -> new BasinBlockEntity(AllBlocks.BASIN_ENTITY, pos, state), BASIN).build(null);
    public static final BlockEntityType<EncasedFanBlockEntity> FAN_ENTITY = BlockEntityType.Builder.of((pos, state) -> new EncasedFanBlockEntity(AllBlocks.FAN_ENTITY, pos, state), ENCASED_FAN).build(null);
}
