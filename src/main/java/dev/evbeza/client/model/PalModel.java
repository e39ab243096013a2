/*
 * Builds and poses a species-specific model around ten fixed bones fetched by name from the root.
 * The constructor derives the animation profile from the species family and features. It also
 * records foot-contact vectors and collects optional parts: trunk segments, wing tips, ears and a
 * tail flame. Each frame, method_2819 first calls method_41923 on every part, then adds offsets on
 * top in a set order. The order is: the evaluated pose, the move animation, ground-contact
 * correction, body-following for unplanted parts, vertical scale, then trunk, wing, ear and flame
 * motion. Work and cargo poses come last.
 */
package dev.evbeza.client.model;

import dev.evbeza.animation.PalAnimation;
import dev.evbeza.animation.PalAnimationCurves;
import dev.evbeza.animation.PalMotionState;
import dev.evbeza.animation.PalMoveAnimation;
import dev.evbeza.animation.PalMoveEffects;
import dev.evbeza.animation.PalWorkAnimation;
import dev.evbeza.client.model.roster.RosterGeometry;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_630;
import org.joml.Quaternionf;
import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class PalModel extends class_5597<PalEntity> {
    private final class_630 root;
    /**
     * Index order is fixed and shared with the names array and the pose's bone offsets: 0 root, 1
     * body, 2 head, 3/4 front legs, 5/6 arms, 7/8 hind legs, 9 tail.
     */
    private final class_630[] bones;
    private final List<class_630> ears = new ArrayList<>();
    private final class_630 flame;
    private final PalAnimation.Profile profile;
    /**
     * Uses the same indices as bones. A null entry means that bone gets no ground-contact
     * correction and may instead follow the body. Legs 3, 4, 7 and 8 always get a vector, and arms
     * 5 and 6 get one only for front-arm profiles.
     */
    private final Vector3f[] contacts = new Vector3f[10];
    private final List<class_630> trunk = new ArrayList<>();
    private final class_630 leftWingTip;
    private final class_630 rightWingTip;

    public PalModel(class_630 root, PalSpecies species) {
        this.root = root;
        this.bones = new class_630[] {
                root,
                root.method_32086("body"),
                root.method_32086("head"),
                root.method_32086("left_leg"),
                root.method_32086("right_leg"),
                root.method_32086("left_arm"),
                root.method_32086("right_arm"),
                root.method_32086("left_hind_leg"),
                root.method_32086("right_hind_leg"),
                root.method_32086("tail") };
        var family = RosterGeometry.family(species);
        // These are substring matches, so any family name containing "bird", "bat", "insect" or
        // "wing" counts as winged. The other three names must match exactly.
        var hasLegacyAerialWings = family.contains("bird") || family.contains("bat")
                || family.contains("insect") || family.contains("wing")
                || family.equals("raptor") || family.equals("ray")
                || family.equals("wyvern") || RosterGeometry.hasFeature(species, "wings")
                || RosterGeometry.hasFeature(species, "bat_wings");
        var flapsArms = RosterGeometry.flapsArms(species, hasLegacyAerialWings);
        // True only when some part in the stream from left_hind_leg has method_32087 returning
        // false.
        var hindLegs = root.method_32086("left_hind_leg").method_32088().anyMatch(part -> !part.method_32087());
        profile = PalAnimation.profile(species.baseId(), family, flapsArms, hindLegs)
                .sized(species.height(), species.renderScale());
        var names = new String[] { "root", "body", "head", "left_leg", "right_leg", "left_arm",
                "right_arm", "left_hind_leg", "right_hind_leg", "tail" };
        // Only these four leg indices are always planted. The names array supplies the bone name
        // that footContact expects.
        for (var foot : new int[] { 3, 4, 7, 8 })
            contacts[foot] = RosterGeometry.footContact(species, names[foot]);
        if (profile.frontArms())
            for (var arm : new int[] { 5, 6 })
                contacts[arm] = RosterGeometry.footContact(species, names[arm]);
        var head = root.method_32086("head");
        // Only the presence of trunk_base is checked. The mid and tip segments are then fetched
        // without a check, so a model with a base needs the whole three-part chain.
        if (head.method_41919("trunk_base")) {
            var base = head.method_32086("trunk_base");
            var mid = base.method_32086("trunk_mid");
            trunk.add(base);
            trunk.add(mid);
            trunk.add(mid.method_32086("trunk_tip"));
        }
        // Wing tips hang under the arm bones, so their motion later layers on top of the arm roll.
        leftWingTip = bones[5].method_41919("left_wing_tip")
                ? bones[5].method_32086("left_wing_tip")
                : null;
        rightWingTip = bones[6].method_41919("right_wing_tip")
                ? bones[6].method_32086("right_wing_tip")
                : null;
        // Names are listed in pairs, so when both parts of a pair exist they land on even and odd
        // list indices. The twitch then gets opposite signs on each side.
        for (var name : List.of(
                "left_ear", "right_ear",
                "ear_-1", "ear_1",
                "chillet_ear_-1", "chillet_ear_1",
                "daedream_ear_-1", "daedream_ear_1"))
            if (head.method_41919(name))
                ears.add(head.method_32086(name));
        var tail = root.method_32086("tail");
        flame = tail.method_41919("tail_flame")
                ? tail.method_32086("tail_flame")
                : null;
    }

    @Override
    public class_630 method_32008() {
        return root;
    }

    public PalAnimation.Profile animationProfile() {
        return profile;
    }

    public static class_5607 createModel(PalSpecies species) {
        var mesh = new class_5609();
        RosterGeometry.build(mesh.method_32111(), species);
        // The same value is used for both texture width and height.
        var coordinates = RosterGeometry.textureCoordinateSize(species);
        return class_5607.method_32110(mesh, coordinates, coordinates);
    }

    @Override
    public void method_2819(PalEntity pal, float limbAngle, float limbDistance, float age, float yaw, float pitch) {
        root.method_32088().forEach(class_630::method_41923);
        // Fractional progress into the current tick, clamped to 0..1. For example, age 100.4
        // against field_6012 of 100 gives 0.4.
        var delta = class_3532.method_15363(age - pal.field_6012, 0.0F, 1.0F);
        var activeMove = pal.getMoveAnimation(delta);
        // The attack value is suppressed while a move animation plays, so the two motions never
        // stack.
        float attack = activeMove == null ? pal.method_6055(delta) : 0.0F;
        // Fades from 1 to 0 over ten ticks. For example, field_6235 of 10 with delta 0.5 gives
        // 0.95, and 0 gives 0.
        var hurt = class_3532.method_15363(
                (pal.field_6235 - delta) / 10.0F, 0.0F, 1.0F);
        var pose = PalAnimation.evaluate(profile, pal.getMotionState().sample(delta), age,
                yaw * 0.017453292F, pitch * 0.017453292F, attack, hurt,
                pal.method_5667().hashCode());
        var action = PalMoveAnimation.apply(profile, pose, activeMove);
        pose = action.pose();
        root.field_3655 += action.rootZ();
        root.field_3657 += action.rootX();

        for (int index = 0; index < bones.length; index++) {
            var offset = pose.bones()[index];
            var bone = bones[index];
            bone.field_3654 += offset.pitch();
            bone.field_3675 += offset.yaw();
            bone.field_3674 += offset.roll();
            bone.field_3656 += offset.y();
            bone.field_3657 += offset.x();
            bone.field_3655 += offset.z();
            // Shift the limb so its ground contact point stays planted while it rotates.
            if (contacts[index] != null && pose.groundContact() > 0.0F) {
                var base = bone.method_41921();
                var restored = new Vector3f(contacts[index]).rotate(
                        new Quaternionf().rotationZYX(
                                base.field_27707, base.field_27706, base.field_27705));
                var raised = new Vector3f(contacts[index]).rotate(
                        new Quaternionf().rotationZYX(
                                bone.field_3674, bone.field_3675, bone.field_3654));
                var weight = pose.groundContact();
                bone.field_3656 += (restored.y - raised.y) * weight;
                bone.field_3655 += (restored.z - raised.z) * weight;
            }
        }
        // The body's rotation and translation are re-applied to head, arms and tail so they move
        // with the torso. The pose only rotates the body bone itself, and these parts would
        // otherwise stay where they are.
        var bodyPose = pose.bone(PalAnimation.Bone.BODY);
        var rotation = new Quaternionf().rotationZYX(
                bodyPose.roll(), bodyPose.yaw(), bodyPose.pitch());
        var torso = bones[1];
        var torsoRest = torso.method_41921();
        // Planted arms, those with a contact vector, are skipped so they keep the foot correction
        // above.
        for (var index : new int[] { 2, 5, 6, 9 }) {
            if (contacts[index] != null) continue;
            var part = bones[index];
            // The offset is measured from the torso's rest pivot. Rotating it and subtracting the
            // original gives only the displacement caused by the body's rotation.
            var relative = new Vector3f(
                    part.field_3657 - torsoRest.field_27702,
                    part.field_3656 - torsoRest.field_27703,
                    part.field_3655 - torsoRest.field_27704);
            var rotated = new Vector3f(relative).rotate(rotation);
            rotated.sub(relative);
            part.field_3657 += rotated.x + bodyPose.x();
            part.field_3656 += rotated.y + bodyPose.y();
            part.field_3655 += rotated.z + bodyPose.z();
            // Body rotation is composed before the part's own rotation, then converted back to ZYX
            // Euler angles. The result is written as absolute values rather than added.
            var orientation = new Quaternionf(rotation).mul(
                    new Quaternionf().rotationZYX(
                            part.field_3674, part.field_3675, part.field_3654));
            var euler = orientation.getEulerAnglesZYX(new Vector3f());
            part.field_3654 = euler.x;
            part.field_3675 = euler.y;
            part.field_3674 = euler.z;
        }
        root.field_37939 *= pose.scaleY();

        // Each segment's sine phase is shifted by its index, so the trunk sways as a travelling
        // wave from base to tip.
        for (int index = 0; index < trunk.size(); index++) {
            var segment = trunk.get(index);
            var moveBend = 0.0F;
            if (activeMove != null && activeMove.active()) {
                var landing = PalMoveEffects.landingTick(activeMove.move());
                // Bending only happens for moves with a positive landing tick. Each segment's
                // timing is delayed by 1.4 ticks per index, so the tip lags behind the base.
                if (landing > 0.0F)
                    moveBend = PalAnimationCurves.keys(
                            activeMove.tick() - index * 1.4F, 0.0F, 0.0F,
                            activeMove.move().windup() * 0.75F, -0.15F,
                            activeMove.move().windup(), -0.15F,
                            landing + 1.0F, 0.19F,
                            activeMove.move().duration() - 3, 0.0F);
            }
            segment.field_3654 += class_3532.method_15374(age * 0.075F - index * 0.65F) * 0.035F + moveBend;
            segment.field_3675 += class_3532.method_15374(age * 0.045F - index * 0.6F) * 0.025F;
        }
        // The flying and hovering weights are added together. When both are zero the wing tips
        // don't flutter.
        var airborne = pal.getMotionState().sample(delta).weight(
                PalMotionState.Pose.FLY)
                + pal.getMotionState().sample(delta).weight(
                        PalMotionState.Pose.HOVER);
        if (leftWingTip != null) {
            // The tips follow 24% of the arm roll. The right side uses the opposite sign so the
            // two wings mirror each other.
            var follow = -pose.bone(PalAnimation.Bone.LEFT_ARM).roll() * 0.24F;
            leftWingTip.field_3674 += follow;
            leftWingTip.field_3654 += class_3532.method_15374(age * 0.29F - 0.6F)
                    * 0.08F * airborne;
            rightWingTip.field_3674 -= follow;
            rightWingTip.field_3654 += class_3532.method_15374(age * 0.29F - 0.6F)
                    * 0.08F * airborne;
        }
        for (int index = 0; index < ears.size(); index++)
            ears.get(index).field_3674 += pose.earTwitch() * (index % 2 == 0 ? 1 : -1);
        if (flame != null) flame.field_3674 += class_3532.method_15374(age * 0.24F) * 0.035F;
        if (pal.isPerformingWork()) {
            // forward keeps only the positive half of the sine. For example, a pulse of -0.5 gives
            // 0, so bending only pushes forward.
            var pulse = class_3532.method_15374(age * 0.28F);
            var forward = Math.max(0.0F, pulse);
            switch (pal.activeWorkId()) {
                case "lumbering", "mining" -> {
                    var strike = PalWorkAnimation.impact(age);
                    // Ramming profiles pitch the body and head on each impact and pull the root
                    // back in proportion to profile.units(). Other profiles swing the right arm
                    // and brace the left.
                    if (PalWorkAnimation.rams(profile)) {
                        bones[1].field_3654 += strike * 0.16F;
                        bones[2].field_3654 += strike * 0.24F;
                        root.field_3655 -= strike * profile.units() * 2.1F;
                    } else {
                        bones[6].field_3654 += PalWorkAnimation.swing(age);
                        bones[6].field_3674 -= 0.12F;
                        bones[5].field_3654 -= 0.55F;
                        bones[5].field_3674 += 0.16F;
                        bones[1].field_3654 += strike * 0.14F;
                        bones[2].field_3654 += strike * 0.06F;
                    }
                }
                case "planting", "gathering" -> {
                    bones[1].field_3654 += 0.15F + forward * 0.10F;
                    bones[5].field_3654 -= 0.40F + forward * 0.30F;
                    bones[6].field_3654 -= 0.40F + forward * 0.30F;
                }
                case "watering" -> {
                    bones[2].field_3654 += 0.25F + pulse * 0.045F;
                    bones[1].field_3654 += 0.09F;
                    bones[2].field_3675 += class_3532.method_15374(age * 0.10F) * 0.08F;
                    // Arm poses here apply only when the profile has neither front arms nor hind
                    // legs, so limbs that bear weight are left alone.
                    if (!profile.frontArms() && !profile.hindLegs()) {
                        bones[5].field_3654 -= 0.55F;
                        bones[6].field_3654 -= 0.55F;
                        bones[5].field_3674 += 0.20F;
                        bones[6].field_3674 -= 0.20F;
                    }
                }
                case "kindling" -> {
                    var breath = PalWorkAnimation.breath(age);
                    bones[2].field_3654 += 0.11F + breath * 0.08F;
                    bones[1].field_3654 += breath * 0.08F;
                    // Body width and height are scaled in time with the breath curve, with a
                    // slightly larger factor on width.
                    bones[1].field_37938 *= 1.0F + breath * 0.025F;
                    bones[1].field_37939 *= 1.0F + breath * 0.018F;
                    if (!profile.frontArms() && !profile.hindLegs()) {
                        bones[5].field_3674 += 0.18F;
                        bones[6].field_3674 -= 0.18F;
                    }
                }
                case "medicine_production" -> {
                    bones[6].field_3654 -= 0.65F;
                    bones[6].field_3674 += class_3532.method_15374(age * 0.20F) * 0.22F;
                    bones[5].field_3654 -= 0.30F;
                }
            }
        }
        // When method_7960 reports false and the profile has no front arms, both arms are raised
        // by the same amount. This is added after any work pose.
        if (!pal.workCargo().method_7960() && !profile.frontArms()) {
            bones[5].field_3654 -= 0.65F;
            bones[6].field_3654 -= 0.65F;
        }
    }
}
