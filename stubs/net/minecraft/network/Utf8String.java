// Stand-in for Minecraft 1.21.1 net.minecraft.network.Utf8String: length-prefixed UTF-8 strings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public final class Utf8String {
    private Utf8String() {}

    public static String read(ByteBuf buffer, int maxLength) {
        int length = VarInt.read(buffer);
        if (length < 0 || length > maxLength * 3) {
            // Throws IllegalStateException where Minecraft throws netty's DecoderException, and a
            // length beyond the readable bytes is not checked first.
            throw new IllegalStateException("The received encoded string buffer length is not allowed: " + length);
        }
        byte[] bytes = new byte[length];
        buffer.readBytes(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public static void write(ByteBuf buffer, CharSequence value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        VarInt.write(buffer, bytes.length);
        buffer.writeBytes(bytes);
    }
}
