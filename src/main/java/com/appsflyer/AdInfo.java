package com.appsflyer;

/** An entry of the ad event channel's lists, handed to the game as JSON. */
public class AdInfo {
}
