/*
 * Checks client-side flight behaviour by comparing each result with the same call made while
 * walking or holding an ordinary item: the camera's axes, the rider's eye, aim and body transform,
 * the first-person held item, and where mouse movement goes. view() builds a snapshot from a fresh
 * camera and a RiderRenderer after turning the player to yaw 90. The tests then hold keys through
 * the host client and tick the world before taking the next snapshot. ride, hold, host and input
 * come from HostTest.
 */
package dev.evbeza.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.*;

import dev.evbeza.HostTest;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.mount.FlightMath;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_583;
import net.minecraft.class_5617;
import net.minecraft.class_746;
import net.minecraft.class_759;
import net.minecraft.class_811;
import net.minecraft.class_918;
import net.minecraft.class_922;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The client mixins, applied by the loader stand-in: each call while flying (or holding a sphere) against the same call without. */
class FlightMixinsTest extends HostTest {
    /**
     * Looked up once when the class loads, so orElseThrow fails every test here if the id
     * "foxparks_cryst" is not registered.
     */
    private static final PalSpecies FROST = PalSpecies.byId("foxparks_cryst").orElseThrow();

    /** A LivingEntityRenderer for the rider, as the game's player renderer is one. */
    private static final class RiderRenderer extends class_922<class_1657, class_583<class_1657>> {
        /**
         * Gives the base renderer a model whose method_2819 does nothing and a context built from
         * new class_918 and class_327 with an empty map, because only the transform step is used.
         */
        RiderRenderer() {
            super(new class_5617.class_5618(new class_918(), new class_327(), Map.of()), new class_583<>() {
                @Override
                public void method_2819(class_1657 rider, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) {}
            }, 0.5f);
        }

        @Override
        public class_2960 method_3931(class_1657 rider) {
            return null;
        }

        /**
         * The stack starts at identity, so the returned matrix holds only what method_4058 applied
         * for this rider, with the rider's own field_6283 passed as the angle.
         */
        Matrix4f transforms(class_1657 rider) {
            class_4587 matrices = new class_4587();
            method_4058(rider, matrices, 0, rider.field_6283, 1, 1);
            return matrices.method_23760().method_23761();
        }
    }

    /** The camera's forward and up, the eye, the aim and the rider's body transforms, with the player looking west. */
    private record View(Vector3f forward, Vector3f up, class_243 eye, class_243 aim, Matrix4f body) {}

    private class_746 player() {
        return host.client().minecraft().field_1724;
    }

    /**
     * Yaw 90 and pitch 0 are set first so that a walking camera's forward is exactly (-1, 0, 0),
     * which the first test asserts. Forward and up are the unit -z and +y axes rotated by the
     * camera's orientation.
     */
    private View view() {
        player().method_5710(90, 0);
        class_4184 camera = new class_4184();
        camera.method_19321(host.client().minecraft().field_1687, player(), false, false, 1);
        return new View(new Vector3f(0, 0, -1).rotate(camera.rotation()), new Vector3f(0, 1, 0).rotate(camera.rotation()),
                player().method_5836(1), player().method_5828(1), new RiderRenderer().transforms(player()));
    }

    @Test
    void flyingTurnsTheCameraTheRiderTheEyeAndTheAimWithTheMount() {
        // One tick after mounting lets the ridden state settle before the walking baseline is
        // taken.
        ride(FROST, 0.5, 2.5);
        host.tick(1);
        View walking = view();
        // On the ground the camera must face due west and stand straight up, to within 1e-5.
        assertTrue(walking.forward().equals(new Vector3f(-1, 0, 0), 1e-5f) && walking.up().equals(new Vector3f(0, 1, 0), 1e-5f));
        // The aim must be the unit west vector: the length of its difference from (-1, 0, 0) is
        // zero to 1e-6.
        assertEquals(new class_243(-1, 0, 0).method_1020(walking.aim()).method_1033(), 0, 1e-6);
        // While walking, the eye has no sideways offset from the player's x.
        assertEquals(player().method_23317(), walking.eye().field_1352, 1e-9);
        // Space for take-off and Right for roll are held together, then five ticks give the mount
        // time to bank.
        host.client().hold(GLFW_KEY_SPACE, true);
        host.client().hold(GLFW_KEY_RIGHT, true);
        host.tick(5);
        PalEntity mount = (PalEntity) player().method_5854();
        Quaternionf flight = PalMountControls.viewOrientation(mount, 1);
        View flying = view();
        // The banked view: the camera's up leans over, and the eye moves sideways with the mount.
        assertTrue(flying.forward().equals(FlightMath.forward(flight), 1e-4f) && Math.abs(flying.up().x) > 0.2);
        // The aim must match the flight forward with no tolerance, unlike the camera check above.
        assertEquals(new class_243(FlightMath.forward(flight)), flying.aim());
        assertEquals(PalMountControls.eyePosition(player(), mount, 1), flying.eye());
        // Checks that the offset is real: more than 0.2 blocks along x from the player's own
        // position.
        assertTrue(Math.abs(flying.eye().field_1352 - player().method_23317()) > 0.2);
        // new Matrix4f().rotate(...) has no translation, so the rider's body transform must be
        // exactly the mount's flight rotation with no offset added.
        assertTrue(flying.body().equals(new Matrix4f().rotate(mount.getFlightOrientation(1)), 1e-5f));
        assertFalse(flying.body().equals(walking.body(), 1e-3f));
    }

    @Test
    void aHeldSphereIsRaisedAndScaledInFirstPerson() {
        // Each matrix is copied when drawn so that later changes to the stack cannot alter what
        // was recorded.
        List<Matrix4f> drawn = new ArrayList<>();
        class_759 hands = new class_759(new class_918() {
            @Override
            public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 vertices, class_1937 world, int seed) {
                drawn.add(new Matrix4f(matrices.method_23760().method_23761()));
            }
        });
        // The ordinary item is drawn first and the sphere second, so drawn[0] is the baseline and
        // drawn[1] is the sphere.
        for (var item : new net.minecraft.class_1792[] {class_1802.field_27063, ModItems.PAL_SPHERE}) {
            hold(item);
            host.tick(1);
            hands.renderFirstPerson(player(), new class_4587(), layer -> class_4588.NONE, 0);
        }
        // The ordinary item is drawn with an identity matrix, so any transform seen for the sphere
        // comes only from holding a sphere.
        assertTrue(drawn.get(0).equals(new Matrix4f(), 1e-6f));
        // The sphere is shrunk to 0.42 of its size and pushed more than 0.7 along -z.
        assertEquals(0.42f, drawn.get(1).getScale(new Vector3f()).x, 1e-4f);
        assertTrue(drawn.get(1).getTranslation(new Vector3f()).z < -0.7f);
    }

    @Test
    void theMouseBanksAFlyingMountOrLooksAroundWithAltAndOtherwiseTurnsThePlayer() {
        // Before riding, 100 px of horizontal mouse movement turns the player by 15 degrees, i.e.
        // 0.15 degrees per pixel.
        host.client().moveMouse(100, 0);
        assertEquals(15, player().method_36454(), 1e-4);
        ride(FROST, 0.5, 2.5);
        host.client().hold(GLFW_KEY_SPACE, true);
        host.tick(3);
        PalEntity mount = (PalEntity) player().method_5854();
        float yaw = player().method_36454(), pitch = FlightMath.pitch(mount.getFlightOrientation(1));
        // While flying, the same kind of movement must leave the player's yaw untouched and go to
        // the mount instead.
        host.client().moveMouse(100, 60);
        assertEquals(yaw, player().method_36454());
        host.tick(1);
        // After a tick, the mount's right axis, rotated by its orientation, has left the
        // horizontal (|y| > 0.1), so it has banked. The 60 px vertical part must change the pitch
        // by more than 3 degrees.
        assertTrue(Math.abs(new Vector3f(1, 0, 0).rotate(mount.getFlightOrientation(1)).y) > 0.1);
        assertTrue(Math.abs(FlightMath.pitch(mount.getFlightOrientation(1)) - pitch) > 3);
        // With left Alt held, a 200 px turn should move only the view: 200 px at 0.15 degrees per
        // pixel is 30 degrees, well above the 15 asserted.
        host.client().hold(GLFW_KEY_LEFT_ALT, true);
        host.client().moveMouse(200, 0);
        host.tick(1);
        // Free-look turns the view away from the banked mount's heading.
        float look = FlightMath.yaw(PalMountControls.viewOrientation(mount, 1)) - FlightMath.yaw(mount.getFlightOrientation(1));
        assertTrue(Math.abs(look) > 15, "look " + look);
    }
}
