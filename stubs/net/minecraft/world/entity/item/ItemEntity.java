// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.item.ItemEntity: a dropped stack.
package net.minecraft.world.entity.item;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item;
    private int pickupDelay;
    private UUID thrower;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(level);
        setPos(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack stack) { item = stack; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setNoPickUpDelay() { pickupDelay = 0; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public void setThrower(Entity entity) { thrower = entity.getUUID(); }
    public UUID getThrower() { return thrower; }
    @Override public Component getName() { return item.getHoverName(); }
    @Override public float getEyeHeight() { return 0.2125F; }

    @Override
    public void tick() {
        super.tick();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
    }
}
