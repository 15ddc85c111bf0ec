// Stand-in for Minecraft 1.21.1 net.minecraft.sounds.SoundSource: sound volume categories.
package net.minecraft.sounds;

public enum SoundSource { MASTER, BLOCKS, PLAYERS }
