/*
 * Gives typed references to the views of the toolbar_layout layout: the Toolbar root and three
 * child views. The inflate overloads inflate R.layout.toolbar_layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that is already inflated.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ToolbarLayoutBindingImpl supplies the views through the constructor.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class ToolbarLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton btnReconnectDevice;

    @NonNull
    public final AppCompatTextView subTitle;

    @NonNull
    public final AppCompatTextView title;

    /**
     * ToolbarLayoutBindingImpl fills this from slot 0 of its view array, the root of the layout.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * ToolbarLayoutBindingImpl passes its views positionally, so this parameter order has to stay
     * in step with the subclass call.
     */
    protected ToolbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageButton btnReconnectDevice, AppCompatTextView subTitle, AppCompatTextView title,
        Toolbar toolbar) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnReconnectDevice = btnReconnectDevice;
      this.subTitle = subTitle;
      this.title = title;
      this.toolbar = toolbar;
    }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot works as in LayoutInflater: when true the toolbar is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to toolbar_layout, whatever component is passed.
    return ViewDataBinding.<ToolbarLayoutBinding>inflateInternal(inflater, R.layout.toolbar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null root and no attachment, so no parent layout parameters apply.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ToolbarLayoutBinding>inflateInternal(inflater, R.layout.toolbar_layout, null, false, component);
  }

  /**
   * The view must be the Toolbar at the root of a toolbar_layout layout.
   */
  public static ToolbarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding under the toolbar_layout id and casts the result to this type.
    return (ToolbarLayoutBinding)bind(component, view, R.layout.toolbar_layout);
  }
}
