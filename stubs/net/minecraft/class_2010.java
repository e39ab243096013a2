// Stand-in for Minecraft's ConsumeItemCriterion (class_2010): there are no advancements in the host, so each trigger is recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2010 {
    public record Trigger(class_3222 player, class_1799 stack) {}

    public final List<Trigger> triggers = new ArrayList<>();

    public void method_8821(class_3222 player, class_1799 stack) {
        // A copy of the stack is stored, where the game instead checks advancement conditions for
        // the player.
        triggers.add(new Trigger(player, stack.method_7972()));
    }
}
