// Stand-in for Fabric API's FabricEntityTypeBuilder: builds an EntityType from the settings the mod sets.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1317;
import net.minecraft.class_2902;
import net.minecraft.class_4048;
import net.minecraft.class_9168;

public class FabricEntityTypeBuilder<T extends class_1297> {
    protected class_1311 spawnGroup;
    protected class_1299.class_4049<T> factory;
    protected class_4048 dimensions = class_4048.method_18385(0.6f, 1.8f);

    protected FabricEntityTypeBuilder(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        this.spawnGroup = spawnGroup;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(spawnGroup, factory);
    }

    public static <T extends class_1308> Mob<T> createMob() {
        return new Mob<>(class_1311.field_17715, null);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    /**
     * The range is ignored here, and so are the arguments of trackRangeChunks and
     * trackedUpdateRate, whereas Fabric API stores them on the built type as its tracking range
     * and update interval.
     */
    public FabricEntityTypeBuilder<T> trackRangeBlocks(int range) {
        return this;
    }

    public FabricEntityTypeBuilder<T> trackRangeChunks(int range) {
        return this;
    }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
        return this;
    }

    public class_1299<T> build() {
        return new class_1299<>(factory, spawnGroup, dimensions);
    }

    public static class Mob<T extends class_1308> extends FabricEntityTypeBuilder<T> {
        private class_1317.class_4306<T> spawnPredicate;

        protected Mob(class_1311 spawnGroup, class_1299.class_4049<T> factory) {
            super(spawnGroup, factory);
        }

        public Mob<T> spawnGroup(class_1311 group) {
            this.spawnGroup = group;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <N extends T> Mob<N> entityFactory(class_1299.class_4049<N> factory) {
            Mob<N> self = (Mob<N>) this;
            self.factory = factory;
            return self;
        }

        @Override
        public Mob<T> dimensions(class_4048 dimensions) {
            super.dimensions(dimensions);
            return this;
        }

        @Override
        public Mob<T> trackRangeChunks(int range) {
            return this;
        }

        @Override
        public Mob<T> trackedUpdateRate(int rate) {
            return this;
        }

        /**
         * Only the predicate is kept; the location and heightmap are ignored, whereas Fabric API
         * registers all three as the type's spawn restriction.
         */
        public Mob<T> spawnRestriction(class_9168 location, class_2902.class_2903 heightmap, class_1317.class_4306<T> predicate) {
            this.spawnPredicate = predicate;
            return this;
        }

        @Override
        public class_1299<T> build() {
            class_1299<T> type = super.build();
            type.spawnPredicate = spawnPredicate;
            return type;
        }
    }
}
