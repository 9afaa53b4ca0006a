// Stand-in for Minecraft's net.minecraft.client.gui.GuiComponent.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** The 2D drawing helpers. Nothing is drawn in the stand-in: every call is accepted and dropped. */
public abstract class GuiComponent {
    public static void m_93172_(PoseStack pose, int x1, int y1, int x2, int y2, int color) {
    }

    public static void m_93236_(PoseStack pose, Font font, String text, int x, int y, int color) {
    }

    public static void m_93243_(PoseStack pose, Font font, Component text, int x, int y, int color) {
    }

    public static void m_168756_(PoseStack pose, Font font, FormattedCharSequence text, int x, int y, int color) {
    }

    public static void m_93208_(PoseStack pose, Font font, String text, int centerX, int y, int color) {
    }

    public static void m_93215_(PoseStack pose, Font font, Component text, int centerX, int y, int color) {
    }
}
