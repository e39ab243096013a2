// Stand-in for Minecraft's Entity (class_1297): position, motion, riding, tracked data and NBT, without physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 implements class_1935 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final class_1299<?> type;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private float yaw, pitch;
    private boolean onGround;
    private boolean noGravity;
    private boolean removed;
    private boolean sneaking;
    private int air = 300;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private int fireTicks;
    public final class_5819 field_5974 = class_5819.create(System.nanoTime());
    public float field_5982;
    protected final class_2945 field_6011;
    public int field_6012;
    public float field_6017;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    @Override
    public class_1792 method_8389() {
        return class_1802.field_8162;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    /** The host's client gives its entities the ids and UUIDs of their server entities. */
    public void setId(int id) {
        this.id = id;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String method_5845() {
        return uuid.toString();
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    // Position and rotation

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    /** There is no position between ticks: frames are drawn at tick ends. */
    public class_243 method_30950(float tickDelta) {
        return method_19538();
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_23323(double heightScale) {
        return y + method_17682() * heightScale;
    }

    public int method_31477() {
        return (int) Math.floor(x);
    }

    public int method_31478() {
        return (int) Math.floor(y);
    }

    public int method_31479() {
        return (int) Math.floor(z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_5710(yaw, pitch);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = Math.clamp(pitch, -90.0f, 90.0f);
    }

    public void method_5710(float yaw, float pitch) {
        method_36456(yaw % 360.0f);
        method_36457(pitch % 360.0f);
    }

    public void method_5847(float headYaw) {
    }

    public void method_5636(float bodyYaw) {
    }

    /** The unit vector the entity looks along. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored here. The game takes the pitch and yaw between the last tick and
        // the current one.
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        // Only the damage call is made. The game's attack also brings in the attack cooldown,
        // critical hits, knockback, sweeping and Fabric's AttackEntityCallback, and none of these
        // run here.
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /** The mouse turns the look: 0.15 degrees per unit. */
    public void method_5872(double cursorDeltaX, double cursorDeltaY) {
        method_36457(pitch + (float) cursorDeltaY * 0.15f);
        method_36456(yaw + (float) cursorDeltaX * 0.15f);
        field_5982 += (float) cursorDeltaX * 0.15f;
    }

    /** The first block the look meets within the distance, from the eye. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        // includeFluids and tickDelta are ignored here. In the game, true lets a fluid stop the
        // ray.
        class_243 eye = method_5836(tickDelta);
        return world.raycastBlock(eye, eye.method_1019(method_5828(tickDelta).method_1021(maxDistance)));
    }

    public class_243 method_5836(float tickDelta) {
        // The eye is not lerped by tickDelta as it is in the game.
        return new class_243(x, y + method_5751(), z);
    }

    public float method_5751() {
        // Always 0.85 of the height, which is the game's default eye height. Types that name their
        // own, such as the player's 1.62, do not get it here.
        return method_17682() * 0.85f;
    }

    // Size

    public class_4048 dimensions() {
        return type.dimensions();
    }

    public float method_17681() {
        return dimensions().comp_2185();
    }

    public float method_17682() {
        return dimensions().comp_2186();
    }

    public class_238 method_5829() {
        return dimensions().box(x, y, z);
    }

    public float method_49476() {
        return 0.6f;
    }

    // Motion

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    /** Adds the movement input, scaled to the speed and turned by the yaw, to the velocity. */
    public void method_5724(float speed, class_243 input) {
        double length = input.method_1027();
        if (length < 1.0E-7) return;
        class_243 v = (length > 1.0 ? input.method_1029() : input).method_1021(speed);
        double sin = Math.sin(Math.toRadians(yaw)), cos = Math.cos(Math.toRadians(yaw));
        method_18799(velocity.method_1031(v.field_1352 * cos - v.field_1350 * sin, v.field_1351, v.field_1350 * cos + v.field_1352 * sin));
    }

    /** Moves by the vector and stops on the first solid block below, which sets onGround. */
    public void method_5784(class_1313 type, class_243 movement) {
        // Only falling onto a solid block is stopped, and rising or sideways movement is never
        // blocked. The game collides on every side with blocks and entities.
        double nx = x + movement.field_1352, ny = y + movement.field_1351, nz = z + movement.field_1350;
        onGround = false;
        if (world != null && movement.field_1351 <= 0) {
            for (int by = (int) Math.floor(y) - 1; by >= (int) Math.floor(ny) - 1; by--) {
                if (by + 1 < ny) break;
                if (world.solid(class_2338.ofFloored(nx, by, nz))) {
                    ny = by + 1;
                    onGround = true;
                    method_18799(new class_243(velocity.field_1352, 0, velocity.field_1350));
                    break;
                }
            }
        }
        if (onGround) {
            if (field_6017 > 0) method_5747(field_6017, 1.0f, class_1282.fall());
            field_6017 = 0;
        } else if (movement.field_1351 < 0) {
            field_6017 -= (float) movement.field_1351;
        }
        method_5814(nx, ny, nz);
    }

    public boolean method_24828() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean hasNoGravity() {
        return noGravity;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean method_5747(float fallDistance, float damageMultiplier, class_1282 source) {
        return false;
    }

    /** Whether water is in a block that the box, less 0.001 on each side, overlaps. */
    public boolean method_5799() {
        // Worked out from the blocks on each call, whatever the water's level. The game reads a
        // flag it updates once a tick.
        return world != null && world.anyBlock(method_5829().method_1014(-0.001), pos -> world.method_8320(pos).method_26227().fluid() == class_3612.WATER);
    }

    public int method_5748() {
        return 300;
    }

    public void method_5855(int air) {
        this.air = air;
    }

    public int air() {
        return air;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_5767() {
        // Always false here. The game reads an invisibility flag from the tracked data.
        return false;
    }

    public boolean method_7325() {
        return false;
    }

    /** Sets it burning for that long; the host keeps only the fire's ticks. */
    public void method_5639(float seconds) {
        fireTicks = Math.max(fireTicks, (int) (seconds * 20));
    }

    public int fireTicks() {
        return fireTicks;
    }

    /**
     * Does nothing here. The game sets the fire ticks to 0.
     */
    public void method_5646() {
    }

    /** A player's vehicle is moved where that player is the main (client) player; anything else on the server. */
    public boolean method_5787() {
        if (method_5642() instanceof class_1657 player) return player.isMainPlayer();
        return world != null && !world.field_9236;
    }

    // Life

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        method_5772();
        if (vehicle != null) stopRiding();
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public boolean method_5722(class_1297 other) {
        return false;
    }

    public class_1542 method_5775(class_1799 stack) {
        if (stack.method_7960() || world == null || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    /** The host's entry for a player using a hand on this entity. */
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /**
     * Silent here. The game plays the sound at the entity unless the entity is silent.
     */
    public void method_5783(class_3414 sound, float volume, float pitch) {
    }

    /** One tick: the host's world ticks each entity through here. */
    public void method_5773() {
        method_5670();
    }

    public void method_5670() {
        // Only the yaw copy and the fire countdown run here. The game's base tick also updates
        // water and portals and deals fire damage.
        field_5982 = yaw;
        if (fireTicks > 0) fireTicks--;
    }

    // Riding

    public boolean method_5804(class_1297 vehicle) {
        // An entity that is already riding is refused here. The game dismounts it first, then
        // mounts the new vehicle.
        if (vehicle == this || this.vehicle != null || !vehicle.method_5818(this)) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.method_5865(this, class_1297::method_5814);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        class_1297 old = vehicle;
        vehicle = null;
        old.method_5793(this);
        class_243 exit = old.method_24829(this instanceof class_1309 living ? living : null);
        method_5814(exit.field_1352, exit.field_1351, exit.field_1350);
    }

    protected boolean method_5818(class_1297 passenger) {
        return passengers.isEmpty();
    }

    protected void method_5793(class_1297 passenger) {
        passengers.remove(passenger);
        if (passenger.vehicle == this) passenger.vehicle = null;
    }

    public void method_5772() {
        for (class_1297 passenger : List.copyOf(passengers)) passenger.stopRiding();
    }

    public class_1297 method_5854() {
        return vehicle;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public boolean method_5782() {
        return !passengers.isEmpty();
    }

    public List<class_1297> passengers() {
        return passengers;
    }

    public class_1297 method_31483() {
        return passengers.isEmpty() ? null : passengers.getFirst();
    }

    public class_1309 method_5642() {
        return null;
    }

    /** The seat, less where the passenger attaches to it. */
    protected void method_5865(class_1297 passenger, class_1297.class_4738 updater) {
        class_243 seat = method_52538(passenger);
        class_243 attachment = passenger.method_55668(this);
        updater.accept(passenger, seat.field_1352 - attachment.field_1352, seat.field_1351 - attachment.field_1351, seat.field_1350 - attachment.field_1350);
    }

    /** The seat offset, as given, from the entity's position. */
    public class_243 method_52538(class_1297 passenger) {
        return method_52533(passenger, dimensions(), 1.0f).method_1031(x, y, z);
    }

    public class_243 method_55668(class_1297 vehicle) {
        return class_243.field_1353;
    }

    public class_5455 method_56673() {
        return world.method_30349();
    }

    /** The host moves every passenger to its seat after the vehicle ticks. */
    public void updatePassengers() {
        for (class_1297 passenger : passengers) method_5865(passenger, class_1297::method_5814);
    }

    /** The attachment on top of the entity; it stands on the yaw axis, so turning it by the yaw leaves it as it is. */
    protected class_243 method_52533(class_1297 passenger, class_4048 dimensions, float scale) {
        return new class_243(0, dimensions.comp_2186(), 0);
    }

    public class_243 method_24829(class_1309 passenger) {
        return new class_243(x, y + method_17682(), z);
    }

    public boolean method_49693() {
        return true;
    }

    // Distances

    public double method_5707(class_243 pos) {
        return method_19538().method_1025(pos);
    }

    public double method_5858(class_1297 other) {
        return method_5707(other.method_19538());
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    // Names and tags

    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43471(type.translationKey());
    }

    public class_2561 method_5476() {
        // The plain name is returned. The game also decorates it with the team and adds a hover
        // showing the entity.
        return method_5477();
    }

    public boolean method_16914() {
        return customName != null;
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    public boolean method_5780(String tag) {
        return commandTags.size() < 1024 && commandTags.add(tag);
    }

    // NBT

    /** Saves the base keys, then the subclass's custom data. */
    public class_2487 method_5647(class_2487 nbt) {
        // Unlike the game's writeNbt, the id is written here and CustomName is plain text rather
        // than text JSON. Keys such as Fire, Invulnerable and Passengers are left out.
        nbt.method_10582("id", String.valueOf(class_7923.field_41177.method_10221(type)));
        nbt.method_10566("Pos", doubles(x, y, z));
        nbt.method_10566("Motion", doubles(velocity.field_1352, velocity.field_1351, velocity.field_1350));
        class_2499 rotation = new class_2499();
        rotation.add(class_2487.number((byte) 5, yaw));
        rotation.add(class_2487.number((byte) 5, pitch));
        nbt.method_10566("Rotation", rotation);
        nbt.method_10548("FallDistance", field_6017);
        nbt.method_10556("OnGround", onGround);
        nbt.method_10569("Air", air);
        nbt.method_25927("UUID", uuid);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }

    /** Reads whichever base keys are present, then the subclass's custom data. */
    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", 6);
        if (pos.size() == 3) method_5814(number(pos, 0), number(pos, 1), number(pos, 2));
        class_2499 motion = nbt.method_10554("Motion", 6);
        // The game reads any motion part over 10 in size as 0. Here it is kept as read.
        if (motion.size() == 3) method_18799(new class_243(number(motion, 0), number(motion, 1), number(motion, 2)));
        class_2499 rotation = nbt.method_10554("Rotation", 5);
        if (rotation.size() == 2) method_5710((float) number(rotation, 0), (float) number(rotation, 1));
        field_6017 = nbt.method_10583("FallDistance");
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_10545("Air")) air = nbt.method_10550("Air");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        noGravity = nbt.method_10577("NoGravity");
        // Read here as literal text. The game parses CustomName as text JSON.
        if (nbt.method_10573("CustomName", 8)) customName = class_2561.method_43470(nbt.method_10558("CustomName"));
        commandTags.clear();
        for (class_2520 tag : nbt.method_10554("Tags", 8)) commandTags.add(tag.method_10714());
        method_5749(nbt);
    }

    private static class_2499 doubles(double... values) {
        class_2499 list = new class_2499();
        for (double value : values) list.add(class_2487.number((byte) 6, value));
        return list;
    }

    private static double number(class_2499 list, int index) {
        return Double.parseDouble(list.get(index).method_10714());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }

    @FunctionalInterface
    public interface class_4738 {
        void accept(class_1297 entity, double x, double y, double z);
    }
}
