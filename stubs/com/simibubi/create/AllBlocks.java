// Stand-in for Create 6 com.simibubi.create.AllBlocks: the basin and encased fan blocks.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.fan.EncasedFanBlock;
import com.simibubi.create.content.processing.basin.BasinBlock;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class AllBlocks {
    public static final BasinBlock BASIN = new BasinBlock(BlockBehaviour.Properties.of().strength(1.5F));
    public static final EncasedFanBlock ENCASED_FAN = new EncasedFanBlock(BlockBehaviour.Properties.of().strength(1.5F));

    private AllBlocks() {
    }

    static void register() {
        Registry.register(BuiltInRegistries.BLOCK, Create.asResource("basin"), BASIN);
        Registry.register(BuiltInRegistries.BLOCK, Create.asResource("encased_fan"), ENCASED_FAN);
    }
}
