/*
 * A ridable-gear item bound to one PalMount. It adds nothing beyond its tooltip. The tooltip shows
 * the mount's travel label and tier name, names the species the gear is used on, and gives fixed
 * hints for equipping and riding.
 */
package dev.evbeza.item;

import dev.evbeza.gameplay.PalMount;
import dev.evbeza.gameplay.PalSpecies;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class MountGearItem extends class_1792 {
    private final PalMount mount;

    public MountGearItem(PalMount mount, class_1792.class_1793 settings) {
        super(settings);
        this.mount = mount;
    }

    public PalMount mount() {
        return mount;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
            class_1836 type) {
        tooltip.add(class_2561.method_43470(mount.travelLabel() + " mount / " + mount.tierName())
                .method_27692(class_124.field_1075));
        // The species name is looked up every time the tooltip is drawn, and an unknown species id
        // would throw here. createMountGear already rejects such mounts when the class is
        // initialized.
        tooltip.add(class_2561.method_43470("Use on your "
                        + PalSpecies.byId(mount.species()).orElseThrow().displayName() + " to equip and ride")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Equipped once; stays with your Pal when recalled")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43470("Empty hand: ride / sneak + interact: sit or follow")
                .method_27692(class_124.field_1063));
    }
}
