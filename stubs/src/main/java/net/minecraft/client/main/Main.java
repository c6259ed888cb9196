// Stand-in for Minecraft's client entry point: boots Mixin, then runs the game's script runner through the
// transforming class loader (this class names no game class).
package net.minecraft.client.main;

import java.io.InputStream;

import net.neoforged.fml.loading.mixin.MixinBoot;

public class Main {
    public static void main(String[] args) throws Exception {
        ClassLoader game = MixinBoot.boot();
        Thread.currentThread().setContextClassLoader(game);
        game.loadClass("net.minecraft.client.main.ScriptRunner").getMethod("run", InputStream.class).invoke(null, System.in);
    }
}
