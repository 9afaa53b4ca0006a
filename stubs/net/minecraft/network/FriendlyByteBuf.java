// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

/** A growable byte buffer: written at the end, read from the front. */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {
    }

    /** writeVarInt: seven bits a byte, low bits first, high bit set while more follow */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            int b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeNbt; null is written as a single 0 byte */
    public FriendlyByteBuf m_130079_(@Nullable CompoundTag tag) {
        if (tag == null) {
            writeByte(0);
            return this;
        }
        try (DataOutputStream out = new DataOutputStream(output())) {
            NbtIo.write(tag, out);
        } catch (IOException e) {
            // Surfaces as UncheckedIOException; the game's buffer wraps the failure in Netty's
            // EncoderException.
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** readNbt; null when a 0 byte was written */
    @Nullable
    public CompoundTag m_130260_() {
        if (readerIndex < writerIndex && data[readerIndex] == 0) {
            readerIndex++;
            return null;
        }
        try {
            // Reads with no size cap; the game's readNbt stops with an error once a fixed byte
            // budget is spent.
            return NbtIo.read(new DataInputStream(input()));
        } catch (IOException e) {
            // The game throws EncoderException here instead.
            throw new IllegalStateException("Could not read NBT from the buffer", e);
        }
    }

    private void writeByte(int b) {
        if (writerIndex == data.length) {
            data = Arrays.copyOf(data, data.length * 2);
        }
        data[writerIndex++] = (byte) b;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return data[readerIndex++] & 0xFF;
    }

    private OutputStream output() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                writeByte(b);
            }
        };
    }

    private InputStream input() {
        return new InputStream() {
            @Override
            public int read() {
                return readerIndex < writerIndex ? readByte() : -1;
            }
        };
    }
}
