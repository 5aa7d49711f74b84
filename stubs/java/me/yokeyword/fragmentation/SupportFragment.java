/*
 * Runs fragment navigation in the host SupportActivity's container, with a back-stack entry per
 * start and the target's animator on each transaction. _mActivity is set in onAttach only for a
 * SupportActivity host, and start, startWithPop and containerId all read it.
 */
package me.yokeyword.fragmentation;

// Stand-in for the Fragmentation library's SupportFragment: start/pop navigation inside the
// host SupportActivity's container.

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment {

    protected SupportActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        }
    }

    // Hides the current top fragment and adds `to` on top of it, with back stack.
    public void start(SupportFragment to) {
        start(to, containerId());
    }

    private void start(SupportFragment to, int container) {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        SupportFragment top = _mActivity.getTopFragment();
        if (top == null) {
            top = this;
        }
        FragmentTransaction ft = fm.beginTransaction();
        applyAnimator(ft, to);
        ft.hide(top)
                .add(container, to)
                .addToBackStack(to.getClass().getName())
                .commit();
    }

    // Replaces this fragment with `to`; the root is replaced without touching the back stack.
    public void startWithPop(SupportFragment to) {
        FragmentManager fm = _mActivity.getSupportFragmentManager();
        int container = containerId();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            start(to, container); // this fragment is gone now, so its id is taken first
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            applyAnimator(ft, to);
            ft.replace(container, to).commit();
        }
    }

    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else if (_mActivity != null) {
            _mActivity.finish();
        }
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    protected FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    private int containerId() {
        return getId() != 0 ? getId() : _mActivity.getContainerId();
    }

    private static void applyAnimator(FragmentTransaction ft, SupportFragment to) {
        FragmentAnimator a = to.onCreateFragmentAnimator();
        if (a != null) {
            ft.setCustomAnimations(a.getEnter(), a.getExit(), a.getPopEnter(), a.getPopExit());
        }
    }
}
