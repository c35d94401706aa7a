/*
 * Blocking wrappers over the SDK's callback API, used to set up or read cloud state. Each call
 * stores whatever its callback delivers in a one-slot array and waits with AppRun.await until that
 * slot is filled. login, ok and acceptList fail the test on an error code, while shareList returns
 * the error as text. login changes which account the SDK instance acts for, so share, acceptList
 * and shareList work under whoever logged in last.
 */
package com.dormelin.weeye.message;

import static org.junit.Assert.fail;

import com.dormelin.weeye.AppRun;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareAcceptCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;

import java.util.ArrayList;
import java.util.List;

/** SDK calls the tests use to set up or read the cloud the way another phone would. */
final class Sdk {
    static final String PW = "pw1234";

    private Sdk() {
    }

    static UserInfo login(String account) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().login2("US", "1", account, PW, null, new ILoginCallback() {
            public void onSuccess(UserInfo u) { r[0] = u; }
            // On error the slot holds the Integer code, which fails the instanceof check and ends
            // the test with that code in the message.
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        if (!(r[0] instanceof UserInfo)) fail("login: " + r[0]);
        return (UserInfo) r[0];
    }

    /**
     * The lambda receives the waiting callback and passes it to one SDK call; success stores "ok",
     * any other stored value fails the test.
     */
    static void ok(java.util.function.Consumer<IResultCallback> call) {
        Object[] r = new Object[1];
        call.accept(new IResultCallback() {
            public void onSuccess() { r[0] = "ok"; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        if (!"ok".equals(r[0])) fail("call: " + r[0]);
    }

    /** The owner (logged in here) asks friend to accept deviceID. */
    static void share(String owner, String deviceID, String friend) {
        login(owner);
        // Logs in as owner first, so afterwards the SDK session belongs to owner, whoever was
        // logged in before.
        ok(cb -> FenrofenUser.getInstance().shareDevice("t6", friend, deviceID, cb));
    }

    static List<ShareAcceptInfo> acceptList() {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().getShareAcceptList("t6", new IShareAcceptCallback() {
            public void onSuccess(ArrayList<ShareAcceptInfo> list) { r[0] = list; }
            public void onError(int code, String e) { r[0] = code; }
        });
        AppRun.await(() -> r[0] != null);
        // Success stores a List and error an Integer code, so the instanceof check tells the two
        // apart.
        if (!(r[0] instanceof List)) fail("accept list: " + r[0]);
        @SuppressWarnings("unchecked") List<ShareAcceptInfo> list = (List<ShareAcceptInfo>) r[0];
        return list;
    }

    /** The accounts deviceID is shared with and their states, as "account:state" joined by spaces. */
    static String shareList(String deviceID) {
        Object[] r = new Object[1];
        FenrofenUser.getInstance().getShareList("t6", deviceID, new IShareContactListCallback() {
            public void onSuccess(ArrayList<ShareContactInfo> list) {
                StringBuilder s = new StringBuilder();
                // Two contacts, a in state 1 and b in state 0, give "a:1 b:0 "; trim drops the
                // trailing space, and an empty list gives "".
                for (ShareContactInfo c : list) s.append(c.getShareAccount()).append(':').append(c.getState()).append(' ');
                r[0] = s.toString().trim();
            }
            // The error is returned as text instead of failing, so a caller waiting for "" just
            // keeps waiting.
            public void onError(int code, String e) { r[0] = "error " + code; }
        });
        AppRun.await(() -> r[0] != null);
        return (String) r[0];
    }
}
