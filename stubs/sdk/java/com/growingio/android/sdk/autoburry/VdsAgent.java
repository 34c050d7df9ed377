/*
 * Stand-in for GrowingIO's auto-tracking hook, which no registry here serves. A receiver reports each
 * broadcast to it; this stand-in tracks nothing.
 */
package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VdsAgent {
    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
