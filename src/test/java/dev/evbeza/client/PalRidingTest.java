/*
 * Rides Pals through the client's keys and mouse and checks the server entity's position,
 * orientation and flight state for a ground mount, a flying mount and a swimming mount. It also
 * checks the V toggle for camera roll, which reports itself in chat and writes a properties file.
 * press holds a key for some ticks and then releases it, so each manoeuvre starts with no key
 * held. hinted scans the last frame's text for the dismount hint.
 */
package dev.evbeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.*;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.mount.FlightMath;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The rider's client moves its Pal with the player's keys; the server follows it. */
class PalRidingTest extends HostTest {
    private void press(int key, int ticks) {
        host.client().hold(key, true);
        host.tick(ticks);
        host.client().hold(key, false);
    }

    private boolean hinted() {
        return host.client().frame().texts().stream().anyMatch(text -> text.endsWith(" dismount"));
    }

    /**
     * Rotates the unit x axis by the orientation. Its |y| is 0 when level and sin(roll) otherwise;
     * a 30 degree roll gives 0.5.
     */
    private static float bank(PalEntity pal) {
        return Math.abs(new Vector3f(1, 0, 0).rotate(pal.getFlightOrientation(1)).y);
    }

    @Test
    void aGroundMountWalksWhereTheRiderSteersAndSneakingGetsOff() {
        PalEntity pal = ride(PalSpecies.FOXPARKS, 0.5, 2.5);
        host.tick(1);
        // After one tick the frame shows a line ending in " dismount".
        assertTrue(hinted());
        double z = pal.method_23321();
        press(GLFW_KEY_W, 20);
        // W for 20 ticks must carry the Pal more than one block toward +z.
        assertTrue(pal.method_23321() > z + 1, "south " + pal);
        // A quarter turn to the right faces west.
        host.client().moveMouse(600, 0);
        double x = pal.method_23317();
        press(GLFW_KEY_W, 20);
        assertTrue(pal.method_23317() < x - 1, "west " + pal);
        // Two ticks of left Shift end the ride, and the hint must disappear with it.
        press(GLFW_KEY_LEFT_SHIFT, 2);
        assertNull(host.player().method_5854());
        assertFalse(hinted());
    }

    @Test
    void aFlyingMountTakesOffClimbsPitchesRollsLevelsAndLands() {
        PalEntity pal = ride(PalSpecies.byId("foxparks_cryst").orElseThrow(), 0.5, 2.5);
        // Turns the rider west first, so the seat check below is made with a known heading.
        host.client().moveMouse(600, 0);
        // Ten ticks of Space must start flight and lift the Pal above y 65.
        press(GLFW_KEY_SPACE, 10);
        assertTrue(pal.isFlightActive());
        assertTrue(pal.method_23318() > 65, "climbed " + pal);
        float pitch = FlightMath.pitch(pal.getFlightOrientation(1));
        // Three ticks of Up must change the pitch by more than 5 degrees.
        press(GLFW_KEY_UP, 3);
        assertTrue(Math.abs(FlightMath.pitch(pal.getFlightOrientation(1)) - pitch) > 5);
        press(GLFW_KEY_RIGHT, 3);
        // A bank above 0.2 is a roll of more than about 11.5 degrees, since asin(0.2) ≈ 11.5.
        assertTrue(bank(pal) > 0.2, "banked " + bank(pal));
        // Heading west and banked, the rider sits on the seat straight up the Pal's own tilted axis.
        var rider = host.client().minecraft().field_1724;
        // Uses the client's copy of the rider and its mount, because the seat offset checked here
        // is the one the client computes.
        var seen = (PalEntity) rider.method_5854();
        Vector3f up = new Vector3f(0, 1, 0).rotate(seen.getFlightOrientation(1));
        Vector3f seat = rider.method_19538().method_1020(seen.method_19538()).method_46409().normalize();
        assertTrue(seat.distance(up) < 1e-3, "seat " + seat + " up " + up);
        // Twenty ticks of R must bring the roll back under 0.02, about 1.1 degrees.
        press(GLFW_KEY_R, 20);
        assertTrue(bank(pal) < 0.02, "level " + bank(pal));
        // X for 100 ticks must bring the Pal down onto the ground and end flight.
        press(GLFW_KEY_X, 100);
        assertTrue(pal.method_24828(), "landed " + pal);
        assertFalse(pal.isFlightActive());
    }

    @Test
    void aSwimmingMountSwimsOnTheSurfaceAndDives() {
        // Fills x -2..3, y 56..63, z 0..14 with water, so the water's top layer is y 63 and the
        // Pal's path south stays in it.
        for (class_2338 pos : class_2338.method_10097(new class_2338(-2, 56, 0), new class_2338(3, 63, 14))) {
            host.overworld().method_8652(pos, class_2246.WATER.method_9564(), 3);
        }
        PalEntity pal = ride(PalSpecies.PENGULLET, 0.5, 2.5);
        host.tick(5);
        assertTrue(pal.method_5799());
        double z = pal.method_23321();
        press(GLFW_KEY_W, 10);
        // Swimming on the surface must both advance more than a block south and stay above y 62.
        assertTrue(pal.method_23321() > z + 1 && pal.method_23318() > 62, "swam " + pal);
        // X for ten ticks must dive below y 60 while staying in water.
        press(GLFW_KEY_X, 10);
        assertTrue(pal.method_23318() < 60 && pal.method_5799(), "dived " + pal);
    }

    @Test
    void vTogglesCameraRollSaysSoAndSavesIt() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("evbeza-flight.properties");
        // Flips twice: first to the opposite of the current value, then back, so the setting ends
        // as it began whatever its starting value.
        for (boolean on : new boolean[] {!PalMountControls.cameraRollEnabled(), PalMountControls.cameraRollEnabled()}) {
            host.client().key(GLFW_KEY_V);
            host.tick(1);
            assertEquals(on, PalMountControls.cameraRollEnabled());
            assertEquals("Flight camera roll: " + (on ? "on" : "off"), host.client().minecraft().field_1724.messages().getLast().text().getString());
            // After each toggle the file must contain exactly the one line "cameraRoll=<value>"
            // once surrounding whitespace is stripped.
            assertEquals("cameraRoll=" + on, Files.readString(file).strip());
        }
    }
}
