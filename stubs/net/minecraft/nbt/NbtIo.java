// Stand-in for Minecraft 1.21.1 net.minecraft.nbt.NbtIo: binary reading and writing of tags.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NbtIo {
    private NbtIo() {}

    // The payload only; the caller writes the type id.
    public static void writeAnyTag(Tag tag, DataOutput output) throws IOException {
        tag.write(output);
    }

    public static void writeUnnamedTag(Tag tag, DataOutput output) throws IOException {
        output.writeByte(tag.getId());
        tag.write(output);
    }

    public static Tag readUnnamedTag(DataInput input) throws IOException {
        return readTag(input.readByte(), input);
    }

    public static Tag readTag(byte id, DataInput input) throws IOException {
        return switch (id) {
            case Tag.TAG_END -> EndTag.INSTANCE;
            case Tag.TAG_BYTE -> ByteTag.valueOf(input.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(input.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(input.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(input.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(input.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(input.readDouble());
            case Tag.TAG_STRING -> StringTag.valueOf(input.readUTF());
            case Tag.TAG_BYTE_ARRAY -> {
                byte[] value = new byte[input.readInt()];
                input.readFully(value);
                yield new ByteArrayTag(value);
            }
            case Tag.TAG_INT_ARRAY -> {
                int[] value = new int[input.readInt()];
                for (int i = 0; i < value.length; i++) value[i] = input.readInt();
                yield new IntArrayTag(value);
            }
            case Tag.TAG_LONG_ARRAY -> {
                long[] value = new long[input.readInt()];
                for (int i = 0; i < value.length; i++) value[i] = input.readLong();
                yield new LongArrayTag(value);
            }
            case Tag.TAG_LIST -> {
                byte type = input.readByte();
                int size = input.readInt();
                List<Tag> list = new ArrayList<>();
                for (int i = 0; i < size; i++) list.add(readTag(type, input));
                yield new ListTag(list);
            }
            case Tag.TAG_COMPOUND -> {
                Map<String, Tag> map = new HashMap<>();
                byte type;
                while ((type = input.readByte()) != Tag.TAG_END) {
                    String key = input.readUTF();
                    map.put(key, readTag(type, input));
                }
                yield new CompoundTag(map);
            }
            default -> throw new IOException("Invalid tag id " + id);
        };
    }
}
