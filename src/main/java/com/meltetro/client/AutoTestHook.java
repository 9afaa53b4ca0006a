package com.meltetro.client;

import com.meltetro.MelteTro;

/**
 * CLIENT DISPATCHER FOR AUTONOMOUS BATTLE TESTING
 *
 * Starts the com.meltetro.autotest driver when launched with
 * -Dnpcbattles.autotest. The driver class is reached by name and invoked
 * reflectively; without the flag nothing here runs.
 */
final class AutoTestHook {
    private AutoTestHook() {}

    static void maybeStart() {
        // The property only has to exist; any value, even empty, enables the driver.
        if (System.getProperty("meltetro.autotest") == null) return;
        try {
            // Reached by name so this class compiles and loads without the driver on the
            // classpath; start is called as a static method.
            Class.forName("com.meltetro.autotest.AutoTest")
                .getMethod("start").invoke(null);
        } catch (ReflectiveOperationException e) {
            // Flag is on but the driver could not be started.
            MelteTro.LOGGER.error("The NPC Battles test driver is not part of this build", e);
        }
    }
}
