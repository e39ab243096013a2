/*
 * Lets a Pal doing Kindling work at a furnace speed up cooking and sometimes save fuel. A head
 * hook records cook progress before each vanilla tick. A tail hook adds extra progress only when
 * that tick itself advanced cooking. A redirect on stack decrement skips some fuel use by chance.
 * Both bonuses depend on the kindling worker found for the furnace's position and on its Kindling
 * suitability.
 */
package dev.evbeza.mixin;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.WorkPerks;
import dev.evbeza.work.PalWorkManager;
import dev.evbeza.work.WorkType;

import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2609;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_2609.class)
public abstract class FurnaceWorkMixin {
    @Shadow int field_11981;
    @Shadow int field_11989;
    @Shadow int field_11988;
    /**
     * Per-furnace snapshot of cook progress taken at the start of tick; it is compared afterwards
     * to see whether vanilla advanced cooking.
     */
    @Unique private int beforeCook;
    /**
     * Leftover fractional progress carried between ticks; for example, speed 1.5 adds 0.5 per
     * tick, which yields one extra step every second tick.
     */
    @Unique private double fraction;

    @Inject(method = "tick", at = @At("HEAD"))
    private static void evbeza$before(class_1937 world, class_2338 pos, class_2680 state, class_2609 entity, CallbackInfo ci) {
        // tick is static, so the block entity is cast to this mixin to reach the shadowed and
        // added fields.
        FurnaceWorkMixin self = (FurnaceWorkMixin) (Object) entity;
        self.beforeCook = self.field_11989;
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private static void evbeza$after(class_1937 world, class_2338 pos, class_2680 state, class_2609 entity, CallbackInfo ci) {
        if (!(world instanceof class_3218 server)) return;
        FurnaceWorkMixin self = (FurnaceWorkMixin) (Object) entity;
        PalEntity worker = PalWorkManager.kindler(server, pos);
        if (worker == null || self.field_11981 <= 0
                || self.field_11989 <= self.beforeCook || self.field_11988 <= 1) return;
        // Carry the fractional speed bonus over between ticks; never finish the item early.
        self.fraction += WorkPerks.furnaceSpeed(worker.suitability(WorkType.KINDLING)) - 1.0;
        int additional = (int) self.fraction;
        self.fraction -= additional;
        self.field_11989 = Math.min(self.field_11988 - 1, self.field_11989 + additional);
        entity.method_5431();
    }

    /**
     * Replaces every ItemStack decrement call inside tick. With no worker the stack shrinks as
     * usual; otherwise a roll below the fuel-saving chance skips the shrink, so a chance of 0.25
     * spares about one fuel in four.
     */
    @Redirect(method = "tick", at = @At(value = "INVOKE", target = "Lnet/minecraft/item/ItemStack;decrement(I)V"))
    private static void evbeza$fuel(class_1799 fuel, int count, class_1937 world, class_2338 pos,
                                      class_2680 state, class_2609 entity) {
        PalEntity worker = world instanceof class_3218 server ? PalWorkManager.kindler(server, pos) : null;
        if (worker == null || world.field_9229.method_43058() >= WorkPerks.fuelSaving(worker.suitability(WorkType.KINDLING)))
            fuel.method_7934(count);
    }
}
