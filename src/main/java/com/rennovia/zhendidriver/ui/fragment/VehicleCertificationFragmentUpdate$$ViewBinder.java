/*
 * Binds VehicleCertificationFragmentUpdate's edit form: the plate EditText, three CheckBoxes, the
 * loading target, and three clickable TextViews. For tvChooseCar, tvNext and tvPlateSort the
 * constructor stores the found view, casts it into the fragment field, and attaches a
 * DebouncingOnClickListener that forwards to target.onClick. That listener ignores a click that
 * comes right after another one. unbind nulls the fragment fields, detaches those three listeners
 * and drops its own references, and it throws if called twice.
 */
package com.rennovia.zhendidriver.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.rennovia.zhendidriver.R;

public class VehicleCertificationFragmentUpdate$$ViewBinder<T extends VehicleCertificationFragmentUpdate> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VehicleCertificationFragmentUpdate> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept here as well as in the fragment, because unbind nulls the
     * fragment fields before it removes the listeners.
     */
    private View tvChooseCarView;

    private View tvNextView;

    private View tvPlateSortView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mEditPlate = finder.findRequiredViewAsType(source, R.id.editPlate, "field 'mEditPlate'", EditText.class);
      View view;
      // A single findRequiredView serves both the field and the click binding, so the message
      // names both in case the id is missing.
      view = finder.findRequiredView(source, R.id.tvChooseCar, "field 'mTvChooseCar' and method 'onClick'");
      target.mTvChooseCar = finder.castView(view, R.id.tvChooseCar, "field 'mTvChooseCar'");
      tvChooseCarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every click goes to the same onClick, which tells the views apart by id.
          target.onClick(p0);
        }
      });
      target.mRadioOne = finder.findRequiredViewAsType(source, R.id.radioOne, "field 'mRadioOne'", CheckBox.class);
      target.mRadioTwo = finder.findRequiredViewAsType(source, R.id.radioTwo, "field 'mRadioTwo'", CheckBox.class);
      target.mRadioThree = finder.findRequiredViewAsType(source, R.id.radioThree, "field 'mRadioThree'", CheckBox.class);
      view = finder.findRequiredView(source, R.id.tvNext, "field 'mTvNext' and method 'onClick'");
      target.mTvNext = finder.castView(view, R.id.tvNext, "field 'mTvNext'");
      tvNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This is the fragment's field named target, its loading view, not the unbinder's own target
      // reference.
      target.target = finder.findRequiredView(source, R.id.target, "field 'target'");
      view = finder.findRequiredView(source, R.id.tvPlateSort, "field 'mTvPlateSort' and method 'onClick'");
      target.mTvPlateSort = finder.castView(view, R.id.tvPlateSort, "field 'mTvPlateSort'");
      tvPlateSortView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditPlate = null;
      target.mTvChooseCar = null;
      target.mRadioOne = null;
      target.mRadioTwo = null;
      target.mRadioThree = null;
      target.mTvNext = null;
      target.target = null;
      target.mTvPlateSort = null;

      // Removing the listeners keeps these views from calling into the fragment after unbind. It
      // must come after the null checks above, because it uses the views stored here.
      tvChooseCarView.setOnClickListener(null);
      tvChooseCarView = null;
      tvNextView.setOnClickListener(null);
      tvNextView = null;
      tvPlateSortView.setOnClickListener(null);
      tvPlateSortView = null;

      this.target = null;
    }
  }
}
