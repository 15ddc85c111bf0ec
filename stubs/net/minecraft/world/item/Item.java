// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.Item: an item kind with its use hooks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Properties properties;

    public Item(Item.Properties properties) { this.properties = properties; }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }
    @Override public Item asItem() { return this; }
    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    public int getDefaultMaxStackSize() { return properties.maxStackSize; }
    public Rarity getDefaultRarity() { return properties.rarity; }
    protected String getOrCreateDescriptionId() { return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item"); }
    public String getDescriptionId() { return getOrCreateDescriptionId(); }
    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}
    /**
     * This always passes, whereas vanilla starts eating when the stack has food the player can
     * eat; in vanilla the duration, animation and finish hooks below also handle food.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {}
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    /**
     * Vanilla shows the bar for damaged stacks and derives its width and colour from the damage;
     * here the bar never shows and both values are 0.
     */
    public boolean isBarVisible(ItemStack stack) { return false; }
    public int getBarWidth(ItemStack stack) { return 0; }
    public int getBarColor(ItemStack stack) { return 0; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    // NeoForge IItemExtension: stack-aware remainder and burn time (-1 = use the vanilla fuel table).
    public ItemStack getCraftingRemainingItem(ItemStack stack) {
        return properties.craftingRemainingItem == null ? ItemStack.EMPTY : new ItemStack(properties.craftingRemainingItem);
    }

    public int getBurnTime(ItemStack stack, RecipeType<?> recipeType) { return -1; }

    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluidMode) {
        Vec3 eye = player.getEyePosition();
        // The ray is a fixed 4.5 blocks long, whereas vanilla uses the player's block interaction
        // range.
        return level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(4.5)), ClipContext.Block.OUTLINE, fluidMode, player));
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        Item craftingRemainingItem;

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
        public Properties craftRemainder(Item item) { craftingRemainingItem = item; return this; }
    }
}
