// Stand-in for Minecraft's SpawnLocationTypes (class_9169).
package net.minecraft;

/**
 * This ON_GROUND check skips the world-border test that Minecraft's makes.
 */
public interface class_9169 {
    /** On the ground: a solid block below and free space for the entity. */
    class_9168 field_48745 = (world, pos, type) -> world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())
            && world.method_8587(null, type.dimensions().box(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5));  // ON_GROUND
}
