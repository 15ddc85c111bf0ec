// Stand-in for Minecraft 1.21.1 net.minecraft.world.entity.EquipmentSlot: hand and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(0), OFFHAND(0), FEET(0), LEGS(1), CHEST(2), HEAD(3);

    private final int index;

    EquipmentSlot(int index) { this.index = index; }

    public int getIndex() { return index; }
    public boolean isArmor() { return this != MAINHAND && this != OFFHAND; }
}
