// Stand-in for Minecraft's MinecraftClient (class_310): the host's client with its world, player, screen and options; it ticks and draws one frame after each server tick.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    /** The scaled size of a 1920 by 1080 window at GUI scale 2. */
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    /** There is no lighting: everything is drawn at full brightness. */
    private static final int LIGHT = 0xf000f0;
    private static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_918 itemRenderer = new class_918();
    private final class_776 blockRenderManager = new class_776();
    private final class_759 heldItemRenderer = new class_759(itemRenderer);
    private final class_4184 camera = new class_4184();
    private final class_898 entityRenderDispatcher;
    private final Map<class_2591<?>, class_827<?>> blockEntityRenderers = new LinkedHashMap<>();
    private final class_3222 serverPlayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Set<Integer> heldKeys = new HashSet<>();
    private class_1703 shownHandler;
    private boolean sentSneaking;
    private class_332 frame = new class_332(WIDTH, HEIGHT);
    public double mouseX;
    public double mouseY;

    /** Joins the server player's world: an empty client world with the client's own player in it. */
    public class_310(class_3222 serverPlayer) {
        instance = this;
        this.serverPlayer = serverPlayer;
        class_304.releaseAll();
        field_1687 = new class_638(serverPlayer.method_51469());
        field_1724 = new class_746(field_1687, serverPlayer.method_5477().getString(), serverPlayer.method_5667());
        field_1724.setId(serverPlayer.method_5628());
        field_1687.method_8649(field_1724);
        entityRenderDispatcher = new class_898(this, camera);
        class_5614.class_5615 context = new class_5614.class_5615();
        class_5616.factories().forEach((type, factory) -> blockEntityRenderers.put(type, factory.create(context)));
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** The server player at the other end of the connection. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    public class_918 method_1480() {
        return itemRenderer;
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /**
     * Always the client's own player, whereas Minecraft's client returns whatever entity the
     * camera was set to, which differs while spectating another entity.
     */
    public class_1297 method_1560() {
        return field_1724;
    }

    public boolean method_1569() {
        // Fixed at true; Minecraft's client reports whether its window really has focus.
        return true;
    }

    /** Runs the task at the start of the client's next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        // Only swaps in and initialises the screen; Minecraft's client also calls the old screen's
        // removed() and releases every key binding when a screen opens.
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public boolean isKeyHeld(int key) {
        return heldKeys.contains(key);
    }

    public void setKeyHeld(int key, boolean held) {
        if (held) heldKeys.add(key);
        else heldKeys.remove(key);
    }

    /** What the last frame drew. */
    public class_332 frame() {
        return frame;
    }

    /** One client tick after a server tick: the packets' work, the crosshair, the tick events around the client's part, then a frame. */
    public void tick() {
        receive();
        updateCrosshair();
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        field_1687.tick();
        send();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        render();
    }

    /**
     * What the game's packets do: each server entity has its own client entity of the same type, id and UUID, with
     * its tracked data, position, look, velocity, ground contact, health and vehicle copied; removed ones leave. The player gets its
     * server player's inventory and selected slot, and a container the server opened shows its screen.
     */
    private void receive() {
        Map<Integer, class_1297> clients = new HashMap<>();
        for (class_1297 entity : field_1687.entities()) clients.put(entity.method_5628(), entity);
        Map<class_1297, class_1297> pairs = new LinkedHashMap<>();
        for (class_1297 server : serverPlayer.method_51469().entities()) {
            if (server.method_31481()) continue;
            class_1297 client = server == serverPlayer ? field_1724 : clients.get(server.method_5628());
            if (client == null) {
                client = server.method_5864().method_5883(field_1687);
                if (client == null) continue;
                client.setId(server.method_5628());
                client.setUuid(server.method_5667());
                client.method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
                field_1687.method_8649(client);
            }
            client.field_6011.copyFrom(server.field_6011);
            pairs.put(server, client);
        }
        for (class_1297 client : List.copyOf(field_1687.entities())) {
            if (client != field_1724 && !pairs.containsValue(client)) {
                client.method_31472();
                field_1687.entities().remove(client);
            }
        }
        pairs.forEach((server, client) -> {
            class_1297 vehicle = server.method_5854() == null ? null : pairs.get(server.method_5854());
            if (client.method_5854() != vehicle) {
                client.stopRiding();
                if (vehicle != null) client.method_5804(vehicle);
            }
            // The vehicle this client moves keeps its own position, look and motion.
            if (client == field_1724.method_5854() && client.method_5787()) return;
            client.method_5808(server.method_23317(), server.method_23318(), server.method_23321(), server.method_36454(), server.method_36455());
            client.method_18799(server.method_18798());
            client.setOnGround(server.method_24828());
            if (server instanceof class_1309 from && client instanceof class_1309 to) {
                to.method_5996(class_5134.field_23716).method_6192(from.method_5996(class_5134.field_23716).getBaseValue());
                to.method_6033(from.method_6032());
                to.field_6283 = from.field_6283;
                to.field_6241 = from.field_6241;
            }
        });
        class_1661 from = serverPlayer.method_31548(), to = field_1724.method_31548();
        for (int slot = 0; slot < from.method_5439(); slot++) to.method_5447(slot, from.method_5438(slot).method_7972());
        to.selectedSlot = from.selectedSlot;
        if (serverPlayer.currentScreenHandler != shownHandler) {
            shownHandler = serverPlayer.currentScreenHandler;
            class_437 screen = shownHandler == null ? null : class_3929.open(shownHandler, to, serverPlayer.screenTitle);
            if (screen != null) method_1507(screen);
        }
    }

    /**
     * What the client's packets do: a change of sneaking (the shift key) reaches the server player, and the vehicle
     * this client moves is moved there on the server, which takes its look (the vehicle-move packet).
     */
    private void send() {
        if (field_1724.method_5715() != sentSneaking) serverPlayer.setSneaking(sentSneaking = field_1724.method_5715());
        class_1297 vehicle = field_1724.method_5854();
        if (vehicle == null || !vehicle.method_5787()) return;
        class_1297 server = serverPlayer.method_51469().findEntity(vehicle.method_5667());
        if (server == null) return;
        server.method_5784(class_1313.field_6308, vehicle.method_19538().method_1020(server.method_19538()));
        server.method_5808(vehicle.method_23317(), vehicle.method_23318(), vehicle.method_23321(), vehicle.method_36454(), vehicle.method_36455());
    }

    /** The nearest entity the look crosses within 3 blocks, else the block it meets within 4.5, else a miss. */
    private void updateCrosshair() {
        class_243 eye = field_1724.method_5836(1.0f), look = field_1724.method_5828(1.0f).method_1021(3.0);
        class_239 block = field_1724.method_5745(4.5, 1.0f, false);
        double limit = Math.min(9.0, eye.method_1025(block.method_17784()));
        class_3966 entity = class_1675.method_18075(field_1724, eye, eye.method_1019(look), field_1724.method_5829().method_18804(look).method_1014(1.0),
                target -> !target.method_7325(), limit);
        field_1765 = entity != null ? entity : block;
    }

    /** One frame into a fresh recording: entities, block entities near the player, the held item, the HUD, then the screen. */
    private void render() {
        class_332 context = new class_332(WIDTH, HEIGHT);
        class_4597 vertices = context.vertices();
        class_4587 matrices = new class_4587();
        camera.method_19321(field_1687, method_1560(), false, false, 1.0f);
        for (class_1297 entity : field_1687.method_18112()) {
            if (entity == method_1560()) continue;
            class_243 at = entity.method_19538().method_1020(camera.pos());
            entityRenderDispatcher.method_3954(entity, at.field_1352, at.field_1351, at.field_1350, entity.method_36454(), 1.0f, matrices, vertices, LIGHT);
        }
        for (class_2586 blockEntity : field_1687.blockEntities()) renderBlockEntity(blockEntity, matrices, vertices);
        heldItemRenderer.renderFirstPerson(field_1724, matrices, vertices, LIGHT);
        HudRenderCallback.EVENT.invoker().onHudRender(context, ignoreFreeze -> 1.0f);
        if (field_1755 != null) field_1755.method_25394(context, (int) mouseX, (int) mouseY, 1.0f);
        frame = context;
    }

    @SuppressWarnings("unchecked")
    private <T extends class_2586> void renderBlockEntity(T blockEntity, class_4587 matrices, class_4597 vertices) {
        class_827<T> renderer = (class_827<T>) blockEntityRenderers.get(blockEntity.getType());
        if (renderer == null) return;
        class_2338 pos = blockEntity.method_11016();
        if (class_243.method_24953(pos).method_1025(field_1724.method_19538()) > (double) renderer.method_33893() * renderer.method_33893()) return;
        matrices.method_22903();
        class_243 offset = new class_243(pos.method_10263(), pos.method_10264(), pos.method_10260()).method_1020(camera.pos());
        matrices.method_22904(offset.field_1352, offset.field_1351, offset.field_1350);
        renderer.method_3569(blockEntity, 1.0f, matrices, vertices, LIGHT, class_4608.field_21444);
        matrices.method_22909();
    }
}
