/*
 * Reads the angles and offsets the client renderer last set on a Pal's model parts to check idle,
 * walking, sitting, move-preview, working and carrying poses. It also checks that a capturing
 * sphere's percentage appears in the drawn text. client() finds a server Pal's client copy by
 * method_5667. part() asks that copy's PalRenderer for its model and returns the root or a named
 * child. Because the model holds whatever the last frame set, each read follows a tick.
 */
package dev.evbeza.client.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.evbeza.HostTest;
import dev.evbeza.block.WorkstationBlockEntity;
import dev.evbeza.capture.SphereEntity;
import dev.evbeza.client.model.PalModel;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.work.WorkType;
import java.util.Locale;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_630;
import org.junit.jupiter.api.Test;

/** The frame's renderers pose each Pal's model from its client copy, and draw the capture label. */
class PalRendererTest extends HostTest {
    private PalEntity client(PalEntity pal) {
        return (PalEntity) host.client().minecraft().field_1687.findEntity(pal.method_5667());
    }

    /** The part of the model that the last frame posed for this Pal's species. */
    private class_630 part(PalEntity pal, String name) {
        PalModel model = ((PalRenderer) host.client().minecraft().method_1561().renderer(client(pal))).method_4038();
        // "root" is special-cased to the model's root itself; every other name is looked up as a
        // direct child through method_32086.
        return name.equals("root") ? model.method_32008() : model.method_32008().method_32086(name);
    }

    private float pitch(PalEntity pal, String name) {
        return part(pal, name).field_3654;
    }

    /**
     * Adding both arms means that raising them together shows as a large change in the sum, while
     * opposite swings cancel out.
     */
    private float arms(PalEntity pal) {
        return pitch(pal, "left_arm") + pitch(pal, "right_arm");
    }

    @Test
    void idleWalkingSittingAndAMovePreviewPoseTheLegs() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 8.5, 0.5, true);
        // The first frame shows it standing; then it follows its owner and the legs swing against each other.
        host.tick(1);
        assertEquals(0, pitch(pal, "left_leg"), 0.01f);
        assertEquals(0, pitch(pal, "right_leg"), 0.01f);
        float stride = 0;
        for (int tick = 0; tick < 15; tick++) {
            host.tick(1);
            // Counts only ticks where the legs point opposite ways and keeps the widest gap; +0.2
            // and -0.15 give 0.35, which would pass the 0.3 check.
            if (pitch(pal, "left_leg") * pitch(pal, "right_leg") < 0) stride = Math.max(stride, Math.abs(pitch(pal, "left_leg") - pitch(pal, "right_leg")));
        }
        assertTrue(stride > 0.3f);
        // An empty-handed use on the owned Pal makes it sit, as the client copy's method_6172 then
        // confirms.
        hold(null);
        input.useOnEntity(pal);
        host.tick(20);
        assertTrue(client(pal).method_6172());
        assertEquals(-0.85f, pitch(pal, "left_leg"), 0.1f);
        // Sitting also raises the root's field_3656 above 0.5.
        assertTrue(part(pal, "root").field_3656 > 0.5f);
        // Roly Poly tucks the legs and the head in further.
        host.command("/evbeza animate @e roly_poly");
        host.tick(5);
        assertTrue(pitch(pal, "left_leg") < -1.2f && pitch(pal, "right_leg") < -1.2f && pitch(pal, "head") > 0.2f);
    }

    @Test
    void workingAndCarryingPalsMoveTheirArms() {
        // Places the logging station on the block at (2, 63, 2), so its block entity is at (2, 64,
        // 2), and fills template slot 0 so it has work to offer.
        hold(ModItems.LOGGING_FARM);
        input.useOnBlock(new class_2338(2, 63, 2), class_2350.field_11036);
        ((WorkstationBlockEntity) host.overworld().method_8321(new class_2338(2, 64, 2))).method_5447(0, new class_1799(class_2246.field_10394));
        // A chest by the Palbox that already holds logs takes the station's output.
        host.overworld().method_8652(new class_2338(7, 64, 3), class_2246.CHEST.method_9564(), 3);
        ((class_1263) host.overworld().method_8321(new class_2338(7, 64, 3))).method_5447(0, new class_1799(class_2246.field_10431));
        PalEntity lumberer = spawn(PalSpecies.FOXPARKS, 6.5, 5.5, true);
        PalEntity carrier = spawn(PalSpecies.CATTIVA, 5.5, 5.5, true);
        // Each Pal gets one job and is marked configured so it takes that job.
        lumberer.work.priority.add(WorkType.LUMBERING);
        carrier.work.priority.add(WorkType.TRANSPORTING);
        lumberer.work.configured = carrier.work.configured = true;
        hold(ModItems.PALBOX);
        input.useOnBlock(new class_2338(6, 63, 3), class_2350.field_11036);
        hold(null);
        host.tick(1);
        // Baselines are taken one tick after the Palbox is placed, before any work starts.
        float idleArms = arms(lumberer), restingArms = arms(carrier);
        input.useOnBlock(new class_2338(6, 64, 3), class_2350.field_11036);
        input.useOnBlock(new class_2338(6, 64, 3), class_2350.field_11036);
        host.tick(40);
        assertTrue(client(lumberer).isPerformingWork());
        // Working must lower the lumberer's arm sum by more than 0.4.
        assertTrue(arms(lumberer) < idleArms - 0.4f, idleArms + " then " + arms(lumberer));
        // Waits up to 600 ticks for the carrier's client copy to pick something up, stopping early
        // once it does.
        for (int tick = 0; tick < 600 && client(carrier).workCargo().method_7960(); tick++) host.tick(1);
        assertTrue(client(carrier).workCargo().method_31574(class_2246.field_10431.method_8389()));
        assertTrue(arms(carrier) < restingArms - 1f, restingArms + " then " + arms(carrier));
    }

    @Test
    void aSphereShowsItsPercentageWhileItCaptures() {
        PalEntity pal = spawn(PalSpecies.LAMBALL, 0.5, 4.5, false);
        // Health 1 is set before any throw.
        pal.method_6033(1);
        // A wild Pal may wander off the throw's line; then the next sphere goes.
        SphereEntity sphere = null;
        // Up to five throws. Each draws back for five ticks, aims at the Pal's mid-height,
        // releases, and after 20 ticks looks for a client sphere whose phase is above 0.
        for (int attempt = 0; attempt < 5 && sphere == null; attempt++) {
            hold(ModItems.PAL_SPHERE);
            input.useItem();
            input.hold(5);
            input.lookAt(pal.method_23317(), pal.method_23323(0.5), pal.method_23321());
            input.release();
            host.tick(20);
            sphere = (SphereEntity) host.client().minecraft().field_1687.entities().stream()
                    .filter(entity -> entity instanceof SphereEntity thrown && thrown.phase() > 0).findFirst().orElse(null);
        }
        // The label is formatted the same way the renderer is expected to draw it: one decimal
        // place and a percent sign.
        String label = String.format(Locale.ROOT, "%.1f%%", sphere.percentage(1.0f));
        assertTrue(host.client().frame().texts().contains(label), label + " in " + host.client().frame().texts());
    }
}
