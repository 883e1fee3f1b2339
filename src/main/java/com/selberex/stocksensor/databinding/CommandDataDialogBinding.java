/*
 * Abstract handle used by the command reply popup. Its two fields are set once by the subclass
 * constructor. The six static methods inflate R.layout.command_data_dialog or wrap an existing
 * view, and all delegate to ViewDataBinding.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

/**
 * Holds references to the views of R.layout.command_data_dialog: the table that lists a command's
 * reply rows and the text that closes the popup.
 */
public abstract class CommandDataDialogBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout commandTableLayout;

  @NonNull
  public final TextView txtClose;

  /**
   * Takes the table, then the close text; the subclass passes slots 1 and 2 in that order.
   */
  protected CommandDataDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout commandTableLayout, TextView txtClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commandTableLayout = commandTableLayout;
    this.txtClose = txtClose;
  }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static CommandDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommandDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommandDataDialogBinding>inflateInternal(inflater, R.layout.command_data_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static CommandDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the returned tree is unattached.
   */
  @NonNull
  @Deprecated
  public static CommandDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommandDataDialogBinding>inflateInternal(inflater, R.layout.command_data_dialog, null, false, component);
  }

  /**
   * Wraps a popup view that is already inflated rather than inflating a new one.
   */
  @NonNull
  public static CommandDataDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommandDataDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (CommandDataDialogBinding)bind(component, view, R.layout.command_data_dialog);
  }
}
