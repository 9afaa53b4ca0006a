// Stand-in for Minecraft's net.minecraft.nbt.NumericTag.
package net.minecraft.nbt;

/** A number tag; any of them can be read as any integer width. */
public abstract class NumericTag implements Tag {
    /** getAsLong */
    public abstract long m_7046_();

    /** getAsInt */
    public int m_7047_() {
        return (int) m_7046_();
    }

    /** getAsByte */
    public byte m_7063_() {
        return (byte) m_7046_();
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7046_() == m_7046_();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(m_7046_()) * 31 + m_7060_();
    }

    @Override
    public String toString() {
        // No 5b / 5L suffixes, unlike the game.
        return String.valueOf(m_7046_());
    }
}
