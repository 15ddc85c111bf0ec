// Stand-in for NeoForge 21.1 net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent: collects brewing recipes.
package net.neoforged.neoforge.event.brewing;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;

public class RegisterBrewingRecipesEvent extends Event {
    private final PotionBrewing.Builder builder;

    /**
     * The registry access is dropped, while NeoForge keeps it for getRegistryAccess.
     */
    public RegisterBrewingRecipesEvent(PotionBrewing.Builder builder, RegistryAccess registryAccess) { this.builder = builder; }
    public PotionBrewing.Builder getBuilder() { return builder; }
}
