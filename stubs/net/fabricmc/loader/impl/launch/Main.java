// Stand-in for Fabric Loader's entry point under `mvn exec:java`, which runs inside Maven's JVM where the system class
// loader is already set: it puts the transforming class loader under exec's loader and starts the launcher through it.
package net.fabricmc.loader.impl.launch;

import java.lang.reflect.InvocationTargetException;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Throwable {
        ClassLoader loader = new MixinClassLoader(Main.class.getClassLoader());
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class.forName("net.fabricmc.loader.launch.Launcher", true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
