// Stand-in for Minecraft's net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** A list of tags that all have the same type; the first element fixes the type. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();
    private byte elementType;

    public ListTag() {
    }

    /** getElementType: the type id of the elements, 0 while empty. */
    public byte m_7264_() {
        return elementType;
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        checkType(tag);
        return items.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        checkType(tag);
        items.add(index, tag);
        elementType = tag.m_7060_();
    }

    @Override
    public Tag remove(int index) {
        Tag removed = items.remove(index);
        if (items.isEmpty()) elementType = 0;
        return removed;
    }

    @Override
    public void clear() {
        items.clear();
        elementType = 0;
    }

    private void checkType(Tag tag) {
        if (tag == null || (elementType != 0 && tag.m_7060_() != elementType)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + (tag == null ? "null" : tag.m_7060_())
                    + " to list of " + elementType);
        }
    }

    @Override
    public byte m_7060_() {
        return LIST;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : items) copy.add(t.m_6426_());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType);
        out.writeInt(items.size());
        for (Tag t : items) t.write(out);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag l && l.items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        // Separates elements with a comma and a space; the game's text form for lists uses only a
        // comma, as [1,2].
        return items.toString();
    }
}
