/*
 * Abstract handle on the login screen's six views that have ids. Each field is assigned once in
 * the constructor from what the concrete subclass found. The static methods either inflate
 * R.layout.activity_login_1 or wrap an existing view, and the library chooses the concrete class.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

/**
 * Typed handle to the views of R.layout.activity_login_1.
 */
public abstract class ActivityLogin1Binding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnLogin;

    /**
     * The password and user name fields share one type, so only the field name tells them apart.
     */
    @NonNull
    public final AppCompatEditText etPassword;

    @NonNull
    public final AppCompatEditText etUsername;

    @NonNull
    public final AppCompatTextView txtHubMacAddress;

    @NonNull
    public final AppCompatTextView txtServerSelect;

    @NonNull
    public final AppCompatTextView txtVersion;

    /**
     * Parameters come in name order, not slot order: the subclass passes slot 4 first and slot 1
     * fifth.
     */
    protected ActivityLogin1Binding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatButton btnLogin, AppCompatEditText etPassword, AppCompatEditText etUsername,
        AppCompatTextView txtHubMacAddress, AppCompatTextView txtServerSelect,
        AppCompatTextView txtVersion) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnLogin = btnLogin;
      this.etPassword = etPassword;
      this.etUsername = etUsername;
      this.txtHubMacAddress = txtHubMacAddress;
      this.txtServerSelect = txtServerSelect;
      this.txtVersion = txtVersion;
    }

  /**
   * Uses the default component; attachToRoot decides whether the inflated tree is added to root.
   */
  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLogin1Binding>inflateInternal(inflater, R.layout.activity_login_1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and no attach: the tree is returned unattached.
   */
  @NonNull
  @Deprecated
  public static ActivityLogin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLogin1Binding>inflateInternal(inflater, R.layout.activity_login_1, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ActivityLogin1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogin1Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLogin1Binding)bind(component, view, R.layout.activity_login_1);
  }
}
