// Stand-in for Minecraft's net.minecraft.nbt.Tag.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One NBT value. Type ids follow the game's: 1 byte, 3 int, 4 long, 8 string, 9 list,
 * 10 compound, 11 int array, 12 long array.
 */
public interface Tag {
    byte BYTE = 1;
    byte INT = 3;
    byte LONG = 4;
    byte STRING = 8;
    byte LIST = 9;
    byte COMPOUND = 10;
    byte INT_ARRAY = 11;
    byte LONG_ARRAY = 12;

    /** getId: the type id. */
    byte m_7060_();

    /** copy: a deep copy. */
    Tag m_6426_();

    /** Writes the payload (our own binary layout, read back by {@link #read}). */
    void write(DataOutput out) throws IOException;

    /** Reads a payload of the given type id, as written by {@link #write}. */
    static Tag read(byte type, DataInput in) throws IOException {
        // There is no depth or size limit here, while the game's reader refuses nesting deeper
        // than 512.
        switch (type) {
            case BYTE:
                return new ByteTag(in.readByte());
            case INT:
                return new IntTag(in.readInt());
            case LONG:
                return new LongTag(in.readLong());
            case STRING:
                return new StringTag(in.readUTF());
            case LIST: {
                ListTag list = new ListTag();
                byte elementType = in.readByte();
                int size = in.readInt();
                for (int i = 0; i < size; i++) {
                    list.add(read(elementType, in));
                }
                return list;
            }
            case COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte t = in.readByte(); t != 0; t = in.readByte()) {
                    String key = in.readUTF();
                    compound.m_128365_(key, read(t, in));
                }
                return compound;
            }
            case INT_ARRAY: {
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayTag(values);
            }
            case LONG_ARRAY: {
                long[] values = new long[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readLong();
                return new LongArrayTag(values);
            }
            default:
                throw new IOException("Unknown tag type " + type);
        }
    }
}
