// Stand-in for Minecraft 1.21.1 net.minecraft.network.FriendlyByteBuf: a netty ByteBuf with game data readers and writers.
package net.minecraft.network;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * Shares the source's bytes but keeps its own reader and writer indexes, unlike Minecraft's
 * FriendlyByteBuf, which moves the source's indexes as it reads and writes.
 */
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf(ByteBuf source) { super(source); }

    public int readVarInt() { return VarInt.read(this); }

    public FriendlyByteBuf writeVarInt(int value) { VarInt.write(this, value); return this; }

    public UUID readUUID() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeUUID(UUID uuid) { writeLong(uuid.getMostSignificantBits()).writeLong(uuid.getLeastSignificantBits()); return this; }

    public BlockPos readBlockPos() { return BlockPos.of(readLong()); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) { writeLong(pos.asLong()); return this; }

    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(Utf8String.read(this, MAX_STRING_LENGTH)); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { Utf8String.write(this, id.toString(), MAX_STRING_LENGTH); return this; }

    // Tags travel as JSON text (numbers keep their value, not their NBT type).
    public static void writeNbt(ByteBuf buffer, Tag tag) {
        Utf8String.write(buffer, NbtOps.INSTANCE.convertTo(JsonOps.INSTANCE, tag).toString(), Integer.MAX_VALUE / 3);
    }

    public static Tag readAnyTag(ByteBuf buffer) {
        return JsonOps.INSTANCE.convertTo(NbtOps.INSTANCE, JsonParser.parseString(Utf8String.read(buffer, Integer.MAX_VALUE / 3)));
    }

}
