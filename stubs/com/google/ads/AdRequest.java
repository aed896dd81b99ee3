package com.google.ads;

/** Stand-in for the ad service's ad request (not the real ad SDK). */
public class AdRequest {
}
