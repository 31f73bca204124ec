package com.prisavik.teamwork;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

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
        Application app = RuntimeEnvironment.getApplication();
        // The person using the device has let the app use storage, as it asks at first start.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        AppHarness.idleUntil(() -> true, 1000);
        // This device has no Google Play services: the person dismisses the prompt about them.
        Dialog playServices = ShadowDialog.getLatestDialog();
        if (playServices != null && playServices.isShowing()) {
            playServices.cancel();
            AppHarness.idleUntil(() -> true, 1000);
        }
        System.out.println("=== " + activity.getClass().getName() + " (application " + app.getClass().getName() + ") ===");
        AppHarness.texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        AppHarness.screenshot(activity, new File("target/start.png"));
        System.out.println("stand-in service locator: " + com.prisavik.teamwork.stub.StandInServer.LOCATOR_HOST);
    }
}
