/*
 * Shared string keys for settings and launch options, each constant's value equal to its own name
 * so it cannot collide with another key.
 */
package com.telsavia.digital_content_manager.model;

public class SettingsManagerConstants {
    public static final String  LAUNCH_ACTIVITY = "LAUNCH_ACTIVITY";
    public static final String  LAUNCH_LIVE_CHANNELS = "LAUNCH_LIVE_CHANNELS";
    public static final String  ON_WAKEUP = "ON_WAKEUP";
    public static final String  BOOT_APP_ENABLED = "BOOT_APP_ENABLED";
    public static final String ONBOARDING = "ONBOARDING";

}
