/*
 * Adds a hover hint to a container screen: it renders whatever the parent draws, then shows a
 * one-line text tooltip at the cursor, but only while slot 0 holds an empty stack and the pointer
 * is over that slot's square.
 */
package dev.evbeza.client.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_476;

@Environment(EnvType.CLIENT)
public final class WorkstationScreen extends class_476 {
    public WorkstationScreen(class_1707 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent render runs first and the hint follows. The hover test is half-open: x from
        // field_2776+7 through +24 and y from field_2800+17 through +34, an 18-pixel square, so at
        // field_2776+25 no hint shows.
        super.method_25394(context, mouseX, mouseY, delta);
        // Hint shown while hovering the empty template slot.
        if (mouseX >= this.field_2776 + 7 && mouseX < this.field_2776 + 25
                && mouseY >= this.field_2800 + 17 && mouseY < this.field_2800 + 35
                && this.field_2797.method_7611(0).method_7677().method_7960()) {
            context.method_51438(this.field_22793,
                    class_2561.method_43470("Reusable template: one sapling for logs, or a supported material block for mining."),
                    mouseX, mouseY);
        }
    }
}
