/*
 * Item that holds one Breeding Farm cake definition and shows that cake's effect and cycle length
 * in its tooltip.
 */
package dev.evbeza.item;

import dev.evbeza.gameplay.Cakes;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

public final class CakeItem extends class_1792 {
    private final Cakes.Cake cake;

    public CakeItem(Cakes.Cake cake, class_1792.class_1793 settings) {
        super(settings);
        this.cake = cake;
    }

    public Cakes.Cake cake() {
        return cake;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43470("Breeding Farm cake").method_27692(class_124.field_1075));
        tooltip.add(class_2561.method_43470(cake.effect()).method_27692(class_124.field_1080));
        // Cycle ticks are shown in seconds by integer division by 20, so 1210 ticks appear as "60
        // s (1210 ticks)".
        tooltip.add(class_2561.method_43470("Cycle: " + cake.cycleTicks() / 20 + " s (" + cake.cycleTicks() + " ticks)").method_27692(class_124.field_1063));
    }
}
