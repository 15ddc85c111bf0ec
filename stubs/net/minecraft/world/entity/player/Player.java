// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.player.Player: inventory, abilities, cooldowns, menus, messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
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

    protected Player(Level level, UUID uuid, String name) {
        this(level, uuid, name, null);
    }

    // A client copy passes the mirrored player's inventory so both see the same stacks.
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
    public boolean isCreative() { return abilities.instabuild; }
    public boolean hasInfiniteMaterials() { return abilities.instabuild; }
    @Override public boolean isSpectator() { return false; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.setItem(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) { return drop(stack, false, includeThrowerName); }

    // Spawns the stack as an item entity just below the eyes; the level keeps it.
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        entity.setPickUpDelay(40);
        if (retainOwnership) entity.setThrower(this);
        entity.setDeltaMovement(getLookAngle().scale(0.3));
        level().addFreshEntity(entity);
        return entity;
    }

    public void displayClientMessage(Component message, boolean overlay) {
        clientMessages.add(message);
        clientMessageOverlay.add(overlay);
    }

    @Override public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    public void awardStat(ResourceLocation stat) { awardStat(stat, 1); }
    public void awardStat(ResourceLocation stat, int amount) { for (int i = 0; i < amount; i++) awardedStats.add(stat); }

    public boolean mayBuild() { return abilities.mayBuild; }
    public boolean mayUseItemAt(BlockPos pos, Direction facing, ItemStack stack) { return abilities.mayBuild; }

    public OptionalInt openMenu(MenuProvider provider) { return OptionalInt.empty(); }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        return openMenu(provider);
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buffer -> buffer.writeBlockPos(pos));
    }

    public void closeContainer() { containerMenu = inventoryMenu; }

    // Closes a menu that is no longer valid, then ticks cooldowns and the inventory.
    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide && containerMenu != inventoryMenu && !containerMenu.stillValid(this)) {
            closeContainer();
            containerMenu = inventoryMenu;
        }
        cooldowns.tick();
        inventory.tick();
    }
}
