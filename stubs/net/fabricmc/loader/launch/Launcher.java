// Stand-in for Fabric Loader's launch: the host's bootstrap, which the tests and the start (through the mixin loader) share. It starts the mod as Fabric would,
// then runs a small server with one overworld and one operator player, and its client, fed by standard input.
package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3612;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static boolean booted;

    private Launcher() {}

    /** Loads vanilla content, then runs each main, then each client entrypoint named in fabric.mod.json. Runs once per JVM. */
    public static synchronized void boot() {
        if (booted) return;
        booted = true;
        // Touching these classes registers the vanilla content the host declares.
        for (Object vanilla : new Object[] {class_2246.field_10124, class_1802.field_8162, class_3612.field_15906, class_1299.PLAYER, class_2591.SMOKER}) {
            if (vanilla == null) throw new IllegalStateException("Vanilla content failed to load");
        }
        // The game directory: run/ as in a dev setup, or the one a test run names (evbeza.gameDir).
        FabricLoader.getInstance().setGameDir(Path.of(System.getProperty("evbeza.gameDir", "run")));
        JsonObject mod = readModJson();
        for (String kind : new String[] {"main", "client"}) {
            for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
                // Only plain class-name strings work here. Fabric also accepts objects with an
                // adapter and a value, and Class::member references.
                String className = entry.getAsString();
                try {
                    Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
                    // Main and client entrypoints both run here in one process. Fabric runs client
                    // entrypoints only in a client environment.
                    if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
                    else ((ClientModInitializer) entrypoint).onInitializeClient();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Could not start entrypoint " + className, e);
                }
            }
        }
    }

    private static JsonObject readModJson() {
        // Only the first fabric.mod.json the class loader finds is read, so only one mod starts.
        // Fabric starts every mod it finds.
        try (InputStream in = Launcher.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Could not read fabric.mod.json", e);
        }
    }

    /**
     * A started server: its overworld with a stone floor up to y 63, and one operator player standing on it, whose chunk
     * is loaded; and that player's client, reached through its input entry points.
     */
    public record Host(MinecraftServer server, class_3218 overworld, class_3222 player, ClientInput client) {
        /** Runs a line as the player's command, as if typed in chat. */
        public int command(String line) {
            return server.commandManager().execute(class_2168.forPlayer(player), line);
        }

        /** The player's mouse and keys: using, attacking, breaking, selecting, sneaking and looking. */
        public Interactions input() {
            return new Interactions(this);
        }

        /** Each server tick is followed by a client tick and frame. */
        public void tick(int ticks) {
            for (int i = 0; i < ticks; i++) {
                server.tick();
                client.minecraft().tick();
            }
        }

        /** Fires the disconnect and server-stopped events. */
        public void stop() {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.networkHandler, server);
            ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
        }
    }

    public static Host startServer() {
        boot();
        MinecraftServer server = new MinecraftServer();
        class_3218 overworld = new class_3218(server, class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60654("dimension")), class_2960.method_60654("overworld")));
        overworld.setFloor(class_2246.field_10340.method_9564(), 63);
        server.worlds().add(overworld);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        class_3222 player = new class_3222(server, overworld, "Player");
        player.permissionLevel = 4;
        player.method_5808(0.5, 64, 0.5, 0, 0);
        server.method_3760().getPlayerList().add(player);
        overworld.method_8649(player);
        overworld.loadChunk(player.method_24515());
        class_310 client = new class_310(player);
        ServerPlayNetworking.clientSink = (target, payload) -> {
            if (target == player) ClientPlayNetworking.receive(payload);
        };
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, payload -> ServerPlayNetworking.send(player, payload), server);
        return new Host(server, overworld, player, new ClientInput(client));
    }

    /** Reads standard input: "/..." lines run as the player's commands, other lines as its input; the server ticks 20 times a second. */
    public static void main(String[] args) throws InterruptedException {
        Host host = startServer();
        PrintStream out = System.out;
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.put(line);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                lines.add("\0");
            }
        }, "stdin");
        reader.setDaemon(true);
        reader.start();
        int printed = 0;
        long next = System.nanoTime();
        while (true) {
            String line = lines.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null && line.equals("\0")) break;
            if (line != null) {
                out.println("> " + line);
                if (line.startsWith("/")) host.command(line);
                else if (!line.isBlank()) host.input().run(line);
            }
            if (System.nanoTime() >= next) {
                host.tick(1);
                next += 50_000_000L;
            }
            printed = print(host.player(), printed, out);
        }
        host.stop();
        print(host.player(), printed, out);
    }

    private static int print(class_1657 player, int printed, PrintStream out) {
        var messages = player.messages();
        for (; printed < messages.size(); printed++) {
            class_1657.Message message = messages.get(printed);
            out.println((message.overlay() ? "[overlay] " : "") + message.text().getString());
        }
        return printed;
    }
}
