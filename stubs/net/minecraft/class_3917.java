// Stand-in for Minecraft's ScreenHandlerType (class_3917): makes a screen handler of one kind for a sync id.
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final Factory<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(Factory<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    public T create(int syncId, class_1661 playerInventory) {
        return factory.create(syncId, playerInventory);
    }

    public class_7699 requiredFeatures() {
        return requiredFeatures;
    }

    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
