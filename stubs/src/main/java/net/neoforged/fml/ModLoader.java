// Stand-in for NeoForge's mod loading: reads neoforge.mods.toml, finds the annotated classes with ASM, builds the
// mods for the client, registers their subscribers, posts the mod bus events and hands CPM plugins the CPM stand-in.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.tom.cpm.api.AnimationApi;
import com.tom.cpm.api.CPMPlugin;
import com.tom.cpm.api.ICPMPlugin;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.mixin.MixinBoot;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public class ModLoader {
    public static final List<ModContainer> MODS = new ArrayList<>();
    public static final AnimationApi CPM = new AnimationApi();

    public static synchronized void load() throws ReflectiveOperationException, IOException, URISyntaxException {
        if (!MODS.isEmpty()) return;
        List<Class<?>> classes = scan();
        for (String modId : MixinBoot.modsToml("modId")) {
            ModContainer container = new ModContainer(modId);
            MODS.add(container);
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId) && List.of(mod.dist()).contains(FMLEnvironment.dist)) {
                    construct(c, container);
                }
                EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && List.of(subscriber.value()).contains(FMLEnvironment.dist)) {
                    subscribe(c, container.getEventBus());
                }
            }
        }
        // Only these four events run; NeoForge also posts a RegisterEvent for every other registry
        // and FMLCommonSetupEvent, among others.
        for (Event event : List.of(new RegisterEvent(NeoForgeRegistries.ATTACHMENT_TYPES),
                new RegisterKeyMappingsEvent(Minecraft.getInstance().options), new RegisterPayloadHandlersEvent(), new FMLClientSetupEvent())) {
            MODS.forEach(mod -> mod.getEventBus().post(event));
        }
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(CPMPlugin.class)) {
                ICPMPlugin plugin = (ICPMPlugin) c.getConstructor().newInstance();
                plugin.initCommon(CPM);
                plugin.initClient(CPM);
            }
        }
    }

    /** The classes beside neoforge.mods.toml that carry @Mod, @EventBusSubscriber or @CPMPlugin. */
    private static List<Class<?>> scan() throws IOException, URISyntaxException, ClassNotFoundException {
        Set<String> wanted = Set.of(Type.getDescriptor(Mod.class), Type.getDescriptor(EventBusSubscriber.class), Type.getDescriptor(CPMPlugin.class));
        Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<String> names = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (wanted.contains(descriptor) && !names.contains(reader.getClassName())) names.add(reader.getClassName());
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) classes.add(Class.forName(name.replace('/', '.'), false, ModLoader.class.getClassLoader()));
        return classes;
    }

    /** The constructor's parameters filled by type. */
    private static void construct(Class<?> c, ModContainer container) throws ReflectiveOperationException {
        // Takes whichever constructor comes first; NeoForge requires a mod class to have exactly
        // one public constructor.
        Constructor<?> constructor = c.getDeclaredConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(t -> t == IEventBus.class ? container.getEventBus() : t == ModContainer.class ? container : FMLEnvironment.dist).toArray();
        constructor.newInstance(args);
    }

    /** Each static @SubscribeEvent method on the bus of its event's type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void subscribe(Class<?> c, IEventBus modBus) {
        for (Method method : c.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<?> type = method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener((Class) type, event -> {
                try {
                    method.invoke(null, event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }
}
