/*
 * Declares the breeding farm as a pen block. It supplies a codec that rebuilds the block from its
 * settings and reports the BREEDING_FARM block-entity type to its parent. It also creates a
 * BreedingFarmBlockEntity at the block's position, and that entity holds all the breeding
 * behaviour.
 */
package dev.evbeza.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * 配种牧场：从上方仓储取配种蛋糕，让两只父母产蛋。
 * <p>
 * 详见 {@link BreedingFarmBlockEntity}。
 */
public final class BreedingFarmBlock extends PalPenBlock {
    public static final MapCodec<BreedingFarmBlock> CODEC = method_54094(BreedingFarmBlock::new);

    public BreedingFarmBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public MapCodec<BreedingFarmBlock> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2591<? extends PalPenBlockEntity> blockEntityType() {
        return ModBlockEntities.BREEDING_FARM;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new BreedingFarmBlockEntity(pos, state);
    }
}
