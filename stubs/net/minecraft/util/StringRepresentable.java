// Stand-in for Minecraft's net.minecraft.util.StringRepresentable.
package net.minecraft.util;

/** A value with a lower-case name, e.g. how a block state property value is written to NBT. */
public interface StringRepresentable {
    /** getSerializedName */
    String m_7912_();
}
