// Stand-in for NeoForge's Mixin launch: boots the real Mixin library with the configs named in neoforge.mods.toml
// and gives the class loader that applies them.
package net.neoforged.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinBoot {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.",
            "org.objectweb.asm.", "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.", MixinBoot.class.getPackageName() + "."};
    private static ClassLoader loader;

    /** Boots Mixin once and returns the loader that reads every game, mod and test class through its transformer. */
    public static synchronized ClassLoader boot() {
        if (loader != null) return loader;
        MixinBootstrap.init();
        modsToml("config").forEach(Mixins::addConfiguration);
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        loader = new ClassLoader("game", MixinBoot.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    if (c != null) return c;
                    for (String prefix : PARENT_FIRST) {
                        if (name.startsWith(prefix)) return getParent().loadClass(name);
                    }
                    byte[] bytes = MixinService.transform(name, read(name));
                    if (bytes == null) return getParent().loadClass(name);
                    return defineClass(name, bytes, 0, bytes.length);
                }
            }
        };
        return loader;
    }

    static byte[] read(String className) {
        try (InputStream in = MixinBoot.class.getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static ClassLoader loader() { return loader; }

    /** Every value of {@code key = "value"} in the META-INF/neoforge.mods.toml files on the class path. */
    public static List<String> modsToml(String key) {
        List<String> values = new ArrayList<>();
        try {
            for (URL url : Collections.list(MixinBoot.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    // NeoForge parses this file as TOML; here a regex takes each key = "value" on
                    // its own line in any table, so single-quoted or multi-line strings are
                    // missed.
                    Matcher m = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(new String(in.readAllBytes()));
                    while (m.find()) values.add(m.group(1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
