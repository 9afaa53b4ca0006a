// Stand-in for Minecraft's net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Runs a mob's goals. Lower priority numbers win: a goal that can be used starts when every
 * flag it needs is free or held by an interruptable goal with a higher number (that goal is
 * stopped first). Running goals that can no longer continue are stopped, running goals are
 * ticked.
 */
public class GoalSelector {

    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private int tickCount;

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** removeAllGoals: running goals are stopped first. */
    public void m_148096_() {
        for (WrappedGoal w : availableGoals) {
            if (w.m_7620_()) w.m_8041_();
        }
        availableGoals.clear();
        lockedFlags.clear();
    }

    /** removeGoal: stops the goal if it runs, then drops it. */
    public void m_25363_(Goal goal) {
        List<WrappedGoal> gone = new ArrayList<>();
        for (WrappedGoal w : availableGoals) {
            if (w.m_26015_() == goal) gone.add(w);
        }
        for (WrappedGoal w : gone) {
            if (w.m_7620_()) w.m_8041_();
            availableGoals.remove(w);
        }
        lockedFlags.values().removeIf(gone::contains);
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** getRunningGoals */
    public Stream<WrappedGoal> m_25386_() {
        return availableGoals.stream().filter(WrappedGoal::m_7620_);
    }

    /**
     * tick: called once per mob tick. Every other call (and the first) is a full update that
     * stops, starts and ticks goals; the calls in between only tick the running goals that
     * asked to be updated every tick.
     */
    public void m_25373_() {
        // Minecraft's GoalSelector does a full update on every tick call, and the mob decides when
        // to call it; this stub alternates by its own count.
        boolean full = tickCount++ % 2 == 0;
        if (!full) {
            tickRunning(true);
            return;
        }

        // Stop what can no longer continue. A copy is walked since stop() may change goals.
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && !w.m_8045_()) w.m_8041_();
        }
        lockedFlags.values().removeIf(w -> !w.m_7620_());

        // Start what can run, by priority (the set keeps insertion order; sort a copy).
        List<WrappedGoal> byPriority = new ArrayList<>(availableGoals);
        byPriority.sort((a, b) -> Integer.compare(a.m_26012_(), b.m_26012_()));
        for (WrappedGoal w : byPriority) {
            if (w.m_7620_() || !availableGoals.contains(w) || !flagsFreeFor(w) || !w.m_8036_()) continue;
            for (Goal.Flag flag : w.m_7684_()) {
                WrappedGoal holder = lockedFlags.get(flag);
                if (holder != null && holder != w) {
                    holder.m_8041_();
                    lockedFlags.values().removeIf(h -> h == holder);
                }
                lockedFlags.put(flag, w);
            }
            w.m_8056_();
        }

        tickRunning(false);
    }

    /**
     * Minecraft also holds back flags the mob has disabled; this stub has no disabled flags.
     */
    private boolean flagsFreeFor(WrappedGoal w) {
        for (Goal.Flag flag : w.m_7684_()) {
            WrappedGoal holder = lockedFlags.get(flag);
            if (holder != null && holder.m_7620_() && !holder.m_26002_(w)) return false;
        }
        return true;
    }

    private void tickRunning(boolean everyTickOnly) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (w.m_7620_() && (!everyTickOnly || w.m_183429_())) w.m_8037_();
        }
    }
}
