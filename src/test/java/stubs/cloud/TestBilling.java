package stubs.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** For tests only: a payment the billing stand-in never takes (it answers unpaid). */
public final class TestBilling {
    private TestBilling() {
    }

    /** Marks a device's cloud storage paid until the given time (ms), with the orders made for it. */
    public static void setCloudStoragePaidForTest(String sn, long untilMs) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            CloudStore.Device d = s.deviceBySn(sn);
            if (d == null) throw new IllegalArgumentException("no device " + sn);
            d.cloudPaidUntil = untilMs;
            for (JSONObject o : s.orders) {
                if (o.optString("deviceID").equals(d.deviceID) && o.optInt("payStatus") == 0) {
                    o.put("payStatus", 1).put("serverStartTime", System.currentTimeMillis()).put("serverEndTime", untilMs);
                }
            }
        }
    }
}
