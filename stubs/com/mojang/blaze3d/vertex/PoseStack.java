// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import com.mojang.math.Quaternion;

/** A stack of 4x4 transforms (row-major); each call right-multiplies the top one, as in the game. */
public class PoseStack {
    /**
     * Only the position matrix is kept here; each pose in the game's PoseStack also carries a
     * normal matrix, which scale and rotation update.
     */
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.addLast(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1});
    }

    public void m_85836_() {
        stack.addLast(stack.getLast().clone());
    }

    public void m_85849_() {
        // Popping the bottom transform means push and pop calls do not match.
        if (stack.size() == 1) throw new IllegalStateException("PoseStack popped more often than pushed");
        stack.removeLast();
    }

    public void m_85837_(double x, double y, double z) {
        multiply(new float[] {1, 0, 0, (float) x, 0, 1, 0, (float) y, 0, 0, 1, (float) z, 0, 0, 0, 1});
    }

    public void m_85841_(float x, float y, float z) {
        multiply(new float[] {x, 0, 0, 0, 0, y, 0, 0, 0, 0, z, 0, 0, 0, 0, 1});
    }

    public void m_85845_(Quaternion q) {
        float i = q.m_80140_(), j = q.m_80150_(), k = q.m_80153_(), r = q.m_80156_();
        multiply(new float[] {
                1 - 2 * (j * j + k * k), 2 * (i * j - k * r), 2 * (i * k + j * r), 0,
                2 * (i * j + k * r), 1 - 2 * (i * i + k * k), 2 * (j * k - i * r), 0,
                2 * (i * k - j * r), 2 * (j * k + i * r), 1 - 2 * (i * i + j * j), 0,
                0, 0, 0, 1});
    }

    private void multiply(float[] m) {
        float[] top = stack.getLast();
        float[] result = new float[16];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                float sum = 0;
                for (int n = 0; n < 4; n++) sum += top[row * 4 + n] * m[n * 4 + col];
                result[row * 4 + col] = sum;
            }
        }
        System.arraycopy(result, 0, top, 0, 16);
    }
}
