/*
 * Declares a pen block variant that keeps its parent's behaviour and only supplies its own codec,
 * the RANCH block entity type and a RanchBlockEntity for each placed block.
 */
package dev.evbeza.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * The Ranch: a {@link PalPenBlock} whose Farming Pals produce items over time in its
 * {@link RanchBlockEntity}.
 */
public final class RanchBlock extends PalPenBlock {
    public static final MapCodec<RanchBlock> CODEC = method_54094(RanchBlock::new);

    public RanchBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<RanchBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2591<? extends PalPenBlockEntity> blockEntityType() {
        // This type and the entity created in method_10123 must agree.
        return ModBlockEntities.RANCH;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new RanchBlockEntity(pos, state);
    }
}
