// Stand-in for Minecraft's ProjectileEntity (class_1676): something thrown, with the entity that threw it.
package net.minecraft;

import java.util.UUID;

public abstract class class_1676 extends class_1297 {
    private UUID ownerUuid;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public void setOwner(class_1297 owner) {
        ownerUuid = owner == null ? null : owner.method_5667();
    }

    public class_1297 method_24921() {
        return ownerUuid == null || method_37908() == null ? null : method_37908().findEntity(ownerUuid);
    }

    /** Aims along the shooter's pitch and yaw at the given speed, adding the shooter's own motion. */
    public void method_24919(class_1297 shooter, float pitch, float yaw, float roll, float speed, float divergence) {
        // The divergence argument is ignored, where the game spreads the direction randomly by it.
        double p = Math.toRadians(pitch + roll), w = Math.toRadians(yaw);
        class_243 direction = new class_243(-Math.sin(w) * Math.cos(Math.toRadians(pitch)), -Math.sin(p), Math.cos(w) * Math.cos(Math.toRadians(pitch)));
        class_243 shooterMotion = shooter.method_18798();
        method_18799(direction.method_1029().method_1021(speed).method_1031(shooterMotion.field_1352, shooter.method_24828() ? 0 : shooterMotion.field_1351, shooterMotion.field_1350));
    }

    protected void method_7488(class_239 hit) {
        // Block hits do nothing here; the game also passes them to its block-hit handler.
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
    }

    protected void method_7454(class_3966 hit) {
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        if (ownerUuid != null) nbt.method_25927("Owner", ownerUuid);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        if (nbt.method_25928("Owner")) ownerUuid = nbt.method_25926("Owner");
    }
}
