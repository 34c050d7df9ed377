/*
 * Fetches an exam category and lists its subjects. requestCategory posts market and categoryId and
 * turns the reply into a HomeSelectCourse or null. It always reports the result to the caller's
 * Handler as a MSG_CATEGORY message and shows a network-error toast on null. start passes the
 * subject list in an Intent. Picking a row records a pending jump in App.jumpTag and returns to
 * MainActivity with the chosen course id.
 */
package com.prisavan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.view.CustomToast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.HttpRequestUtil;

/**
 * 选择科目
 */
public class SelectSubjectActivity extends BaseActivity {
    /**
     * 考试分类的结果消息，obj 为 HomeSelectCourse，失败时为 null
     */
    public static final int MSG_CATEGORY = 1824;

    /**
     * Read back from the Intent in onCreate; click positions index into it directly.
     */
    private List<HomeSelectCourse.CourseListBean> courseList;

    /**
     * 获取考试分类（科目与底部栏目），结果以 MSG_CATEGORY 发给 handler
     */
    public static void requestCategory(final Context context, final Handler handler, String categoryId) {
        Map<String, String> param = new HashMap<>();
        // Both parameters go out as POST form fields through HttpRequestUtil.
        param.put("market", App.market);
        param.put("categoryId", categoryId);
        HttpRequestUtil.request(context, "SelectSubjectActivity", App.baseUrl + "/exam/findCategory",
                "【选择科目】获取考试分类", param, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        HomeSelectCourse homeSelectCourse = null;
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            // A reply counts only when errcode is 0 and a category key exists; a
                            // missing errcode also reads as 0, and anything else leaves the result
                            // null.
                            if (jsonObj.optInt("errcode") == 0 && jsonObj.has("category")) {
                                homeSelectCourse = new Gson().fromJson(jsonObj.optJSONObject("category").toString(), HomeSelectCourse.class);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON also ends as null and still reaches the handler as a
                            // message.
                            e.printStackTrace();
                        }
                        sendCategory(context, handler, homeSelectCourse);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures take the same path as a bad reply, so the handler gets
                        // one message per request either way.
                        sendCategory(context, handler, null);
                    }
                });
    }

    private static void sendCategory(Context context, Handler handler, HomeSelectCourse homeSelectCourse) {
        if (homeSelectCourse == null) {
            CustomToast.makeText(context, context.getString(R.string.network_error), CustomToast.LENGTH_SHORT).show();
        }
        // obj is the parsed category or null, so receivers must check it before use.
        handler.obtainMessage(MSG_CATEGORY, homeSelectCourse).sendToTarget();
    }

    /**
     * 打开科目列表（categoryId、position 与 fromType 本界面不用）
     */
    public static void start(Context context, List<HomeSelectCourse.CourseListBean> courseList, String categoryId,
                             int position, int fromType) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        // Copied into an ArrayList so the extra is Serializable whatever list type the caller
        // passed.
        intent.putExtra("courseList", new ArrayList<>(courseList));
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseList = (List<HomeSelectCourse.CourseListBean>) getIntent().getSerializableExtra("courseList");
        List<String> names = new ArrayList<>();
        for (HomeSelectCourse.CourseListBean course : courseList) {
            names.add(course.getName());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // 选中科目后回到首页的班级页
        listView.setOnItemClickListener((parent, view, position, id) -> {
            App.jumpTag = 9528;
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("courseId", courseList.get(position).getId());
            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, closing screens above it
            // and delivering this Intent to onNewIntent instead of creating a new instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Closes the list once the choice has been handed off.
            finish();
        });
        setContentView(listView);
    }
}
