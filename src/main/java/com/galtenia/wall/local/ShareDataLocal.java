/*
 * Keeps the app's local settings and the signed-in user's profiles in one private
 * SharedPreferences file and hands them out through a lazily created singleton. Typed setters each
 * commit at once, and the user-profile setters write several keys in one commit. Their getters
 * rebuild value objects from those keys and return null once the identifying key is empty. Server
 * addresses come from a stored override or, failing that, from a default picked by the stored
 * environment number. init reconciles the stored environment and app type with the running build,
 * wiping data on a switch, so it belongs before other reads at startup.
 */
package com.galtenia.wall.local;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;
import com.galtenia.tapp.App;
import com.galtenia.tapp.vo.UserAgentInfo;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.cache.CacheService;

import java.io.File;

public class ShareDataLocal {

    /**
     * Single shared instance, created on first getInstance call with no locking.
     */
    private static ShareDataLocal cm = null;
    private SharedPreferences sharedPreferences;
    /**
     * One editor is reused by every setter; each setter commits right after its puts, so writes
     * land synchronously.
     */
    private SharedPreferences.Editor editor;
    private static final String VERSION_CODE = "CYZ_VERSION_CODE";    //版本号
    /**
     * Cached login profile shared by all callers; cleared by clearUserLoginInfo and
     * initEnvironment so the next read goes back to the stored keys.
     */
    private static UserLoginInfo userLoginInfo;
    /**
     * Last account id passed to the crash reporter, kept so the id is only re-sent when the
     * account changes.
     */
    private static String userIdForReport=null;

    public static ShareDataLocal getInstance() {
        if (cm == null) {
            cm = new ShareDataLocal();
        }
        return cm;
    }

    private ShareDataLocal() {
        String pkname = App.getContext().getApplicationInfo().packageName;
        // File name is "sd_" plus the package name, and mode 0 is the private mode, so only this
        // app reads it.
        sharedPreferences = App.getContext().getSharedPreferences(String.format("sd_%s", pkname), 0);
        editor = sharedPreferences.edit();
    }

    public void setStringValue(String key, String value) {
        // A null value deletes the key, so a later getStringValue returns the caller's default
        // instead of a stored null.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.commit();
    }

    public String getStringValue(String key, String defvalue) {
        return sharedPreferences.getString(key, defvalue);
    }

    public void setBytesValue(String key, byte[] value) {
        if (value == null) {
            editor.remove(key);
        } else {
            // Bytes are kept as Base64 text because the store holds only primitives and strings;
            // getBytesValue reverses this with the same flags.
            String strList = new String(Base64.encode(value, Base64.DEFAULT));
            editor.putString(key, strList);
        }
        editor.commit();
    }

    public byte[] getBytesValue(String key) {
        byte[] bytes;
        String value = sharedPreferences.getString(key, null);
        if (value != null) {
            bytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
        } else {
            bytes = null;
        }
        return bytes;
    }


    public void setIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getIntValue(String key, int defvalue) {
        return sharedPreferences.getInt(key, defvalue);
    }

    public void setLongValue(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLongValue(String key, long defvalue) {
        return sharedPreferences.getLong(key, defvalue);
    }

    public void removeValue(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Wipes every key, including the environment and app type, so getServerEnvironment and
     * getAppType read 0 until set again.
     */
    private void clear() {
        editor.clear();
        editor.commit();
    }

    /**
     * Each clear call writes empty identifying keys, so the matching getters return null
     * afterwards.
     */
    public void clearUserInfo() {
        clearUserLoginInfo();
        clearUserDriverInfo();
        clearUserAgentInfo();
        clearUserInformationInfo();
    }

    public void setBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBooleanValue(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * The listener is told about changes to any key in this file, not only the ones written here.
     */
    public void register(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }



    /**
     * A stored override wins; with none stored, the default for the current environment is used.
     */
    public String getResServerUrl() {
        String baseUrl = getDefaultResServerUrl();
        return getStringValue("key_best_res_server_url", baseUrl);
    }

    public String getServerUrl() {
        String baseUrl = getChsServerUrl();
        return getStringValue("key_best_server_url", baseUrl);
    }

    /**
     * Passing null removes the override, so getServerUrl falls back to getChsServerUrl.
     */
    public void setServerUrl(String bestUrl) {
        setStringValue("key_best_server_url", bestUrl);
    }

    public void setResServerUrl(String bestResUrl) {
        setStringValue("key_best_res_server_url", bestResUrl);
    }

    public String getResServerUrl(String bestResUrl) {
        return getStringValue("key_best_res_server_url", "");
    }
    public String getSafeServerUrl() {
        // Appends "/tj" to whichever base getServerUrl chose, so base X yields X/tj.
        String serurl = String.format("%s/tj", getServerUrl());
        return serurl;
    }

    public String getServerDateUrl() {
        return String.format("%s/list_date.php", getServerUrl());
    }

    /**
     * Builds on the caller's url rather than the stored server.
     */
    public String getServerListUrl(String url) {
        return url + "/list_3.php";
    }

    public UserLoginInfo getUserLoginInfo() {
        if (userLoginInfo != null) {
            initIdReport();
            return userLoginInfo;
        }
        // An empty account name means nobody is signed in, and null is returned without touching
        // the cache.
        String nameStr = sharedPreferences.getString("key_account_name", "");
        if (nameStr == null || nameStr.length() == 0)
            return null;
        userLoginInfo = new UserLoginInfo();
        userLoginInfo.setUseraccount(sharedPreferences.getString("key_account_name", ""));
        userLoginInfo.setUserpassword(sharedPreferences.getString("key_account_pwd", ""));
        userLoginInfo.setBussinesstype(sharedPreferences.getString("key_account_type", ""));
        initIdReport();
        return userLoginInfo;
    }

    private void initIdReport(){
        if (userIdForReport==null || !userIdForReport.equals(userLoginInfo.getUseraccount())){
            userIdForReport = userLoginInfo.getUseraccount();
            // Tags later crash reports with the current account name.
            CrashReport.setUserId(userIdForReport);//初始化用户名
        }
    }

    /**
     * Updates the cache at once, so getUserLoginInfo returns these values without rereading the
     * store.
     */
    public void setUserLoginInfo(String accountName, String accountPwd, String accountType) {
        this.editor.putString("key_account_name", accountName);
        this.editor.putString("key_account_pwd", accountPwd);
        this.editor.putString("key_account_type", accountType);
        userLoginInfo = new UserLoginInfo();
        userLoginInfo.setUseraccount(accountName);
        userLoginInfo.setUserpassword(accountPwd);
        userLoginInfo.setBussinesstype(accountType);
        this.editor.commit();
    }

    public void clearUserLoginInfo() {
        // Writes empty strings before dropping the cache, so the next read finds an empty name and
        // returns null.
        setUserLoginInfo("", "", "");
        userLoginInfo = null;
    }

    public UserDriverInfo getUserDriverInfo() {
        String tjidStr = sharedPreferences.getString("driver_tjid", "");
        if (tjidStr == null || tjidStr.length() == 0)
            return null;
        UserDriverInfo driverInfo = new UserDriverInfo();
        driverInfo.tjid = tjidStr;
        driverInfo.name = sharedPreferences.getString("driver_name", "");
        driverInfo.mobile = sharedPreferences.getString("driver_mobile", "");
        driverInfo.checkid = sharedPreferences.getString("driver_checkid", "");
        driverInfo.idcard = sharedPreferences.getString("driver_idcard", "");
        driverInfo.servicend = sharedPreferences.getString("driver_servicend", "");
        // A stored openuser that cannot be parsed falls back to 1, matching the default used when
        // the key is missing.
        try {
            driverInfo.openuser = Integer.parseInt(sharedPreferences.getString("driver_openuser", "1"));
        } catch (Exception e) {
            driverInfo.openuser = 1;
        }
        return driverInfo;
    }

    public void setUserDriverInfo(UserDriverInfo driverInfo) {
        this.editor.putString("driver_tjid", driverInfo.tjid);
        this.editor.putString("driver_name", driverInfo.name);
        this.editor.putString("driver_servicend", driverInfo.servicend);
        this.editor.putString("driver_mobile", driverInfo.mobile);
        this.editor.putString("driver_checkid", driverInfo.checkid);
        this.editor.putString("driver_idcard", driverInfo.idcard);
        // openuser is stored as text, for example 0 becomes "0", and parsed back in
        // getUserDriverInfo.
        this.editor.putString("driver_openuser", "" + driverInfo.openuser);
        this.editor.commit();
    }

    public void clearUserDriverInfo() {
        // An empty tjid is what makes getUserDriverInfo return null afterwards; openuser is reset
        // to 1.
        UserDriverInfo userDriverInfo = new UserDriverInfo();
        userDriverInfo.tjid = "";
        userDriverInfo.name = "";
        userDriverInfo.servicend = "";
        userDriverInfo.mobile = "";
        userDriverInfo.phone1 = "";
        userDriverInfo.phone2 = "";
        userDriverInfo.phone3 = "";
        userDriverInfo.checkid = "";
        userDriverInfo.idcard = "";
        userDriverInfo.openuser = 1;
        setUserDriverInfo(userDriverInfo);
    }

    public UserInformationInfo getUserInformationInfo(){
        String tjidStr = sharedPreferences.getString("information_tjid", "");
        if (tjidStr == null || tjidStr.length() == 0)
            return null;
        UserInformationInfo userInformationInfo=new UserInformationInfo();
        userInformationInfo.tjid=tjidStr;
        userInformationInfo.name=sharedPreferences.getString("information_name","");
        userInformationInfo.servicend=sharedPreferences.getString("information_servicend","");
        userInformationInfo.phone1=sharedPreferences.getString("information_phone1","");
        userInformationInfo.phone2=sharedPreferences.getString("information_phone2","");
        userInformationInfo.phone3=sharedPreferences.getString("information_phone3","");
        userInformationInfo.mobile=sharedPreferences.getString("information_mobile","");
        userInformationInfo.checkid=sharedPreferences.getString("information_checkid","");
        userInformationInfo.idcard=sharedPreferences.getString("information_idcard","");
        try {
            // The default here is an empty string, which fails to parse, so a missing key ends up
            // as 1.
            userInformationInfo.openuser = Integer.parseInt(sharedPreferences.getString("information_openuser", ""));
        } catch (Exception e) {
            userInformationInfo.openuser = 1;
        }
        // Both flags are stored as ints and default to 0 when absent.
        userInformationInfo.iscargowner=sharedPreferences.getInt("information_iscargowner",0);
        userInformationInfo.isdispatcher=sharedPreferences.getInt("information_isdispatcher",0);

        return userInformationInfo;
    }

    public void setUserInformationInfo(String tjid,String name,String servicend,String phone1,String phone2,String phone3,String mobile,String checkid,String idcard,String openuser,int isdispatcher,int iscargowner){
        this.editor.putString("information_tjid", tjid);
        this.editor.putString("information_name", name);
        this.editor.putString("information_servicend", servicend);
        this.editor.putString("information_phone1", phone1);
        this.editor.putString("information_phone2", phone2);
        this.editor.putString("information_phone3", phone3);
        this.editor.putString("information_mobile", mobile);
        this.editor.putString("information_checkid", checkid);
        this.editor.putString("information_idcard", idcard);
        this.editor.putString("information_openuser", openuser);
        this.editor.putInt("information_isdispatcher", isdispatcher);
        this.editor.putInt("information_iscargowner",iscargowner);
        this.editor.commit();
    }

    public void clearUserInformationInfo(){
        // An empty tjid makes getUserInformationInfo return null, and the empty openuser would
        // read back as 1.
        setUserInformationInfo("","","","","","","","","","",0,0);
    }


    public UserAgentInfo getUserAgentInfo() {
        String tjidStr = sharedPreferences.getString("agent_tjid", "");
        if (tjidStr == null || tjidStr.length() == 0)
            return null;
        UserAgentInfo agentInfo = new UserAgentInfo();
        agentInfo.tjid = tjidStr;
        agentInfo.name = sharedPreferences.getString("agent_name", "");
        agentInfo.mobile = sharedPreferences.getString("agent_mobile", "");
        return agentInfo;
    }

    /**
     * All three keys are written in one commit; an empty tjid makes getUserAgentInfo return null.
     */
    public void setUserAgentInfo(String tjid, String name, String mobile) {
        this.editor.putString("agent_tjid", tjid);
        this.editor.putString("agent_name", name);
        this.editor.putString("agent_mobile", mobile);
        this.editor.commit();
    }

    public void clearUserAgentInfo() {
        setUserAgentInfo("", "", "");
    }

    public String getTjPassNo() {
        return getStringValue("key_pass_no", "");
    }

    public void setTjPassNo(String passNo) {
        setStringValue("key_pass_no", passNo);
    }

    public static final String defaultChsServer = "http://oldapp.server.example/";
    public static final String defaultResServer = "http://res.server.example/";
    private static final String defaultListServer = "http://list.server.example/";
    private static final String defaultTestRunServer = "http://203.0.113.11";
    private static final String defaultOfficialTestServer = "http://203.0.113.10";

    public String getChsServerUrl() {
        // Environment 0 and any unknown value both use the default host; 1 and 2 pick the two test
        // constants.
        int serverType = getServerEnvironment();
        return (serverType == 0 ? defaultChsServer
                : (serverType == 1) ? defaultOfficialTestServer
                : (serverType == 2) ? defaultTestRunServer
                : defaultChsServer);
    }


    public String getDefaultResServerUrl() {
        int serverType = getServerEnvironment();
        return (serverType == 0 ? defaultResServer
                : (serverType == 1) ? defaultOfficialTestServer
                : (serverType == 2) ? defaultTestRunServer
                : defaultResServer);
    }


    /**
     * Same mapping as getChsServerUrl, but a value other than 1 or 2 keeps the list default.
     */
    public String getListServerUrl(){
        int type = getServerEnvironment();
        String loadServerUrl = defaultListServer;
        if (type == 0) {
            loadServerUrl = defaultListServer;
        } else if (type == 1) {
            loadServerUrl = defaultOfficialTestServer;
        } else if (type == 2) {
            loadServerUrl = defaultTestRunServer;
        }
        return loadServerUrl;

    }

    /**
     * The environment number is what every default-url getter above switches on.
     */
    private void setServerEnvironment(int type) {
        setIntValue("KEY_Environment_TYPE", type);
    }

    /**
     * Resets the whole environment: clears all preferences, empties the data cache, removes the
     * stored server list file and drops the cached login.
     */
    private void initEnvironment() {
        clear();
        CacheService.sDataCache.deleteAll();
        deleteServerListFile();
        userLoginInfo = null;
    }

    public int getServerEnvironment() {
        return getIntValue("KEY_Environment_TYPE", 0);
    }

    private void deleteServerListFile() {
        File serverFile = App.getContext().getFileStreamPath("servlist_3.txt");
        // The file may not exist yet, for example on a first run, so it is only deleted when
        // present.
        if (serverFile != null && serverFile.exists()) {
            serverFile.delete();
        }
    }

    private void setAppType(int apptype) {
        setIntValue("key_app_type", apptype);
    }

    public int getAppType() {
        int appType = getIntValue("key_app_type", 0);
        return appType;
    }

    /**
     * Example: stored environment 0, init(1) wipes everything, then stores 1 and app type 3 and
     * returns null. With the same environment but a stored app type of 2, the login and session
     * key are read, everything is wiped, both are written back, and the login is returned.
     */
    public UserLoginInfo init(int serverType) {
        // The app type this build records; a different non-zero stored value takes the second
        // branch below.
        int appType = 3;
        UserLoginInfo userLoginInfo = null;
        // A changed environment wipes everything, the saved login included, because the old data
        // belongs to other servers.
        if (ShareDataLocal.getInstance().getIntValue("KEY_Environment_TYPE", 0) != serverType) {
            initEnvironment();
        } else if (getAppType() != 0 && getAppType() != appType) {//不同渠道包
            userLoginInfo = getUserLoginInfo(); //登出之前先获取用户数据
            String ss = ShareDataLocal.getInstance().getStringValue("app_session_key","");
            // Only when both a login and a session key exist are they carried over; otherwise
            // nothing is wiped and the stored data stays.
            if (userLoginInfo != null && !TextUtils.isEmpty(ss)) {
                initEnvironment();
                ShareDataLocal.getInstance().setStringValue("app_session_key",ss);
                ShareDataLocal.getInstance().setUserLoginInfo(userLoginInfo.getUseraccount(), userLoginInfo.getUserpassword(), userLoginInfo.getBussinesstype());
            }
        }
        // Stored after any wipe, since clear() would otherwise erase the new values.
        setServerEnvironment(serverType);
        setAppType(appType);
        return userLoginInfo;
    }

    /**
     * Static shortcut that goes through the singleton, so the preferences file is opened on first
     * use.
     */
    public static void saveVersionCode(int versionCode) {
        getInstance().setIntValue(VERSION_CODE, versionCode);
    }


}
