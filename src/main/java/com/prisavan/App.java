/*
 * Holds process-wide state shared by screens: the singleton set in onCreate, the resource-based
 * base URL and market, and static hand-off fields read by other screens. It also keeps the list of
 * open activities, which BaseActivity maintains and exitApp closes. It reads the stored user and
 * the device id from default shared preferences. It owns the network-change receiver that lives
 * while the home screen exists.
 */
package com.prisavan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.ClassInfo;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.logging.FileLogger;
import app.logging.NetworkChangeReceiver;

/**
 * 应用入口，保存全局状态
 */
public class App extends Application {
    /**
     * Set only in onCreate, so getInstance returns null before the Application is created.
     */
    private static App instance;
    /**
     * 后台地址（见 R.string.base_url）
     */
    public static String baseUrl;
    /**
     * 渠道
     */
    public static String market;
    public static boolean isOffline;
    /**
     * 待跳转的页面，-1 表示没有
     */
    public static int jumpTag = -1;
    /**
     * 待进入班级的科目与班级信息
     */
    public static HomeSelectCourse.CourseListBean pendingCourse;
    public static ClassInfo pendingClassInfo;
    /**
     * 当前底部栏目类型
     */
    public static int currentTab;
    /**
     * 精选课程页要定位的课程，-1 表示没有
     */
    public static int targetCourseId = -1;
    /**
     * 是否还有延后的初始化
     */
    public static boolean needExtraInit;
    public static boolean adEnabled = true;
    public static boolean isVisitor = true;
    /**
     * 仍然打开的界面
     */
    public static final List<Activity> activities = new ArrayList<>();

    public HomeSelectCourse homeSelectCourse;
    public HomeSelectCourse.CourseListBean currentCourse;
    /**
     * 是否需要上报 GIO 绑定信息
     */
    public boolean needBindGio;
    private MainActivity mainActivity;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Resolved here so code without a Context, such as request URL building, can read them as
        // plain statics.
        baseUrl = getString(R.string.base_url);
        market = getString(R.string.market);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * 当前登录的用户，未登录时为游客
     */
    public static User getUser(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("user", null);
        // Side effect: every call refreshes isVisitor, which is true when no "user" entry is
        // stored.
        isVisitor = json == null;
        // A visitor gets a fresh User whose fields are all empty strings.
        return isVisitor ? new User() : new Gson().fromJson(json, User.class);
    }

    /**
     * 设备标识，首次生成后保存
     */
    public static String getPhoneUuid(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = prefs.getString("phone_uuid", null);
        if (uuid == null) {
            // Generated only when absent, so later calls return the same value; apply writes in
            // the background, but the in-memory preferences update at once.
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("phone_uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 关闭所有仍然打开的界面
     */
    public static void exitApp() {
        // Iterates over a copy because BaseActivity.onDestroy removes entries from this same list.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 首页存在期间监听网络变化
     */
    public void registerMainComponents() {
        // Each reported network type is only written to the log.
        networkChangeReceiver = new NetworkChangeReceiver(this,
                networkType -> FileLogger.info("NetworkChangeReceiver", "网络类型：" + networkType));
    }

    public void unregisterMainComponents() {
        if (networkChangeReceiver != null) {
            networkChangeReceiver.unregister();
        }
    }

    /**
     * 启动时延后的初始化
     */
    public void initExtra() {
        needExtraInit = false;
        FileLogger.info("App", "延后初始化完成");
    }

    /**
     * 释放首页相关的引用
     */
    public void releaseResources() {
        // Drops the receiver reference without unregistering it, so call unregisterMainComponents
        // first.
        mainActivity = null;
        networkChangeReceiver = null;
    }
}
