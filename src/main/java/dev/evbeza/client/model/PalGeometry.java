/*
 * Defines eight texture regions laid out on a 128-unit grid, plus a helper that builds one cuboid
 * whose texture offset comes from a chosen region. Each region's corner is stored as u and v, and
 * box() reads them when it builds the cuboid.
 */
package dev.evbeza.client.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5606;

@Environment(EnvType.CLIENT)
public final class PalGeometry {
    @Environment(EnvType.CLIENT)
    public enum Material {
        BODY(00, 00), HEAD(00, 64), CREAM(00, 128), ACCENT(00, 192),
        DARK(128, 00), WHITE(128, 64), DETAIL(128, 128), FLAME(128, 192);

        private final int u;
        private final int v;

        Material(int u, int v) {
            this.u = u;
            this.v = v;
        }

        public int u() {
            return this.u;
        }

        public int v() {
            return this.v;
        }
    }

    /**
     * The texture offset is the region's corner plus 4 on each axis, so HEAD at (0, 64) samples
     * from (4, 68). The six floats pass straight to method_32097 as origin and size.
     */
    public static class_5606 box(Material material, float x, float y, float z,
            float sizeX, float sizeY, float sizeZ) {
        return class_5606.method_32108().method_32101(
                material.u() + 4,
                material.v() + 4)
                .method_32097(x, y, z, sizeX, sizeY, sizeZ);
    }

    private PalGeometry() {
    }
}
