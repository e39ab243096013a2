/*
 * Client-side rider input for Pals: registers the mount and flight key bindings, loads a
 * camera-roll preference from a properties file, and runs a start-of-tick handler. While the
 * player controls a Pal, that handler passes ascend and descend to the Pal and to the server;
 * during flight it also merges mouse movement gathered by handleMouse with key axes into a steered
 * orientation, applies it locally and sends it in a FlightControlsPayload, and points the player's
 * view along viewOrientation. Mouse accumulators are cleared every tick and the freelook offsets
 * decay, so both are shared static state between the mouse hook and the tick handler.
 */
package dev.evbeza.client;

import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalMount;
import dev.evbeza.mount.FlightControlsPayload;
import dev.evbeza.mount.FlightMath;
import dev.evbeza.mount.MountControlsPayload;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/** Keyboard/mouse state feeding the client Pal flight system. */
@Environment(EnvType.CLIENT)
public final class PalMountControls {
    public static class_304 DESCEND;
    public static class_304 PITCH_UP;
    public static class_304 PITCH_DOWN;
    public static class_304 ROLL_LEFT;
    public static class_304 ROLL_RIGHT;
    public static class_304 LEVEL;
    public static class_304 FREELOOK;
    public static class_304 CAMERA_ROLL;

    /**
     * Attitude input in degrees added up by handleMouse between ticks and consumed and zeroed by
     * each tick.
     */
    private static double mousePitch;
    private static double mouseRoll;
    /**
     * Freelook offsets in degrees, clamped to plus or minus 100 yaw and 80 pitch, applied on top
     * of the flight orientation.
     */
    private static float lookYaw;
    private static float lookPitch;
    private static boolean cameraRoll = true;
    private static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("evbeza-flight.properties");
    /**
     * Last sent mount and vertical flags, compared each tick to decide whether
     * MountControlsPayload must be resent.
     */
    private static PalEntity lastMount;
    private static boolean lastAscending;
    private static boolean lastDescending;
    /**
     * Ticks since the last MountControlsPayload; a resend happens at least every 10 ticks even
     * with unchanged input.
     */
    private static int heartbeat;

    private static class_304 bind(String name, int key) {
        return KeyBindingHelper.registerKeyBinding(
            new class_304("key.evbeza." + name, class_3675.class_307.field_1668, key, "category.evbeza")
        );
    }

    public static void register() {
        DESCEND = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.evbeza.mount_descend", class_3675.class_307.field_1668, GLFW.GLFW_KEY_X, "category.evbeza"
        ));
        PITCH_UP = bind("flight_pitch_up", GLFW.GLFW_KEY_UP);
        PITCH_DOWN = bind("flight_pitch_down", GLFW.GLFW_KEY_DOWN);
        ROLL_LEFT = bind("flight_roll_left", GLFW.GLFW_KEY_LEFT);
        ROLL_RIGHT = bind("flight_roll_right", GLFW.GLFW_KEY_RIGHT);
        LEVEL = bind("flight_level", GLFW.GLFW_KEY_R);
        FREELOOK = bind("flight_freelook", GLFW.GLFW_KEY_LEFT_ALT);
        CAMERA_ROLL = bind("flight_camera_roll", GLFW.GLFW_KEY_V);
        try {
            if (Files.exists(SETTINGS)) {
                Properties settings = new Properties();
                try (InputStream input = Files.newInputStream(SETTINGS)) { settings.load(input); }
                // A missing key, or any value other than true ignoring case, is read as false,
                // while a missing file leaves the default of true.
                cameraRoll = Boolean.parseBoolean(settings.getProperty("cameraRoll", "true"));
            }
        } catch (IOException error) {
            org.slf4j.LoggerFactory.getLogger("Evbeza").warn("Could not read flight camera preference", error);
        }
        ClientTickEvents.START_CLIENT_TICK.register(client -> {
            // Consumes every queued press, toggling and saving once per press, so two presses in
            // one tick cancel out.
            while (CAMERA_ROLL.method_1436()) {
                cameraRoll = !cameraRoll;
                try {
                    Files.createDirectories(SETTINGS.getParent());
                    Files.writeString(SETTINGS, "cameraRoll=" + cameraRoll + System.lineSeparator());
                } catch (IOException error) {
                    org.slf4j.LoggerFactory.getLogger("Evbeza").warn("Could not save flight camera preference", error);
                }
                if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470(
                    "Flight camera roll: " + (cameraRoll ? "on" : "off")), true);
            }

            // When the player isn't the controlling rider of a Pal, all input state is cleared so
            // a new ride starts from neutral.
            if (client.field_1724 == null
                || !(client.field_1724.method_5854() instanceof PalEntity pal)
                || pal.getControllingPassenger() != client.field_1724) {
                lastMount = null;
                heartbeat = 0;
                mouseRoll = 0.0;
                mousePitch = 0.0;
                lookPitch = 0.0F;
                lookYaw = 0.0F;
                return;
            }

            if (pal != lastMount) { mouseRoll = 0.0; mousePitch = 0.0; lookPitch = 0.0F; lookYaw = 0.0F; }
            // Ascend and descend read false whenever field_1755 is set, so keys pressed in an open
            // screen don't move the mount.
            boolean ascending = client.field_1755 == null && client.field_1690.field_1903.method_1434();
            boolean descending = client.field_1755 == null && DESCEND.method_1434();
            pal.setMountControls(client.field_1724, ascending, descending);
            if (pal.isFlightActive()) {
                boolean controlsActive = client.field_1755 == null && client.method_1569();
                // Keys add a fixed rate to the mouse accumulator; with mousePitch 2.5 and the
                // pitch-down key held, pitch is 2.5 + 4 = 6.5, and holding both keys cancels to
                // the mouse value alone.
                float pitch = controlsActive ? (float) mousePitch + axis(PITCH_DOWN, PITCH_UP) * 4.0F : 0.0F;
                float roll = controlsActive ? (float) mouseRoll + axis(ROLL_RIGHT, ROLL_LEFT) * 6.0F : 0.0F;
                float yaw = controlsActive ? axis(client.field_1690.field_1849, client.field_1690.field_1913) * 3.0F
                    : 0.0F;
                float forward = controlsActive ? axis(client.field_1690.field_1894, client.field_1690.field_1881) : 0.0F;
                // Braking is forced whenever controls are inactive, and the hover key in
                // ridingHint also brakes.
                boolean braking = !controlsActive || client.field_1690.field_1867.method_1434();
                // Speed ratio is current velocity length over the species' top speed, falling back
                // to 0.4; moving at 0.2 with that fallback gives 0.5.
                float topSpeed = PalMount.forSpecies(pal.getSpecies()).map(mount -> (float) mount.speed()).orElse(0.4F);
                Quaternionf orientation = FlightMath.steer(
                    pal.getFlightOrientation(1.0F), pitch, yaw, roll,
                    (float) pal.method_18798().method_1033() / topSpeed,
                    controlsActive && LEVEL.method_1434()
                );
                // The orientation is applied locally first for responsiveness and then sent only
                // if the server accepts the payload.
                pal.setFlightControls(client.field_1724, orientation, forward, ascending, descending, braking);
                if (ClientPlayNetworking.canSend(FlightControlsPayload.ID))
                    ClientPlayNetworking.send(new FlightControlsPayload(
                        pal.method_5628(), orientation.x, orientation.y, orientation.z, orientation.w, forward, ascending, descending, braking
                    ));
                // Releasing freelook eases the view back: each tick multiplies the offsets by
                // 0.65, so 40 degrees becomes 26 then 16.9.
                if (!controlsActive || !FREELOOK.method_1434()) { lookYaw *= 0.65F; lookPitch *= 0.65F; }
                Quaternionf view = viewOrientation(pal, 1.0F);
                client.field_1724.method_36456(FlightMath.yaw(view));
                client.field_1724.method_36457(FlightMath.pitch(view));
                // The head yaw is copied from the body yaw just set, keeping both aligned with the
                // flight view.
                client.field_1724.method_5847(client.field_1724.method_36454());
            }
            mouseRoll = 0.0;
            mousePitch = 0.0;
            // The heartbeat counter only advances when nothing else forced a send, because the
            // condition short-circuits; with steady input a packet goes out every 10th tick.
            if (pal != lastMount || ascending != lastAscending || descending != lastDescending
                || ++heartbeat >= 10) {
                if (ClientPlayNetworking.canSend(MountControlsPayload.ID))
                    ClientPlayNetworking.send(new MountControlsPayload(ascending, descending));
                heartbeat = 0;
            }
            lastMount = pal;
            lastAscending = ascending;
            lastDescending = descending;
        });
    }

    public static String ridingHint(class_310 client, PalEntity pal) {
        // Vertical wording appears for species whose mount supports flying or swimming; unknown
        // species get the plain jump wording.
        boolean vertical = PalMount.forSpecies(pal.getSpecies())
            .map(mount -> mount.supports(PalMount.Mode.FLYING) || mount.supports(PalMount.Mode.SWIMMING))
            .orElse(false);
        String jump = client.field_1690.field_1903.method_16007().getString();
        String sneak = client.field_1690.field_1832.method_16007().getString();
        if (pal.isFlightActive()) return pal.getSpecies().displayName()
            + "  |  Mouse: pitch/bank  |  " + client.field_1690.field_1894.method_16007().getString()
            + "/" + client.field_1690.field_1881.method_16007().getString() + " thrust  |  "
            + client.field_1690.field_1867.method_16007().getString() + " hover  |  "
            + LEVEL.method_16007().getString() + " level  |  " + sneak + " dismount";
        return pal.getSpecies().displayName() + "  |  " + jump
            + (vertical ? " rise  /  " + DESCEND.method_16007().getString() + " descend" : " jump")
            + "  |  " + sneak + " dismount";
    }

    /** Mouse fly-by-wire input. Returns false when the player is not flying. */
    public static boolean handleMouse(double x, double y) {
        class_310 client = class_310.method_1551();
        if (client.field_1755 == null && client.field_1724 != null
            && client.field_1724.method_5854() instanceof PalEntity pal
            && pal.getControllingPassenger() == client.field_1724 && pal.isFlightActive()) {
            if (FREELOOK.method_1434()) {
                lookYaw = (float) Math.clamp(lookYaw + x * 0.15, -100.0, 100.0);
                lookPitch = (float) Math.clamp(lookPitch + y * 0.15, -80.0, 80.0);
            } else {
                // Cap the attitude input accumulated between ticks.
                mouseRoll = Math.clamp(mouseRoll + x * 0.15, -12.0, 12.0);
                mousePitch = Math.clamp(mousePitch + y * 0.15, -12.0, 12.0);
            }
            return true;
        }
        return false;
    }

    public static Quaternionf viewOrientation(PalEntity pal, float delta) {
        Quaternionf orientation = pal.getFlightOrientation(delta);
        // Without camera roll the view is rebuilt from the flight yaw and pitch alone, dropping
        // any bank.
        if (!cameraRoll) orientation = FlightMath.upright(FlightMath.yaw(orientation))
            .rotateX((float) Math.toRadians(-FlightMath.pitch(orientation)));
        return orientation.rotateY((float) Math.toRadians(-lookYaw))
            .rotateX((float) Math.toRadians(-lookPitch));
    }

    public static boolean cameraRollEnabled() { return cameraRoll; }

    /**
     * The eye offset is rotated by the Pal's orientation, so a banked or pitched Pal tilts the
     * rider's eye point with it.
     */
    public static class_243 eyePosition(class_1297 rider, PalEntity pal, float delta) {
        Vector3f eye = pal.getFlightOrientation(delta)
            .transform(new Vector3f(0.0F, rider.method_5751(), 0.0F));
        return rider.method_30950(delta).method_1019(new class_243(eye));
    }

    /**
     * Gives 1, -1 or 0; both keys held yield 0.
     */
    private static float axis(class_304 positive, class_304 negative) {
        return (positive.method_1434() ? 1 : 0) - (negative.method_1434() ? 1 : 0);
    }

    private PalMountControls() {}
}
