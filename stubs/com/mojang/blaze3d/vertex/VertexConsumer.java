// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexConsumer.
package com.mojang.blaze3d.vertex;

/** Where rendered geometry goes. The stand-in draws nothing, so no vertex is ever handed over. */
public interface VertexConsumer {
}
