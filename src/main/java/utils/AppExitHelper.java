/*
 * Stops and discards HttpRequestUtil's shared queue; the next getRequestQueue call creates a fresh
 * one.
 */
package utils;

/**
 * 退出时的释放
 */
public class AppExitHelper {
    /**
     * 停止共用的请求队列，退出后不再有请求的回调
     */
    public static synchronized void release() {
        if (HttpRequestUtil.requestQueue != null) {
            HttpRequestUtil.requestQueue.stop();
            HttpRequestUtil.requestQueue = null;
        }
    }
}
