/*
 * Binds the PayDepositFragment's view fields and click handlers to views in its layout, and later
 * undoes those bindings. bind creates an InnerUnbinder, whose constructor finds each required
 * view, casts it into the matching target field and attaches a debouncing listener that forwards
 * clicks to the target's method. The four clickable views are also kept in private fields so that
 * unbind can detach their listeners. unbind may run only once after bind, because it sets target
 * to null at the end and a second call throws.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.allen.library.SuperTextView;
import com.rennovia.zhendidriver.R;

public class PayDepositFragment$$ViewBinder<T extends PayDepositFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller keeps the returned unbinder, because it is the only object that can undo these
    // bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PayDepositFragment> implements Unbinder {
    protected T target;

    /**
     * The clickable views are held only so that unbind can remove the listener from the same view
     * instances.
     */
    private View view2131689712;

    private View view2131689713;

    private View view2131689698;

    private View view2131689663;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description if the id is not in the layout, so a
      // missing view is reported at bind time instead of leaving a null field.
      view = finder.findRequiredView(source, R.id.superWeixin, "field 'mSuperWeixin' and method 'weiXin'");
      target.mSuperWeixin = finder.castView(view, R.id.superWeixin, "field 'mSuperWeixin'");
      view2131689712 = view;
      // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
      // thread, so a quick double tap calls weiXin once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.weiXin(v);
        }
      });
      view = finder.findRequiredView(source, R.id.superAlipay, "field 'mSuperAlipay' and method 'Alipay'");
      target.mSuperAlipay = finder.castView(view, R.id.superAlipay, "field 'mSuperAlipay'");
      view2131689713 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.Alipay(v);
        }
      });
      // Views with no click handler are found and cast in one step.
      target.mTvAgree = finder.findRequiredViewAsType(source, R.id.tvAgree, "field 'mTvAgree'", TextView.class);
      target.mTvCash = finder.findRequiredViewAsType(source, R.id.tvCash, "field 'mTvCash'", TextView.class);
      // tvSubmit and right_tv only get listeners, because the target declares no fields for them.
      view = finder.findRequiredView(source, R.id.tvSubmit, "method 'onClick'");
      view2131689698 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.right_tv, "method 'skip'");
      view2131689663 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.skip(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, since this.target is set to null at the end of
      // this method.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSuperWeixin = null;
      target.mSuperAlipay = null;
      target.mTvAgree = null;
      target.mTvCash = null;

      // Each listener is removed before its view reference is dropped, so the views stop holding
      // listeners that capture target.
      view2131689712.setOnClickListener(null);
      view2131689712 = null;
      view2131689713.setOnClickListener(null);
      view2131689713 = null;
      view2131689698.setOnClickListener(null);
      view2131689698 = null;
      view2131689663.setOnClickListener(null);
      view2131689663 = null;

      this.target = null;
    }
  }
}
