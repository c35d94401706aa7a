package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IDealSystemCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessageStatusForDevCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetSystemMessageCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the message, friendship, sharing, firmware and unbind requests. Each method posts to
 * FenrofenSmartSdk.apiServer plus a relative path, sends headers derived from that same path, and
 * reports through the caller's callback. Result code 1001 goes to onSuccess; any other code goes
 * to onError with the server's code and message.
 */
public class UserRequestManager {

  /**
   * Sends no body parameters. The request depends only on the URL and on the headers that
   * SdkUtils.getOKHttpHeader builds from the same relative path. A result code of 1001 means
   * success throughout this class.
   */
  void getAlarmMessageStatusForDev(IGetAlarmMessageStatusForDevCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    String url = "/ppstrongs/selectFriendMessageAndDeviceByUserID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  Logger.i("--->getAlarmMessageStatusForDev", data.getResult());
                  if (data.getResultCode() == 1001) {
                    // The "device" array in the response becomes the list of per-device message
                    // infos.
                    callback.onSuccess(
                        JsonUtil.getPPSDeviceMsgInfos(
                            data.getJsonResult().optBaseJSONArray("device")));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * A null msgIds sends the request with no msgAllDel parameter at all. For ids [5, 7] the
   * parameter is the JSON text of an object with deviceMsgMoreDel [5,7] and systemMsgFlag false.
   */
  void deleteDevicesAlarmMessage(List<Long> msgIds, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();

    if (msgIds != null) {
      JSONObject jsonObject = new JSONObject();
      JSONArray array = new JSONArray();
      for (int i = 0; i < msgIds.size(); i++) {
        array.put(msgIds.get(i));
      }
      try {
        jsonObject.put("deviceMsgMoreDel", array);
        // systemMsgFlag is always false here, because this call deletes device messages only.
        jsonObject.put("systemMsgFlag", false);
      } catch (JSONException e) {
        // If put fails, the partly built object is still sent.
        Logger.e(this.getClass().getName(), e.getMessage());
      }
      params.put("msgAllDel", jsonObject.toString());
    }

    String url = "/ppstrongs/deleteMoreMessage.action";
    System.out.println("=====params:" + params.getParams());
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  System.out.println("=====data:" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess();
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  void getSystemMessage(IGetSystemMessageCallback callback, Object tag) {
    RequestParams params = new RequestParams();

    String url = "/ppstrongs/selectSystemMessageByUserID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    // Only the "friendAndShareDeviceMsg" array is read; other keys in the response
                    // are ignored.
                    callback.onSuccess(
                        JsonUtil.getMessageFriendInfos(
                            data.getJsonResult().optBaseJSONArray("friendAndShareDeviceMsg")));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * msgIds must not be null: msgIds.size() throws before any request is made. An empty list sends
   * "[]". The ids [3, 4] are sent as the string "[3,4]".
   */
  void deleteSystemMessage(List<Long> msgIds, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    JSONArray array = new JSONArray();

    for (int i = 0; i < msgIds.size(); i++) {
      array.put(msgIds.get(i));
    }
    params.put("alertMsgAndDeviceMsgID", array.toString());

    String url = "/ppstrongs/deleteDeviceMsgByMsgID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /**
   * accept maps to dealFlag "Y" or "N". On success the callback receives the msgID from the
   * response, or 0 if the response has none.
   */
  void dealFriend(long msgId, long userId, boolean accept, IDealSystemCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    params.put("msgID", String.valueOf(msgId));
    params.put("userIDS", String.valueOf(userId));
    if (accept) {
      params.put("dealFlag", "Y");
    } else {
      params.put("dealFlag", "N");
    }

    String url = "/ppstrongs/dealFriendShip.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess(data.getJsonResult().optLong("msgID", 0));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * Works like dealFriend but also names the shared device. The decision goes in
   * dealShareFriendFlag rather than dealFlag.
   */
  void dealShareDevice(
      long msgId, long userId, long deviceId, boolean accept, IDealSystemCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    params.put("msgID", String.valueOf(msgId));
    params.put("userIDS", String.valueOf(userId));
    params.put("deviceID", String.valueOf(deviceId));
    if (accept) {
      params.put("dealShareFriendFlag", "Y");
    } else {
      params.put("dealShareFriendFlag", "N");
    }

    String url = "/ppstrongs/dealShareFriend.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess(data.getJsonResult().optLong("msgID", 0));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * Fetches a device's alarm messages and builds a CameraInfo from the same response. The callback
   * receives the messages, the camera and the binding flag. Every field falls back to the default
   * given at its read, so a sparse response still yields a camera.
   */
  void getAlarmMessagesForDev(long deviceId, IGetAlarmMessagesCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    params.put("deviceID", String.valueOf(deviceId));

    String url = "/ppstrongs/selectMessageByDeviceUUID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  Logger.i("tag", "--->getAlarmMessagesForDev:" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    // Starts as bound and is only ever cleared by the deviceStatus check below.
                    boolean isBind = true;
                    CameraInfo camera = new CameraInfo();
                    // The same "cloudStatus" key is read twice: here as a string defaulting to
                    // "N", and below as an int defaulting to 0. The lower-case "cloudstatus" key
                    // read below is a separate field.
                    camera.setBindingTy(
                        data.getJsonResult().optString("cloudStatus", "N"));
                    camera.setHostKey(data.getJsonResult().optString("hostKey", "admin"));
                    camera.setNvrPort(data.getJsonResult().optInt("nvrPort", -1));
                    camera.setDeviceUUID(data.getJsonResult().optString("uuid", ""));
                    camera.setNvrUUID(data.getJsonResult().optString("nvrUUID", ""));
                    camera.setNvrKey(data.getJsonResult().optString("nvrKey", ""));
                    camera.setAsFriend(data.getJsonResult().optBoolean("asFriend", false));
                    camera.setSnNum(data.getJsonResult().optString("snNum", ""));
                    camera.setDeviceIcon(
                        data.getJsonResult().optString("deviceTypeName", ""));
                    // Defaults used when keys are absent: devTypeID 2, protocolVersion 1, nvrPort
                    // -1, hostKey "admin".
                    camera.setDevTypeID(data.getJsonResult().optInt("devTypeID", 2));
                    camera.setUpdatePersion(
                        data.getJsonResult().optString("updatePersion", "N"));
                    camera.setProtocolVersion(
                        data.getJsonResult().optInt("protocolVersion", 1));
                    camera.setCloudstatus(data.getJsonResult().optInt("cloudstatus", 0));
                    camera.setHostKey1(data.getJsonResult().optString("hostKey1", ""));
                    // deviceID comes from the request argument, not from the response.
                    camera.setDeviceID(String.valueOf(deviceId));
                    camera.setDeviceVersionID(
                        data.getJsonResult().optString("deviceVersionID", ""));
                    camera.setInitstring(data.getJsonResult().optString("p2pInit", ""));
                    camera.setDeviceP2P(data.getJsonResult().optString("deviceP2P", ""));

                    // deviceP2P defaults to "", so equals never sees null. Only the exact value
                    // "ppcs" selects factory 9; anything else, including a missing key, selects 3.
                    if (camera.getDeviceP2P().equals("ppcs")) {
                      camera.setFactory(9);
                    } else {
                      camera.setFactory(3);
                    }

                    // userID must be present and numeric. Long.valueOf throws
                    // NumberFormatException on the empty default. That exception is thrown inside
                    // the response handler, and neither callback method is called.
                    camera.setUserID(Long.valueOf(data.getJsonResult().optString("userID", "")));
                    camera.setUserAccount(data.getJsonResult().optString("userAccount", ""));
                    camera.setCameraStatus(data.getJsonResult().optInt("cloudStatus", 0));
                    camera.setRegion(data.getJsonResult().optString("region", ""));
                    camera.setTp(data.getJsonResult().optString("tp", ""));
                    camera.setAlarmImgOSSState(data.getJsonResult().optInt("state", 0));
                    String capability =data.getJsonResult().optString("capability","");
                    if (capability!=null&&!capability.equals("")){
                      try {
                        // A capability string is an outer object holding "ver" plus a "caps"
                        // value. That value is read as text and parsed again as its own object.
                        // Every flag missing from it is stored as -1.
                        BaseJSONObject objectCaps = new BaseJSONObject(capability);
                        camera.setVer(objectCaps.optInt("ver",-1));
                        String strCaps =objectCaps.optString("caps");

                        BaseJSONObject obj =new BaseJSONObject(strCaps);
                        camera.setVtk(obj.optInt("vtk",-1));
                        camera.setFcr(obj.optInt("fcr",-1));
                        camera.setDcb(obj.optInt("dcb",-1));
                        camera.setPtz(obj.optInt("ptz",-1));
                        camera.setPir(obj.optInt("pir",-1));
                        camera.setTmpr(obj.optInt("tmpr",-1));
                        camera.setMd(obj.optInt("md",-1));
                        camera.setHmd(obj.optInt("hmd",-1));
                        camera.setNst(obj.optInt("nst",-1));
                        camera.setEvs(obj.optInt("evs",-1));
                        camera.setCst(obj.optInt("cst",-1));
                        camera.setVst(obj.optInt("vst",-1));
                        camera.setBtl(obj.optInt("btl",-1));
                        camera.setCse(obj.optInt("cse",-1));
                        camera.setDnm(obj.optInt("dnm",-1));
                        camera.setLed(obj.optInt("led", -1));
                        camera.setSvc(obj.optInt("svc",-1));
                        camera.setCs2(obj.optInt("cs2",-1));
                        camera.setBps(obj.optInt("bps",-1));
                        camera.setWfs(obj.optInt("wfs",-1));
                        camera.setFlt(obj.optInt("flt",-1));
                        camera.setRng(obj.optInt("rng",-1));
                        camera.setPwm(obj.optInt("pwm",-1));
                        camera.setSd(obj.optInt("sd",-1));
                        camera.setOta(obj.optInt("ota",-1));
                        camera.setHms(obj.optInt("hms",-1));
                        camera.setShd(obj.optInt("shd",-1));
                        camera.setFlp(obj.optInt("flp",-1));
                        camera.setLcd(obj.optInt("lcd",-1));
                        camera.setDlk(obj.optInt("dlk",-1));

                        camera.setDor(obj.optInt("dor",-1));
                        camera.setLgt(obj.optInt("lgt",-1));
                        camera.setChe(obj.optInt("che",-1));
                        camera.setSlp(obj.optInt("slp",-1));
                        camera.setVec(obj.optInt("vec",-1));
                        camera.setBcd(obj.optInt("bcd",-1));
                        camera.setPtr(obj.optInt("ptr",-1));
                        camera.setPdt(obj.optInt("pdt",-1));
                        camera.setEsd(obj.optInt("esd",-1));
                        camera.setAlp(obj.optInt("alp",-1));
                        camera.setSpp(obj.optInt("spp",-1));
                        camera.setLtl(obj.optInt("ltl",-1));
                        camera.setOvc(obj.optInt("ovc",-1));
                      } catch (JSONException e) {
                        // Only a JSONException leads to the retry. If the text has no "caps" key,
                        // the camera keeps its defaults for the remaining flags.
                        Logger.e(this.getClass().getName(), e.getMessage());
                        // caps may arrive quoted as a string; unquote it and parse again
                        if (capability.contains("caps")){
                          // Turns a quoted caps value into a nested object. For example
                          // {"ver":2,"caps":"{"vtk":1}"} becomes {"ver":2,"caps":{"vtk":1}}. The
                          // second replace also rewrites every other quote-then-brace pair in the
                          // string, not just the final one.
                          capability =capability.replace("\"caps\":\"","\"caps\":");
                          capability =capability.replace("\"}","}");
                          // This retry assigns the same fields as the first attempt and overwrites
                          // anything that attempt set before it failed. If it fails too, the
                          // camera keeps whatever partial values were set, and the success
                          // callback still fires.
                          try {
                            BaseJSONObject objectCaps = new BaseJSONObject(capability);
                            camera.setVer(objectCaps.optInt("ver",-1));
                            String strCaps =objectCaps.optString("caps");

                            BaseJSONObject obj =new BaseJSONObject(strCaps);
                            camera.setVtk(obj.optInt("vtk",-1));
                            camera.setFcr(obj.optInt("fcr",-1));
                            camera.setDcb(obj.optInt("dcb",-1));
                            camera.setPtz(obj.optInt("ptz",-1));
                            camera.setPir(obj.optInt("pir",-1));
                            camera.setTmpr(obj.optInt("tmpr",-1));
                            camera.setMd(obj.optInt("md",-1));
                            camera.setHmd(obj.optInt("hmd",-1));
                            camera.setNst(obj.optInt("nst",-1));
                            camera.setEvs(obj.optInt("evs",-1));
                            camera.setCst(obj.optInt("cst",-1));
                            camera.setVst(obj.optInt("vst",-1));
                            camera.setBtl(obj.optInt("btl",-1));
                            camera.setCse(obj.optInt("cse",-1));
                            camera.setDnm(obj.optInt("dnm",-1));
                            camera.setLed(obj.optInt("led", -1));
                            camera.setSvc(obj.optInt("svc",-1));
                            camera.setCs2(obj.optInt("cs2",-1));
                            camera.setBps(obj.optInt("bps",-1));
                            camera.setWfs(obj.optInt("wfs",-1));
                            camera.setFlt(obj.optInt("flt",-1));
                            camera.setRng(obj.optInt("rng",-1));
                            camera.setPwm(obj.optInt("pwm",-1));
                            camera.setSd(obj.optInt("sd",-1));
                            camera.setOta(obj.optInt("ota",-1));
                            camera.setHms(obj.optInt("hms",-1));
                            camera.setShd(obj.optInt("shd",-1));
                            camera.setFlp(obj.optInt("flp",-1));
                            camera.setLcd(obj.optInt("lcd",-1));
                            camera.setDlk(obj.optInt("dlk",-1));

                            camera.setDor(obj.optInt("dor",-1));
                            camera.setLgt(obj.optInt("lgt",-1));
                            camera.setChe(obj.optInt("che",-1));
                            camera.setSlp(obj.optInt("slp",-1));
                            camera.setVec(obj.optInt("vec",-1));
                            camera.setBcd(obj.optInt("bcd",-1));
                            camera.setPtr(obj.optInt("ptr",-1));
                            camera.setPdt(obj.optInt("pdt",-1));
                            camera.setEsd(obj.optInt("esd",-1));
                            camera.setAlp(obj.optInt("alp",-1));
                            camera.setSpp(obj.optInt("spp",-1));
                            camera.setLtl(obj.optInt("ltl",-1));
                            camera.setOvc(obj.optInt("ovc",-1));
                          } catch (JSONException e1) {
                            e1.printStackTrace();
                          }
                        }
                      }
                    }

                    // The device counts as bound only when deviceStatus is missing or 0. Any other
                    // value, including a negative one, clears isBind.
                    if (data.getJsonResult().optInt("deviceStatus", 0) != 0) {
                      isBind = false;
                    }
                    // Alarm messages are parsed with the same "uuid" value stored on the camera,
                    // so both default to "" together.
                    callback.onSuccess(
                        JsonUtil.getAlarmMessageInfos(
                            data.getJsonResult().optBaseJSONArray("alertMsg"),
                            data.getJsonResult().optString("uuid", "")),
                        camera,
                        isBind);
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * The argument is named uuid but is sent as deviceID.
   */
  void markDevicesAlarmMessage(long uuid, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    params.put("deviceID", String.valueOf(uuid));

    String url = "/ppstrongs/markAlarmMsg.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /** 唤醒设备 */
  void remoteWakeUp(String uuid, IResultCallback callback, Object tag) {
    // String.valueOf on a null String yields the text "null", so a null uuid is still sent.
    RequestParams p2 = new RequestParams();
    p2.put("deviceID", String.valueOf(uuid));
    final String url = "/ppstrongs/remoteWake.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(p2.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /** 是否有升级包 */
  void checkNewFirmwareForDev(
      String verson, String language, ICheckNewFirmwareForDevCallback callback, Object tag) {
    // Both values are sent exactly as given, so null is passed to params.put unchanged.
    RequestParams params = new RequestParams();
    params.put("devVersion", verson);
    params.put("lngType", language);

    String url = "/ppstrongs/selectDeviceVersion.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  Logger.i("tag", "--->checkUpgrade:" + verson + language);
                  Logger.i("tag", "--->checkUpgrade:" + data.getResultCode() + "--" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    // Missing keys default to: no update flag "N", isUpgrade 0, and empty version,
                    // description and URL. An empty devUrl therefore reaches the caller rather
                    // than an error.
                    String updateFlag = data.getJsonResult().optString("updatePersion", "N");
                    int updateStatus = data.getJsonResult().optInt("isUpgrade", 0);
                    String serVersion =
                        data.getJsonResult().optString("devVersionID", "");
                    String versionDesc =
                        data.getJsonResult().optString("versionDesc", "");
                    String downloadUrl = data.getJsonResult().optString("devUrl", "");
                    DeviceUpgradeInfo upgrade = new DeviceUpgradeInfo();
                    upgrade.setUpdatePersion(updateFlag);
                    upgrade.setUpdateStatus(updateStatus);
                    upgrade.setSerVersion(serVersion);
                    upgrade.setDevUrl(downloadUrl);
                    upgrade.setVersionDesc(versionDesc);
                    callback.onSuccess(upgrade);
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * 解绑接口,区分NVR与摄像头
   *
   * @param type 1为NVR, 其他为摄像头
   */
  void removeDevice(String id, int type, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // Only type 1 is treated as an NVR and sent to deleteNVR as nvrID. Every other value removes a
    // camera by deviceID.
    if (type == 1) {
      params.put("nvrID", String.valueOf(id));
      String url = "/ppstrongs/deleteNVR.action";
      OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
          .headers(SdkUtils.getOKHttpHeader(url))
          .params(params.getParams())
          .id(1)
          .tag(tag)
          .execute(
              new StringCallback(
                  new HttpRequestCallback() {
                    @Override
                    public void callback(ResponseData data, int id) {
                      if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                      } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                      }
                    }
                  }));
    } else {
      params.put("deviceID", String.valueOf(id));

      String url = "/ppstrongs/deleteDeviceByUUIDAndUserID.action";
      OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
          .headers(SdkUtils.getOKHttpHeader(url))
          .params(params.getParams())
          .id(1)
          .tag(tag)
          .execute(
              new StringCallback(
                  new HttpRequestCallback() {
                    @Override
                    public void callback(ResponseData data, int id) {
                      if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                      } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                      }
                    }
                  }));
    }
  }
}
