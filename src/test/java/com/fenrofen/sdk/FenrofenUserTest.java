/*
 * Drives the SDK's account flow end to end against a CloudServer started once for the class: it
 * registers through a validation code, logs in, lists devices and receives broker messages. Each
 * request goes through call, which clears the shared result, runs the request and polls until a
 * callback stores either the success payload or the integer error code. Polling happens in await,
 * which keeps idling Robolectric's main looper so that callbacks posted there can run. Both tests
 * share the server and the SDK singletons, so each test registers its own account.
 */
package com.fenrofen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IValidateCallback;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.cloud.CloudServer;
import stubs.cloud.DeviceSide;

/** The SDK as the app calls it (URM argument order), against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FenrofenUserTest {
    /**
     * Base address from CloudServer.start, given to the SDK as its private cloud URL in init; it
     * is static because the server starts once for all tests.
     */
    private static String origin;
    /**
     * Outcome of the latest request: a payload on success or a boxed error code on failure. A null
     * payload from onSuccess would leave it null, and the wait would time out.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();
    /**
     * Collects, as text, everything the SDK passes to the listener given in init.
     */
    private final StringBuilder arrived = new StringBuilder();

    @BeforeClass
    public static void startCloud() throws Exception {
        origin = CloudServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(20);
        }
    }

    private Object call(Runnable request) throws InterruptedException {
        // Cleared first, so a value left by the previous request cannot end the wait at once.
        result.set(null);
        request.run();
        await(() -> result.get() != null);
        return result.get();
    }

    private final ILoginCallback login = new ILoginCallback() {
        public void onSuccess(UserInfo u) { result.set(u); }
        public void onError(int code, String e) { result.set(code); }
    };

    private void init() {
        Application app = RuntimeEnvironment.getApplication();
        FenrofenSdk.init(app, 41, m -> arrived.append(m), false);
        FenrofenSdk.getInstance().setPrivateCloudUrl(origin);
    }

    private void register(String account, String password) throws InterruptedException {
        FenrofenUser user = FenrofenUser.getInstance();
        call(() -> user.getValidateCode("US", "1", account, this, new IValidateCallback() {
            public void onSuccess(int t) { result.set(t); }
            public void onError(int code, String e) { result.set(code); }
        }));
        // Reads the code the server issued for this account from its store; the result of the
        // validate request above is never checked.
        String code = CloudServer.store().lastCode(account);
        Object registered = call(() -> user.registerAccount2("US", "1", account, password, "Nick", code, this, new IRegisterCallback() {
            public void onSuccess(UserInfo u) { result.set(u); }
            public void onError(int c, String e) { result.set(c); }
        }));
        // String.valueOf puts the error code into the failure message.
        assertTrue(String.valueOf(registered), registered instanceof UserInfo);
    }

    @Test
    public void registersLogsInListsDevicesAndHearsTheBroker() throws Exception {
        init();
        register("ann@example.com", "secret1");
        FenrofenUser user = FenrofenUser.getInstance();
        assertTrue(call(() -> user.login2("US", "1", "ann@example.com", "secret1", this, login)) instanceof UserInfo);
        assertTrue(user.isLogin());

        DeviceSide.bindToAccount("SN0001", "ann@example.com");
        Object list = call(() -> user.getDevList(this, new IDevListCallback() {
            public void onSuccess(FenrofenDevice d) { result.set(d); }
            public void onError(int c, String e) { result.set(c); }
        }));
        assertEquals("SN0001", ((FenrofenDevice) list).getIpcs().get(0).getSnNum());

        user.connectMqttServer(RuntimeEnvironment.getApplication());
        await(user::isMqttConnected);
        // Waits one more second after the connection before the second bind; the test then ends
        // only when the listener text contains SN0002.
        long settle = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settle);
        DeviceSide.bindToAccount("SN0002", "ann@example.com");
        await(() -> arrived.indexOf("SN0002") >= 0);
    }

    @Test
    public void loginErrorsComeFromTheStore() throws Exception {
        init();
        register("bob@example.com", "secret2");
        FenrofenUser user = FenrofenUser.getInstance();
        // A wrong password on a registered account is expected to give 1017, and an account never
        // registered gives 1018.
        assertEquals(1017, call(() -> user.login2("US", "1", "bob@example.com", "wrong", this, login)));
        assertEquals(1018, call(() -> user.login2("US", "1", "nobody@example.com", "secret2", this, login)));
    }
}
