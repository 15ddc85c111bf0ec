// Stand-in for Minecraft 1.21.1 net.minecraft.world.InteractionResult: outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, CONSUME_PARTIAL, PASS, FAIL;

    public boolean consumesAction() { return this != PASS && this != FAIL; }
    public static InteractionResult sidedSuccess(boolean isClientSide) { return isClientSide ? SUCCESS : CONSUME; }
}
