/*
 * JUnit launcher listener that boots the Knot loader when a launcher session opens and turns any
 * boot failure into an IllegalStateException.
 */
package net.draravo;

import net.fabricmc.loader.Knot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinBoot implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            Knot.boot();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
