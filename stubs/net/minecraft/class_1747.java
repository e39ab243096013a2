// Stand-in for Minecraft's BlockItem (class_1747): places its block where it is used.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    @Override
    public String translationKey() {
        return block.translationKey();
    }

    /** Places the block on the clicked side when the space is replaceable and the block may stand there. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1750 placement = new class_1750(context);
        class_2338 pos = placement.method_8037();
        class_1937 world = context.method_8045();
        if (!placement.canPlace()) return class_1269.field_5814;
        class_2680 state = block.method_9605(placement);
        if (state == null || !state.method_26184(world, pos)) return class_1269.field_5814;
        // Uses flags 3 where the game uses 11, and it plays no placing sound and emits no game
        // event.
        world.method_8652(pos, state, 3);
        block.method_9567(world, pos, state, context.method_8036(), context.method_8041());
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }
}
