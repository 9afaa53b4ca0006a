// Stand-in for Minecraft's net.minecraft.nbt.NbtIo.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Reads and writes a compound tag as a file: the type id 10 followed by the compound's payload
 * (the stand-in's own uncompressed layout, see {@link Tag#write}).
 */
public final class NbtIo {
    private NbtIo() {
    }

    /** write */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            write(tag, out);
        }
    }

    /** read: the compound in the file, or null when there is no such file */
    @Nullable
    public static CompoundTag m_128937_(File file) throws IOException {
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            return read(in);
        }
    }

    /** Writes the compound to a stream (our own; also used by FriendlyByteBuf). */
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        // Only the payload follows the id here, while the game's files put an empty root name
        // between them.
        out.writeByte(Tag.COMPOUND);
        tag.write(out);
    }

    /** Reads a compound written by {@link #write(CompoundTag, DataOutput)} (our own). */
    public static CompoundTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        if (type != Tag.COMPOUND) {
            throw new IOException("Root tag must be a compound, found type " + type);
        }
        return (CompoundTag) Tag.read(type, in);
    }
}
