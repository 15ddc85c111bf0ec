// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.ListTag: an ordered list of tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list;

    public ListTag() {
        this(new ArrayList<>());
    }

    ListTag(List<Tag> list) {
        this.list = list;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    public int getElementType() {
        return list.isEmpty() ? TAG_END : list.get(0).getId();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public CompoundTag getCompound(int index) {
        return index >= 0 && index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag getList(int index) {
        return index >= 0 && index < size() && get(index) instanceof ListTag tag ? tag : new ListTag();
    }

    public int getInt(int index) {
        return index >= 0 && index < size() && get(index) instanceof NumericTag tag ? tag.getAsInt() : 0;
    }

    public float getFloat(int index) {
        return index >= 0 && index < size() && get(index) instanceof NumericTag tag ? tag.getAsFloat() : 0f;
    }

    public double getDouble(int index) {
        return index >= 0 && index < size() && get(index) instanceof NumericTag tag ? tag.getAsDouble() : 0d;
    }

    public String getString(int index) {
        return index >= 0 && index < size() ? get(index).getAsString() : "";
    }

    @Override
    public ListTag copy() {
        List<Tag> copy = new ArrayList<>();
        list.forEach(tag -> copy.add(tag.copy()));
        return new ListTag(copy);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(getElementType());
        output.writeInt(list.size());
        for (Tag tag : list) NbtIo.writeAnyTag(tag, output);
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
