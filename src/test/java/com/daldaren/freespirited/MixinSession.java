package com.daldaren.freespirited;

import net.neoforged.fml.loading.mixin.MixinBoot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

// Boots Mixin before any test class loads, so the tests run against the game classes with the mod's mixins applied.
public class MixinSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Threads the Mixin-aware class loader through the thread that loads the tests.
        Thread.currentThread().setContextClassLoader(MixinBoot.boot());
    }
}
