/*
 * Declares the typed view holder for the datalayoutscreen layout, exposing five LinearLayout rows
 * and eleven TextViews as final fields. Static factories either inflate that layout or wrap a view
 * that already holds it. Every path ends in a ViewDataBinding helper given
 * R.layout.datalayoutscreen, so the object returned is the concrete binding that the data binding
 * library maps to that layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that accept one.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class DatalayoutscreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFifthRow;

  @NonNull
  public final LinearLayout llFirstRow;

  @NonNull
  public final LinearLayout llForthRow;

  @NonNull
  public final LinearLayout llSecondRow;

  @NonNull
  public final LinearLayout llThirdRow;

  @NonNull
  public final TextView txtEventId;

  @NonNull
  public final TextView txtFifthRow;

  @NonNull
  public final TextView txtFifthRowValue;

  @NonNull
  public final TextView txtForthRow;

  @NonNull
  public final TextView txtForthRowValue;

  @NonNull
  public final TextView txtRecordType;

  @NonNull
  public final TextView txtRecordTypeValue;

  @NonNull
  public final TextView txtSecondRow;

  @NonNull
  public final TextView txtSecondRowValue;

  @NonNull
  public final TextView txtThirdRow;

  @NonNull
  public final TextView txtThirdRowValue;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order. A subclass must
   * pass the views in exactly this order, because each one is stored in the same-named field
   * without any check. _localFieldCount goes to ViewDataBinding, where it sizes the table of
   * observed fields.
   */
  protected DatalayoutscreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFifthRow, LinearLayout llFirstRow, LinearLayout llForthRow,
      LinearLayout llSecondRow, LinearLayout llThirdRow, TextView txtEventId, TextView txtFifthRow,
      TextView txtFifthRowValue, TextView txtForthRow, TextView txtForthRowValue,
      TextView txtRecordType, TextView txtRecordTypeValue, TextView txtSecondRow,
      TextView txtSecondRowValue, TextView txtThirdRow, TextView txtThirdRowValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFifthRow = llFifthRow;
    this.llFirstRow = llFirstRow;
    this.llForthRow = llForthRow;
    this.llSecondRow = llSecondRow;
    this.llThirdRow = llThirdRow;
    this.txtEventId = txtEventId;
    this.txtFifthRow = txtFifthRow;
    this.txtFifthRowValue = txtFifthRowValue;
    this.txtForthRow = txtForthRow;
    this.txtForthRowValue = txtForthRowValue;
    this.txtRecordType = txtRecordType;
    this.txtRecordTypeValue = txtRecordTypeValue;
    this.txtSecondRow = txtSecondRow;
    this.txtSecondRowValue = txtSecondRowValue;
    this.txtThirdRow = txtThirdRow;
    this.txtThirdRowValue = txtThirdRowValue;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root. With false, root only supplies
   * layout parameters, as in LayoutInflater.inflate.
   */
  @NonNull
  public static DatalayoutscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatalayoutscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DatalayoutscreenBinding>inflateInternal(inflater, R.layout.datalayoutscreen, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root stays detached until the caller adds it to a
   * container.
   */
  @NonNull
  public static DatalayoutscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatalayoutscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DatalayoutscreenBinding>inflateInternal(inflater, R.layout.datalayoutscreen, null, false, component);
  }

  /**
   * Wraps a view that already contains this hierarchy instead of inflating a new one, for example
   * a view inflated elsewhere.
   */
  @NonNull
  public static DatalayoutscreenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DatalayoutscreenBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library resolves R.layout.datalayoutscreen, the same id that
    // inflate uses, to a subclass of this type.
    return (DatalayoutscreenBinding)bind(component, view, R.layout.datalayoutscreen);
  }
}
