/*
 * Loads the alarm-message status of each of the user's devices, keeps the devices that have
 * messages, and shows them through an adapter it creates and hands to the view. initData must run
 * first, because it stores the context and builds the adapter that every later call uses. A
 * successful fetch marks each entry from the server flag and the local alert database, then
 * compares the kept device IDs on a background thread with the list saved in preferences, and
 * deletes database rows for devices that are gone. A delete request clears local rows and calls
 * the server at the same time, and only the server's result reaches the view.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IGetAlarmMessageStatusForDevCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.model.db.AlertMsgDb;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DevicePreUtil;
import com.dormelin.weeye.util.NetUtil;
import com.dormelin.weeye.view.adapter.AlarmMessageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;

public class AlarmMessagePresenter implements AlarmMessageContract.Presenter {
    private final String TAG="AlarmMessagePresenter";
    AlarmMessageContract.View view;
    private AlarmMessageAdapter adapter;
    private Context context;
    /**
     * Each successful fetch replaces this with a new list instead of refilling it, so every call
     * hands the adapter the current object.
     */
    private List<DeviceMessageStatusInfo> alarmMessageList=new ArrayList<>();
    private AlertMsgDb mAlertMsgDb;
    /**
     * Device IDs that the local alert database records for the current user, filled and read only
     * by dealData.
     */
    private List<Long> mDeviceIDAllList;
    private List<Long> mDeviceIDNoReadList;

    @Inject
    public AlarmMessagePresenter(AlarmMessageContract.View view) {
        this.view = view;
    }

    /**
     * The order matters: getAlarmMessageList passes data to the adapter on every path, so the
     * adapter must exist first.
     */
    public void initData(Context context) {
        this.context = context;
        initAdapter();
        getAlarmMessageList();
    }

    @Override
    public void getAlarmMessageList() {
        view.showLoading();
        // Clearing first means the offline branch below shows an empty list instead of old
        // entries.
        alarmMessageList.clear();
        if (!NetUtil.isConnected(context)) {
            adapter.setNewData(alarmMessageList);
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        FenrofenUser.getInstance().getAlarmMessageStatusForDev(this, new IGetAlarmMessageStatusForDevCallback() {
            @Override
            public void onSuccess(List<DeviceMessageStatusInfo> list) {
                Logger.i(TAG, "获取报警消息列表成功..." + list);
                dealCallBackData(list);
                adapter.setNewData(alarmMessageList);
                if (alarmMessageList.size() > 0) {
                    view.loadSuccess();
                } else {
                    view.showEmpty();
                }
                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                String uid = "";
                if (userInfo != null) {
                    uid += userInfo.getUserID();
                }
                // Joins the flag of every device in the server list, filtered ones included, with
                // a trailing dash. Two devices flagged N give N-N-, and an empty list gives an
                // empty string.
                StringBuilder messageFlags=new StringBuilder();
                if (list.size() > 0) {
                    for (DeviceMessageStatusInfo deviceMessageStatusInfo : list) {
                        messageFlags.append(deviceMessageStatusInfo.getHasMessgFlag()).append("-");
                    }
                }
                Map<String, String> map = new HashMap<>();
                map.put("userid", uid);
                map.put("message_flags", messageFlags.toString());
                map.put("result", "成功");
                StatInterface.getInstance().addData(map, "080301");
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "获取报警消息列表失败...");
                adapter.setNewData(alarmMessageList);
                view.showError(CommonUtils.getRequestDesc(context, i));
                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                String uid = "";
                if (userInfo != null) {
                    uid += userInfo.getUserID();
                }
                Map<String, String> map = new HashMap<>();
                map.put("userid", uid);
                map.put("result", "失败：" + i);
                map.put("result_des", s);
                StatInterface.getInstance().addData(map, "080301");
            }
        });

    }

    @Override
    public void deleteAlarmMessage(ArrayList<Long> deviceIDList) {
        if (!NetUtil.isConnected(context)) {
            view.deleteAlarmMessageFail();
            view.showError(context.getString(R.string.toast_network_error));
            return;
        }
        // Local rows are deleted on a worker thread right away, whatever the server deletion below
        // returns. Only the server result is reported to the view.
        new DeleteMessageTask(deviceIDList).execute();
        FenrofenUser.getInstance().deleteDevicesAlarmMessage(deviceIDList, this, new IResultCallback() {
            @Override
            public void onSuccess() {
                Logger.i(TAG, "删除报警消息成功...");
                view.deleteAlarmMessageSuccess();
            }

            @Override
            public void onError(int i, String s) {
                Logger.i(TAG, "删除报警消息失败...");
                view.deleteAlarmMessageFail();
            }
        });
    }


    private void initAdapter() {
        adapter = new AlarmMessageAdapter(R.layout.item_alarm_message, null);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(new AlarmMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DeviceMessageStatusInfo deviceMessageStatusInfo) {
                view.onItemClick(deviceMessageStatusInfo);
            }
        });
    }


    /**
     * Rebuilds alarmMessageList from the server list and saves the device IDs that have messages
     * for the next comparison. It needs context to be set, because it opens the database and
     * preferences from it. When no device has messages, nothing is compared or saved, so the
     * stored list keeps its old value.
     */
    public void dealCallBackData(List<DeviceMessageStatusInfo> list) {
        if (mAlertMsgDb == null) {
            mAlertMsgDb = AlertMsgDb.getInstance(context);
        }

        final List<Long> deviceIDList = new ArrayList<Long>();
        // This runs on the calling thread, before the worker thread below reads and writes the
        // stored ID list through DevicePreUtil.
        DevicePreUtil.initSharedPreference(context);
        // dealData reads alarmMessageList, so it points at the new list before that call and is
        // filtered only afterwards.
        alarmMessageList = list;
        dealData();
        alarmMessageList = getHasMessageDevice(alarmMessageList);
        if (alarmMessageList != null && alarmMessageList.size() > 0) {
            for (int i = 0; i < alarmMessageList.size(); i++) {
                deviceIDList.add(Long.valueOf(alarmMessageList.get(i).getDeviceID()));
            }
        }

        if (deviceIDList.size() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // 从本地拿到上一次保存的deviceIDList进行对比
                    List<Long> deviceIDListPre = DevicePreUtil.getInstance().getDeviceIDList();
                    Map<String, Object> compareMap = judgeDate(deviceIDListPre, deviceIDList);
                    // 1001 means a stored ID is missing from the current list. The current list is
                    // saved and the database rows of the vanished IDs are deleted. deviceIDListPre
                    // is non-null here, because judgeDate returns 1001 only for a non-empty stored
                    // list.
                    if (compareMap.get("compareResult") != null && compareMap.get("compareResult").equals("1001")) { // 需要删除数据库中多余数据
                        DevicePreUtil.getInstance().putDeviceIDList(deviceIDList);
                        BaseJSONArray deleteDate = (BaseJSONArray) compareMap.get("deleteDate");
                        if (mAlertMsgDb == null) {
                            mAlertMsgDb = AlertMsgDb.getInstance(context);
                        }
                        // Works out the vanished IDs again as a Long list for the database call.
                        // With stored [1,2,3] and current [2,3,4] it holds [1].
                        ArrayList<Long> removedIDList = new ArrayList<Long>();
                        for (Long preID : deviceIDListPre) {
                            if (!deviceIDList.contains(preID)) {
                                removedIDList.add(preID);
                            }
                        }
                        try {
                            mAlertMsgDb.deleteAlertMsgByDeviceID(removedIDList, FenrofenUser.getInstance().getUserInfo().getUserID());
                        } catch (JSONException e) {
                            Logger.e(getClass().getName(), e.getMessage());
                        }
                    } else if (compareMap.get("compareResult") != null && compareMap.get("compareResult").equals("1002")) { // 有新增设备，保存最新的设备列表
                        // Here, for 1002, IDs were only added, so the list is saved and no rows
                        // are deleted. For 1003 or a missing result, nothing is written.
                        DevicePreUtil.getInstance().putDeviceIDList(deviceIDList);
                    }
                }
            }.start();
        }
    }

    private void dealData() {
        // Requires user info to be present, since getUserInfo is dereferenced directly.
        mDeviceIDAllList = mAlertMsgDb.findAlertMsgStatus(FenrofenUser.getInstance().getUserInfo().getUserID());
        // dealWithDeviceHasMessage
        for (DeviceMessageStatusInfo deviceMessageStatusInfo : alarmMessageList) {
            // A device has messages unless its server flag is exactly N and the database has no
            // record of it. A device flagged N that the database does record still gets true.
            if (deviceMessageStatusInfo.getHasMessgFlag().equals("N") && !mDeviceIDAllList.contains(deviceMessageStatusInfo.getDeviceID())) {
                deviceMessageStatusInfo.setbHasMsg(false);
            } else {
                deviceMessageStatusInfo.setbHasMsg(true);
            }
        }
    }

    /**
     * Returns a new list of the entries that dealData marked, in their original order. An empty
     * input gives an empty list.
     */
    private List<DeviceMessageStatusInfo> getHasMessageDevice(List<DeviceMessageStatusInfo> allMessageList) {
        List<DeviceMessageStatusInfo> list = new ArrayList<DeviceMessageStatusInfo>();
        for (DeviceMessageStatusInfo deviceMessageStatusInfo : allMessageList) {
            if (deviceMessageStatusInfo.isbHasMsg()) {
                list.add(deviceMessageStatusInfo);
            }
        }
        return list;
    }


    /**
     * Deletes the stored alert messages of the given device IDs off the main thread. A null or
     * empty list does nothing, and any exception is only logged.
     */
    class DeleteMessageTask extends AsyncTask<Void, Integer, Void> {
        private ArrayList<Long> mDeviceIDList;

        public DeleteMessageTask(ArrayList<Long> deviceIDList) {
            mDeviceIDList = deviceIDList;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (mDeviceIDList != null && mDeviceIDList.size() > 0) {
                    AlertMsgDb.getInstance(context).deleteAlertMsgByDeviceID(mDeviceIDList, FenrofenUser.getInstance().getUserInfo().getUserID());
                }
            } catch (Exception e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
            return null;
        }
    }

    /**
     * Compares the stored and current ID lists. compareResult is 1001 when some stored ID is gone,
     * and deleteDate then holds those IDs. It is 1002 when IDs were only added, and 1003 when
     * nothing changed or both lists are null. An empty, non-null list on either side gives an
     * empty map, which is why callers check for null.
     */
    public static Map<String, Object> judgeDate(List<Long> listPre, List<Long> listNew) {
        Map<String, Object> returnMap = new HashMap<String, Object>();
        if (listPre != null && listPre.size() > 0 && listNew != null && listNew.size() > 0) {
            boolean hasSameData = false;
            BaseJSONArray deleteDate = new BaseJSONArray();
            BaseJSONArray addDate = new BaseJSONArray();
            for (int i = 0; i < listPre.size(); i++) {
                hasSameData = false;
                for (int j = 0; j < listNew.size(); j++) {
                    if (listPre.get(i).equals(listNew.get(j))) {
                        hasSameData = true;
                        break;
                    }
                }
                if (hasSameData == false) {
                    deleteDate.put(listPre.get(i));
                }
            }
            // The reverse scan collects new IDs that are not in the stored list. With stored [1,2]
            // and new [1,2,5], addDate is [5] and deleteDate is empty, which gives 1002.
            for (int i = 0; i < listNew.size(); i++) {
                hasSameData = false;
                for (int j = 0; j < listPre.size(); j++) {
                    if (listNew.get(i).equals(listPre.get(j))) {
                        hasSameData = true;
                        break;
                    }
                }
                if (hasSameData == false) {
                    addDate.put(listNew.get(i));
                }
            }
            // Any removal gives 1001, whether or not IDs were also added.
            if (deleteDate.length() > 0 && addDate.length() > 0) {
                returnMap.put("compareResult", "1001");
                returnMap.put("deleteDate", deleteDate);
            }
            if (deleteDate.length() == 0 && addDate.length() > 0) {
                returnMap.put("compareResult", "1002");
            }
            if (deleteDate.length() > 0 && addDate.length() == 0) {
                returnMap.put("compareResult", "1001");
                returnMap.put("deleteDate", deleteDate);
            }
            if (deleteDate.length() == 0 && addDate.length() == 0) {
                returnMap.put("compareResult", "1003");
            }
        } else if (listPre == null && listNew != null && listNew.size() > 0) {
            returnMap.put("compareResult", "1002");
        }
        // A null current list means every stored ID is gone, and deleteDate is then the stored
        // list itself.
        if (listPre != null && listPre.size() > 0 && listNew == null) {
            returnMap.put("compareResult", "1001");
            returnMap.put("deleteDate", listPre);
        }
        if (listPre == null && listNew == null) {
            returnMap.put("compareResult", "1003");
        }
        return returnMap;
    }

}
