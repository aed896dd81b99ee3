package com.google.ads;

/** Stand-in for the ad service's listener (not the real ad SDK). */
public interface x {
    /** An ad arrived. */
    void a();

    /** No ad could be had. */
    void b();

    /** The ad opened a full screen. */
    void c();

    /** That screen closed. */
    void d();

    /** The ad left the application. */
    void e();
}
