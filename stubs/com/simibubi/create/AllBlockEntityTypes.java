// Stand-in for Create 6 com.simibubi.create.AllBlockEntityTypes: the basin and encased fan block entity types.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;
import com.simibubi.create.content.processing.basin.BasinBlockEntity;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AllBlockEntityTypes {
    public static final BlockEntityType<BasinBlockEntity> BASIN = BlockEntityType.Builder
            .of((pos, state) -> new BasinBlockEntity(AllBlockEntityTypes.BASIN, pos, state), AllBlocks.BASIN).build(null);
    public static final BlockEntityType<EncasedFanBlockEntity> ENCASED_FAN = BlockEntityType.Builder
            .of((pos, state) -> new EncasedFanBlockEntity(AllBlockEntityTypes.ENCASED_FAN, pos, state), AllBlocks.ENCASED_FAN).build(null);

    private AllBlockEntityTypes() {
    }

    static void register() {
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Create.asResource("basin"), BASIN);
        Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, Create.asResource("encased_fan"), ENCASED_FAN);
    }
}
