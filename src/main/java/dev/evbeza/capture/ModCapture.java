/*
 * Registers the sphere entity type in a static field set when the class is initialized; register()
 * has an empty body, so calling it only triggers that initialization. The type is 0.25 by 0.25,
 * tracked within 64 blocks at update rate 10.
 */
package dev.evbeza.capture;

import dev.evbeza.Evbeza;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public final class ModCapture {
    public static final class_1299<SphereEntity> SPHERE = class_2378.method_10230(
            class_7923.field_41177, Evbeza.id("sphere"),
            FabricEntityTypeBuilder.<SphereEntity>create(class_1311.field_17715, SphereEntity::new)
                    .dimensions(class_4048.method_18385(0.25f, 0.25f))
                    .trackRangeBlocks(64).trackedUpdateRate(10).build());

    private ModCapture() {}

    public static void register() {}
}
