// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

/** A run of text ready for drawing, e.g. one wrapped line. The stand-in draws nothing, so it keeps only the text. */
public interface FormattedCharSequence {
    /** The characters of the run (our own accessor). */
    String text();

    /** forward: a run of the given text in one style */
    static FormattedCharSequence m_13714_(String text, Style style) {
        // This stub drops the style.
        return () -> text;
    }
}
