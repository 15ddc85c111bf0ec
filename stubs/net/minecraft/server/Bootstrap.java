// Stand-in for Minecraft 1.21.1 net.minecraft.server.Bootstrap: fills the vanilla registries once.
package net.minecraft.server;

import com.simibubi.create.Create;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.common.NeoForgeMod;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Bootstrap {
    /**
     * No once-only guard, unlike Minecraft, which returns at once when already run; a second call
     * reruns the cauldron setup and Create.init.
     */
    public static void bootStrap() {
        try {
            for (Class<?> type : new Class<?>[] {NeoForgeRegistries.class, NeoForgeMod.class, DataComponents.class, SoundEvents.class, Fluids.class,
                    Blocks.class, Items.class, MobEffects.class, Potions.class, ParticleTypes.class, BlockEntityType.class, MenuType.class,
                    RecipeType.class, RecipeSerializer.class}) Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        CauldronInteraction.bootStrap();
        Create.init();
    }
}
