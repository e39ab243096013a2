// Stand-in for Fabric API's KeyBindingHelper: a key binding takes key presses once made; registering keeps it and hands it back.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 binding) {
        // Duplicates are accepted here. Fabric API throws for a binding registered twice.
        REGISTERED.add(binding);
        return binding;
    }

    /** The bindings mods registered, in order. */
    public static List<class_304> registered() {
        return REGISTERED;
    }
}
