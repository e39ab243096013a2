// Stand-in for Minecraft's TameableEntity (class_1321): keeps its owner and its sitting state; the owner and the tamed and sitting-pose flags are tracked data, as in the game.
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public abstract class class_1321 extends class_1429 {
    private static final class_2940<Byte> FLAGS = class_2945.method_12791(class_1321.class, new class_2941<>(v -> v));
    private static final class_2940<Optional<UUID>> OWNER = class_2945.method_12791(class_1321.class, new class_2941<>(v -> v));
    private static final byte IN_SITTING_POSE = 1, TAMED = 4;
    private boolean sitting;

    protected class_1321(class_1299<? extends class_1321> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(FLAGS, (byte) 0);
        builder.method_56912(OWNER, Optional.empty());
    }

    private boolean flag(byte flag) {
        return (field_6011.method_12789(FLAGS) & flag) != 0;
    }

    private void setFlag(byte flag, boolean on) {
        byte flags = field_6011.method_12789(FLAGS);
        field_6011.method_12778(FLAGS, (byte) (on ? flags | flag : flags & ~flag));
    }

    public UUID method_6139() {
        return field_6011.method_12789(OWNER).orElse(null);
    }

    private void setOwner(UUID owner) {
        field_6011.method_12778(OWNER, Optional.of(owner));
        setFlag(TAMED, true);
    }

    /**
     * Stores the owner and sets the tamed flag only; the game's setOwner also grants the taming
     * advancement to a server player.
     */
    public void method_6170(class_1657 player) {
        setOwner(player.method_5667());
    }

    public boolean method_6181() {
        return flag(TAMED);
    }

    public boolean method_6171(class_1309 entity) {
        return method_6139() != null && entity != null && method_6139().equals(entity.method_5667());
    }

    public class_1309 method_35057() {
        if (method_6139() == null || method_37908() == null) return null;
        return method_37908().findEntity(method_6139()) instanceof class_1309 living ? living : null;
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
        return flag(IN_SITTING_POSE);
    }

    public void method_6179(boolean inSittingPose) {
        setFlag(IN_SITTING_POSE, inSittingPose);
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (method_6139() != null) nbt.method_25927("Owner", method_6139());
        nbt.method_10556("Sitting", sitting);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        if (nbt.method_25928("Owner")) setOwner(nbt.method_25926("Owner"));
        sitting = nbt.method_10577("Sitting");
        method_6179(sitting);
    }
}
