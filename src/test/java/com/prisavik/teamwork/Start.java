package com.prisavik.teamwork;

import android.app.Activity;

import com.prisavik.teamwork.stub.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start: the stand-ins on 127.0.0.1, then Robolectric as the host creates
 * WorkspaceApp from the manifest and launches the launcher activity, as Android does. Prints the
 * texts on the screen, writes target/start.png, and exits.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        AppHarness.standIn();
        Activity activity = AppHarness.launchApp();
        AppHarness.idleFor(() -> false, 1000);
        System.out.println("=== " + activity.getClass().getName() + " (application " + RuntimeEnvironment.getApplication().getClass().getName() + ") ===");
        AppHarness.texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        AppHarness.screenshot(activity, new File("target/start.png"));
        System.out.println("service locator to type: " + StandInServer.LOCATOR_HOST);
    }
}
