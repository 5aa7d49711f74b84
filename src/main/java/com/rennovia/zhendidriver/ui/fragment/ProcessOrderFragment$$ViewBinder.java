/*
 * Connects the ProcessOrderFragment fields to views in a layout and forwards three views' clicks
 * to the fragment. bind does all of its work by building an InnerUnbinder. The InnerUnbinder
 * constructor looks up each required view in source, stores it in the matching fragment field, and
 * attaches debounced click listeners that call onClick, half and phone. unbind reverses this: it
 * nulls the fields and detaches the listeners. It may run only once per binding.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps.TextureMapView;
import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.widget.FlowLayout;
import com.rennovia.zhendidriver.widget.NodeTripView;
import com.rennovia.zhendidriver.widget.TextViewWithTableSign;

public class ProcessOrderFragment$$ViewBinder<T extends ProcessOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so the returned object is both the
    // result of binding and the only handle for undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProcessOrderFragment> implements Unbinder {
    protected T target;

    /**
     * view2131689817, view2131689815 and view2131689802 keep the views that were given click
     * listeners, so that unbind can detach those listeners later.
     */
    private View view2131689817;

    private View view2131689815;

    private View view2131689802;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mapView = finder.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
      target.mTarget = finder.findRequiredView(source, R.id.target, "field 'mTarget'");
      target.mTvOrderType = finder.findRequiredViewAsType(source, R.id.tvOrderType, "field 'mTvOrderType'", TextViewWithTableSign.class);
      target.mTDistance = finder.findRequiredViewAsType(source, R.id.tvDistance, "field 'mTDistance'", TextView.class);
      target.mTTime = finder.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'mTTime'", TextView.class);
      target.mNodeListView = finder.findRequiredViewAsType(source, R.id.nodeListView, "field 'mNodeListView'", NodeTripView.class);
      target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", FlowLayout.class);
      target.mTLeaveWord = finder.findRequiredViewAsType(source, R.id.tvLeaveWord, "field 'mTLeaveWord'", TextView.class);
      // One lookup serves two bindings: the same tvStatus view is cast into the field and also
      // receives the listener that forwards to onClick.
      View view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus' and method 'onClick'");
      target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
      view2131689817 = view;
      // DebouncingOnClickListener calls doClick instead of onClick and drops clicks that arrive
      // before the previous click has been handled.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.imgLeaveWord = finder.findRequiredViewAsType(source, R.id.imgLeaveWord, "field 'imgLeaveWord'", ImageView.class);
      view = finder.findRequiredView(source, R.id.half, "field 'mHalf' and method 'half'");
      target.mHalf = view;
      view2131689815 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.half(p0);
        }
      });
      // imgPhone only gets a click listener; no fragment field holds it, so unbind only detaches
      // its listener.
      view = finder.findRequiredView(source, R.id.imgPhone, "method 'phone'");
      view2131689802 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.phone(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mapView = null;
      target.mTarget = null;
      target.mTvOrderType = null;
      target.mTDistance = null;
      target.mTTime = null;
      target.mNodeListView = null;
      target.mFlowLayout = null;
      target.mTLeaveWord = null;
      target.tvStatus = null;
      target.imgLeaveWord = null;
      target.mHalf = null;

      // Listeners are removed before the references are dropped, so the views no longer hold
      // anonymous classes that reference target.
      view2131689817.setOnClickListener(null);
      view2131689817 = null;
      view2131689815.setOnClickListener(null);
      view2131689815 = null;
      view2131689802.setOnClickListener(null);
      view2131689802 = null;

      this.target = null;
    }
  }
}
