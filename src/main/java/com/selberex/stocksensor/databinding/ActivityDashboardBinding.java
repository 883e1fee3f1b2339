/*
 * Holds typed, non-null references to the views of the activity_dashboard layout and to the
 * binding of its included toolbar. A subclass supplies every view once through the protected
 * constructor, and the fields are final from then on. The static `inflate` and `bind` factories
 * hand R.layout.activity_dashboard to ViewDataBinding, which builds the binding for that layout.
 * The overloads without a component argument pass `DataBindingUtil.getDefaultComponent()` to the
 * deprecated ones that take it.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class ActivityDashboardBinding extends ViewDataBinding {
  /**
   * Five numbered `boxWidthLayout` fields come first, then five `boxWidthTxt` fields numbered the
   * same way, the unnumbered one counting as the first.
   */
  @NonNull
  public final RelativeLayout boxWidthLayout;

  @NonNull
  public final RelativeLayout boxWidthLayout2;

  @NonNull
  public final RelativeLayout boxWidthLayout3;

  @NonNull
  public final RelativeLayout boxWidthLayout4;

  @NonNull
  public final RelativeLayout boxWidthLayout5;

  @NonNull
  public final TextView boxWidthTxt;

  @NonNull
  public final TextView boxWidthTxt2;

  @NonNull
  public final TextView boxWidthTxt3;

  @NonNull
  public final TextView boxWidthTxt4;

  @NonNull
  public final TextView boxWidthTxt5;

  /**
   * Four numbered buttons; the `scanStartTime1` to `scanStartTime4` Layout and Txt fields below
   * use the same numbers.
   */
  @NonNull
  public final Button btnDisableScanStart1;

  @NonNull
  public final Button btnDisableScanStart2;

  @NonNull
  public final Button btnDisableScanStart3;

  @NonNull
  public final Button btnDisableScanStart4;

  @NonNull
  public final TextView connectionStatusTxt;

  @NonNull
  public final RelativeLayout containerLengthLayout;

  @NonNull
  public final TextView containerLengthTxt;

  @NonNull
  public final TextView deviceMacTxt;

  @NonNull
  public final Button deviceSerialTxt;

  @NonNull
  public final TextView displayDateTimeBLE;

  @NonNull
  public final TextView displayDateTimePhone;

  @NonNull
  public final TextView firmwareLbl;

  @NonNull
  public final Button firmwareUpdateBtn;

  @NonNull
  public final ImageView firmwareUpdateIcon;

  @NonNull
  public final TextView firmwareVersionTxt;

  @NonNull
  public final RelativeLayout noSensorLayout;

  @NonNull
  public final TextView noSensorTxt;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final RelativeLayout scanIntervalLayout;

  @NonNull
  public final TextView scanIntervalTxt;

  @NonNull
  public final RelativeLayout scanOnTimeLayout;

  @NonNull
  public final TextView scanOnTimeTxt;

  @NonNull
  public final RelativeLayout scanStartTime1Layout;

  @NonNull
  public final TextView scanStartTime1Txt;

  @NonNull
  public final RelativeLayout scanStartTime2Layout;

  @NonNull
  public final TextView scanStartTime2Txt;

  @NonNull
  public final RelativeLayout scanStartTime3Layout;

  @NonNull
  public final TextView scanStartTime3Txt;

  @NonNull
  public final RelativeLayout scanStartTime4Layout;

  @NonNull
  public final TextView scanStartTime4Txt;

  @NonNull
  public final LinearLayout scanningParamLayout;

  @NonNull
  public final LinearLayout scanningStartTimeLayout;

  @NonNull
  public final RelativeLayout sensorTimeLayout;

  @NonNull
  public final TextView sensorTimeTxt;

  @NonNull
  public final Button setTimeLayout;

  @NonNull
  public final RelativeLayout standByLayout;

  @NonNull
  public final LinearLayout stockGatewayLayout;

  @NonNull
  public final LinearLayout stockSensorLayout;

  @NonNull
  public final Switch switchStandBy;

  @NonNull
  public final TextView textLbl;

  /**
   * A nested binding object, not a View; the toolbar's own views are reached through its fields.
   */
  @NonNull
  public final ToolbarLayoutBinding toolBarLayout;

  /**
   * Many parameters share a type, so a caller that swaps two TextViews or two RelativeLayouts
   * still compiles but binds the wrong view; arguments must follow this declared order exactly.
   * `_localFieldCount` tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout boxWidthLayout, RelativeLayout boxWidthLayout2, RelativeLayout boxWidthLayout3,
      RelativeLayout boxWidthLayout4, RelativeLayout boxWidthLayout5, TextView boxWidthTxt,
      TextView boxWidthTxt2, TextView boxWidthTxt3, TextView boxWidthTxt4, TextView boxWidthTxt5,
      Button btnDisableScanStart1, Button btnDisableScanStart2, Button btnDisableScanStart3,
      Button btnDisableScanStart4, TextView connectionStatusTxt, RelativeLayout containerLengthLayout,
      TextView containerLengthTxt, TextView deviceMacTxt, Button deviceSerialTxt,
      TextView displayDateTimeBLE, TextView displayDateTimePhone, TextView firmwareLbl,
      Button firmwareUpdateBtn, ImageView firmwareUpdateIcon, TextView firmwareVersionTxt,
      RelativeLayout noSensorLayout, TextView noSensorTxt, Button saveBtn,
      RelativeLayout scanIntervalLayout, TextView scanIntervalTxt, RelativeLayout scanOnTimeLayout,
      TextView scanOnTimeTxt, RelativeLayout scanStartTime1Layout, TextView scanStartTime1Txt,
      RelativeLayout scanStartTime2Layout, TextView scanStartTime2Txt,
      RelativeLayout scanStartTime3Layout, TextView scanStartTime3Txt,
      RelativeLayout scanStartTime4Layout, TextView scanStartTime4Txt,
      LinearLayout scanningParamLayout, LinearLayout scanningStartTimeLayout,
      RelativeLayout sensorTimeLayout, TextView sensorTimeTxt, Button setTimeLayout,
      RelativeLayout standByLayout, LinearLayout stockGatewayLayout, LinearLayout stockSensorLayout,
      Switch switchStandBy, TextView textLbl, ToolbarLayoutBinding toolBarLayout) {
    // Java requires the superclass to be set up first, before any final view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once here and keeps pointing at the view passed in,
    // even if that view is later removed from the hierarchy.
    this.boxWidthLayout = boxWidthLayout;
    this.boxWidthLayout2 = boxWidthLayout2;
    this.boxWidthLayout3 = boxWidthLayout3;
    this.boxWidthLayout4 = boxWidthLayout4;
    this.boxWidthLayout5 = boxWidthLayout5;
    this.boxWidthTxt = boxWidthTxt;
    this.boxWidthTxt2 = boxWidthTxt2;
    this.boxWidthTxt3 = boxWidthTxt3;
    this.boxWidthTxt4 = boxWidthTxt4;
    this.boxWidthTxt5 = boxWidthTxt5;
    this.btnDisableScanStart1 = btnDisableScanStart1;
    this.btnDisableScanStart2 = btnDisableScanStart2;
    this.btnDisableScanStart3 = btnDisableScanStart3;
    this.btnDisableScanStart4 = btnDisableScanStart4;
    this.connectionStatusTxt = connectionStatusTxt;
    this.containerLengthLayout = containerLengthLayout;
    this.containerLengthTxt = containerLengthTxt;
    this.deviceMacTxt = deviceMacTxt;
    this.deviceSerialTxt = deviceSerialTxt;
    this.displayDateTimeBLE = displayDateTimeBLE;
    this.displayDateTimePhone = displayDateTimePhone;
    this.firmwareLbl = firmwareLbl;
    this.firmwareUpdateBtn = firmwareUpdateBtn;
    this.firmwareUpdateIcon = firmwareUpdateIcon;
    this.firmwareVersionTxt = firmwareVersionTxt;
    this.noSensorLayout = noSensorLayout;
    this.noSensorTxt = noSensorTxt;
    this.saveBtn = saveBtn;
    this.scanIntervalLayout = scanIntervalLayout;
    this.scanIntervalTxt = scanIntervalTxt;
    this.scanOnTimeLayout = scanOnTimeLayout;
    this.scanOnTimeTxt = scanOnTimeTxt;
    this.scanStartTime1Layout = scanStartTime1Layout;
    this.scanStartTime1Txt = scanStartTime1Txt;
    this.scanStartTime2Layout = scanStartTime2Layout;
    this.scanStartTime2Txt = scanStartTime2Txt;
    this.scanStartTime3Layout = scanStartTime3Layout;
    this.scanStartTime3Txt = scanStartTime3Txt;
    this.scanStartTime4Layout = scanStartTime4Layout;
    this.scanStartTime4Txt = scanStartTime4Txt;
    this.scanningParamLayout = scanningParamLayout;
    this.scanningStartTimeLayout = scanningStartTimeLayout;
    this.sensorTimeLayout = sensorTimeLayout;
    this.sensorTimeTxt = sensorTimeTxt;
    this.setTimeLayout = setTimeLayout;
    this.standByLayout = standByLayout;
    this.stockGatewayLayout = stockGatewayLayout;
    this.stockSensorLayout = stockSensorLayout;
    this.switchStandBy = switchStandBy;
    this.textLbl = textLbl;
    this.toolBarLayout = toolBarLayout;
  }

  /**
   * With `attachToRoot` true the inflated root is added to `root`; with false, `root` only
   * supplies layout parameters, following LayoutInflater's rules.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the layout and returns the binding created for it; the cast
    // throws ClassCastException if that binding is not an ActivityDashboardBinding.
    return (ActivityDashboardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters have nothing to resolve against
   * and are not applied until the view is added somewhere.
   */
  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, which the parent-less overload above relies on.
    return (ActivityDashboardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_dashboard, null, false, component);
  }

  /**
   * For a view already inflated from activity_dashboard, for example by `setContentView`; returns
   * the binding for that view.
   */
  public static ActivityDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view; the cast
    // fails if the view maps to another binding type.
    return (ActivityDashboardBinding) bind(component, view, R.layout.activity_dashboard);
  }
}
