package org.dorrenor.boombox;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LifecycleTest extends PluginTestBase {
    @Test
    void enableLoadsAndOpensBoombox() {
        start();
        openBoombox("Steve");
        String screen = run("screen Steve");
        assertTrue(screen.contains("Boombox"), screen);
    }
}
