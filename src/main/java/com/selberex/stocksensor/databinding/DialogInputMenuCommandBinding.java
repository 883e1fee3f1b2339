/*
 * Declares the typed view holder for the dialog_input_menu_command layout, exposing a TableLayout,
 * six TableRows, six EditTexts and six TextViews as final fields. Static factories either inflate
 * that layout or wrap a view that already contains it. Every path ends in a ViewDataBinding helper
 * given R.layout.dialog_input_menu_command, so the object returned is the concrete binding the
 * library maps to that id. Overloads without a component supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads that accept one.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class DialogInputMenuCommandBinding extends ViewDataBinding {
  /**
   * dateLayer is the root of the layout; the concrete binding fills it from bindings[0].
   */
  @NonNull
  public final TableLayout dateLayer;

  @NonNull
  public final EditText edGPRSInterval;

  @NonNull
  public final EditText edGPSInterval;

  @NonNull
  public final EditText edHealthInterval;

  @NonNull
  public final EditText edValue;

  @NonNull
  public final EditText edWithGPSInterval;

  @NonNull
  public final EditText edWithoutGPSInterval;

  @NonNull
  public final TableRow trGPRSInterval;

  @NonNull
  public final TableRow trGPSInterval;

  @NonNull
  public final TableRow trHealthInterval;

  @NonNull
  public final TableRow trShAPNRow;

  @NonNull
  public final TableRow trWithGPS;

  @NonNull
  public final TableRow trWithoutGPS;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleGPRSInterval;

  @NonNull
  public final TextView txtTitleGPSInterval;

  @NonNull
  public final TextView txtTitleHealthInterval;

  @NonNull
  public final TextView txtTitleWithGPSInterval;

  @NonNull
  public final TextView txtTitleWithoutGPSInterval;

  /**
   * Views arrive in alphabetical order of field name, which also groups them by type: the
   * TableLayout, then the EditTexts, TableRows and TextViews. A subclass must keep this exact
   * order, because each argument is stored in the same-named field without checks.
   * _localFieldCount goes to ViewDataBinding to size its table of observed fields.
   */
  protected DialogInputMenuCommandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TableLayout dateLayer, EditText edGPRSInterval, EditText edGPSInterval,
      EditText edHealthInterval, EditText edValue, EditText edWithGPSInterval,
      EditText edWithoutGPSInterval, TableRow trGPRSInterval, TableRow trGPSInterval,
      TableRow trHealthInterval, TableRow trShAPNRow, TableRow trWithGPS, TableRow trWithoutGPS,
      TextView txtTitle, TextView txtTitleGPRSInterval, TextView txtTitleGPSInterval,
      TextView txtTitleHealthInterval, TextView txtTitleWithGPSInterval,
      TextView txtTitleWithoutGPSInterval) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateLayer = dateLayer;
    this.edGPRSInterval = edGPRSInterval;
    this.edGPSInterval = edGPSInterval;
    this.edHealthInterval = edHealthInterval;
    this.edValue = edValue;
    this.edWithGPSInterval = edWithGPSInterval;
    this.edWithoutGPSInterval = edWithoutGPSInterval;
    this.trGPRSInterval = trGPRSInterval;
    this.trGPSInterval = trGPSInterval;
    this.trHealthInterval = trHealthInterval;
    this.trShAPNRow = trShAPNRow;
    this.trWithGPS = trWithGPS;
    this.trWithoutGPS = trWithoutGPS;
    this.txtTitle = txtTitle;
    this.txtTitleGPRSInterval = txtTitleGPRSInterval;
    this.txtTitleGPSInterval = txtTitleGPSInterval;
    this.txtTitleHealthInterval = txtTitleHealthInterval;
    this.txtTitleWithGPSInterval = txtTitleWithGPSInterval;
    this.txtTitleWithoutGPSInterval = txtTitleWithoutGPSInterval;
  }

  /**
   * With attachToRoot true, the dialog's tree is added to root. With false, root only provides
   * layout parameters.
   */
  @NonNull
  public static DialogInputMenuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputMenuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogInputMenuCommandBinding>inflateInternal(inflater, R.layout.dialog_input_menu_command, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static DialogInputMenuCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the tree stays detached. The component is forwarded as
   * given and may be null.
   */
  @NonNull
  @Deprecated
  public static DialogInputMenuCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogInputMenuCommandBinding>inflateInternal(inflater, R.layout.dialog_input_menu_command, null, false, component);
  }

  /**
   * Wraps a view that already holds this layout instead of inflating a new copy.
   */
  @NonNull
  public static DialogInputMenuCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogInputMenuCommandBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library mapping R.layout.dialog_input_menu_command to a subclass of
    // this type.
    return (DialogInputMenuCommandBinding)bind(component, view, R.layout.dialog_input_menu_command);
  }
}
