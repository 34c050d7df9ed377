/*
 * Lazily creates one Volley queue per process and sends every request as a POST with form fields.
 * Each request is logged before sending, and each failure is logged before it is passed on.
 */
package utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import app.logging.FileLogger;

/**
 * 网络请求：在共用的请求队列上以 POST 提交表单参数
 */
public class HttpRequestUtil {
    private static final String TAG = "VolleyHttpUtil";
    /**
     * Package-visible so that AppExitHelper can stop and clear it.
     */
    static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            // Uses the application context so the queue does not hold on to an activity.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * @param tag  请求所带的标记
     * @param desc 请求的说明，写入日志
     */
    public static void request(Context context, Object tag, String url, final String desc,
                               final Map<String, String> params, Response.Listener<String> listener,
                               final Response.ErrorListener errorListener) {
        FileLogger.info(TAG, desc + " " + url + " " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url, listener, error -> {
            FileLogger.error(TAG, desc + " 请求失败：" + error);
            errorListener.onErrorResponse(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley encodes this map as the POST body.
                return params;
            }
        };
        // The tag lets a caller cancel this request, along with others sharing the same tag,
        // through the queue.
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }
}
