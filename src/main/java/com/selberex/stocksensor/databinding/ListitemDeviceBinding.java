/*
 * Gives typed, non-null references to the views with ids in the listitem_device layout, so callers
 * reach them as fields instead of looking each one up by id. The static inflate overloads inflate
 * R.layout.listitem_device through ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * view that is already inflated; the overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). This abstract class only holds the views, which
 * ListitemDeviceBindingImpl pulls out of the hierarchy and passes to the constructor in its fixed
 * parameter order.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class ListitemDeviceBinding extends ViewDataBinding {

    /**
     * Each field is final and set once in the constructor, so code holding a binding can read its
     * views without null checks.
     */
    @NonNull
    public final TextView deviceAddress;

    @NonNull
    public final TextView deviceCurrentStockValue1;

    @NonNull
    public final TextView deviceCurrentStockValue2;

    @NonNull
    public final TextView deviceCurrentStockValue3;

    @NonNull
    public final TextView deviceCurrentStockValue4;

    @NonNull
    public final TextView deviceCurrentStockValue5;

    /**
     * The deviceDistanceInMM, deviceDistanceInMMLabel, txtCurrentStock and deviceCurrentStockValue
     * fields come in five numbered sets; the same number in each group refers to one set of views.
     */
    @NonNull
    public final TextView deviceDistanceInMM1;

    @NonNull
    public final TextView deviceDistanceInMM2;

    @NonNull
    public final TextView deviceDistanceInMM3;

    @NonNull
    public final TextView deviceDistanceInMM4;

    @NonNull
    public final TextView deviceDistanceInMM5;

    @NonNull
    public final TextView deviceDistanceInMMLabel1;

    @NonNull
    public final TextView deviceDistanceInMMLabel2;

    @NonNull
    public final TextView deviceDistanceInMMLabel3;

    @NonNull
    public final TextView deviceDistanceInMMLabel4;

    @NonNull
    public final TextView deviceDistanceInMMLabel5;

    @NonNull
    public final TextView deviceName;

    /**
     * The gprs fields come in pairs of a value view and a text view.
     */
    @NonNull
    public final TextView gprsActivity;

    @NonNull
    public final TextView gprsActivityText;

    @NonNull
    public final TextView gprsBitErrorText;

    @NonNull
    public final TextView gprsBitErrorTextview;

    /**
     * This is the only field that is not a TextView; the subclass casts its view to GridLayout.
     */
    @NonNull
    public final GridLayout gprsRssiAndBitErrorLayout;

    @NonNull
    public final TextView gprsRssiText;

    @NonNull
    public final TextView gprsRssiTextview;

    @NonNull
    public final TextView gprsStatus;

    @NonNull
    public final TextView gprsStatusText;

    /**
     * The battery, door and stand-by views each come with a paired Label field.
     */
    @NonNull
    public final TextView txtBatteryVoltage;

    @NonNull
    public final TextView txtBatteryVoltageLabel;

    @NonNull
    public final TextView txtCurrentStock1;

    @NonNull
    public final TextView txtCurrentStock2;

    @NonNull
    public final TextView txtCurrentStock3;

    @NonNull
    public final TextView txtCurrentStock4;

    @NonNull
    public final TextView txtCurrentStock5;

    @NonNull
    public final TextView txtDoorStatus;

    @NonNull
    public final TextView txtDoorStatusLabel;

    @NonNull
    public final TextView txtStandByStatus;

    @NonNull
    public final TextView txtStandByStatusLabel;

    @NonNull
    public final TextView txtStockEventStatus;

    /**
     * The parameters follow the field order, and the subclass passes its cast views positionally
     * in exactly this order. Adding, removing or reordering a view means changing the fields, this
     * signature and the subclass call together, or views land in the wrong fields.
     */
    protected ListitemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView deviceAddress, TextView deviceCurrentStockValue1, TextView deviceCurrentStockValue2,
        TextView deviceCurrentStockValue3, TextView deviceCurrentStockValue4,
        TextView deviceCurrentStockValue5, TextView deviceDistanceInMM1, TextView deviceDistanceInMM2,
        TextView deviceDistanceInMM3, TextView deviceDistanceInMM4, TextView deviceDistanceInMM5,
        TextView deviceDistanceInMMLabel1, TextView deviceDistanceInMMLabel2,
        TextView deviceDistanceInMMLabel3, TextView deviceDistanceInMMLabel4,
        TextView deviceDistanceInMMLabel5, TextView deviceName, TextView gprsActivity,
        TextView gprsActivityText, TextView gprsBitErrorText, TextView gprsBitErrorTextview,
        GridLayout gprsRssiAndBitErrorLayout, TextView gprsRssiText, TextView gprsRssiTextview,
        TextView gprsStatus, TextView gprsStatusText, TextView txtBatteryVoltage,
        TextView txtBatteryVoltageLabel, TextView txtCurrentStock1, TextView txtCurrentStock2,
        TextView txtCurrentStock3, TextView txtCurrentStock4, TextView txtCurrentStock5,
        TextView txtDoorStatus, TextView txtDoorStatusLabel, TextView txtStandByStatus,
        TextView txtStandByStatusLabel, TextView txtStockEventStatus) {
      // _localFieldCount is the number of observed fields the parent class tracks for this
      // binding.
      super(_bindingComponent, _root, _localFieldCount);
      this.deviceAddress = deviceAddress;
      this.deviceCurrentStockValue1 = deviceCurrentStockValue1;
      this.deviceCurrentStockValue2 = deviceCurrentStockValue2;
      this.deviceCurrentStockValue3 = deviceCurrentStockValue3;
      this.deviceCurrentStockValue4 = deviceCurrentStockValue4;
      this.deviceCurrentStockValue5 = deviceCurrentStockValue5;
      this.deviceDistanceInMM1 = deviceDistanceInMM1;
      this.deviceDistanceInMM2 = deviceDistanceInMM2;
      this.deviceDistanceInMM3 = deviceDistanceInMM3;
      this.deviceDistanceInMM4 = deviceDistanceInMM4;
      this.deviceDistanceInMM5 = deviceDistanceInMM5;
      this.deviceDistanceInMMLabel1 = deviceDistanceInMMLabel1;
      this.deviceDistanceInMMLabel2 = deviceDistanceInMMLabel2;
      this.deviceDistanceInMMLabel3 = deviceDistanceInMMLabel3;
      this.deviceDistanceInMMLabel4 = deviceDistanceInMMLabel4;
      this.deviceDistanceInMMLabel5 = deviceDistanceInMMLabel5;
      this.deviceName = deviceName;
      this.gprsActivity = gprsActivity;
      this.gprsActivityText = gprsActivityText;
      this.gprsBitErrorText = gprsBitErrorText;
      this.gprsBitErrorTextview = gprsBitErrorTextview;
      this.gprsRssiAndBitErrorLayout = gprsRssiAndBitErrorLayout;
      this.gprsRssiText = gprsRssiText;
      this.gprsRssiTextview = gprsRssiTextview;
      this.gprsStatus = gprsStatus;
      this.gprsStatusText = gprsStatusText;
      this.txtBatteryVoltage = txtBatteryVoltage;
      this.txtBatteryVoltageLabel = txtBatteryVoltageLabel;
      this.txtCurrentStock1 = txtCurrentStock1;
      this.txtCurrentStock2 = txtCurrentStock2;
      this.txtCurrentStock3 = txtCurrentStock3;
      this.txtCurrentStock4 = txtCurrentStock4;
      this.txtCurrentStock5 = txtCurrentStock5;
      this.txtDoorStatus = txtDoorStatus;
      this.txtDoorStatusLabel = txtDoorStatusLabel;
      this.txtStandByStatus = txtStandByStatus;
      this.txtStandByStatusLabel = txtStandByStatusLabel;
      this.txtStockEventStatus = txtStockEventStatus;
    }

  /**
   * attachToRoot has the usual LayoutInflater meaning: when true the inflated item is added to
   * root, otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this overload always returns a binding for listitem_device
    // whatever inflater and component are passed.
    return ViewDataBinding.<ListitemDeviceBinding>inflateInternal(inflater, R.layout.listitem_device, root, attachToRoot, component);
  }

  /**
   * With no parent, the item is inflated with a null root and attachToRoot false, so no parent
   * layout parameters are applied to the item's root.
   */
  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the overload above, with the root fixed to null and attachToRoot fixed to
    // false.
    return ViewDataBinding.<ListitemDeviceBinding>inflateInternal(inflater, R.layout.listitem_device, null, false, component);
  }

  /**
   * Use this when the item view was inflated without a binding; the view must be the root of a
   * listitem_device layout.
   */
  public static ListitemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this view under the listitem_device layout id and casts the result
    // to this type.
    return (ListitemDeviceBinding)bind(component, view, R.layout.listitem_device);
  }
}
