// Stand-in for Minecraft's TameableEntity (class_1321): keeps its owner and its sitting state.
package net.minecraft;

import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private UUID owner;
    private boolean tamed;
    private boolean sitting;
    private boolean inSittingPose;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    public UUID method_6139() {
        return owner;
    }

    public void method_6170(class_1657 player) {
        tamed = true;
        owner = player.method_5667();
    }

    public boolean method_6181() {
        return tamed;
    }

    public boolean method_6171(class_1309 entity) {
        return owner != null && entity != null && owner.equals(entity.method_5667());
    }

    public class_1309 method_35057() {
        if (owner == null || method_37908() == null) return null;
        return method_37908().findEntity(owner) instanceof class_1309 living ? living : null;
    }

    public class_1924 method_48926() {
        return method_37908();
    }

    public boolean method_6178(class_1309 target, class_1309 owner) {
        return true;
    }

    public boolean method_24345() {
        return sitting;
    }

    public void method_24346(boolean sitting) {
        this.sitting = sitting;
    }

    public boolean method_6172() {
        return inSittingPose;
    }

    public void method_6179(boolean inSittingPose) {
        this.inSittingPose = inSittingPose;
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) {
            owner = nbt.method_25926("Owner");
            tamed = true;
        }
        sitting = nbt.method_10577("Sitting");
        inSittingPose = sitting;
    }
}
