// Stand-in for Minecraft's TrackOwnerAttackerGoal (class_1403): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Targets whoever last attacked the owner of a tamed, standing mob, when the mob may attack it
 * for the owner. An attacker it has already answered is not taken up again until the owner's
 * attacker changes or is cleared.
 */
public class class_1403 extends class_1405 {
    private final class_1321 tameable;
    private class_1309 answered;

    public class_1403(class_1321 tameable) {
        super(tameable);
        this.tameable = tameable;
    }

    @Override
    public boolean method_6264() {
        if (!tameable.method_6181() || tameable.method_24345()) return false;
        class_1309 owner = tameable.method_35057();
        if (owner == null) return false;
        class_1309 attacker = owner.getAttacker();
        // The game's goal takes up each new hit on the owner, tracked by time.
        if (attacker != answered) answered = null;
        if (attacker == null || attacker == answered || !canTrack(attacker)) return false;
        if (!tameable.method_6178(attacker, owner)) return false;
        target = attacker;
        return true;
    }

    @Override
    public void start() {
        answered = target;
        super.start();
    }
}
