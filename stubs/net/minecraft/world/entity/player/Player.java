// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Player: inventory, abilities, cooldowns, menus, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    protected final Inventory inventory;
    protected final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public final List<Component> clientMessages = new ArrayList<>();
    public final List<Boolean> clientMessageOverlay = new ArrayList<>();
    public final List<ResourceLocation> awardedStats = new ArrayList<>();

    // A client copy passes the mirrored player's inventory (else null) so both see the same stacks.
    protected Player(Level level, UUID uuid, String name, Inventory sharedInventory) {
        super(level);
        this.uuid = uuid;
        this.name = name;
        this.inventory = sharedInventory != null ? sharedInventory : new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide, this);
        this.containerMenu = inventoryMenu;
    }

    public String getScoreboardName() { return name; }
    @Override public Component getName() { return Component.literal(name); }
    @Override public float getEyeHeight() { return isShiftKeyDown() ? 1.27F : 1.62F; }
    @Override public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    public boolean addItem(ItemStack stack) { return inventory.add(stack); }
    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }
    /**
     * Minecraft raises a custom statistic instead of listing the id.
     */
    public void awardStat(ResourceLocation stat) { awardedStats.add(stat); }
    /**
     * Minecraft also lets an adventure-mode player use a stack whose can_place_on rules match the
     * block.
     */
    public boolean mayUseItemAt(BlockPos pos, Direction facing, ItemStack stack) { return abilities.mayBuild; }
    public void closeContainer() { containerMenu = inventoryMenu; }

    @Override public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    /**
     * Has no throw motion, pickup delay or thrower, and ignores includeThrowerName, unlike
     * Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }

    /**
     * Only records the message and overlay flag, where Minecraft's server player sends it to the
     * client.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        clientMessages.add(message);
        clientMessageOverlay.add(overlay);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && !containerMenu.stillValid(this)) closeContainer();
        cooldowns.tick();
        inventory.tick();
    }
}
