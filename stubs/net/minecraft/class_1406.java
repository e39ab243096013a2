// Stand-in for Minecraft's AttackWithOwnerGoal (class_1406): host replacement written from the mod's calls.
package net.minecraft;

/**
 * Targets what the owner of a tamed, standing mob attacked: the host's LivingEntity records only
 * who attacked it, so the owner's victims are the living entities in follow range whose attacker
 * is the owner. The nearest one the mob may attack for the owner is taken, and the last one taken
 * is not taken up again.
 */
public class class_1406 extends class_1405 {
    private final class_1321 tameable;
    private class_1309 answered;

    public class_1406(class_1321 tameable) {
        super(tameable);
        this.tameable = tameable;
    }

    @Override
    public boolean method_6264() {
        if (!tameable.method_6181() || tameable.method_24345()) return false;
        class_1309 owner = tameable.method_35057();
        if (owner == null) return false;
        target = null;
        double best = Double.MAX_VALUE;
        class_238 box = tameable.method_5829().method_1014(followRange());
        for (class_1309 victim : tameable.method_37908().method_8390(class_1309.class, box, e -> e.getAttacker() == owner)) {
            // The game's goal takes up each new attack by the owner, tracked by time, even on the
            // same victim.
            if (victim == answered || !canTrack(victim) || !tameable.method_6178(victim, owner)) continue;
            double distance = tameable.method_5858(victim);
            if (distance < best) {
                best = distance;
                target = victim;
            }
        }
        return target != null;
    }

    @Override
    public void start() {
        answered = target;
        super.start();
    }
}
