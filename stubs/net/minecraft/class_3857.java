// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown item that flies under gravity and hits the first entity in its path.
package net.minecraft;

public abstract class class_3857 extends class_1676 {
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        method_5814(owner.method_23317(), owner.method_23323(0.85) - 0.1, owner.method_23321());
        setOwner(owner);
    }

    protected abstract class_1792 method_16942();

    public void method_16940(class_1799 stack) {
        this.item = stack.method_46651(1);
    }

    public class_1799 method_7495() {
        return item.method_7960() ? new class_1799(method_16942()) : item;
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    /** Moves by its velocity; the first entity whose box the move crosses is hit, else a block stops it. */
    @Override
    public void method_5773() {
        super.method_5773();
        class_243 from = method_19538(), v = method_18798();
        class_243 to = from.method_1019(v);
        class_1297 owner = method_24921();
        class_238 swept = method_5829().method_18804(v).method_1014(0.3);
        class_1297 hitEntity = null;
        double nearest = Double.MAX_VALUE;
        // Any entity in the move's box grown by 0.3 wins over every block, and the nearest is
        // judged by squared distance from the start, while Minecraft takes whatever the ray meets
        // first.
        for (class_1297 other : method_37908().method_8390(class_1297.class, swept, e -> e != this && e != owner && e.method_5805() && !(e instanceof class_1542))) {
            double d = other.method_5707(from);
            if (d < nearest) {
                nearest = d;
                hitEntity = other;
            }
        }
        if (hitEntity != null) {
            method_7488(new class_3966(hitEntity));
        } else {
            for (double t = 0; t <= 1.0; t += 0.1) {
                class_243 at = from.method_1019(v.method_1021(t));
                class_2338 pos = class_2338.ofFloored(at.field_1352, at.field_1351, at.field_1350);
                if (!method_37908().method_8320(pos).method_26215()) {
                    method_7488(new class_3965(at, class_2350.field_11036, pos, false));
                    break;
                }
            }
        }
        if (method_31481()) return;
        method_5814(to.field_1352, to.field_1351, to.field_1350);
        // Drag is 0.99 even in water, where Minecraft's thrown entities use 0.8.
        method_18799(v.method_1021(0.99).method_1031(0, -0.03, 0));
    }

    @Override
    protected void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        if (!item.method_7960()) nbt.method_10566("Item", item.method_57358(class_5455.EMPTY));
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        item = class_1799.method_57360(class_5455.EMPTY, nbt.method_10562("Item")).orElse(class_1799.field_8037);
    }
}
