// Stand-in for Minecraft's net.minecraft.world.Clearable.
package net.minecraft.world;

import javax.annotation.Nullable;

/** Something whose contents can be emptied, such as a container block entity. */
public interface Clearable {
    /** clearContent */
    void m_6211_();

    /** tryClear: empties the object if it holds contents. */
    static void m_18908_(@Nullable Object object) {
        if (object instanceof Clearable clearable) {
            clearable.m_6211_();
        }
    }
}
