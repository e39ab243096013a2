// Stand-in for Fabric Loader's transforming class loader: it defines the project's own classes (the mod's, the
// stand-ins' and the tests') from its parent's bytes, passed through Sponge Mixin, so that the mixin configs named in
// fabric.mod.json change the stand-ins as they change the game. Everything else goes to the parent.
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinClassLoader extends ClassLoader {
    /** This package is the bootstrap: its classes come from the parent, like Mixin's own. */
    private static final String BOOTSTRAP = MixinClassLoader.class.getPackageName() + ".";
    static volatile MixinClassLoader instance;
    private IMixinTransformer transformer;
    private boolean starting;

    /** The JVM calls this with the application class loader when the loader is the system class loader. */
    public MixinClassLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> type = findLoadedClass(name);
            if (type == null) {
                if (!owned(name)) return super.loadClass(name, resolve);
                byte[] bytes = bytes(name);
                if (transformer == null) start(name);
                bytes = transformer.transformClassBytes(name, name, bytes);
                type = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(type);
            return type;
        }
    }

    /** The project's own classes are the ones the parent reads from a build folder rather than a jar. */
    private boolean owned(String name) {
        if (name.startsWith(BOOTSTRAP) || name.startsWith("java.")) return false;
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        return url != null && url.getProtocol().equals("file");
    }

    /** The class file as the parent holds it, untransformed. */
    byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    /** Starts Mixin on the first class the loader owns, with the configs that fabric.mod.json names under "mixins". */
    private void start(String first) {
        if (starting) throw new IllegalStateException("Class " + first + " was asked for while Mixin starts");
        starting = true;
        MixinBootstrap.init();
        // Both sides run in one process, as in the game's client with its integrated server.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Each entry must be a string here, since getAsString throws on an object, whereas Fabric
        // Loader also accepts an object naming the config and its environment; only the first
        // fabric.mod.json the parent finds is read, not every mod's.
        for (JsonElement config : modJson("mixins")) Mixins.addConfiguration(config.getAsString());
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not move Mixin to its default phase", e);
        }
        transformer = ((HostMixinService) MixinService.getService()).transformer();
    }

    private Iterable<JsonElement> modJson(String key) {
        try (InputStream in = getParent().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the classpath");
            JsonElement value = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key);
            return value == null ? java.util.List.of() : value.getAsJsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
