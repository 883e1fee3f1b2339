/*
 * Declares the typed view holder for the dialog_upgrade_firmware layout, exposing two Buttons and
 * three TextViews as final fields. Static factories inflate that layout or wrap an existing view,
 * and every path ends in a ViewDataBinding helper given R.layout.dialog_upgrade_firmware.
 * Overloads without a component supply DataBindingUtil.getDefaultComponent() and forward to the
 * deprecated ones that accept it.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class DialogUpgradeFirmwareBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final TextView txtAvailableFWVersion;

  @NonNull
  public final TextView txtConfirmMessage;

  @NonNull
  public final TextView txtCurrentFWVersion;

  /**
   * Arguments follow alphabetical field order. Subclasses must pass the views in that order,
   * because each goes straight into its same-named field.
   */
  protected DialogUpgradeFirmwareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancel, Button btnYes, TextView txtAvailableFWVersion,
      TextView txtConfirmMessage, TextView txtCurrentFWVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnYes = btnYes;
    this.txtAvailableFWVersion = txtAvailableFWVersion;
    this.txtConfirmMessage = txtConfirmMessage;
    this.txtCurrentFWVersion = txtCurrentFWVersion;
  }

  /**
   * With attachToRoot true, the tree is added to root. With false, root is used only for layout
   * parameters.
   */
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogUpgradeFirmwareBinding>inflateInternal(inflater, R.layout.dialog_upgrade_firmware, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the returned root is not attached anywhere.
    return ViewDataBinding.<DialogUpgradeFirmwareBinding>inflateInternal(inflater, R.layout.dialog_upgrade_firmware, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating it again.
   */
  @NonNull
  public static DialogUpgradeFirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpgradeFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library resolving R.layout.dialog_upgrade_firmware to a subclass of
    // this type.
    return (DialogUpgradeFirmwareBinding)bind(component, view, R.layout.dialog_upgrade_firmware);
  }
}
