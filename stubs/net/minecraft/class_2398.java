// Stand-in for Minecraft's ParticleTypes (class_2398): host replacement written from the mod's calls.
package net.minecraft;

/**
 * These are plain named values that no registry holds, unlike the game's particle types, which are
 * registered.
 */
public class class_2398 {
    public static final class_2394 field_11201 = new class_2394("minecraft:heart");  // HEART
    public static final class_2394 field_11202 = new class_2394("minecraft:splash");  // SPLASH
    public static final class_2394 field_11203 = new class_2394("minecraft:poof");  // POOF
    public static final class_2394 field_11205 = new class_2394("minecraft:crit");  // CRIT
    public static final class_2394 field_11207 = new class_2394("minecraft:end_rod");  // END_ROD
    public static final class_2394 field_11211 = new class_2394("minecraft:happy_villager");  // HAPPY_VILLAGER
    public static final class_2394 field_11214 = new class_2394("minecraft:portal");  // PORTAL
    public static final class_2394 field_11240 = new class_2394("minecraft:flame");  // FLAME
    public static final class_2394 field_11248 = new class_2394("minecraft:firework");  // FIREWORK
    public static final class_2394 field_11249 = new class_2394("minecraft:witch");  // WITCH
}
