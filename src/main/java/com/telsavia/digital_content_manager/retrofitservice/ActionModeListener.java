package com.telsavia.digital_content_manager.retrofitservice;

/**
 * A callback that hands an integer count to its listener.
 */
public interface ActionModeListener {
    void onEventListener(int count);
}
