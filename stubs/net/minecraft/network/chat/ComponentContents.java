// Stand-in for Minecraft 1.21.1 net.minecraft.network.chat.ComponentContents: what a component shows (literal or translated).
package net.minecraft.network.chat;

public interface ComponentContents {
}
