/*
 * Stand-in for the Udesk customer-service SDK, which no registry here serves. It opens no chat: it
 * keeps what the app hands over on entering one, so that a run can see it.
 */
package cn.udesk;

import android.content.Context;

import cn.udesk.config.UdeskConfig;

public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    /** 最近一次进入会话时的用户标识 */
    public String lastSdkToken;
    /** 最近一次进入会话时的会话配置 */
    public UdeskConfig lastConfig;

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public void entryChat(Context context, UdeskConfig config, String sdkToken) {
        lastSdkToken = sdkToken;
        lastConfig = config;
    }
}
