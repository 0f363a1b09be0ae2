/*
 * Fragment that defines no layout or behaviour of its own and only forwards onCreate to its base
 * class.
 */
package com.telsavia.digital_content_manager.pojo;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class MainFragment extends Fragment {

    public MainFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
