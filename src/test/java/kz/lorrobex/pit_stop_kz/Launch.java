package kz.lorrobex.pit_stop_kz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import kz.lorrobex.pit_stop_kz.stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a launcher does (not a test): `mvn -q test -Dtest=Launch`. It starts the
 * server replacement (stubs/server) and points the app at it, then opens the
 * activity of the manifest's launcher intent, lets the splash hand over to the main menu and writes
 * a picture of that screen to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        System.out.println("Server replacement at " + StubServer.start());
        Context ctx = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo launcher = ctx.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(ctx, launcher.activityInfo.name);
        Class<? extends android.app.Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(android.app.Activity.class);
        android.app.Activity splash = Robolectric.buildActivity(first, launch).setup().get();
        TestSupport.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends android.app.Activity> menuClass = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity menu = Robolectric.buildActivity(menuClass, next).setup().visible().get();
        TestSupport.waitFor(() -> Prefs.getUserId(ctx) != -1); // the menu's refresh from the server

        View root = menu.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + menu.getClass().getSimpleName() + "; screen written to target/launch.png");
    }
}
