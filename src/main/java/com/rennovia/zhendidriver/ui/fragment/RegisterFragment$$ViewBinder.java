/*
 * Binds RegisterFragment's six view fields and sends clicks on tvGetCode and tvRegister to the
 * target's single onClick, which tells the two apart by view id. bind returns an InnerUnbinder
 * that keeps those two views, so unbind can clear their listeners along with the fields. A second
 * call to unbind throws, because target is set to null at the end of the first call.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.zhendidriver.R;
import com.rennovia.zhendidriver.widget.EditTextWithBottomLine;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    private View view2131689744;

    private View view2131689767;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with its description if the id is missing. editPhone and editPassWord
      // are cast to EditTextWithBottomLine, so the layout must declare that type for them.
      target.mTvServiceAgreement = finder.findRequiredViewAsType(source, R.id.tvServiceAgreement, "field 'mTvServiceAgreement'", TextView.class);
      target.mEditPhone = finder.findRequiredViewAsType(source, R.id.editPhone, "field 'mEditPhone'", EditTextWithBottomLine.class);
      target.mEditPassWord = finder.findRequiredViewAsType(source, R.id.editPassWord, "field 'mEditPassWord'", EditTextWithBottomLine.class);
      target.mEditCode = finder.findRequiredViewAsType(source, R.id.editCode, "field 'mEditCode'", EditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.tvGetCode, "field 'mTvGetCode' and method 'onClick'");
      target.mTvGetCode = finder.castView(view, R.id.tvGetCode, "field 'mTvGetCode'");
      view2131689744 = view;
      // Both clickable views forward to the same onClick, and each view has its own debouncing
      // listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onClick'");
      target.mTvRegister = finder.castView(view, R.id.tvRegister, "field 'mTvRegister'");
      view2131689767 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTvServiceAgreement = null;
      target.mEditPhone = null;
      target.mEditPassWord = null;
      target.mEditCode = null;
      target.mTvGetCode = null;
      target.mTvRegister = null;

      // The listeners are detached before the view references are cleared, so neither view keeps a
      // listener that captures target.
      view2131689744.setOnClickListener(null);
      view2131689744 = null;
      view2131689767.setOnClickListener(null);
      view2131689767 = null;

      this.target = null;
    }
  }
}
