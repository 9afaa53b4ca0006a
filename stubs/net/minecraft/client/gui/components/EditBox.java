// Stand-in for Minecraft's net.minecraft.client.gui.components.EditBox.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

/** A one-line text field: clicking it focuses it, typing edits its value at the cursor. */
public class EditBox extends AbstractWidget {
    // GLFW key codes of the editing keys handled here.
    private static final int KEY_BACKSPACE = 259;
    private static final int KEY_DELETE = 261;
    private static final int KEY_RIGHT = 262;
    private static final int KEY_LEFT = 263;
    private static final int KEY_HOME = 268;
    private static final int KEY_END = 269;
    // Left of the text inside the border.
    private static final int TEXT_INSET = 4;

    private final Font font;
    private String value = "";
    private int maxLength = 32;
    /**
     * Only a cursor is kept; the game's EditBox also tracks a selection end and a scroll offset.
     */
    private int cursor;
    private boolean focused;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            cursor = Math.min(cursor, maxLength);
            changed();
        }
    }

    public void m_94120_() {
        // Advances only the cursor blink in the game; nothing is drawn here.
    }

    /** A click inside focuses the box and places the cursor; a click elsewhere unfocuses it. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!f_93624_) return false;
        boolean inside = mouseX >= f_93620_ && mouseX < f_93620_ + f_93618_
                && mouseY >= f_93621_ && mouseY < f_93621_ + f_93619_;
        // The game changes focus here only when the box is allowed to lose focus; this stub always
        // does.
        focused = inside;
        if (!inside || button != 0) return false;
        // The stub measures from the start of the value and always subtracts the inset, while the
        // game measures from the scrolled position and subtracts it only for bordered boxes.
        cursor = font.m_92834_(value, (int) mouseX - f_93620_ - TEXT_INSET).length();
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!canType()) return false;
        // Chat rules: no control characters and no section sign (the formatting escape).
        if (c < ' ' || c == 127 || c == '\u00a7') return false;
        insert(String.valueOf(c));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!canType()) return false;
        // Modifiers are ignored, so the game's Ctrl shortcuts and Shift selection do nothing in
        // this stub.
        switch (keyCode) {
            case KEY_BACKSPACE -> {
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case KEY_DELETE -> {
                if (cursor < value.length()) {
                    value = value.substring(0, cursor) + value.substring(cursor + 1);
                    changed();
                }
            }
            case KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case KEY_RIGHT -> cursor = Math.min(value.length(), cursor + 1);
            case KEY_HOME -> cursor = 0;
            case KEY_END -> cursor = value.length();
            default -> {
                return false;
            }
        }
        return true;
    }

    private boolean canType() {
        return f_93624_ && f_93623_ && focused;
    }

    private void insert(String text) {
        int room = maxLength - value.length();
        if (room <= 0) return;
        if (text.length() > room) text = text.substring(0, room);
        value = value.substring(0, cursor) + text + value.substring(cursor);
        cursor += text.length();
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }
}
