/*
 * Defines the monitoring stand block with a narrow column outline. Its block entity is created
 * here and ticks only on the server. When an entity places it on the server, that entity becomes
 * the owner and a nearby palbox is searched for. Using it opens the work network only for a server
 * player the stand permits. Replacing it with a different block unregisters the stand before the
 * usual removal.
 */
package dev.evbeza.block;

import com.mojang.serialization.MapCodec;

import dev.evbeza.work.WorkNetwork;

import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/** 监控台：主人右键打开工作网络。 */
public final class MonitoringStandBlock extends class_2237 {
    public static final MapCodec<MonitoringStandBlock> CODEC = method_54094(MonitoringStandBlock::new);
    public MonitoringStandBlock(class_4970.class_2251 settings) { super(settings); }
    @Override protected MapCodec<? extends class_2237> method_53969() { return CODEC; }
    @Override protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }
    /**
     * In pixel units the outline spans 2 to 14 on X and Z and the full 0 to 16 height.
     */
    @Override protected class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) { return class_2248.method_9541(2.0, 0.0, 2.0, 14.0, 16.0, 14.0); }
    @Override public class_2586 method_10123(class_2338 p, class_2680 s) { return new MonitoringStandBlockEntity(p, s); }
    @Override public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
        if (!world.field_9236 && world.method_8321(pos) instanceof MonitoringStandBlockEntity stand && placer != null) stand.initialize(placer.method_5667());
    }
    @Override public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Client worlds get no ticker; on the server a ticker is returned only when the type
        // matches MONITORING_STAND.
        return world.field_9236 ? null : method_31618(type, ModBlockEntities.MONITORING_STAND, (w,p,s,b)->b.serverTick());
    }
    @Override protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The same result field_5812 is returned whether or not the network opened.
        if (player instanceof class_3222 p && world.method_8321(pos) instanceof MonitoringStandBlockEntity stand && stand.permits(player)) WorkNetwork.open(p, stand);
        return class_1269.field_5812;
    }
    /**
     * A state change that keeps the same block leaves the registration in place.
     */
    @Override protected void method_9536(class_2680 s, class_1937 world, class_2338 p, class_2680 next, boolean moved) { if (!s.method_27852(next.method_26204()) && world.method_8321(p) instanceof MonitoringStandBlockEntity stand) stand.unregister(); super.method_9536(s, world, p, next, moved); }
}
