// Stand-in for Minecraft's BlockSoundGroup (class_2498): host replacement written from the mod's calls.
package net.minecraft;

/**
 * The groups here carry no sounds, volume or pitch, unlike the game's sound groups.
 */
public class class_2498 {
    public static final class_2498 field_11533 = new class_2498();  // BlockSoundGroup.METAL
    public static final class_2498 field_11544 = new class_2498();  // BlockSoundGroup.STONE
    public static final class_2498 field_11547 = new class_2498();  // BlockSoundGroup.WOOD
    public static final class_2498 field_27197 = new class_2498();  // BlockSoundGroup.AMETHYST_BLOCK
    public static final class_2498 field_44608 = new class_2498();  // BlockSoundGroup.INTENTIONALLY_EMPTY
}
