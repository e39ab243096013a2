/*
 * Sets up the mod's client side once at startup and then reacts through the callbacks it
 * registers. It registers render layers and oil fluid textures, tint providers for leaves,
 * suitability potions and spawn eggs, and screens and renderers for workstations, pens, spheres
 * and each Pal species. At run time, a network receiver keeps the monitoring stand screen current,
 * and an end-of-tick handler drains the two key bindings. An item-use hook opens the field guide.
 * A HUD callback draws, in order, the party bar, a riding hint, the capture aim overlay and an
 * info card for the Pal under the crosshair. GUIDE_KEY and PARTY_KEY are assigned in
 * onInitializeClient before the tick handler that reads them is registered.
 */
package dev.evbeza.client;

import dev.evbeza.Evbeza;
import dev.evbeza.block.ModBlockEntities;
import dev.evbeza.block.ModBlocks;
import dev.evbeza.capture.ModCapture;
import dev.evbeza.client.hud.CaptureAimHud;
import dev.evbeza.client.hud.PartyHud;
import dev.evbeza.client.model.PalModel;
import dev.evbeza.client.render.PalPenRenderer;
import dev.evbeza.client.render.PalRenderer;
import dev.evbeza.client.render.SphereRenderer;
import dev.evbeza.client.render.WorkstationRenderer;
import dev.evbeza.client.screen.FieldGuideScreen;
import dev.evbeza.client.screen.MonitoringStandScreen;
import dev.evbeza.client.screen.WorkstationScreen;
import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import dev.evbeza.item.SuitabilityPotionItem;
import dev.evbeza.work.WorkNetwork;
import dev.evbeza.work.WorkstationScreenHandler;
import dev.evbeza.world.ModResources;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.render.fluid.v1.FluidRenderHandlerRegistry;
import net.fabricmc.fabric.api.client.render.fluid.v1.SimpleFluidRenderHandler;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1163;
import net.minecraft.class_1271;
import net.minecraft.class_1792;
import net.minecraft.class_1921;
import net.minecraft.class_1926;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import net.minecraft.class_3929;
import net.minecraft.class_3966;
import net.minecraft.class_5616;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public final class EvbezaClient implements ClientModInitializer {
    /**
     * Both key fields stay null until onInitializeClient assigns them.
     */
    public static class_304 GUIDE_KEY;
    public static class_304 PARTY_KEY;

    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23579(), ModResources.HARDWOOD_LEAVES, ModResources.HARDWOOD_SAPLING);
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.PALBOX, class_1921.method_23583());
        BlockRenderLayerMap.INSTANCE.putFluids(class_1921.method_23583(), ModResources.OIL, ModResources.FLOWING_OIL);
        FluidRenderHandlerRegistry.INSTANCE.register(
                ModResources.OIL, ModResources.FLOWING_OIL,
                new SimpleFluidRenderHandler(
                        Evbeza.id("block/crude_oil_still"),
                        Evbeza.id("block/crude_oil_flow")));

        // Leaves take a position-based tint only when both world and pos are present. Calls
        // without them, as the item tint below shows, fall back to the fixed class_1926 color.
        ColorProviderRegistry.BLOCK.register(
                (state, world, pos, tintIndex) -> world != null && pos != null
                        ? class_1163.method_4966(world, pos) : class_1926.method_8341(),
                ModResources.HARDWOOD_LEAVES);
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> class_1926.method_8341(),
                ModResources.HARDWOOD_LEAVES.method_8389());

        // A snapshot for the stand already on screen refreshes that screen in place. Otherwise a
        // new screen opens only when the payload is marked as opening. Snapshots for a closed
        // stand, or for a different stand, are therefore dropped instead of taking over the
        // display.
        ClientPlayNetworking.registerGlobalReceiver(WorkNetwork.Snapshot.ID, (payload, context) -> {
            class_310 client = context.client();
            if (client.field_1755 instanceof MonitoringStandScreen screen && screen.stand().equals(payload.pos())) {
                screen.update(payload.json());
            } else if (payload.opening()) {
                client.method_1507(new MonitoringStandScreen(payload.pos(), payload.json()));
            }
        });
        class_3929.method_17542(WorkstationScreenHandler.TYPE, WorkstationScreen::new);
        class_5616.method_32144(ModBlockEntities.WORKSTATION, WorkstationRenderer::new);
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> {
            // Only tint layer 0 is colored. OR-ing with 0xff000000 forces full alpha, so a
            // work-type color of 0x3a7bd5 becomes 0xff3a7bd5. Every other layer returns -1, which
            // leaves it unchanged.
            if (tintIndex == 0 && stack.method_7909() instanceof SuitabilityPotionItem potion) {
                return 0xff000000 | potion.workType.color;
            }
            return -1;
        }, ModItems.SUITABILITY_POTIONS.values().toArray(class_1792[]::new));

        PalMountControls.register();

        // Each species gets its own model layer, built from that species, and a renderer bound to
        // that species' own entity type.
        for (PalSpecies species : PalSpecies.values()) {
            EntityModelLayerRegistry.registerModelLayer(PalRenderer.layer(species), () -> PalModel.createModel(species));
            EntityRendererRegistry.register(ModEntities.forSpecies(species), context -> new PalRenderer(context, species));
        }

        EntityRendererRegistry.register(ModCapture.SPHERE, SphereRenderer::new);

        class_5616.method_32144(ModBlockEntities.BREEDING_FARM, PalPenRenderer::new);
        class_5616.method_32144(ModBlockEntities.RANCH, PalPenRenderer::new);

        // Spawn eggs return opaque white for every layer, so their textures show with no tint.
        ColorProviderRegistry.ITEM.register((stack, tintIndex) -> 0xffffffff,
                ModItems.SPAWN_EGGS.values().toArray(new class_1792[0]));

        GUIDE_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evbeza.field_guide", class_3675.class_307.field_1668, GLFW.GLFW_KEY_P, "category.evbeza"));
        PARTY_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.evbeza.party_bar", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, "category.evbeza"));
        // The while loops consume every press queued since the last tick. The guide opens only
        // with a world loaded and no screen already shown. Each party press flips visibility, so
        // two presses in one tick cancel out, and each flip is reported to the player.
        // PartyHud.tick runs every tick whether or not a key was pressed.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (GUIDE_KEY.method_1436()) {
                if (client.field_1687 != null && client.field_1755 == null) {
                    client.method_1507(new FieldGuideScreen());
                }
            }
            while (PARTY_KEY.method_1436()) {
                PartyHud.toggle();
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43471(PartyHud.visible
                            ? "message.evbeza.party_bar.shown" : "message.evbeza.party_bar.hidden"), true);
                }
            }
            PartyHud.tick(client);
        });
        // The hook acts only when field_9236 is set on the world and the used stack is the field
        // guide. The screen change is queued with execute rather than done inside the callback.
        // The two return values differ so that the guide claims the use while other items go on to
        // other handlers.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.field_9236 && player.method_5998(hand).method_31574(ModItems.FIELD_GUIDE)) {
                class_310.method_1551().execute(()
                        -> class_310.method_1551().method_1507(new FieldGuideScreen()));
                return class_1271.method_22427(player.method_5998(hand));
            }
            return class_1271.method_22430(player.method_5998(hand));
        });

        // The party bar and the riding hint can both draw in the same frame. After them, nothing
        // more is drawn when there is no player, the HUD is hidden, a screen is open, or
        // CaptureAimHud.render reports that it claimed the frame. This keeps the info card away
        // while a sphere is being aimed.
        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (PartyHud.visible && client.field_1724 != null && client.field_1687 != null
                    && !client.field_1690.field_1842 && client.field_1755 == null) {
                PartyHud.render(context, client);
            }
            if (client.field_1724 != null && !client.field_1690.field_1842 && client.field_1755 == null
                    && client.field_1724.method_5854() instanceof PalEntity mount) {
                String hint = PalMountControls.ridingHint(client, mount);
                int hintX = (context.method_51421() - client.field_1772.method_1727(hint)) / 2;
                context.method_25303(client.field_1772, hint, hintX, context.method_51443() - 65, 0xfff4f2e9);
            }
            if (client.field_1724 == null || client.field_1690.field_1842 || client.field_1755 != null
                    || CaptureAimHud.render(context, client, tickCounter.method_60637(false))) {
                return;
            }
            // The card appears only when the crosshair rests on a Pal entity that is not
            // mid-capture.
            if (!(client.field_1765 instanceof class_3966 hit)
                    || !(hit.method_17782() instanceof PalEntity pal) || pal.isCapturing()) {
                return;
            }
            // The card is 180 by 43 pixels, centered horizontally and placed 67 pixels above
            // screen center, with a 2-pixel accent stripe in the species color.
            int x = context.method_51421() / 2 - 90;
            int y = context.method_51443() / 2 - 67;
            int accent = 0xff000000 | pal.getSpecies().color();
            context.method_25294(x, y, x + 180, y + 43, 0xdc102326);
            context.method_25294(x, y, x + 2, y + 43, accent);
            context.method_51439(client.field_1772, class_2561.method_43470(pal.getSpecies().displayName() + "  Lv. " + pal.getLevel()),
                    x + 8, y + 6, 0xfff4f2e9, false);
            // Ownership is checked in order: owned by this player, then bonded, otherwise wild.
            // State takes the first match among mounted, working, sitting, mount equipped and
            // following, and falls back to the species element.
            String ownership = pal.method_6171(client.field_1724) ? "Your Pal" : pal.method_6181() ? "Bonded" : "Wild";
            String state = pal.method_5782() ? "Mounted" : pal.isWorking() ? "Working"
                    : pal.method_24345() || pal.method_6172() ? "Sitting" : pal.isMountEquipped() ? "Mount equipped"
                    : pal.method_6181() ? "Following" : pal.getSpecies().element();
            context.method_51439(client.field_1772, class_2561.method_43470(ownership + " / " + state), x + 8, y + 18, 0xff9cb6b5, false);
            context.method_25294(x + 8, y + 32, x + 172, y + 36, 0xff30494b);
            // The bar width is 164 times health over max health, clamped to 0..164; 15 of 20
            // health gives 123 pixels.
            int healthWidth = class_3532.method_15340((int) (164f * pal.method_6032() / pal.method_6063()), 0, 164);
            context.method_25294(x + 8, y + 32, x + 8 + healthWidth, y + 36, accent);
        });
    }
}
