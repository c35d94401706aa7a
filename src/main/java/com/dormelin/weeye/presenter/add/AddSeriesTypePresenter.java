/*
 * Presenter for picking a device series to add: initData reads a bundled JSON resource into a map
 * of series flags and, when needed, fetches setup URLs from the API server. The map is built from
 * the resource's devicelist object, each key mapped to its integer value, or 0 when that value is
 * missing or not numeric. getData turns the map into list entries, and the HTTP response fills
 * four static URL fields that stay in place across presenter instances.
 */
package com.dormelin.weeye.presenter.add;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.SeriesTypeInfo;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONException;

public class AddSeriesTypePresenter implements AddSeriesTypeContract.Presenter, HttpRequestCallback {


    /**
     * Static, so once these are fetched, later instances reuse them and requestVideoUrl makes no
     * network call.
     */
    public static String cameraUrl="";
    public static String doorbellUrl="";
    public static String batteryUrl="";
    public static String flightUrl="";
   private AddSeriesTypeContract.View view;
    private final String CAMERA_URL_KEY = "camera";
    private final String DOORBELL_URL_KEY = "doorbell";
    private final String BATTERY_URL_KEY = "batteryCamera";
    private final String FLIGHT_URL_KEY = "flightCamera";
    /**
     * Maps each series key to its flag from devicelist; getData skips any series whose flag is 0.
     */
    private HashMap<String,Integer> series;
    @Inject
    public AddSeriesTypePresenter(AddSeriesTypeContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        readDeviceList(context);
        requestVideoUrl(context);
    }

    public void readDeviceList(Context context) {
        series=new HashMap<>();
        String devStr = CommonUtils.getStringDataByResourceId(context,
                R.raw.device);
        BaseJSONObject baseJSONObject = null;
        try {
            baseJSONObject = new BaseJSONObject(devStr);
        } catch (JSONException e) {
            Logger.e(this.getClass().getName(), e.getMessage());
        }
        BaseJSONObject devListJObject = baseJSONObject
                .optBaseJSONObject("devicelist");
        Iterator<String> iterator = devListJObject.keys();
        while (iterator.hasNext()) {
            String key=iterator.next();
            series.put(key, devListJObject.optInt(key,0));
        }
    }

    public void requestVideoUrl(Context context){
        // Fetches only while at least one URL is still empty and the device is online; when
        // offline it returns without a request.
        if(cameraUrl.isEmpty()||doorbellUrl.isEmpty()||batteryUrl.isEmpty()||flightUrl.isEmpty()){
            if (!NetUtil.isConnected(context))
                return;
            // The reply arrives in callback, because this presenter is passed to StringCallback as
            // the receiver.
            OkGo.get(FenrofenSmartSdk.apiServer+"/fenrofen/distribute/network")
                    .execute(new StringCallback(this));
        }
    }

    @Override
    public ArrayList<SeriesTypeInfo> getData(Context context) {
        ArrayList<SeriesTypeInfo> list=new ArrayList<>();
        // The position i fixes the series, and seriesId stays i+1 even when earlier series are
        // skipped; for example, with camera flag 0 and bell flag 1, the first entry is the
        // doorbell with id 2. Positions past 6 match no case and are added with only an id.
        for (int i = 0; i<series.size(); i++) {
            SeriesTypeInfo info=new SeriesTypeInfo();
            info.setSeriesId(i+1);
            switch (i){
                case 0://摄像机camera
                    if (series.get("camera")==0) continue;
                    info.setSeriesName(context.getString(R.string.com_camera));
                    break;
                case 1://门铃Doorbell
                    if (series.get("bell")==0) continue;
                    info.setSeriesName(context.getString(R.string.com_doorbell));
                    break;
                case 2://电池摄像机batterycamera
                    if (series.get("batterycamera")==0) continue;
                    info.setSeriesName(context.getString(R.string.com_battery_camera));
                    break;
                case 3://航拍摄像机
                    if (series.get("flightcamera")==0) continue;
                    info.setSeriesName(context.getString(R.string.com_flight_camera));
                    break;
                case 4://4g摄像机
                    if (series.get("4g_camera")==0) continue;
                    info.setSeriesName("4gCamera");
                    break;
                case 5://智能门铃voicebell
                    if (series.get("voicebell")==0) continue;
                    info.setSeriesName("voicebell");
                    break;
                case 6://NVR
                    if (series.get("NVR")==0) continue;
                    info.setSeriesName(context.getString(R.string.com_nvr));
                    break;
            }
            list.add(info);
        }
        return list;
    }

    @Override
    public void callback(ResponseData responseData, int reqId) {
        // Each section's default string replaces the stored URL only when that section is present;
        // an absent section keeps the old value.
        BaseJSONObject body = responseData.getJsonResult();
        if (body != null) {
            BaseJSONObject camJObject = body.optBaseJSONObject(CAMERA_URL_KEY);
            BaseJSONObject door=body.optBaseJSONObject(DOORBELL_URL_KEY);
            BaseJSONObject battery=body.optBaseJSONObject(BATTERY_URL_KEY);
            BaseJSONObject flight=body.optBaseJSONObject(FLIGHT_URL_KEY);
            if(camJObject!=null)
                cameraUrl=camJObject.optString("default");
            if(door!=null){
                doorbellUrl =door.optString("default");
            }
            if(battery!=null){
                batteryUrl =battery.optString("default");
            }
            if(flight!=null){
                flightUrl =flight.optString("default");
            }
        }

    }
}
