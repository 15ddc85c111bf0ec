// Stand-in for Minecraft 1.21.1 net.minecraft.network.VarInt: 7-bit variable-length ints.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public final class VarInt {
    private VarInt() {}

    public static int read(ByteBuf buffer) {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public static ByteBuf write(ByteBuf buffer, int value) {
        while ((value & -128) != 0) {
            buffer.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
        return buffer;
    }
}
