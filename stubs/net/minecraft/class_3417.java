// Stand-in for Minecraft's SoundEvents (class_3417): host replacement written from the mod's calls.
package net.minecraft;

/**
 * None of these events is registered in a registry here, unlike Minecraft, which registers each
 * one.
 */
public class class_3417 {
    public static final class_3414 field_14603 = class_3414.of("minecraft:entity.sheep.ambient");  // ENTITY_SHEEP_AMBIENT
    public static final class_3414 field_14627 = class_3414.of("minecraft:entity.experience_orb.pickup");  // ENTITY_EXPERIENCE_ORB_PICKUP
    public static final class_3414 field_14704 = class_3414.of("minecraft:entity.horse.saddle");  // ENTITY_HORSE_SADDLE
    public static final class_3414 field_14871 = class_3414.of("minecraft:entity.chicken.ambient");  // ENTITY_CHICKEN_AMBIENT
    public static final class_3414 field_14873 = class_3414.of("minecraft:entity.snowball.throw");  // ENTITY_SNOWBALL_THROW
    public static final class_3414 field_14902 = class_3414.of("minecraft:entity.turtle.egg_hatch");  // ENTITY_TURTLE_EGG_HATCH
    public static final class_3414 field_15051 = class_3414.of("minecraft:entity.cat.ambient");  // ENTITY_CAT_AMBIENT
    public static final class_3414 field_15081 = class_3414.of("minecraft:block.glass.break");  // BLOCK_GLASS_BREAK
    public static final class_3414 field_15126 = class_3414.of("minecraft:item.bucket.fill");  // ITEM_BUCKET_FILL
    public static final class_3414 field_18056 = class_3414.of("minecraft:entity.fox.ambient");  // ENTITY_FOX_AMBIENT
    public static final class_3414 field_18059 = class_3414.of("minecraft:entity.fox.death");  // ENTITY_FOX_DEATH
    public static final class_3414 field_18061 = class_3414.of("minecraft:entity.fox.hurt");  // ENTITY_FOX_HURT
    public static final class_3414 field_20614 = class_3414.of("minecraft:entity.generic.eat");  // ENTITY_GENERIC_EAT
    public static final class_3414 field_26942 = class_3414.of("minecraft:block.amethyst_cluster.break");  // BLOCK_AMETHYST_CLUSTER_BREAK
    public static final class_3414 field_26980 = class_3414.of("minecraft:block.amethyst_block.chime");  // BLOCK_AMETHYST_BLOCK_CHIME
    public static final class_3414 field_43154 = class_3414.of("minecraft:block.amethyst_block.resonate");  // BLOCK_AMETHYST_BLOCK_RESONATE
}
