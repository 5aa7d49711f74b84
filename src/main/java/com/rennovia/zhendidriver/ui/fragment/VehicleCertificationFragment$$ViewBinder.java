/*
 * Fills the six view fields of VehicleCertificationFragment from a layout source and clears them
 * again later. bind hands the work to InnerUnbinder, whose constructor does every lookup through
 * the Finder. A required lookup fails at bind time if its id is missing or has the wrong type, so
 * a layout change breaks here first. The Unbinder that is returned holds the fragment until unbind
 * nulls each field, and only one unbind is allowed.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;
import com.rennovia.zhendidriver.R;

public class VehicleCertificationFragment$$ViewBinder<T extends VehicleCertificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VehicleCertificationFragment> implements Unbinder {
    protected T target;

    /**
     * Fields are filled in declaration order. findRequiredViewAsType also casts, so swapping a
     * widget class in the layout needs a matching field type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mSwipe = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
      target.mTarget = finder.findRequiredView(source, R.id.target, "field 'mTarget'");
      target.mSuperCarNum = finder.findRequiredViewAsType(source, R.id.SuperCarNum, "field 'mSuperCarNum'", SuperTextView.class);
      target.mSuperCarType = finder.findRequiredViewAsType(source, R.id.SuperCarType, "field 'mSuperCarType'", SuperTextView.class);
      target.mSuperSpecial = finder.findRequiredViewAsType(source, R.id.special, "field 'mSuperSpecial'", SuperTextView.class);
      target.mTvCarCheckStatus = finder.findRequiredViewAsType(source, R.id.tvCarCheckStatus, "field 'mTvCarCheckStatus'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is cleared at the end of unbind, so a second call lands here and throws
      // instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSwipe = null;
      target.mTarget = null;
      target.mSuperCarNum = null;
      target.mSuperCarType = null;
      target.mSuperSpecial = null;
      target.mTvCarCheckStatus = null;

      // Dropping the reference lets the fragment be collected, and it marks this unbinder as used.
      this.target = null;
    }
  }
}
