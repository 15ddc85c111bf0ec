// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.ItemDisplayContext: where an item is drawn.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI, GROUND }
