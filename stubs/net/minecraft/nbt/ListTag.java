// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted; vanilla refuses them.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte getId() { return TAG_LIST; }

    public int getElementType() { return isEmpty() ? TAG_END : get(0).getId(); }

    public CompoundTag getCompound(int index) { return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag(); }

    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
