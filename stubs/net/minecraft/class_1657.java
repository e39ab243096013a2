// Stand-in for Minecraft's PlayerEntity (class_1657): inventory, abilities, cooldowns and the messages it receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final String name;
    private final List<Message> messages = new ArrayList<>();
    private final Map<class_3445<?>, Integer> stats = new HashMap<>();
    private int nextSyncId;
    public class_1703 currentScreenHandler;
    public class_2561 screenTitle;

    /** One message as the player received it; overlay messages show above the hotbar. */
    public record Message(class_2561 text, boolean overlay) {}

    protected class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public boolean method_7337() {
        return abilities.field_7477;
    }

    @Override
    public boolean method_56992() {
        return abilities.field_7477;
    }

    @Override
    public class_1799 method_5998(class_1268 hand) {
        return inventory.method_5438(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND);
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        inventory.method_5447(hand == class_1268.field_5808 ? inventory.selectedSlot : class_1661.OFF_HAND, stack);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // The game gives the dropped item a throw velocity and a pickup delay; here it appears
        // with neither.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23323(0.85) - 0.3, method_23321(), stack);
        if (retainOwnership) item.method_48349(method_5667());
        method_37908().method_8649(item);
        return item;
    }

    /** The host has no spyglass. */
    public boolean method_31550() {
        return false;
    }

    public boolean method_7305(class_2680 state) {
        // Always true here, where the game refuses a block that needs a tool the main-hand stack
        // is not suited to.
        return true;
    }

    public boolean method_7256(class_1657 other) {
        // Always true here; the game checks its team friendly-fire rules.
        return true;
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int stat(class_3445<?> stat) {
        return stats.getOrDefault(stat, 0);
    }

    /** Records the message; the launcher prints what players receive. */
    public void method_7353(class_2561 text, boolean overlay) {
        messages.add(new Message(text, overlay));
    }

    public void method_43496(class_2561 text) {
        method_7353(text, false);
    }

    public List<Message> messages() {
        return messages;
    }

    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) return OptionalInt.empty();
        // Ids keep counting up here, where the game wraps them through 1 to 100 and first closes
        // any screen already open.
        int syncId = ++nextSyncId;
        class_1703 handler = factory.createMenu(syncId, inventory, this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        screenTitle = factory.method_5476();
        return OptionalInt.of(syncId);
    }

    /** Only the client's own player is the main player. */
    public boolean isMainPlayer() {
        return false;
    }

    /** Sneaking while riding gets off, as the game's riding tick does on the server. */
    @Override
    public void method_5773() {
        if (!method_37908().field_9236 && method_5715() && method_5765()) {
            stopRiding();
            setSneaking(false);
        }
        cooldowns.tick();
        super.method_5773();
    }
}
