// Stand-in for Minecraft's SpriteAtlasTexture (class_1059): the id of the block atlas.
package net.minecraft;

public final class class_1059 {
    public static final class_2960 field_5275 = class_2960.method_60654("textures/atlas/blocks.png");

    private class_1059() {}
}
