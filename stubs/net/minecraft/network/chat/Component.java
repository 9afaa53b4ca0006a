// Stand-in for Minecraft's net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

/** A piece of chat text: literal or translated, with a style and appended siblings. */
public interface Component {
    /** The plain text, translation keys resolved through the English lang files. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** copy: a mutable copy with the same contents, style and siblings. */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    /** translatable with arguments for the %s / %1$s slots */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** empty */
    static MutableComponent m_237119_() {
        return MutableComponent.literal("");
    }
}
