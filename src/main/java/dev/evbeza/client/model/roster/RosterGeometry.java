/*
 * Reads per-species model profiles from a bundled JSON resource once, when the class loads, and
 * uses them to answer small lookups and to build each species' part tree under a supplied root
 * node. build either hands off to a hand-written species builder, when the profile's family is
 * bespoke and its parts list is empty, or walks the parts array in order, attaching each part to a
 * parent declared earlier. Cubes get UVs either from explicit box coordinates or from a named
 * material's atlas offset, and their visible faces come from a 6-bit mask. Both paths end with the
 * required part names present: the bespoke path adds empty placeholders, while the data-driven
 * path throws if any are missing.
 */
package dev.evbeza.client.model.roster;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.evbeza.client.model.PalGeometry;
import dev.evbeza.client.model.species.CattivaGeometry;
import dev.evbeza.client.model.species.FoxparksGeometry;
import dev.evbeza.client.model.species.LamballGeometry;
import dev.evbeza.client.model.species.PengulletGeometry;
import dev.evbeza.gameplay.PalSpecies;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5610;

import org.joml.Vector3f;

@Environment(EnvType.CLIENT)
public final class RosterGeometry {
    /**
     * Loaded eagerly, so a missing or malformed resource makes class initialisation fail and every
     * accessor below becomes unusable.
     */
    private static final JsonObject PROFILES = load();
    /** Face sets indexed by a 6-bit mask, one bit per direction in the order listed below. */
    private static final List<Set<class_2350>> FACE_SETS = IntStream.range(0, 64)
        .mapToObj(mask -> {
            Set<class_2350> faces = EnumSet.noneOf(class_2350.class);
            // Worked example: mask 5 sets bits 0 and 2 and yields ordered[0] and ordered[2]; mask
            // 63 yields all six, and mask 0 yields an empty set, which build rejects.
            class_2350[] ordered = {
                class_2350.field_11033,
                class_2350.field_11036,
                class_2350.field_11043,
                class_2350.field_11035,
                class_2350.field_11039,
                class_2350.field_11034
            };
            for (int i = 0; i < ordered.length; i++) {
                if ((mask & (1 << i)) != 0) {
                    faces.add(ordered[i]);
                }
            }
            return faces;
        })
        .toList();
    /**
     * The names build insists on and ensureAnimationParts fills in; the error text calls them
     * animation parts.
     */
    private static final String[] REQUIRED = {
        "head", "left_leg", "right_leg", "tail", "left_arm", "right_arm", "left_hind_leg", "right_hind_leg"
    };

    private RosterGeometry() {
    }

    public static int textureSize(PalSpecies species) {
        JsonObject profile = profile(species);
        return profile.has("textureSize") ? profile.get("textureSize").getAsInt() : 256;
    }

    /**
     * Texture size divided by textureDensity (default 1): 512 with density 2 gives 256, while 512
     * with density 3 or density 0 throws.
     */
    public static int textureCoordinateSize(PalSpecies species) {
        JsonObject profile = profile(species);
        int density = profile.has("textureDensity") ? profile.get("textureDensity").getAsInt() : 1;
        if (density <= 0 || textureSize(species) % density != 0) {
            throw new IllegalStateException("Invalid texture density on " + species.id());
        }
        return textureSize(species) / density;
    }

    public static boolean flapsArms(PalSpecies species, boolean fallback) {
        JsonObject profile = profile(species);
        return profile.has("flapArms") ? profile.get("flapArms").getAsBoolean() : fallback;
    }

    public static String family(PalSpecies species) {
        return profile(species).get("family").getAsString();
    }

    /**
     * Returns null when there is no footContacts object or no entry for the bone; otherwise the
     * first three numbers of the bone's array become x, y, z.
     */
    public static Vector3f footContact(PalSpecies species, String bone) {
        JsonObject contacts = profile(species).getAsJsonObject("footContacts");
        if (contacts == null || !contacts.has(bone)) {
            return null;
        }
        JsonArray point = contacts.getAsJsonArray(bone);
        return new Vector3f(number(point, 0), number(point, 1), number(point, 2));
    }

    /**
     * Exact string match over the features array; a profile without that array is not handled
     * here.
     */
    public static boolean hasFeature(PalSpecies species, String feature) {
        for (JsonElement value : profile(species).getAsJsonArray("features")) {
            if (value.getAsString().equals(feature)) {
                return true;
            }
        }
        return false;
    }

    public static void build(class_5610 root, PalSpecies species) {
        JsonObject profile = profile(species);
        // Only a bespoke family with an empty parts list takes this branch; a bespoke profile that
        // lists parts falls through to the data-driven builder.
        if (profile.get("family").getAsString().equals("bespoke") && profile.getAsJsonArray("parts").isEmpty()) {
            switch (species.baseId()) {
                case "lamball" -> LamballGeometry.build(root);
                case "cattiva" -> CattivaGeometry.build(root);
                // Both Foxparks variants share one base id, so the cryst variant is told apart by
                // its full id.
                case "foxparks" -> FoxparksGeometry.build(root, species.id().equals("foxparks_cryst"));
                case "pengullet" -> PengulletGeometry.build(root);
                default -> throw new IllegalStateException("Unknown bespoke Pal geometry: " + species.id());
            }
            // The hand-written builders need not create every required name, so gaps are filled
            // with empty parts instead of failing as in the data-driven path.
            ensureAnimationParts(root);
            return;
        }
        // Seeded with root, so a part may only name a parent that appears earlier in the array;
        // order in the JSON therefore matters.
        Map<String, class_5610> parents = new HashMap<>();
        parents.put("root", root);
        for (JsonElement entry : profile.getAsJsonArray("parts")) {
            JsonObject part = entry.getAsJsonObject();
            String name = part.get("name").getAsString();
            class_5610 parent = parents.get(part.get("parent").getAsString());
            // Names are unique across the whole tree, not just among siblings, because they share
            // this one map.
            if (parent == null || parents.containsKey(name)) {
                throw new IllegalStateException("Invalid model tree for " + species.id() + ": " + name);
            }
            class_5606 builder = class_5606.method_32108();
            JsonArray faceMasks = part.getAsJsonArray("faces");
            JsonArray boxUvs = part.getAsJsonArray("uvs");
            float density = profile.has("textureDensity")
                ? profile.get("textureDensity").getAsFloat() : 1.0F;
            // Box UVs need exactly one entry per cube, and the density must be finite and positive
            // because it scales the bounds check below.
            if (boxUvs != null && (boxUvs.size() != part.getAsJsonArray("cubes").size()
                || !Float.isFinite(density) || density <= 0.0F)) {
                throw new IllegalStateException("Invalid box UV layout on " + species.id() + "/" + name);
            }
            int cubeIndex = 0;
            for (JsonElement cubeEntry : part.getAsJsonArray("cubes")) {
                JsonArray cube = cubeEntry.getAsJsonArray();
                if (boxUvs != null) {
                    // Without a faces array every cube shows all six faces (mask 63); otherwise
                    // faces is read in step with cubes by cubeIndex.
                    int mask = faceMasks == null ? 63 : faceMasks.get(cubeIndex).getAsInt();
                    if (mask < 1 || mask > 63) {
                        throw new IllegalStateException("Invalid cube faces on " + species.id());
                    }
                    JsonArray uv = boxUvs.get(cubeIndex++).getAsJsonArray();
                    // Worked example: u = 10, width 4, depth 2 gives a right edge of 10 + 2 × 6 =
                    // 22, which at density 2 is 44 and must not exceed the texture size.
                    int u = uv.get(0).getAsInt();
                    int v = uv.get(1).getAsInt();
                    // The unfolded box spans 2 * (width + depth) by (height + depth) texels.
                    if (u < 0 || v < 0
                        || (u + 2.0F * (number(cube, 4) + number(cube, 6))) * density
                            > textureSize(species)
                        || (v + number(cube, 5) + number(cube, 6)) * density
                            > textureSize(species)) {
                        throw new IllegalStateException("Box UV outside atlas on " + species.id()
                            + "/" + name);
                    }
                    builder.method_32101(u, v).method_49304(
                        number(cube, 1), number(cube, 2), number(cube, 3),
                        number(cube, 4), number(cube, 5), number(cube, 6),
                        FACE_SETS.get(mask));
                    // Skips the material path; cubeIndex was already advanced when the uvs entry
                    // was fetched.
                    continue;
                }
                String materialName = cube.get(0).getAsString();
                int u;
                int v;
                // tone_N picks a cell in a 512-texel atlas, 128 wide and 64 tall: tone_10 gives u
                // = 10 / 8 × 128 = 128 and v = 10 % 8 × 64 = 128.
                if (materialName.startsWith("tone_")) {
                    // A non-numeric suffix makes parseInt throw NumberFormatException rather than
                    // the IllegalStateException below.
                    int index = Integer.parseInt(materialName.substring(5));
                    if (index < 0 || index >= 32 || textureSize(species) != 512) {
                        throw new IllegalStateException("Invalid measured material on " + species.id());
                    }
                    u = index / 8 * 128;
                    v = index % 8 * 64;
                } else {
                    // Any other name must match a Material constant once upper-cased, or valueOf
                    // throws IllegalArgumentException.
                    PalGeometry.Material material = PalGeometry.Material.valueOf(
                        materialName.toUpperCase(Locale.ROOT));
                    u = material.u();
                    v = material.v();
                }
                int mask = faceMasks == null ? 63 : faceMasks.get(cubeIndex).getAsInt();
                if (mask < 1 || mask > 63) {
                    throw new IllegalStateException("Invalid cube faces on " + species.id());
                }
                // Advanced only after the faces lookup, so faces stays aligned with the current
                // cube.
                cubeIndex++;
                // Cube UVs start 4 units right and 4 down from the material's u, v.
                builder.method_32101(u + 4, v + 4).method_49304(
                    number(cube, 1), number(cube, 2), number(cube, 3),
                    number(cube, 4), number(cube, 5), number(cube, 6),
                    FACE_SETS.get(mask)
                );
            }
            JsonArray pivot = part.getAsJsonArray("pivot");
            JsonArray rotation = part.getAsJsonArray("rotation");
            // Every part must carry pivot and rotation arrays; the returned node is what later
            // parts can name as their parent.
            class_5610 created = parent.method_32117(
                name,
                builder,
                class_5603.method_32091(
                    number(pivot, 0), number(pivot, 1), number(pivot, 2),
                    number(rotation, 0), number(rotation, 1), number(rotation, 2)
                )
            );
            parents.put(name, created);
        }
        // Checked against every declared name, so a required part may sit anywhere in the tree,
        // not only directly under root.
        for (String name : REQUIRED) {
            if (!parents.containsKey(name)) {
                throw new IllegalStateException("Missing animation part " + name + " on " + species.id());
            }
        }
    }

    /**
     * Looks only at root's direct children and adds each missing name with an empty builder and
     * the field_27701 transform.
     */
    public static void ensureAnimationParts(class_5610 root) {
        for (String name : REQUIRED) {
            if (root.method_32116(name) == null) {
                root.method_32117(name, class_5606.method_32108(), class_5603.field_27701);
            }
        }
    }

    private static float number(JsonArray values, int index) {
        return values.get(index).getAsFloat();
    }

    /**
     * Profiles are keyed by the full species id, not the base id used for bespoke dispatch.
     */
    private static JsonObject profile(PalSpecies species) {
        JsonObject result = PROFILES.getAsJsonObject(species.id());
        if (result == null) {
            throw new IllegalStateException("Missing Pal model profile: " + species.id());
        }
        return result;
    }

    /**
     * The missing-resource exception thrown inside the try is itself caught and rewrapped along
     * with any read or parse failure.
     */
    private static JsonObject load() {
        try (InputStream input = RosterGeometry.class.getResourceAsStream("/assets/evbeza/roster_models.json")) {
            if (input == null) {
                throw new IllegalStateException("Missing generated roster_models.json");
            }
            return JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8))
                .getAsJsonObject()
                .getAsJsonObject("profiles");
        } catch (Exception exception) {
            throw new IllegalStateException("Unable to load Evbeza roster model profiles", exception);
        }
    }
}
