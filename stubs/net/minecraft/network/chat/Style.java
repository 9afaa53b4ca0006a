// Stand-in for Minecraft's net.minecraft.network.chat.Style.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

/** How a piece of text looks: a color and the bold / underline formats. Immutable. */
public final class Style {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null, false, false);

    @Nullable
    private final ChatFormatting color;
    private final boolean bold;
    private final boolean underlined;

    private Style(@Nullable ChatFormatting color, boolean bold, boolean underlined) {
        this.color = color;
        this.bold = bold;
        this.underlined = underlined;
    }

    /** applyFormat: a color replaces the color, a format switches itself on. */
    public Style m_131157_(ChatFormatting format) {
        return switch (format) {
            case BOLD -> new Style(color, true, underlined);
            case UNDERLINE -> new Style(color, bold, true);
            // Here RESET and every other non-color format become the color, which the game doesn't
            // do.
            default -> new Style(format, bold, underlined);
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Style s && s.color == color && s.bold == bold && s.underlined == underlined;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(color, bold, underlined);
    }
}
