/*
 * Base for the game tests. It gives each test a new host and its input, plus helpers that spawn a
 * Pal, put an item in the main hand, gear up and mount a Pal, and read the player's chat.
 * Subclasses set a scene with spawn and hold, drive input, and then read results through
 * lastMessage or received.
 */
package dev.evbeza;

import dev.evbeza.entity.ModEntities;
import dev.evbeza.entity.PalEntity;
import dev.evbeza.gameplay.PalSpecies;
import dev.evbeza.item.ModItems;
import net.fabricmc.loader.launch.Interactions;
import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1935;
import org.junit.jupiter.api.BeforeEach;

/** A started server per test, with the player's input and a few ways to set a scene. */
public abstract class HostTest {
    protected Launcher.Host host;
    protected Interactions input;

    /**
     * Runs before every test, so each test gets a new host, and input is always taken from that
     * same host.
     */
    @BeforeEach
    void startServer() {
        host = Launcher.startServer();
        input = host.input();
    }

    /** A Pal standing on the floor at (x, z), owned by the player when asked. */
    protected PalEntity spawn(PalSpecies species, double x, double z, boolean owned) {
        PalEntity pal = ModEntities.forSpecies(species).method_5883(host.overworld());
        // Y is fixed at 64, the height the other tests treat as the floor the player and blocks
        // stand on.
        pal.method_5808(x, 64, z, 0, 0);
        if (owned) pal.method_6170(host.player());
        host.overworld().method_8649(pal);
        return pal;
    }

    /** An owned Pal at (x, z) with its gear on, which the player then mounts. */
    protected PalEntity ride(PalSpecies species, double x, double z) {
        PalEntity pal = spawn(species, x, z, true);
        // The gear goes on through a sneaking use while the gear is held. The hand is then emptied
        // so that the plain use which follows mounts the Pal instead of equipping it again.
        hold(ModItems.mountGear(species));
        input.sneak(true);
        input.useOnEntity(pal);
        input.sneak(false);
        hold(null);
        input.useOnEntity(pal);
        return pal;
    }

    /** Puts a stack of the item, or nothing, in the player's main hand. */
    protected void hold(class_1935 item) {
        // null gives the empty stack, so hold(null) clears the hand; any item gives a stack of
        // one.
        host.player().setStackInHand(class_1268.field_5808, item == null ? class_1799.field_8037 : new class_1799(item));
    }

    protected String lastMessage() {
        // Fails if the player has had no message yet, because getLast on an empty list throws.
        return host.player().messages().getLast().text().getString();
    }

    protected boolean received(String text) {
        // Unlike lastMessage, this matches any message received so far, and only on exact text.
        return host.player().messages().stream().anyMatch(message -> message.text().getString().equals(text));
    }
}
