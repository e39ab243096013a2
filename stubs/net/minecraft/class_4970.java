// Stand-in for Minecraft's AbstractBlock (class_4970): block behaviour the host routes states through.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.Map;
import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public abstract class_1792 method_8389();

    protected abstract MapCodec<? extends class_2248> method_53969();

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        // The factory is ignored here, unlike Minecraft's createCodec, which builds a codec that
        // calls it with the settings.
        return new MapCodec<>();
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Minecraft's default outline is always a full cube; here a non-collidable liquid gets an
        // empty shape.
        return settings.collidable || !settings.liquid ? class_259.fullCube() : class_259.method_1073();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.method_31709() && !state.method_27852(newState.method_26204())) world.removeBlockEntity(pos);
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    protected boolean canPlaceAt(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    protected class_3610 getFluidState(class_2680 state) {
        return class_3612.field_15906.defaultState();
    }

    public static class class_2251 {
        boolean collidable = true;
        boolean replaceable;
        boolean liquid;
        boolean dropsNothing;
        boolean air;
        float hardness;
        ToIntFunction<class_2680> luminance = state -> 0;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 copy = new class_2251();
            class_2251 from = block.settings;
            copy.collidable = from.collidable;
            copy.replaceable = from.replaceable;
            copy.liquid = from.liquid;
            copy.dropsNothing = from.dropsNothing;
            copy.hardness = from.hardness;
            copy.luminance = from.luminance;
            return copy;
        }

        public class_2251 method_9626(class_2498 sounds) {
            // The sound group is dropped here; Minecraft's Settings stores it.
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_9632(float strength) {
            // Only the hardness is set here; Minecraft's strength also sets the blast resistance
            // to the same value.
            this.hardness = strength;
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            return this;
        }

        public class_2251 method_22488() {
            // Nothing is changed here; Minecraft's nonOpaque marks the block as not opaque.
            return this;
        }

        public class_2251 method_29292() {
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_42327() {
            this.dropsNothing = true;
            return this;
        }

        public class_2251 method_50012(class_3619 behavior) {
            return this;
        }

        public class_2251 method_51177() {
            this.liquid = true;
            return this;
        }

        public class_2251 method_51371() {
            this.replaceable = true;
            return this;
        }

        /** Marks the host's air blocks. */
        public class_2251 air() {
            this.air = true;
            this.collidable = false;
            this.replaceable = true;
            this.dropsNothing = true;
            return this;
        }
    }

    public abstract static class class_4971 extends class_2688<class_2248, class_2680> {
        protected class_4971(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
            super(block, values);
        }

        public class_2248 method_26204() {
            return owner;
        }

        public boolean method_27852(class_2248 block) {
            return owner == block;
        }

        public boolean method_26164(class_6862<class_2248> tag) {
            return tag.contains(owner);
        }

        public boolean method_26215() {
            return owner.settings.air;
        }

        public boolean method_31709() {
            return owner instanceof class_2343;
        }

        public boolean method_26166(class_1750 context) {
            return owner.settings.replaceable && !context.method_8041().method_31574(owner.method_8389());
        }

        public boolean method_26184(class_4538 world, class_2338 pos) {
            return owner.canPlaceAt((class_2680) this, world, pos);
        }

        /** Every block that collides is a full cube to the host. */
        public boolean method_26212(class_1922 world, class_2338 pos) {
            return owner.settings.collidable && !owner.settings.air;
        }

        public class_3610 method_26227() {
            return owner.getFluidState((class_2680) this);
        }

        public class_2464 method_26217() {
            return owner.method_9604((class_2680) this);
        }

        /** The host's route for an item used on this state (step 2 of using an item on a block). */
        public class_9062 onUseWithItem(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
            return owner.method_55765(stack, (class_2680) this, world, hit.method_17777(), player, hand, hit);
        }

        /** The host's route for a hand used on this state with nothing taken by the item (step 3). */
        public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
            return owner.method_55766((class_2680) this, world, hit.method_17777(), player, hit);
        }

        public void replaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
            owner.method_9536((class_2680) this, world, pos, newState, moved);
        }
    }
}
