/*
 * Stand-in for the Gensee video-on-demand SDK, which no registry here serves. The app releases it on
 * exit; this stand-in holds no player to release.
 */
package com.gensee.vod;

public class VodSite {
    public static void release() {
    }
}
