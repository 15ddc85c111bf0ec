// Stand-in for Minecraft 1.21.1 net.minecraft.client.ParticleStatus: the particle amount setting.
package net.minecraft.client;
public enum ParticleStatus {
    ALL, DECREASED, MINIMAL
}
