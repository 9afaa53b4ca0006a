// Stand-in for Minecraft's net.minecraft.client.gui.Font.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    // There are no glyph sheets here, so every character is measured as the default glyph width
    // (5 px plus 1 px spacing).
    private static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** The longest start of the text that fits in the given width. */
    public String m_92834_(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    /** Word-wraps the text into lines no wider than maxWidth; explicit line breaks are kept. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                if (word.isEmpty()) continue;
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    lines.add(line(line.toString(), text));
                    line.setLength(0);
                }
                // A word longer than a whole line is cut into line-sized pieces.
                while (word.length() > perLine) {
                    if (line.length() > 0) {
                        lines.add(line(line.toString(), text));
                        line.setLength(0);
                    }
                    lines.add(line(word.substring(0, perLine), text));
                    word = word.substring(perLine);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            lines.add(line(line.toString(), text));
        }
        return lines;
    }

    private static FormattedCharSequence line(String text, Component source) {
        return FormattedCharSequence.m_13714_(text, source.m_7383_());
    }
}
