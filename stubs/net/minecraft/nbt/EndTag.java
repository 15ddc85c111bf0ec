// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.EndTag: the empty tag.
package net.minecraft.nbt;

public enum EndTag implements Tag {
    INSTANCE;

    public byte getId() { return TAG_END; }

    public EndTag copy() { return this; }
}
