// Stand-in for Minecraft's GoalSelector (class_1355): runs goals by priority and the controls they claim.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

public class class_1355 {
    private final List<Entry> goals = new ArrayList<>();
    private final EnumSet<class_1352.class_4134> disabled = EnumSet.noneOf(class_1352.class_4134.class);

    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    public void method_6277(int priority, class_1352 goal) {
        // Goals sit in a list kept sorted by priority, with ties in adding order, and the same
        // goal added twice gets two entries; the game's selector keeps an insertion-ordered set.
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void method_6276(class_1352.class_4134 control, boolean enabled) {
        if (enabled) disabled.remove(control);
        else disabled.add(control);
    }

    /** The goals in priority order, and whether each is running. */
    public List<class_1352> running() {
        return goals.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    /**
     * Stops goals that should not continue or lost a control, then starts each goal that can
     * start when no running goal of equal or higher priority holds one of its controls, then
     * ticks the running goals.
     */
    public void tick() {
        for (Entry entry : goals) {
            if (entry.running && (!entry.goal.method_6266() || usesDisabled(entry.goal))) {
                entry.running = false;
                entry.goal.method_6270();
            }
        }
        for (Entry entry : goals) {
            if (entry.running || usesDisabled(entry.goal) || blocked(entry) || !entry.goal.method_6264()) continue;
            for (Entry other : goals) {
                if (other.running && other.priority > entry.priority && overlaps(other.goal, entry.goal)) {
                    other.running = false;
                    other.goal.method_6270();
                }
            }
            entry.running = true;
            entry.goal.start();
        }
        for (Entry entry : goals) if (entry.running) entry.goal.method_6268();
    }

    private boolean usesDisabled(class_1352 goal) {
        for (class_1352.class_4134 control : goal.getControls()) if (disabled.contains(control)) return true;
        return false;
    }

    private boolean blocked(Entry entry) {
        for (Entry other : goals) {
            if (other != entry && other.running && other.priority <= entry.priority && overlaps(other.goal, entry.goal)) return true;
        }
        return false;
    }

    private static boolean overlaps(class_1352 a, class_1352 b) {
        for (class_1352.class_4134 control : a.getControls()) if (b.getControls().contains(control)) return true;
        return false;
    }
}
