// Stand-in for Minecraft's TexturedModelData (class_5607): model data with its texture size, made into model parts.
package net.minecraft;

public class class_5607 {
    private final class_5609 data;

    private class_5607(class_5609 data) {
        this.data = data;
    }

    public static class_5607 method_32110(class_5609 data, int textureWidth, int textureHeight) {
        // Texture size ignored here; Minecraft keeps it for UVs.
        return new class_5607(data);
    }

    public class_630 createModel() {
        return data.method_32111().createPart();
    }
}
