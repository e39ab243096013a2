// Stand-in for Minecraft's EntityType (class_1299): how to make an entity, its group and its size.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = class_2378.method_10230(class_7923.field_41177, class_2960.method_60654("player"),
            new class_1299<>(null, class_1311.field_17715, class_4048.method_18384(0.6f, 1.8f)));
    public static final class_1299<class_1542> ITEM = class_2378.method_10230(class_7923.field_41177, class_2960.method_60654("item"),
            new class_1299<class_1542>((type, world) -> new class_1542(type, world), class_1311.field_17715, class_4048.method_18384(0.25f, 0.25f)));
    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    /**
     * Kept on the type as a public field here, whereas Minecraft keeps spawn restrictions in a map
     * inside SpawnRestriction.
     */
    public class_1317.class_4306<T> spawnPredicate;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
    }

    public T method_5883(class_1937 world) {
        return factory == null ? null : factory.create(this, world);
    }

    public class_4048 dimensions() {
        return dimensions;
    }

    public class_1311 spawnGroup() {
        return spawnGroup;
    }

    public String translationKey() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.method_12832();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
