// Stand-in for Minecraft's net.minecraft.world.level.ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;

/** What spawning code may ask of a server-side level. */
public interface ServerLevelAccessor {
    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);
}
