// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, effects, hands and plain movement.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private final Map<class_6880<class_1320>, class_1324> attributes;
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private float health;
    private class_1309 attacker;
    private class_1268 activeHand;
    private int itemUseTimeLeft;
    private float riddenSpeed = -1;
    public int field_6235;
    public int deathTime;
    public float field_6212;
    public float field_6220;
    public float field_6241;
    public float field_6259;
    public float field_6250;
    public float field_6283;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = FabricDefaultAttributeRegistry.get(type);
        this.attributes = defaults != null ? defaults.instances() : createLivingAttributes().build().instances();
        this.health = method_6063();
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133().add(class_5134.field_23716).add(class_5134.field_23719);
    }

    // Attributes and health

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute);
    }

    protected double attribute(class_6880<class_1320> attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance != null ? instance.getBaseValue() : attribute.value().fallback();
    }

    public float method_6063() {
        return (float) attribute(class_5134.field_23716);
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.clamp(health, 0.0f, method_6063());
    }

    public void method_6025(float amount) {
        if (health > 0) method_6033(health + amount);
    }

    /** The speed attribute, or while a player steers it the speed that player rides at. */
    public float method_6029() {
        return riddenSpeed >= 0 ? riddenSpeed : (float) attribute(class_5134.field_23719);
    }

    public boolean method_6109() {
        return false;
    }

    public boolean isDead() {
        return health <= 0;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    /** Lowers health; reaching zero calls onDeath. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // The full amount is taken, with none of the armor, effect or invulnerability-tick
        // reductions of Minecraft's LivingEntity.
        if (method_37908().field_9236 || isDead() || amount <= 0) return false;
        if (source.method_5529() instanceof class_1309 living) method_6015(living);
        field_6235 = 10;
        method_6033(health - amount);
        if (isDead()) method_6078(source);
        return true;
    }

    /**
     * Does nothing here; Minecraft's LivingEntity drops loot and experience on death.
     */
    public void method_6078(class_1282 source) {
    }

    public boolean method_6121(class_1297 target) {
        return target.method_5643(class_1282.attack(this), (float) attribute(class_5134.field_23721));
    }

    public void method_6015(class_1309 attacker) {
        this.attacker = attacker;
    }

    public class_1309 getAttacker() {
        return attacker;
    }

    public boolean method_18395(class_1309 target) {
        return target != null && target.method_5805();
    }

    public boolean method_56992() {
        return false;
    }

    // Effects

    public boolean method_6092(class_1293 effect) {
        return method_37222(effect, null);
    }

    public boolean method_37222(class_1293 effect, class_1297 source) {
        // Replaces any running effect of that kind and always reports success, where Minecraft
        // first checks whether the effect may apply and merges it with one already running.
        effects.put(effect.effect(), effect);
        return true;
    }

    /** The running effect of that kind, or null. */
    public class_1293 effect(class_6880<class_1291> type) {
        return effects.get(type);
    }

    public boolean method_6012() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    // Hands and item use

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, class_1799.field_8037);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public void method_6019(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        if (stack.method_7960() || activeHand != null) return;
        activeHand = hand;
        itemUseTimeLeft = stack.method_7909().method_7881(stack, this);
    }

    public boolean method_6115() {
        return activeHand != null;
    }

    /** The host's entry for letting go of a held use: the item's onStoppedUsing gets the ticks left. */
    public void releaseUsingItem() {
        if (activeHand == null) return;
        class_1268 hand = activeHand;
        activeHand = null;
        class_1799 stack = method_5998(hand);
        stack.method_7909().method_7840(stack, method_37908(), this, itemUseTimeLeft);
    }

    public class_1268 method_6058() {
        return activeHand;
    }

    public class_1799 method_6030() {
        return activeHand == null ? class_1799.field_8037 : method_5998(activeHand);
    }

    public int method_6048() {
        return activeHand == null ? 0 : method_6030().method_7909().method_7881(method_6030(), this) - itemUseTimeLeft;
    }

    public class_1306 method_6068() {
        return class_1306.field_6183;
    }

    /** Hands never swing in the host. */
    public float method_6055(float tickDelta) {
        return 0.0f;
    }

    public float method_55693() {
        return method_6109() ? 0.5f : 1.0f;
    }

    private void tickItemUse() {
        if (activeHand == null) return;
        // Only counts down; Minecraft also calls the item's usageTick on every tick of use.
        if (--itemUseTimeLeft > 0) return;
        class_1268 hand = activeHand;
        activeHand = null;
        class_1799 stack = method_5998(hand);
        setStackInHand(hand, stack.method_7909().method_7861(stack, method_37908(), this));
    }

    // Sounds and looks

    protected class_3414 method_6002() {
        return null;
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected float method_6107() {
        return 1.0f;
    }

    protected int method_6130(int air) {
        return air - 1;
    }

    public void method_29242(boolean flutter) {
    }

    @Override
    public void method_5847(float headYaw) {
        field_6241 = headYaw;
    }

    @Override
    public void method_5636(float bodyYaw) {
        field_6283 = bodyYaw;
    }

    // Movement

    public void method_6043() {
        class_243 v = method_18798();
        // A fixed 0.42, where Minecraft reads the jump-strength attribute and adds jump boost and
        // a sprint push.
        method_18799(new class_243(v.field_1352, 0.42, v.field_1350));
    }

    protected void method_49481(class_1657 player, class_243 input) {
    }

    protected class_243 method_49482(class_1657 player, class_243 input) {
        return input;
    }

    protected float method_49485(class_1657 player) {
        return method_6029();
    }

    /** On the side that moves it, applies the input at the movement speed, then gravity, the move and drag. */
    public void method_6091(class_243 input) {
        if (!method_5787()) return;
        method_5724(method_24828() ? method_6029() * 0.1f : 0.02f, input);
        class_243 v = method_18798();
        if (!hasNoGravity()) v = v.method_1031(0, -0.08, 0);
        method_18799(v);
        method_5784(class_1313.field_6308, v);
        // Drag is fixed, as for ground of slipperiness 0.6, where Minecraft reads the block below
        // and also handles water, lava and gliding.
        double friction = method_24828() ? 0.546 : 0.91;
        class_243 after = method_18798();
        method_18799(new class_243(after.field_1352 * friction, after.field_1351 * 0.98, after.field_1350 * friction));
    }

    protected void tickMovement() {
        class_1309 rider = method_5642();
        if (rider instanceof class_1657 player && method_5805()) {
            class_243 input = new class_243(player.field_6212, 0, player.field_6250);
            method_49481(player, input);
            class_243 steered = method_49482(player, input);
            riddenSpeed = method_49485(player);
            method_6091(steered);
        } else {
            riddenSpeed = -1;
            method_6091(new class_243(field_6212, 0, field_6250));
        }
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6220 = field_6283;
        field_6259 = field_6241;
        if (field_6235 > 0) field_6235--;
        List<class_6880<class_1291>> ended = new ArrayList<>();
        effects.forEach((key, effect) -> { if (!effect.tick()) ended.add(key); });
        ended.forEach(effects::remove);
        tickItemUse();
        if (isDead()) {
            if (++deathTime >= 20) method_31472();
            return;
        }
        tickMovement();
        updatePassengers();
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
    }

    // NBT

    @Override
    protected void method_5652(class_2487 nbt) {
        class_2487 saved = new class_2487();
        // Each base value goes under its attribute's name in a compound rather than in Minecraft's
        // attribute list, and running effects are not saved as Minecraft saves them.
        attributes.forEach((attribute, instance) -> saved.method_10549(attribute.value().toString(), instance.getBaseValue()));
        nbt.method_10566("Attributes", saved);
        nbt.method_10548("Health", health);
    }

    /** The attributes' base values first, so that Health is clamped to the saved maximum. */
    @Override
    protected void method_5749(class_2487 nbt) {
        class_2487 saved = nbt.method_10562("Attributes");
        attributes.forEach((attribute, instance) -> {
            if (saved.method_10545(attribute.value().toString())) instance.method_6192(saved.method_10574(attribute.value().toString()));
        });
        if (nbt.method_10573("Health", 99)) method_6033(nbt.method_10583("Health"));
    }
}
