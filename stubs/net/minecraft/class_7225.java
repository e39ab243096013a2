// Stand-in for Minecraft's RegistryWrapper (class_7225): the host's registries need no lookup to save data.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
