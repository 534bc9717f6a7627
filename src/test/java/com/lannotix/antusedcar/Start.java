/*
 * Drives the app from its launcher intent through the screens it starts, printing each screen's
 * visible texts and, where native graphics load, writing a PNG of it. run places a location fix
 * and a geocoder answer before anything starts, then hands each started intent to show. show
 * builds the activity, pumps the main looper for three seconds, lays out the decor view at display
 * size and walks it with texts. The screens counter numbers the output across the calls to show
 * within one test. Runner keeps exactly one of the two test methods per machine, so the PNG branch
 * only runs under GraphicsMode NATIVE.
 */
package com.lannotix.antusedcar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): the app comes up as its host starts it, against the stand-in server
 * that surefire's listener starts as for the tests. The manifest's launcher activity is started
 * with the launcher's intent and goes on as the code says (first run: the guide, whose 立即体验
 * opens MainActivity); each screen's texts are printed and a PNG of it is written to target/start/
 * (Robolectric's native graphics; where they cannot load, as on Linux Arm, the texts only).
 * The name keeps it out of surefire's default includes: run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(Start.Runner.class)
public class Start {
    /**
     * Counts the screens shown so far in this test; show increments it before printing, so the
     * first screen is 1 and its picture is named 1-<SimpleName>.png.
     */
    private int screens;

    /**
     * Annotated NATIVE so that decor.draw renders real pixels into the bitmap; Runner keeps this
     * method only where a native library exists for the machine.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withPictures() throws Exception {
        run(true);
    }

    /**
     * The same walk without the annotation and with no PNG, kept by Runner where no native library
     * is found.
     */
    @Test
    public void textsOnly() throws Exception {
        run(false);
    }

    /**
     * pictures is passed unchanged to every show call, so all screens of one run are treated
     * alike.
     */
    private void run(boolean pictures) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the host's place: a network fix in Beijing
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        // The simulated fix is given to the shadowed LocationManager before the launcher screen
        // starts, so it is already in place when the screens look for a location.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(here);
        // This one address answers reverse lookups on the geocoder that
        // AMapLocationClient.getGeocoder returns, and its coordinates match the fix above.
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setLatitude(39.9);
        address.setLongitude(116.4);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));

        // Resolves the manifest's launcher activity, so the run starts where a home screen would
        // start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = show(launch, pictures);
        // the splash counts down "跳过(Ns)", then goes on by itself
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Activity next = show(shadowOf(welcome).getNextStartedActivity(), pictures);
        // Any successor other than MainActivity is taken to be the guide: its start button is
        // clicked and the screen that starts is shown third.
        if (!(next instanceof MainActivity)) {
            next.findViewById(R.id.guide_start_btn).performClick();
            show(shadowOf(next).getNextStartedActivity(), pictures);
        }
    }

    /** Starts the screen, lets the server's replies and images arrive, prints its texts, draws it. */
    private Activity show(Intent intent, boolean pictures) throws Exception {
        // The class is loaded from the intent's component name, so any started intent can be
        // built; asSubclass throws at once if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the view tree exists
        // before the looper loop below.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // For three wall-clock seconds the main looper is idled every 50 ms, so callbacks posted
        // from network or image threads run before the texts are read.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // Forces a measure and layout at exactly the display's pixel size, which is also the
        // bitmap's size below, so the picture covers the whole screen.
        View decor = screen.getWindow().getDecorView();
        DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        // Numbers the heading and the file name; for example, a guide shown second prints "== 2.
        // <SimpleName> ==" and writes 2-<SimpleName>.png.
        screens++;
        System.out.println("== " + screens + ". " + type.getSimpleName() + " ==");
        List<String> texts = new ArrayList<>();
        texts(decor, texts);
        for (String text : texts) {
            System.out.println(text);
        }
        if (pictures) {
            // The path is relative to the working directory, which under Maven is the module root,
            // so the files land in target/start/.
            File file = new File("target/start/" + screens + "-" + type.getSimpleName() + ".png");
            // Creates target/start on the first picture and does nothing afterwards; its result is
            // not checked.
            file.getParentFile().mkdirs();
            // ARGB_8888 at display size matches the layout above; PNG is lossless, so the quality
            // argument of 100 is ignored.
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-> " + file.getAbsolutePath());
        }
        return screen;
    }

    /** The texts of the shown views, in order (an empty field by its hint). */
    private static void texts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped whole and its children are never visited.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and contents are printed as
        // well.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An EditText with no text falls back to its hint; getHint may return null, which the
            // check below covers.
            if (text.length() == 0 && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            // Whitespace-only texts are dropped and the rest are trimmed; for example " 登录 \n"
            // prints as "登录".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        // Children are visited in index order after their parent (a pre-order walk), so the texts
        // come out in the order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs withPictures where Robolectric's native graphics have a library for this machine, else textsOnly. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * JUnit takes the runnable methods from this list, so the method filtered out here does
         * not run at all.
         */
        @Override
        protected List<FrameworkMethod> getChildren() {
            String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
            // os.name is folded to mac, windows or, for anything else, linux, and amd64 or arm64
            // are renamed; for example, "Mac OS X" on arm64 looks for native/mac/aarch64/.
            os = os.startsWith("mac") ? "mac" : os.startsWith("windows") ? "windows" : "linux";
            String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
            // The native library directory is looked up as a class-path resource; if it is absent,
            // pictures is false and textsOnly runs.
            boolean pictures = Runner.class.getClassLoader().getResource("native/" + os + "/" + arch + "/") != null;
            List<FrameworkMethod> children = new ArrayList<>();
            for (FrameworkMethod method : super.getChildren()) {
                // Exactly one method name is kept, so any other @Test added to this class would be
                // filtered out as well.
                if (method.getName().equals(pictures ? "withPictures" : "textsOnly")) {
                    children.add(method);
                }
            }
            return children;
        }
    }
}
