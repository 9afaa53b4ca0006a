// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal.
package net.minecraft.world.entity.ai.goal;

/**
 * Known here only as a type that goal lists are searched for; no mob of the stand-in uses it,
 * so it stays abstract rather than standing in for behaviour nothing runs.
 */
public abstract class MoveTowardsRestrictionGoal extends Goal {
}
