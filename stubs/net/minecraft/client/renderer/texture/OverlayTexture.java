// Stand-in for Minecraft's net.minecraft.client.renderer.texture.OverlayTexture.
package net.minecraft.client.renderer.texture;

/** Packs the overlay coordinates: u is the white flash (0..15), v is 3 for the red hurt tint, 10 for none. */
public class OverlayTexture {
    public static final int f_118083_ = m_118093_(0, 10);

    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }

    public static int m_118090_(float whiteFlash, boolean hurt) {
        return m_118093_((int) (whiteFlash * 15.0F), hurt ? 3 : 10);
    }
}
