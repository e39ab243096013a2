package dev.evbeza.mixin;

import net.minecraft.class_2589;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accessor for the brewing stand's fuel field. */
@Mixin(class_2589.class)
public interface BrewingStandAccess {
    /**
     * Both accessors use the vanilla field name, so a rename there breaks them.
     */
    @Accessor("fuel")
    int evbeza$getFuel();

    @Accessor("fuel")
    void evbeza$setFuel(int fuel);
}
