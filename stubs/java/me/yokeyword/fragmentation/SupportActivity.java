package me.yokeyword.fragmentation;

// Stand-in for the Fragmentation library's SupportActivity: single-activity fragment navigation
// over the support FragmentManager.

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class SupportActivity extends FragmentActivity {

    private int containerId;

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        this.containerId = containerId;
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment)
                .commit();
    }

    int getContainerId() {
        return containerId;
    }

    // Topmost added, not removed SupportFragment; a shown one wins over hidden ones.
    public SupportFragment getTopFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        SupportFragment hiddenTop = null;
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (!(f instanceof SupportFragment) || !f.isAdded() || f.isRemoving()) {
                continue;
            }
            if (!f.isHidden()) {
                return (SupportFragment) f;
            }
            if (hiddenTop == null) {
                hiddenTop = (SupportFragment) f;
            }
        }
        return hiddenTop;
    }

    @Override
    public void onBackPressed() {
        // Only this top fragment is asked, not its child fragments, which the Fragmentation
        // library offers the back press first.
        SupportFragment top = getTopFragment();
        if (top != null && top.onBackPressedSupport()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }
}
