// Stand-in for Minecraft's MobEntity (class_1308): goals, navigation, looking, targets and a home position.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    public int field_6194;
    private final class_1408 navigation;
    private final class_1333 lookControl;
    private class_1309 target;
    private boolean persistent;
    private boolean aiDisabled;
    private class_2338 positionTarget = class_2338.ofFloored(0, 0, 0);
    private int positionTargetRange = -1;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.navigation = new class_1408(this);
        this.lookControl = new class_1333(this);
        if (world != null && !world.field_9236) method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        return createLivingAttributes().add(class_5134.field_23717);
    }

    protected void method_5959() {
    }

    protected void method_5958() {
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public void method_5971() {
        persistent = true;
    }

    public boolean method_17326() {
        return persistent;
    }

    public boolean method_5974(double distanceSquared) {
        // Always false in this stub, unlike Minecraft's MobEntity, whose default is true.
        return false;
    }

    public void method_5977(boolean disabled) {
        aiDisabled = disabled;
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    public void method_18408(class_2338 pos, int range) {
        positionTarget = pos;
        positionTargetRange = range;
    }

    public void method_35055() {
        positionTargetRange = -1;
    }

    public class_2338 positionTarget() {
        return positionTarget;
    }

    public int positionTargetRange() {
        return positionTargetRange;
    }

    protected class_3414 method_5994() {
        return null;
    }

    /** The host's entry for using an empty or held hand on this mob. */
    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        // Goes straight to interactMob here, while Minecraft's MobEntity first passes when the mob
        // is not alive.
        return method_5992(player, hand);
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** A ridden mob gives up moving and looking on its own. */
    protected void method_20417() {
        boolean free = !(method_5642() instanceof class_1308);
        // Jumping stays on unless the vehicle is a mob; Minecraft turns it off when the vehicle is
        // a boat.
        boolean notRidden = !method_5765() || !(method_5854() instanceof class_1308);
        field_6201.method_6276(class_1352.class_4134.field_18405, free);
        field_6201.method_6276(class_1352.class_4134.field_18407, free && notRidden);
        field_6201.method_6276(class_1352.class_4134.field_18406, free);
    }

    @Override
    protected void tickMovement() {
        if (!aiDisabled && !method_37908().field_9236 && method_5642() == null) {
            method_20417();
            field_6185.tick();
            field_6201.tick();
            navigation.tick();
            method_5958();
            lookControl.tick();
        }
        super.tickMovement();
    }
}
