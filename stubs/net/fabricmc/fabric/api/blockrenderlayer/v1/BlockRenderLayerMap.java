// Stand-in for Fabric API's BlockRenderLayerMap: the render layer of each block and fluid (nothing is drawn).
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_1921;
import net.minecraft.class_2248;
import net.minecraft.class_3611;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();
    private final Map<Object, class_1921> layers = new HashMap<>();

    private BlockRenderLayerMap() {}

    public void putBlock(class_2248 block, class_1921 layer) {
        layers.put(block, layer);
    }

    public void putBlocks(class_1921 layer, class_2248... blocks) {
        for (class_2248 block : blocks) layers.put(block, layer);
    }

    /** The layer given to a block or fluid, or null. */
    public class_1921 layer(Object blockOrFluid) {
        // Fabric API's BlockRenderLayerMap has no such getter. Here it reads back what the put
        // methods stored.
        return layers.get(blockOrFluid);
    }

    public void putFluids(class_1921 layer, class_3611... fluids) {
        for (class_3611 fluid : fluids) layers.put(fluid, layer);
    }
}
