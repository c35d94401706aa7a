/*
 * Keeps account and password pairs in the ACCOUNT_PWD table of the login_info.db SQLite database
 * through a single shared manager. Each read or write opens the database from the helper, runs one
 * parameterised statement and closes it again, so calls don't share an open connection. An insert
 * that fails falls back to updating the existing account's password. createDbPwd separately
 * derives a digest string from device build fields and stores it in db_pwd.
 */
package com.dormelin.weeye.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.Md5;

import java.util.ArrayList;
import java.util.List;

public class DataBaseManager {

    private PwdHelper  mHelper;
    private String db_pwd ="";

    private static DataBaseManager manager ;
    private Context context;

    public DataBaseManager(Context context){
        this.context = context;
        // The helper is created once per manager for the file login_info.db at version 1, with no
        // cursor factory.
        mHelper= new PwdHelper(context, "login_info.db", null, 1);
    }

    /**
     * The context given on the first call is the one kept; later calls return the same manager
     * whatever context they pass.
     */
    public static synchronized DataBaseManager getInstance(Context context){
        if (manager == null){
            synchronized (DataBaseManager.class){
                if (manager == null){
                    manager = new DataBaseManager(context);
                }
            }
        }
        return manager;
    }

    /**
     * 插入数据库方法，插入失败时改为更新
     * @param account
     * @param password
     */
    public void insertMessage(String account,String password){
        SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        if(sqLiteDatabase == null){
            return;
        }else{
            if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)){
                try{
                    String sql = "insert into ACCOUNT_PWD(account,password) values (?,?)";
                    Logger.d("sql===","sql 语句："+sql);
                    sqLiteDatabase.execSQL(sql,new String[]{account,password});
                    sqLiteDatabase.close();
                }catch (Exception ex){
                    ex.printStackTrace();
                    // Any exception from the insert lands here, so the account's stored password
                    // is overwritten instead; updateMessage opens and closes its own database
                    // handle.
                    updateMessage(account,password);
                }finally {
                    sqLiteDatabase.close();
                }
            }else{
                return;
            }
        }
    }


    /**
     * 根据账号删除记录
     * @param account
     */
    public void deleteMessage(String account){
        SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        if(sqLiteDatabase == null){
            return;
        }else{
            if(TextUtils.isEmpty(account)){
                return ;
            }else{
                String sql = "delete from ACCOUNT_PWD where account = ?";
                Logger.d("sql===","sql 语句："+sql);
                sqLiteDatabase.execSQL(sql,new String[]{account});
                sqLiteDatabase.close();
            }
        }
    }

    /**
     * 更新数据库方法
     * @param account
     * @param password
     */
    public void updateMessage(String account,String password){
        SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        if(sqLiteDatabase == null){
            return;
        }else{
            if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                return;
            }else{
                String sql = "update ACCOUNT_PWD set password=? where account=?";
                Logger.d("sql===","sql 语句："+sql);
                // Arguments follow placeholder order: password fills the SET and account the
                // WHERE, so an account with no row changes nothing.
                sqLiteDatabase.execSQL(sql,new String[]{password,account});
                sqLiteDatabase.close();
            }
        }
    }



    /**
     * 查询所有数据
     * @return
     */
    public List<LoginInfo> queryAllData(){
        List<LoginInfo> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
        if(sqLiteDatabase == null){
            return list;
        }else{
            String sql = "select * from ACCOUNT_PWD";
            Logger.d("sql===","sql 语句："+sql);
            Cursor cursor = sqLiteDatabase.rawQuery(sql,null);
            if(cursor != null){
                while (cursor.moveToNext()){
                    LoginInfo loginInfo = new LoginInfo();
                    // Columns are looked up by name and each row becomes one LoginInfo; an empty
                    // table yields an empty list.
                    loginInfo.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                    loginInfo.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                    list.add(loginInfo);
                }
            }
            cursor.close();
            sqLiteDatabase.close();
            return list;
        }
    }

    /**
     * 根据设备 Build 信息各字段长度生成数据库密码（MD5）
     */
    public void createDbPwd(){
        // Each build field adds one digit, its length modulo 10, after the fixed prefix 41. For
        // example, a 7-character BOARD gives 417 and a 12-character BRAND adds 2, making a
        // 15-character string in all.
        String BOARD = "41"+Build.BOARD.length()%10+"";
        String BRAND = Build.BRAND.length()%10+"";
        String CPU_ABI = Build.CPU_ABI.length()%10+"";
        String DEVICE = Build.DEVICE.length()%10+"";
        String DISPLAY = Build.DISPLAY.length()%10+"";
        String HOST = Build.HOST.length()%10+"";
        String ID = Build.ID.length()%10+"";
        String MANUFACTURER = Build.MANUFACTURER.length()%10+"";
        String MODEL = Build.MODEL.length()%10+"";
        String PRODUCT = Build.PRODUCT.length()%10+"";
        String TAGS = Build.TAGS.length()%10+"";
        String TYPE = Build.TYPE.length()%10+"";
        String USER = Build.USER.length()%10+"";
        String sb_use = BOARD + BRAND + CPU_ABI + DEVICE + DISPLAY + HOST + ID + MANUFACTURER + MODEL + PRODUCT + TAGS + TYPE + USER;
        Md5 md5 = Md5.getInstance();
        // The digest replaces db_pwd on each call; for the same device build, the input string and
        // therefore the result are the same.
        db_pwd = md5.md5_32(sb_use);
    }
}
