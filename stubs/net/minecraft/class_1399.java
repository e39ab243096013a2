// Stand-in for Minecraft's RevengeGoal (class_1399): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Targets whoever last attacked the mob. An attacker it has already answered is not taken up
 * again until the mob's attacker changes or is cleared.
 */
public class class_1399 extends class_1405 {
    private class_1309 answered;

    public class_1399(class_1314 mob) {
        super(mob);
    }

    @Override
    public boolean method_6264() {
        class_1309 attacker = mob.getAttacker();
        // The game's goal restarts on each new hit, tracked by time.
        if (attacker != answered) answered = null;
        if (attacker == null || attacker == answered || !canTrack(attacker)) return false;
        target = attacker;
        return true;
    }

    @Override
    public void start() {
        answered = target;
        super.start();
    }
}
