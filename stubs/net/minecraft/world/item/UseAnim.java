// Stand-in for Minecraft 1.21.1 net.minecraft.world.item.UseAnim: held-use animation.
package net.minecraft.world.item;

public enum UseAnim { NONE, EAT, DRINK, BOW }
