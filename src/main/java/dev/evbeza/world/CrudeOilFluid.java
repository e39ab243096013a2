/*
 * Defines the crude oil fluid as two concrete variants, Still and Flowing, which share every
 * behaviour of the abstract base and differ only in the amount they report and the boolean from
 * method_15793. The base methods point back to the shared fields in ModResources, so OIL,
 * FLOWING_OIL and CRUDE_OIL must already be registered before any of them runs. CRUDE_OIL is the
 * block this fluid is turned into when it is placed in the world.
 */
package dev.evbeza.world;

import dev.evbeza.item.ModItems;

import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3609;
import net.minecraft.class_3610;
import net.minecraft.class_3611;
import net.minecraft.class_4538;

public abstract class CrudeOilFluid extends class_3609 {
    @Override public class_3611 method_15751() { return ModResources.OIL; }
    @Override public class_3611 method_15750() { return ModResources.FLOWING_OIL; }
    @Override public class_1792 method_15774() { return ModItems.CRUDE_OIL_BUCKET; }
    /**
     * Accepts both registered variants, so still and flowing oil count as one fluid; the check in
     * method_15777 depends on this.
     */
    @Override public boolean method_15780(class_3611 fluid) { return fluid == method_15751() || fluid == method_15750(); }
    @Override protected boolean method_15737(class_1937 world) { return false; }
    @Override protected int method_15733(class_4538 world) { return 2; }
    @Override protected int method_15739(class_4538 world) { return 2; }
    @Override public int method_15789(class_4538 world) { return 20; }
    @Override protected float method_15784() { return 100f; }
    /**
     * Starts from CRUDE_OIL's default state and sets class_2404.field_11278 to the value
     * method_15741 derives from the fluid state.
     */
    @Override protected class_2680 method_15790(class_3610 state) { return ModResources.CRUDE_OIL.method_9564().method_11657(class_2404.field_11278, method_15741(state)); }
    /**
     * A block entity is looked up and passed only when the state reports one through method_31709;
     * otherwise null is passed.
     */
    @Override protected void method_15730(class_1936 world, class_2338 pos, class_2680 state) { class_2248.method_9610(state, world, pos, state.method_31709() ? world.method_8321(pos) : null); }
    /**
     * True only for direction field_11033 and only when the other fluid is not oil, so oil meeting
     * either oil variant always gives false.
     */
    @Override protected boolean method_15777(class_3610 state, class_1922 world, class_2338 pos, class_3611 other, class_2350 direction) { return direction == class_2350.field_11033 && !method_15780(other); }
    @Override public Optional<class_3414> method_32359() { return Optional.of(class_3417.field_15126); }

    public static final class Flowing extends CrudeOilFluid {
        /**
         * Flowing adds field_15900 to the base properties; method_15779 below reads its amount
         * from that property, so the property has to exist in the state.
         */
        @Override protected void method_15775(class_2689.class_2690<class_3611, class_3610> builder) { super.method_15775(builder); builder.method_11667(field_15900); }
        @Override public boolean method_15793(class_3610 state) { return false; }
        @Override public int method_15779(class_3610 state) { return state.method_11654(field_15900); }
    }

    public static final class Still extends CrudeOilFluid {
        @Override public boolean method_15793(class_3610 state) { return true; }
        /**
         * Still has no field_15900 property of its own, so it reports the fixed amount 8 for every
         * state.
         */
        @Override public int method_15779(class_3610 state) { return 8; }
    }
}
