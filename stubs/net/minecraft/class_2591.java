// Stand-in for Minecraft's BlockEntityType (class_2591): how to make a block entity, and for which blocks.
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    /**
     * Only these five types are registered in this stub, with every furnace kind built as one
     * class_2609 given a recipe type; Minecraft registers many more types.
     */
    public static final class_2591<class_2609> BLAST_FURNACE = register("blast_furnace", class_2592.method_20528(
            (pos, state) -> new class_2609(class_2591.BLAST_FURNACE, pos, state, class_3956.field_17547), class_2246.field_16333).method_11034(null));
    public static final class_2591<class_2609> SMOKER = register("smoker", class_2592.method_20528(
            (pos, state) -> new class_2609(class_2591.SMOKER, pos, state, class_3956.field_17548), class_2246.field_16334).method_11034(null));
    public static final class_2591<class_2624> CHEST = register("chest", class_2592.<class_2624>method_20528(
            (pos, state) -> new class_2624(class_2591.CHEST, pos, state, 27) {}, class_2246.CHEST).method_11034(null));
    public static final class_2591<class_2624> BARREL = register("barrel", class_2592.<class_2624>method_20528(
            (pos, state) -> new class_2624(class_2591.BARREL, pos, state, 27) {}, class_2246.BARREL).method_11034(null));
    public static final class_2591<class_2589> BREWING_STAND = register("brewing_stand", class_2592.method_20528(
            (pos, state) -> new class_2589(class_2591.BREWING_STAND, pos, state), class_2246.BREWING_STAND).method_11034(null));
    private final class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public boolean supports(class_2680 state) {
        return blocks.contains(state.method_26204());
    }

    private static <T extends class_2586> class_2591<T> register(String id, class_2591<T> type) {
        return class_2378.method_10230(class_7923.field_41181, class_2960.method_60654(id), type);
    }

    public T instantiate(class_2338 pos, class_2680 state) {
        return factory.create(pos, state);
    }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(factory, Set.of(blocks));
        }

        /**
         * The type argument is dropped here, while Minecraft keeps it in the built type for data
         * fixing.
         */
        public class_2591<T> method_11034(Type<?> type) {
            return new class_2591<>(factory, blocks);
        }
    }
}
