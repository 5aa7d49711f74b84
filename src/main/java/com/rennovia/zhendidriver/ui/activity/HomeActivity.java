/*
 * Launch activity that puts MainFragment into fl_container as the root fragment.
 */
package com.rennovia.zhendidriver.ui.activity;

import android.os.Bundle;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.ui.fragment.main.MainFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Function: 启动页，承载首页 MainFragment
 */
public class HomeActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the existing fragment, so loading it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
    }
}
