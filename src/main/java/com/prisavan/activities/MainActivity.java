/*
 * Hosts the app's main screen: a bottom tab bar built on a RecyclerView, and a content frame whose
 * fragment is replaced for each tab type. On create it records display metrics, then either opens
 * offline mode on the "mine" tab or gets a HomeSelectCourse from the intent, the preference cache
 * or a category reply delivered to handleMessage. applyHomeCourse turns that object into the bar
 * list for the active template, resolves the start tab and the current course, and calls
 * switchFragment. It may then replay a stored jump and check for a modal ad. Tab state is shared
 * with App through static fields such as currentTab, jumpTag and currentCourse.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prisavan.App;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.bean.JumpParam;
import com.prisavan.bean.MainBarList;
import com.prisavan.bean.ViewPagerBanner;
import com.prisavan.fragments.ClassFragment;
import com.prisavan.fragments.FeaturedCourseFragment;
import com.prisavan.fragments.FreeCollarFragment;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.fragments.LiveFragmentNew;
import com.prisavan.fragments.MyClassFragment;
import com.prisavan.fragments.MyFragment;
import com.prisavan.fragments.MyQuestionsFragment;
import com.prisavan.fragments.PublicClassFragment;
import com.prisavan.fragments.bktk_module.HomeFragmentTwo;
import com.prisavan.fragments.bktk_module.MyBKTKFragment;
import com.prisavan.fragments.bktk_module.QuestionBankFragment;
import com.prisavan.fragments.module.FeaturedCourseOneFragment;
import com.prisavan.fragments.module.MineFragment;
import com.prisavan.fragments.module.ModuleHomeFragment1;
import com.prisavan.fragments.module2.FeaturedCourseTowFragment;
import com.prisavan.fragments.module2.FindFragment;
import com.prisavan.fragments.module2.MTowMineFragment;
import com.prisavan.fragments.module2.StudyFragment;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;
import com.prisavan.view.MyScrollView;
import com.gensee.vod.VodSite;
import com.google.gson.Gson;
import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dialog.AdBannerDialog;

import utils.AppExitHelper;
import app.logging.FileLogger;
import utils.HttpRequestUtil;

import manager.StartupManager;

/**
 * 首页
 *
 * @ClassName MainActivity
 */

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 首页切换tag
     */
    public int launchTag;
    /**
     * Tabs shown in the bottom bar; each item's type string is parsed as the tab type
     * switchFragment understands. For fixed templates applyHomeCourse refills it in place, but for
     * others it is replaced by the server's list, so it can become null.
     */
    public List<MainBarList> mainBarList = new ArrayList<>();  //主页底部栏集合
    /**
     * 屏幕尺寸与密度
     */
    public static int screenWidth, screenHeight, dpWidth, dpHeight, densityDpi;
    /**
     * Static display metrics are set once in onCreate so any class can read them; dp sizes are
     * pixels divided by density, e.g. 1080 px at density 3.0 gives 360 dp.
     */
    public static float density;
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public SharedPreferences defaultPrefs;
    /**
     * Static and replaced on each setupMainBar call; checkRedDot, onBackPressed and the click
     * handler use whichever instance is current.
     */
    public static adapter.MainBarAdapter mainBarAdapter; //底部栏目适配器
    /**
     * Set to true in onResume and back to false only in onDestroy; onPause leaves it set.
     */
    public static boolean isForeground;
    public static boolean isFirstLaunch = true; //是否首次打开
    /**
     * 是否需要检查升级
     */
    public static boolean shouldCheckUpdate = true;
    public ModuleHomeFragment1 moduleHomeFragment; //首页(模板1-主)
    public HomeFragment homeFragment; // 首页(默认模板)
    public LiveFragmentNew liveFragment; // 直播
    public FreeCollarFragment freeCollarFragment;
    public static ClassFragment classFragment; //班级
    public static MyClassFragment myClassFragment; // 我的班级
    private FeaturedCourseOneFragment featuredCourseOneFragment; //精选课程（模板1-主）
    private FeaturedCourseFragment featuredCourseFragment;  // 精选课程（默认模板）
    private MyFragment myFragment; // 我的(默认模板)
    private MineFragment mineFragment; // 我的(模板1-主)
    public HomeSelectCourse homeSelectCourse; // 选择考试考场后返回的实体类
    public HomeSelectCourse.CourseListBean selectedCourse; // 选中的科目
    /**
     * Static holder of the bottom menu; switchFragment hides it for type 3, and onBackPressed and
     * onNewIntent show it again.
     */
    public static LinearLayout menuLayout;  //菜单栏
    /**
     * 离线模式
     **/
    public static LinearLayout offlineLayout;
    /**
     * Copied to App.isOffline in onCreate; while set, switchFragment also highlights the static
     * home or mine bar views through selectBarTab.
     */
    private boolean isOffline = false;
    /**
     * 是否展示广告
     */
    private boolean shouldShowAd = false;
    private SharedPreferences userPrefs;
    private List<HomeSelectCourse.CourseListBean> courseList;
    /**
     * Views of the bar item last highlighted by selectBarTab, kept so the next call can clear
     * their selected state first.
     */
    private TextView selectedTabText;
    private LinearLayout selectedTabLayout;
    private ImageView selectedTabIcon;
    private RecyclerView mainBarRecyclerView;  //底部栏目列表
    /**
     * Set when type 3 is shown; onBackPressed checks it to return to App.currentTab instead of
     * starting the exit sequence.
     */
    private boolean isFreeCollarShowing;
    /**
     * Course id from the latest onNewIntent; handleMessage passes it to applyHomeCourse to pick
     * the current course once the category reply arrives.
     */
    private String pendingCourseId;
    private LinearLayout homeBarLayout, myBarLayout;
    private FrameLayout contentFrame;
    private int pendingTab = Integer.MIN_VALUE;
    /**
     * Time in ms of the back press that last showed the exit toast; 0 means none yet, so the first
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    private boolean hasRedDot = false;
    /**
     * Counts reloads triggered by a missing bar list in applyHomeCourse; once it reaches 2 only an
     * error toast is shown.
     */
    private int retryCount = 0;
    /**
     * Tab type waiting for the category reply; -1 means none, in which case handleMessage opens
     * tab 1.
     */
    private int pendingRequestTag = -1;


    /**
     * Order matters here. Metrics and the saved course are read before any fragment is built, and
     * bindViews runs before offlineLayout or the bar RecyclerView is touched, because
     * applyHomeCourse and switchFragment use those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Links analytics events to the logged-in uid before anything else runs.
        GrowingIO.getInstance().setUserId(App.getUser(context).getUid());
        setContentView(com.prisavan.R.layout.com_main_layout);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        densityDpi = dm.densityDpi;
        density = dm.density;
        // Integer division truncates, e.g. 1080 px at density 2.75 gives 392 dp, not 392.7.
        dpWidth = (int) (screenWidth / density);
        dpHeight = (int) (screenHeight / density);

        //判断当前科目，默认为之前选中的科目
        userPrefs = getSharedPreferences("user_" + App.getUser(context).getUid(), MODE_PRIVATE);
        // The saved course is per user: JSON under default_course, in a preference file named
        // after the uid.
        String defaultCourse = userPrefs.getString("default_course", "");
        selectedCourse = new Gson().fromJson(defaultCourse, HomeSelectCourse.CourseListBean.class);

        Intent intent = getIntent();
        // Only stored; the start tab comes from showtag below, default 1, which applyHomeCourse
        // maps to the first bar item.
        launchTag = intent.getIntExtra("tag", 2);
        // Set on every creation; showAdBanner clears it once an ad passes its checks, so this
        // instance shows at most one modal ad.
        shouldShowAd = true;
        // 是否离线模式
        isOffline = intent.getBooleanExtra("offlineTag", false);
        App.isOffline = isOffline;
        int tag = intent.getIntExtra("showtag", 1);
        // Offline mode makes no requests. It opens tab 6 using the course data App kept from an
        // earlier online applyHomeCourse.
        if (isOffline) {
            bindViews();
            offlineLayout.setVisibility(View.VISIBLE);
            // Read from App, where applyHomeCourse stored it, since offline mode cannot fetch it.
            homeSelectCourse = App.getInstance().homeSelectCourse;
            switchFragment(6);
        } else {
            // Assigned before any request, because handleMessage writes the category cache through
            // this field.
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            homeSelectCourse = (HomeSelectCourse) intent
                    .getSerializableExtra("homeSelectCourse");
            bindViews();
            // Registration is undone in onDestroy through unregisterMainComponents.
            App.getInstance().registerMainComponents();

            if (App.needExtraInit) {
                App.getInstance().initExtra();
            }

            App.getInstance().setMainActivity(this);

            // Intent data is used directly only when it has courses and a non-empty bar list;
            // otherwise the data is read from cache or requested.
            if (homeSelectCourse == null || utils.ListUtils.isEmpty(homeSelectCourse.getCourseList()) || homeSelectCourse.isEmptyBarList()) {
                loadInterestCourse(tag);
            } else {
                applyHomeCourseDefault(tag);
            }
            if (App.getInstance().needBindGio) {
                reportGioBinding();
            }
        }
        StartupManager.getInstance().init(context);
    }

    /**
     * Reuses the running activity. The menu is shown again because type 3 may have hidden it, and
     * the intent's course data and courseId are kept for the reload. showtag gives way to 9528
     * while App.jumpTag holds that value; switchFragment then maps it to tab 5.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        int tag = intent.getIntExtra("showtag", 1);
        //显示底部栏目栏
        menuLayout.setVisibility(View.VISIBLE);
        homeSelectCourse = (HomeSelectCourse) intent
                .getSerializableExtra("homeSelectCourse");
        pendingCourseId = intent.getStringExtra("courseId");
        if (App.jumpTag == 9528) {
            tag = 9528;
        }
        loadInterestCourse(tag);
    }

    /**
     * Clears the foreground flag and undoes App.registerMainComponents, then frees App resources
     * and the Bugly download listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
        App.getInstance().unregisterMainComponents();
        App.getInstance().releaseResources();
        Beta.unregisterDownloadListener();
    }

    /**
     * 获取用户感兴趣的考试和科目
     */
    public void loadInterestCourse(final int tag) {
        String categoryId = "8";
        if (!categoryId.contains(",")) {

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            // A cached category JSON in the default preferences is used as is. Without it the
            // category request replies through uiHandler with SelectSubjectActivity.MSG_CATEGORY.
            String cachedCategory = defaultPrefs.getString("App_category", null);
            if (TextUtils.isEmpty(cachedCategory)) {
                // Kept so handleMessage can open the same tab when the category reply arrives.
                pendingRequestTag = tag;
                SelectSubjectActivity.requestCategory(context, uiHandler, categoryId);
            } else {
                // The cache holds the whole HomeSelectCourse written by handleMessage. It is
                // applied at once with course id "0", so the first course is chosen unless a saved
                // default matches.
                homeSelectCourse = new Gson().fromJson(cachedCategory, HomeSelectCourse.class);
                applyHomeCourseDefault(tag);
            }
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("sessionid", App.getUser(context).getSessionid());
        param.put("uid", App.getUser(context).getUid());
        param.put("market", App.market);
        showLoadingDialog(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl
                        + "/exam/findUserInterestCourse",
                "【首页】第四步_获取首页顶部选择的考试及科目", param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            int errcode = jsonObj.optInt("errcode");
                            if (errcode == 0) {
                                JSONObject interestExamJson = jsonObj
                                        .optJSONObject("interestExam");
                                homeSelectCourse = new Gson().fromJson(interestExamJson.toString(), HomeSelectCourse.class);
                                homeSelectCourse.setIsShowUnit(jsonObj.optInt("isShowUnit"));
                                JSONArray tabbarJsonArray = jsonObj.optJSONArray("appTabbarList");
                                if (tabbarJsonArray != null && tabbarJsonArray.length() > 0) {
                                    // 解析底部导航栏数据
                                    mainBarList.clear();
                                    for (int i = 0; i < tabbarJsonArray.length(); i++) {
                                        MainBarList childBarList = new Gson().fromJson(tabbarJsonArray.opt(i).toString(), MainBarList.class);
                                        mainBarList.add(childBarList);
                                    }
                                    homeSelectCourse.setAppTabbarList(mainBarList);
                                }
                                boolean judgeExamId = false;
                                String courseId = "8";
                                // 判断返回数据的考试Id是否和传递的一致
                                if (courseId.contains(",")) {
                                    String examinationId = String.valueOf(homeSelectCourse.getCategoryId());
                                    String[] courseIdArr = courseId.split(",");
                                    for (String id : courseIdArr) {
                                        if (id.equals(examinationId)) {
                                            judgeExamId = true;
                                            break;
                                        } else {
                                            judgeExamId = false;
                                        }
                                    }
                                }
                                if (!judgeExamId && courseId.contains(",")) {
                                    Intent intent = new Intent(context, SelectExaminActivity.class);
                                    intent = "com.bkquestionbank".equals("com.cloudquestionbank_futures") ? new Intent(context, SelectExaminTwoActivity.class) : intent;
                                    startActivity(intent);
                                } else {
                                    uiHandler.post(
                                            () -> applyHomeCourseDefault(tag)
                                    );
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(com.prisavan.R.string.network_error);

                    }
                });
    }

    /**
     * Asks whether the category has class features. With isShow "1" and a course waiting in
     * App.pendingCourse, it opens SelectSubjectActivity for that one course and clears the pending
     * course; with isShow "1" and none waiting, it only cancels the jump. Any other isShow value
     * shows a dialog offering customer service and cancels the jump. A reply without errcode 0 or
     * without isShow changes nothing.
     */
    public void checkClassTabbar(final String categoryId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("market", App.market);
        param.put("categoryId", categoryId);
        showLoadingDialog(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("errcode") == 0 && jsonObject.has("isShow")) {
                                if (jsonObject.optString("isShow").equals("1")) {
                                    List<HomeSelectCourse.CourseListBean> sublist = new ArrayList<>();
                                    if (App.pendingCourse != null) {
                                        sublist.add(App.pendingCourse);
                                        // The list holds just the pending course, so the subject
                                        // screen opens with that single choice.
                                        SelectSubjectActivity.start(context, sublist, categoryId, 0, -2);
                                        App.pendingCourse = null;
                                    }else{
                                        App.jumpTag = -1;
                                    }
                                } else {
                                    showAlertDialog(null, "暂无班级学习功能模块，如有疑问请联系客服", "联系客服", new CommonDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(int dialogItem, View view) {
                                            // The chat needs a connection; offline, the user gets
                                            // a network-error toast instead.
                                            if (utils.NetworkUtils.isConnected(MainActivity.this)) {
                                                String uid = App.getUser(context).getUid();
                                                Map<String, String> maps = new HashMap<>();
                                                // The Udesk session is keyed by the uid, with the
                                                // nickname and the username, sent as the phone
                                                // field, as default user info.
                                                maps.put("sdk_token", uid);
                                                maps.put("nick_name", App.getUser(context).getNickname());
                                                maps.put("cellphone", App.getUser(context).getUsername());
                                                maps.put("description", "用户");
                                                UdeskConfig.Builder builder = new UdeskConfig.Builder();
                                                builder.setdefaultUserInfo(maps);
                                                UdeskSDKManager.getInstance().entryChat(context, builder.build(), uid);
                                            } else {
                                                dismissLoadingDialog();
                                                showToast(com.prisavan.R.string.network_error);
                                            }
                                        }
                                    }, "我知道了", new CommonDialog.OnButtonClickListener() {
                                        @Override
                                        public void onClick(int dialogItem, View view) {
                                            dismissLoadingDialog();
                                        }
                                    });
                                    App.jumpTag = -1;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(com.prisavan.R.string.network_error);
                    }
                });
    }

    /**
     * Uses the same endpoint as checkClassTabbar but adds type, uid and session id, and reads only
     * redDot. A value of "1" turns the dot on; any other or missing value turns it off. The flag
     * is stored either way, and the adapter is updated only if it exists.
     */
    public void checkRedDot(String categoryId, String categoryType) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("market", App.market);
        param.put("categoryId", categoryId);
        param.put("type", categoryType);
        param.put("uid", App.getUser(context).getUid());
        param.put("sessionid", App.getUser(context).getSessionid());
        showLoadingDialog(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/exam/findClassTabbar", "【首页】获取该考试是否有班级", param,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.optInt("errcode") == 0) {
                                if (jsonObject.has("redDot") && "1".equals(jsonObject.optString("redDot"))) {
                                    hasRedDot = true;
                                } else {
                                    hasRedDot = false;
                                }
                                if (mainBarAdapter != null) {
                                    mainBarAdapter.setShowRedDot(hasRedDot);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showToast(com.prisavan.R.string.network_error);
                    }
                });
    }

    /**
     * 设置底部栏目（当前栏默认，是否展示分割线，是否展示红点）
     *
     * @param curIndex      当前选中的栏目类型
     */
    public void setupMainBar(int curIndex, boolean isShowDivider, boolean isShowRedPoint) {
        // Rebuilds the bar from mainBarList: a new adapter with curIndex as the selected type,
        // then a red-dot request for the current category. bindViews must have run and
        // homeSelectCourse must be non-null.
        if (mainBarList == null) {
            showToast(com.prisavan.R.string.unknown_error);
            return;
        }
        // 设置底部栏目列表
        GridLayoutManager layoutManager = new GridLayoutManager(this, mainBarList.size());
        mainBarRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = mainBarRecyclerView.getRecycledViewPool();
        // Keeps up to ten recycled holders of view type 0, instead of the default five.
        recycledViewPool.setMaxRecycledViews(0, 10);
        mainBarRecyclerView.setRecycledViewPool(recycledViewPool);
        // getTemplateId is called here and may overwrite the template id in homeSelectCourse.
        mainBarAdapter = new adapter.MainBarAdapter(curIndex, context, mainBarList, getTemplateId(), isShowDivider, isShowRedPoint);
        mainBarRecyclerView.setAdapter(mainBarAdapter);
        // Type "8" is sent with every red-dot request made from here.
        checkRedDot(String.valueOf(homeSelectCourse.getCategoryId()), "8");
        //底部栏目点击事件
        mainBarAdapter.setOnItemClickListener(new adapter.MainBarAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView) {
                int position = mainBarRecyclerView.getChildAdapterPosition(itemView);
                // A tap on the tab already shown does nothing here; a repeated tap is handled by
                // onItemReselect instead.
                if (App.currentTab != Integer.valueOf(mainBarList.get(position).getType())) {
                    //点击时切换底部栏对应图标效果
                    mainBarAdapter.setSelectedType(Integer.valueOf(mainBarList.get(position).getType()));
                    switchFragment(Integer.valueOf(mainBarList.get(position).getType()));
                }
            }

            // Scrolls the shown fragment back to the top. The fragment in main_content_fl must
            // have a MyScrollView with id home_scrollview for this to work.
            @Override
            public void onItemReselect(View itemView) {
                //列表返回顶部
                MyScrollView myScrollView = getSupportFragmentManager()
                        .findFragmentById(com.prisavan.R.id.main_content_fl).getView()
                        .findViewById(com.prisavan.R.id.home_scrollview);
                myScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * 初始化主页底部栏
     */
    public void initMainBarDefault(int tag) {
        // Default styling: no divider and no red dot, with tag as the selected type.
        setupMainBar(tag, false, false);
    }

    /**
     * 获取主页底部栏适配器
     */
    public adapter.MainBarAdapter getMainBarAdapter() {
        return mainBarAdapter;
    }

    /**
     * Applies homeSelectCourse to the screen. If there are no courses, SelectExaminActivity is
     * opened and nothing else happens. Otherwise it builds mainBarList, resolves tag to a bar
     * type, picks the current course from the id in categoryId or the saved default, opens the
     * tab, then replays a stored jump and checks for an ad.
     */
    private void applyHomeCourse(int tag, String categoryId) {
        if (homeSelectCourse == null || utils.ListUtils.isEmpty(homeSelectCourse.getCourseList())) {
            FileLogger.error("VolleyHttpUtil", "-----------homeSelectCourse is null or homeSelectCourse.getCourseList() is null");
            startActivity(new Intent(context, SelectExaminActivity.class));
            return;
        }
        // Two app ids get a fixed three-tab bar. For all others the template decides: fixed lists
        // for templates 1, 3 and 4, and the server's appTabbarList for any other template. The
        // third argument of each item is its tab type.
        switch ("com.cloudquestionbank_futures") {
            case "cn.bkw_fire_control":
            case "com.prisavan_abuildingtfw":
                mainBarList.clear();
                mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_homebar_selector, "学习", 1));
                mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_study_selector, "精选", 4));
                mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_mybar_selector, "我的", 6));
                break;
            default:
                switch (getTemplateId()) {
                    case 1:
                        mainBarList.clear();
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_homebar_selector1, "学习", 1));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_study_selector1, "精选", 4));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_mybar_selector1, "我的", 6));
                        break;
                    case 3:
                        mainBarList.clear();
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_find_selector, "发现", 1));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_study_selector, "学习", 15));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_hot_sale_selector, "热卖", 4));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_my_selector, "我的", 6));
                        break;
                    case 4:
                        mainBarList.clear();
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_homebar_selector3, "首页", 1));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_icon_tiku_selector, "题库", 19));
                        mainBarList.add(new MainBarList(com.prisavan.R.drawable.main_mybar_selector3, "我的", 6));
                        break;
                    default:
                        mainBarList = homeSelectCourse.getAppTabbarList();
                        break;
                }
                break;
        }
        // A null list means no tabs came with the data. It is reloaded with tab 1 at most twice;
        // on the third null only an error toast is shown.
        if (mainBarList == null) {
            if (retryCount >= 2) {
                showToast(com.prisavan.R.string.unknown_error);
            } else {
                loadInterestCourse(1);
                retryCount++;
            }
            return;
        }

        if (mainBarList.size() > 0) {
            //底部栏样式（栏目+隐藏分割线）
            if (tag == 1) {
                tag = Integer.parseInt(mainBarList.get(0).getType());
            } else {
                //要跳转的标签无效
                boolean isChange = false;
                // Checks that tag is a type on the bar. With types 1, 15, 4, 6, a tag of 7 matches
                // nothing, the last pass sets isChange, and tag falls back to 1. A match on the
                // last item breaks before that check, so the tag is kept.
                for (int i = 0; i < mainBarList.size(); i++) {
                    if (tag == Integer.parseInt(mainBarList.get(i).getType())) {
                        break;
                    }
                    if (i == mainBarList.size() - 1) {
                        isChange = true;
                    }
                }
                if (isChange) {
                    tag = Integer.parseInt(mainBarList.get(0).getType());
                }
            }
            initMainBarDefault(tag);
        } else {
            showToast(com.prisavan.R.string.unknown_error);
        }
        // Shared through App so a later offline start can reuse it.
        App.getInstance().homeSelectCourse = homeSelectCourse;
        courseList = homeSelectCourse.getCourseList();
        int childPosition = 0;
        // categoryId holds a course id here. "0", empty or null keeps the first course, and so
        // does an id missing from the list, since childPosition stays 0.
        if ("0".equals(categoryId) || TextUtils.isEmpty(categoryId)) {
            childPosition = 0;
        } else {
            for (int i = 0; i < courseList.size(); i++) {
                HomeSelectCourse.CourseListBean courseListBean = courseList.get(i);
                if (categoryId.equals(courseListBean.getId())) {
                    childPosition = i;
                    break;
                }
            }
        }
        // The list was checked non-empty at the top, so position 0 always exists.
        App.getInstance().currentCourse = courseList.get(childPosition);
        selectedCourse = courseList.get(childPosition);
        //本地有记录当前科目，显示本地的科目
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_" + App.getUser(context).getUid(), MODE_PRIVATE);
        String defaultCourse = sharedPreferences.getString("default_course", null);
        // A saved default course overrides the chosen one when its id is still in the current
        // list, except when tag is 9528. The saved object becomes current, not the matching list
        // entry.
        if (!TextUtils.isEmpty(defaultCourse) && tag != 9528) {
            HomeSelectCourse.CourseListBean defaultBean = new Gson().fromJson(defaultCourse, HomeSelectCourse.CourseListBean.class);
            for (HomeSelectCourse.CourseListBean checkCourse
                    : homeSelectCourse.getCourseList()) {
                if (checkCourse.getId().equals(defaultBean.getId())) {
                    App.getInstance().currentCourse = defaultBean;
                    selectedCourse = defaultBean;
                    break;
                }
            }
        }
        // Tag values map to the same fragment types, except 9528, which opens tab 5, and unknown
        // values, which open tab 1. switchFragment may still replace the type with App.jumpTag.
        switch (tag) {
            case 2: //班级
                switchFragment(2);
                break;
            case 3: //领取页
                switchFragment(3); // 领取课程
                break;
            case 19: //题库
                switchFragment(19);
                break;
            case 4:
                switchFragment(4);//精选课程
                break;
            case 5: //面授课程
                switchFragment(5); // 切换到我的班级界面
                break;
            case 15:
                switchFragment(15);
                break;
            case 6:
                switchFragment(6); // 我的
                break;
            case 7: // 直播
                switchFragment(7);
                break;
            case 8: //我的题集
                switchFragment(8);
                break;
            case 9:
                switchFragment(9);
                break;
            case 9528:
                switchFragment(5);
                break;
            default:
                switchFragment(1); // 首页
                break;
        }

        //判断是否需要唤起其他页面
        JumpParam parseJump = storage.AppStorage.getInstance().getJumpParam(context);
        if (parseJump != null) {
            utils.JumpHelper.getInstance().jump(context, parseJump);
        }
        // Ads are checked only while shouldShowAd is set, outside the classroom app and when App
        // enables ads. A category id of 0 or below is sent as an empty string.
        if (shouldShowAd && !isClassroomApp() && App.adEnabled) {
            String adCategoryId = "";
            if (homeSelectCourse.getCategoryId() > 0) {
                adCategoryId = String.valueOf(homeSelectCourse.getCategoryId());
            }
            loadAdList(adCategoryId, selectedCourse.getId());
        }
    }

    /**
     * Passes course id "0", so the first course is chosen unless a saved default matches.
     */
    private void applyHomeCourseDefault(int tag) {
        applyHomeCourse(tag, "0");
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // The object is cast without a type check, so senders of MSG_CATEGORY must post a
            // HomeSelectCourse. It is cached as JSON in the default preferences, where
            // loadInterestCourse reads it.
            case SelectSubjectActivity.MSG_CATEGORY:
                if (msg.obj != null) {
                    homeSelectCourse = (HomeSelectCourse) msg.obj;
                    String json = new Gson().toJson(homeSelectCourse);
                    defaultPrefs.edit().putString("App_category", json).apply();
                    if (pendingRequestTag != -1) {
                        // Opens the waiting tab with the course id from onNewIntent, then clears
                        // the marker so a later reply opens tab 1.
                        applyHomeCourse(pendingRequestTag, pendingCourseId);
                        pendingRequestTag = -1;
                    } else {
                        applyHomeCourseDefault(1);
                    }
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * 获取广告列表
     *
     * @param categoryId
     */
    private void loadAdList(String categoryId, String courseId) {
        // Requests modal banner ads for the category, adding courseid only when one is given. On
        // errcode 0 the whole reply is parsed as ADMData and passed to showAdBanner. A failed
        // request goes to onRequestFailed rather than to a toast.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "modalBanner");
        paramMap.put("market", App.market);
        paramMap.put("categoryid", categoryId);
        if (!TextUtils.isEmpty(courseId)) {
            paramMap.put("courseid", courseId);
        }
        showLoadingDialog(false);
        HttpRequestUtil.request(context, requestTag, App.baseUrl + "/userInfo/getAdList",
                "【首页】获取广告列表", paramMap, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int errcode = jsonObject.optInt("errcode");
                            if (errcode == 0) {
                                ADMData admData = new Gson().fromJson(response, ADMData.class);
                                if (admData != null) {
                                    showAdBanner(admData);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        onRequestFailed();
                    }
                });
    }

    /**
     * Acts on a jump left in App.jumpTag. 9527 checks the class tab for the pending class info's
     * category, 9528 is left for switchFragment to resolve, and any other value opens that tab and
     * is cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (App.jumpTag != -1) {
            if (App.jumpTag == 9527) {
                if (App.pendingClassInfo != null && App.pendingClassInfo.getCategoryId() != null) {
                    checkClassTabbar(App.pendingClassInfo.getCategoryId());
                }
            } else if (App.jumpTag == 9528) {

            } else {
                //切换页面请求
                switchFragment(App.jumpTag);
                App.jumpTag = -1;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 控件绑定
     */
    private void bindViews() {
        // Must run before any bar or fragment work. It also wires the two static bar items to
        // onClick.
        menuLayout = findViewById(com.prisavan.R.id.main_menu);
        mainBarRecyclerView = findViewById(com.prisavan.R.id.mainbar_rv);
        contentFrame = findViewById(com.prisavan.R.id.main_content_fl);
        offlineLayout = findViewById(com.prisavan.R.id.offline_ll);
        homeBarLayout = findViewById(com.prisavan.R.id.main_homebar_ll);
        myBarLayout = findViewById(com.prisavan.R.id.main_mybar_ll);
        homeBarLayout.setOnClickListener(this);
        myBarLayout.setOnClickListener(this);
    }

    /**
     * Fragement 切换方法
     *
     * @param type 1-首页 2-班级 3-免费领取 4-精选课程 5-我的班级 6-我的 7-直播 8-我的题集 9-公开课 15-学习 19-题库
     */

    public void switchFragment(int type) {
        // A pending App.jumpTag replaces the requested type, and 9528 always becomes tab 5; e.g.
        // switchFragment(1) with jumpTag 7 shows the live tab.
        if (App.jumpTag != -1) {
            type = App.jumpTag;
        }
        if (App.jumpTag == 9528) {
            type = 5;
        }
        // Each call builds a new fragment and replaces whatever main_content_fl holds, so a tab's
        // fragment instance is not reused after switching away.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (type) {
            case 1: // 首页推荐
                //对应的底部栏变为自己
                App.currentTab = 1;
                if (isSpecialTemplateApp()) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    transaction.replace(com.prisavan.R.id.main_content_fl, homeFragmentTwo);
                    // This break leaves the switch, so the transaction is still committed below.
                    break;
                }
                Bundle bundle = new Bundle();
                // selectedCourse reaches only template 1 and the default home fragment; templates
                // 3 and 4 get no arguments.
                bundle.putSerializable("courseListBean", selectedCourse);
                if (getTemplateId() == 1) {
                    moduleHomeFragment = new ModuleHomeFragment1();
                    moduleHomeFragment.setArguments(bundle);
                    transaction.replace(com.prisavan.R.id.main_content_fl, moduleHomeFragment);
                } else if (getTemplateId() == 3) {
                    FindFragment newFindFragment = new FindFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, newFindFragment);
                } else if (getTemplateId() == 4) {
                    HomeFragmentTwo homeFragmentTwo = new HomeFragmentTwo();
                    transaction.replace(com.prisavan.R.id.main_content_fl, homeFragmentTwo);
                } else {
                    homeFragment = new HomeFragment();
                    homeFragment.setArguments(bundle);
                    transaction.replace(com.prisavan.R.id.main_content_fl, homeFragment);
                }
                // The static bar items are highlighted only in offline mode, where the
                // RecyclerView bar is not built.
                if (isOffline) {
                    selectBarTab(com.prisavan.R.id.main_homebar_ll,
                            com.prisavan.R.id.main_homebar_iv,
                            com.prisavan.R.id.main_homebar_tv);
                }
                break;
            case 2: // 班级
                App.currentTab = 2;
                classFragment = new ClassFragment();
                Bundle args = new Bundle();
                // isClass is read from getIntent(), which onNewIntent here does not update.
                args.putInt("isClass", getIntent().getIntExtra("isClass", 0));
                classFragment.setArguments(args);
                transaction.replace(com.prisavan.R.id.main_content_fl, classFragment);
                break;
            case 3: // 免费领取
                isFreeCollarShowing = true;
                //隐藏下面菜单栏
                menuLayout.setVisibility(View.GONE);
                freeCollarFragment = new FreeCollarFragment();
                Bundle freeBundle = new Bundle();
                freeBundle.putBoolean("isFreeBar", true);
                freeCollarFragment.setArguments(freeBundle);
                transaction.replace(com.prisavan.R.id.main_content_fl, freeCollarFragment);
                break;
            case 4: // 精选课程
                App.currentTab = 4;
                Bundle featuredBundle = new Bundle();
                featuredBundle.putBoolean("isFreeBar", false);
                // The target course id is used once: it goes into the arguments and
                // App.targetCourseId is reset to -1.
                if (App.targetCourseId != -1) { //指定定位课程
                    featuredBundle.putInt("courseId", App.targetCourseId);
                    App.targetCourseId = -1;
                }
                if (getTemplateId() == 1) {
                    featuredCourseOneFragment = new FeaturedCourseOneFragment();
                    featuredCourseOneFragment.setArguments(featuredBundle);
                    transaction.replace(com.prisavan.R.id.main_content_fl, featuredCourseOneFragment);
                } else if (getTemplateId() == 3) {
                    FeaturedCourseTowFragment featuredCourseTowFragment = new FeaturedCourseTowFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, featuredCourseTowFragment);
                } else {
                    featuredCourseFragment = new FeaturedCourseFragment();
                    featuredCourseFragment.setArguments(featuredBundle);
                    transaction.replace(com.prisavan.R.id.main_content_fl, featuredCourseFragment);
                }
                break;
            case 5: // 面授精选班
                App.currentTab = 5;
                myClassFragment = new MyClassFragment();
                transaction.replace(com.prisavan.R.id.main_content_fl, myClassFragment);
                break;
            case 6: //我的
                App.currentTab = 6;
                if (isSpecialTemplateApp()) {
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, myBKTKFragment);
                    break;
                }
                if (getTemplateId() == 1) {
                    mineFragment = new MineFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, mineFragment);
                } else if (getTemplateId() == 3) {
                    MTowMineFragment newMyFragment = new MTowMineFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, newMyFragment);
                } else if (getTemplateId() == 4) {
                    MyBKTKFragment myBKTKFragment = new MyBKTKFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, myBKTKFragment);
                } else {
                    myFragment = new MyFragment();
                    transaction.replace(com.prisavan.R.id.main_content_fl, myFragment);
                }
                if (isOffline) {
                    selectBarTab(com.prisavan.R.id.main_mybar_ll,
                            com.prisavan.R.id.main_mybar_iv,
                            com.prisavan.R.id.main_mybar_tv);
                }
                break;
            case 7: //直播模块
                App.currentTab = 7;
                //直播模板
                LiveFragmentNew liveFragmentNew = new LiveFragmentNew();
                transaction.replace(com.prisavan.R.id.main_content_fl, liveFragmentNew);
                break;
            case 8: //我的题集
                App.currentTab = 8;
                MyQuestionsFragment myQuestionsFragment = MyQuestionsFragment.newInstance(false);
                transaction.replace(com.prisavan.R.id.main_content_fl, myQuestionsFragment);
                break;
            case 9: //公开课
                App.currentTab = 9;
                PublicClassFragment publicClassFragment = new PublicClassFragment();
                transaction.replace(com.prisavan.R.id.main_content_fl, publicClassFragment);
                break;
            case 15:    //学习
                App.currentTab = 15;
                StudyFragment myStudyFragment = new StudyFragment();
                transaction.replace(com.prisavan.R.id.main_content_fl, myStudyFragment);
                break;
            case 19:    //题库
                App.currentTab = 19;
                QuestionBankFragment myQuestionBankFragment = new QuestionBankFragment();
                transaction.replace(com.prisavan.R.id.main_content_fl, myQuestionBankFragment);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved,
        // e.g. from a network callback; the change can then be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // The bar is rebuilt with the tab just shown (the jump tab, or 5 for 9528) so the highlighted
        // item matches the fragment. jumpTag is then cleared to -1, so the override applies to one
        // switch only.
        if (App.jumpTag != -1) {
            initMainBarDefault(type);
            App.jumpTag = -1;
        }
    }

    /**
     * 选中tab下标更换
     *
     * @param tabLayout
     * @param iv
     * @param tv
     */
    public void selectBarTab(int tabLayout, int iv, int tv) {
        // Clears the selected state of the previous item's layout, icon and text, then looks up
        // and selects the new ones, so selector drawables show exactly one highlighted tab.
        if (selectedTabLayout != null) {
            selectedTabLayout.setSelected(false);
        }
        if (selectedTabIcon != null) {
            selectedTabIcon.setSelected(false);
        }
        if (selectedTabText != null) {
            selectedTabText.setSelected(false);
        }
        selectedTabLayout = findViewById(tabLayout);
        selectedTabIcon = findViewById(iv);
        selectedTabText = findViewById(tv);
        selectedTabLayout.setSelected(true);
        selectedTabIcon.setSelected(true);
        selectedTabText.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Handles the two static bar items wired in bindViews, opening tab 1 or tab 6.
        switch (v.getId()) {
            case com.prisavan.R.id.main_homebar_ll:
                switchFragment(1);
                break;
            case com.prisavan.R.id.main_mybar_ll:
                switchFragment(6);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the type 3 page restores the bar selection and the menu, then reopens
        // App.currentTab, which type 3 left unchanged.
        if (isFreeCollarShowing) {
            isFreeCollarShowing = false;
            //如果是免费领取界面，返回时刷新底部栏和菜单栏
            mainBarAdapter.setSelectedType(App.currentTab);
            menuLayout.setVisibility(View.VISIBLE);
            switchFragment(App.currentTab);
            return;
        }
        // Exit needs two presses within 2000 ms. A press at 10000 ms shows the toast, one at 11500
        // ms exits, and one at 12500 ms would only show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            CustomToast toast = CustomToast.makeText(getApplicationContext(), "再按一次退出程序", CustomToast.LENGTH_SHORT);
            toast.show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Exit order: stored data is cleared, the activity finishes, then VodSite, the app and
            // the exit helper are released.
            storage.AppStorage.getInstance().clearOnExit(context);
            super.onBackPressed();
            VodSite.release();
            App.exitApp();
            AppExitHelper.release();
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();

    }

    /**
     * 展示广告弹窗
     */
    private void showAdBanner(ADMData admData) {
        // Only the first ad is considered, and only if it names a course equal to App's current
        // course. Otherwise nothing is shown and shouldShowAd stays set, so the next
        // applyHomeCourse checks again.
        if (admData == null || admData.getList().size() <= 0) {
            return;
        }
        ADMData.ListBean listBean = admData.getList().get(0);
        if (listBean == null
                || App.getInstance().currentCourse == null
                || listBean.isEmptyCourseid()
                || !TextUtils.equals(listBean.getCourseid(), App.getInstance().currentCourse.getId())) {
            return;
        }
        // Copies the ad into the ViewPagerBanner form that AdBannerDialog takes; img fills both
        // the image and the image link.
        ViewPagerBanner viewPagerBanner = new ViewPagerBanner();
        viewPagerBanner.setUrlType(listBean.getUrlType());
        viewPagerBanner.setImgLink(listBean.getImg());
        viewPagerBanner.setImg(listBean.getImg());
        viewPagerBanner.setLink(listBean.getLink());
        viewPagerBanner.setId(listBean.getId());
        viewPagerBanner.setPosition(listBean.getPosition());
        if (listBean.getAppPage() != null) {
            viewPagerBanner.setAppPage(listBean.getAppPage().getAdType(), listBean.getAppPage().getModule());
        }
        viewPagerBanner.setTitle(listBean.getTitle());
        viewPagerBanner.setCourseid(listBean.getCourseid());
        if (context != null) {
            AdBannerDialog dialog = new AdBannerDialog(MainActivity.this, viewPagerBanner);
            dialog.show();
        }
        // Cleared once an ad has passed the checks above, so this activity requests no further
        // ads.
        shouldShowAd = false;
    }

    /**
     * 显示开启通知栏消息
     */
    public void showNotificationDialog() {
        // Builds a full-width, untitled, transparent dialog that closes only through its own two
        // buttons. It also syncs the stored notification permission value with the home fragment.
        final Dialog noticeDialog = new Dialog(context);
        Window window = noticeDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // requestWindowFeature must come before content is added; setContentView runs only at
            // the end of this method.
            noticeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);
        }
        // Back presses and outside taps do not close it, so the user must pick one of the two
        // buttons.
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        View notificationMsgView = LayoutInflater.from(context).inflate(com.prisavan.R.layout.layout_notification_msg, null);
        // 关闭弹窗点击事件
        notificationMsgView.findViewById(com.prisavan.R.id.close_iv).setOnClickListener(v -> onNotificationDismissed(noticeDialog, v));
        // 去打开通知栏点击事件
        View goNoticeBtn = notificationMsgView.findViewById(com.prisavan.R.id.btn_go);
        // Marked selected so its selector drawable shows the highlighted button style.
        goNoticeBtn.setSelected(true);
        goNoticeBtn.setOnClickListener(v -> openNotificationSettings(noticeDialog, v));

        //获取通知栏权限状态
        boolean isOpenNotice = areNotificationsEnabled(this);
        // The stored value is "0" or "1", and only a mismatch is synced. Permission on with "0"
        // sends "1", permission off with "1" sends "0", and an empty stored value sends nothing.
        String isOpenNoticeAuthority = PreferenceManager.getDefaultSharedPreferences(context).getString("isOpenNoticeAuthority", "");
        if (isOpenNotice && !TextUtils.isEmpty(isOpenNoticeAuthority)) {
            // homeFragment is set only once the default template shows its home tab; until then, and
            // under other templates, the sync is skipped.
            if ("0".equals(isOpenNoticeAuthority) && homeFragment != null) {
                // 通知权限已开启，同步为"1"
                homeFragment.syncNoticeAuthority("1");
            }
        } else {
            if ("1".equals(isOpenNoticeAuthority) && homeFragment != null) {
                // 通知权限未开启，同步为"0"
                homeFragment.syncNoticeAuthority("0");
            }
        }
        noticeDialog.setContentView(notificationMsgView);
        noticeDialog.show();
    }

    /**
     * 取消弹窗
     */
    final void onNotificationDismissed(Dialog noticeDialog, View view) {
        // Dismisses the dialog and records through storage that it was closed.
        noticeDialog.dismiss();
        storage.AppStorage.getInstance().saveNoticeDialogClosed(context);
    }

    /**
     * 跳转通知设置页
     */
    final void openNotificationSettings(Dialog noticeDialog, View view) {
        // Dismisses the dialog, then opens the settings screen the OS version supports. Android
        // 8.0 and later use the app-notification action with the package extra, 5.0 to 7.1 use the
        // same action with package and uid extras, and older versions open the app-details screen.
        noticeDialog.dismiss();
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0-7.0
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        } else {
            // 其他
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        // NEW_TASK starts the settings screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 判断是否打开了通知栏权限，兼容版本
     *
     * @param context context
     * @return true 打开了 false 关闭了
     */
    public boolean areNotificationsEnabled(Context context) {
        // Any exception from the compat check is treated as notifications being off.
        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            return manager.areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Not a pure getter. A null homeSelectCourse is replaced by an empty one with template 0, and
     * for special or template-3 apps the stored id is overwritten with 4 or 3 before it is
     * returned. Other apps get the server's id.
     */
    public int getTemplateId() {
        if (homeSelectCourse == null) {
            homeSelectCourse = new HomeSelectCourse();
            homeSelectCourse.setTemplateId(0);
        } else if (isSpecialTemplateApp()) {
            homeSelectCourse.setTemplateId(4);
        } else if (isTemplateThreeApp()) {
            homeSelectCourse.setTemplateId(3);
        }
        return homeSelectCourse.getTemplateId();
    }

    /**
     * 是否课堂应用
     */
    public static boolean isClassroomApp() {
        // Compares two string literals, so the result never changes at run time.
        return "com.bkclassroom".equals("com.cloudquestionbank_futures");
    }

    /**
     * 是否特殊模板
     */
    public static boolean isSpecialTemplateApp() {
        // Switches on a literal app id, so the result is fixed. Listed ids select template 4 in
        // getTemplateId and the HomeFragmentTwo and MyBKTKFragment tabs in switchFragment.
        switch ("com.cloudquestionbank_futures") {
            case "com.bkquestionbank_abuilding":
            case "cn.bkw_cpa":
            case "cn.bkw_builderstw":
            case "cn.bkw_fund":
            case "com.bkquestionbank_teacher":
            case "cn.bkw_futures":
            case "com.bkquestionbank_institute":
            case "cn.bkw_bank":
            case "com.bkquestionbank_bankrecruit":
            case "cn.bkw_securities":
            case "cn.bkw_middle_accounts":
            case "cn.bkw_middle_economists":
            case "cn.bkw_account_sub":
            case "cn.bkw_Junior_accountant":
                return true;
            default:
                return false;
        }
    }

    /**
     * 是否模板3
     */
    public static boolean isTemplateThreeApp() {
        // Same fixed switch. The literal matches one of these cases, so this returns true and
        // getTemplateId reports 3 whenever course data exists.
        switch ("com.cloudquestionbank_futures") {
            case "com.cloudquestionbank_abuilding":
            case "com.cloudquestionbank_erjian":
            case "com.cloudquestionbank_fund":
            case "com.cloudquestionbank_health":
            case "com.cloudquestionbank_futures":
            case "com.cloudquestionbank_teacher":
            case "com.cloudquestionbank_meconomist":
            case "com.cloudquestionbank_junioraccountant":
            case "com.cloudquestionbank_institute":
            case "com.cloudquestionbank_bank":
            case "com.cloudquestionbank_bankrecruit":
            case "com.cloudquestionbank_security":
            case "com.cloudquestionbank_maccounting":
            case "com.cloudquestionbank_registaccountant":
            case "cn.yutk_fire":
                return true;
            default:
                return false;
        }
    }

    /**
     * Both groups of ids return true; any other id returns false.
     */
    public static boolean isTfkingApp() {
        switch ("com.cloudquestionbank_futures") {
            case "com.tfking_junioraccountant":
            case "com.tfking_fund":
            case "com.tfking_securities":
            case "com.tfking_erjian":
            case "com.tfking_teacher":
            case "com.tfking_meconomist":
            case "com.tfking_futures":
            case "com.tfking_maccounting":
            case "com.tfking_health":
            case "com.tfking_institute":
            case "com.tfking_bank":
            case "com.tfking_bankrecruit":
                return true;
            case "com.cqwgquestionbank_firetfw":
            case "com.prisavan_abuildingtfw":
            case "com.prisavan_registaccountanttfw":
                return true;
            default:
                return false;
        }
    }

    public static boolean isDebugBuild() {
        return false;
    }

    /**
     * GIO注册绑定的信息
     */
    private void reportGioBinding() {
        // Registers this device and user for analytics binding, with platform "2" and the visitor
        // flag sent as "1" or "0". The reply is ignored; only a failed request reaches
        // onRequestFailed.
        Map<String, String> paramMap = new HashMap<>(8);
        paramMap.put("phone_uuid", App.getPhoneUuid(context));
        paramMap.put("userid", App.getUser(context).getUid());
        paramMap.put("package_name", "com.cloudquestionbank_futures");
        paramMap.put("market", App.market);
        paramMap.put("is_visitor", App.isVisitor ? "1" : "0");
        paramMap.put("platform", "2");
        HttpRequestUtil.request(context, requestTag, App.baseUrl
                        + "/index/addGIOMsg",
                "添加gio绑定信息", paramMap, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        /*无需做处理**/
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onRequestFailed();
                    }
                });
    }
}
