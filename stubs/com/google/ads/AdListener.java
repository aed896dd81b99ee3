package com.google.ads;

/** Stand-in for the ad service's listener (not the real ad SDK). */
public interface AdListener {
    /** An ad arrived. */
    void onReceiveAd();

    /** No ad could be had. */
    void onFailedToReceiveAd();

    /** The ad opened a full screen. */
    void onPresentScreen();

    /** That screen closed. */
    void onDismissScreen();

    /** The ad left the application. */
    void onLeaveApplication();
}
