package com.dormelin.weeye;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.app.FenrofenApplication;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IValidateCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.cloud.CloudServer;

/**
 * Starts the app as its host does: the stand-ins first, the app's own base_url setting pointed at
 * the cloud stand-in, then the manifest's launcher. The start command and the tests share it.
 */
public final class AppRun {
    private static String origin;
    private static boolean providersInstalled;

    private AppRun() {
    }

    public static synchronized String cloud() {
        if (origin == null) {
            try {
                origin = CloudServer.start();
                trustCloud(origin);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return origin;
    }

    /**
     * Makes this phone trust the cloud stand-in's certificate authority (served at /mqtt/ca.crt), as a
     * phone trusts the real cloud's: the platform's default trust store, the JDK's with that CA added.
     */
    private static void trustCloud(String origin) throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore",
                System.getProperty("java.home") + "/lib/security/cacerts"))) {
            trusted.load(in, pass);
        }
        try (InputStream in = new URL(origin + "/mqtt/ca.crt").openStream()) {
            trusted.setCertificateEntry("cloud", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File file = File.createTempFile("trusted", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trusted.store(out, pass);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pass));
    }

    /**
     * Creates the manifest's content providers before the application's onCreate, as the platform does
     * and Robolectric does not; once a JVM, as their libraries keep what they set up in statics.
     */
    private static void installProviders(Context app) {
        if (providersInstalled) return;
        providersInstalled = true;
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
            Arrays.sort(providers, (a, b) -> b.initOrder - a.initOrder);
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(app, info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The application, with sp_common's base_url written before it reads it. */
    public static class App extends FenrofenApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("sp_common", Context.MODE_PRIVATE).edit().putString("base_url", cloud()).commit();
            installProviders(this);
            super.onCreate();
            // ButterKnife re-enables clicks by a main-looper post, which an earlier test's looper
            // reset may have dropped; without this every @OnClick of later tests is ignored.
            try {
                java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                        .getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Registers an account on the cloud stand-in through the SDK, as the register screen does. */
    public static void register(String account, String password) {
        Object[] result = new Object[1];
        FenrofenUser user = FenrofenUser.getInstance();
        user.getValidateCode("US", "1", account, null, new IValidateCallback() {
            public void onSuccess(int t) { result[0] = t; }
            public void onError(int code, String e) { result[0] = code; }
        });
        await(() -> result[0] != null);
        result[0] = null;
        user.registerAccount2("US", "1", account, password, "Nick", CloudServer.store().lastCode(account), null, new IRegisterCallback() {
            public void onSuccess(UserInfo u) { result[0] = u; }
            public void onError(int code, String e) { result[0] = code; }
        });
        await(() -> result[0] != null);
        if (!(result[0] instanceof UserInfo)) fail("register: " + result[0]);
        user.removeUserInfo();
    }

    /** Registers the account and logs it in through the SDK, as the login screen's presenter does. */
    public static UserInfo signedIn(String account, String password) {
        register(account, password);
        Object[] result = new Object[1];
        FenrofenUser.getInstance().login2("US", "1", account, password, null, new ILoginCallback() {
            public void onSuccess(UserInfo u) { result[0] = u; }
            public void onError(int code, String e) { result[0] = code; }
        });
        await(() -> result[0] != null);
        if (!(result[0] instanceof UserInfo)) fail("login: " + result[0]);
        return (UserInfo) result[0];
    }

    /** Logs in on the login screen as a person does and returns the screen that follows. */
    public static Activity logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return next(login);
    }

    /** Launches SplashActivity with its permissions granted and returns the screen it leads to. */
    public static Activity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        return next(splash);
    }

    /** Builds the next activity started by class; a permission request, started without one, is passed over. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        try {
            Class<? extends Activity> cls = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every TextView shown in the activity's window, joined by new lines. */
    public static String shownText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (!view.isShown()) return;
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
