/*
 * Holds final references to the views of the activity_dashboard_1 layout, so a dashboard screen
 * can read and set each view directly instead of looking it up by id. Callers get an instance
 * either by inflating the layout through one of the inflate overloads or by wrapping an already
 * inflated view through bind. Every path ends in a ViewDataBinding static helper keyed by
 * R.layout.activity_dashboard_1. Because the class is abstract, what those helpers return is a
 * concrete subclass that passes the views into the protected constructor. The nested toolBarLayout
 * binding reaches the toolbar's own views.
 */
package com.selberex.stocksensor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public abstract class ActivityDashboard1Binding extends ViewDataBinding {
  /**
   * The boxWidthLayout, boxWidthSelectionLayout, boxWidthTxt and spinnerProductSelection fields
   * each form a set of five, in which the unsuffixed name is the first entry and suffixes 2 to 5
   * are the rest.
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
  public final RelativeLayout boxWidthSelectionLayout;

  @NonNull
  public final RelativeLayout boxWidthSelectionLayout2;

  @NonNull
  public final RelativeLayout boxWidthSelectionLayout3;

  @NonNull
  public final RelativeLayout boxWidthSelectionLayout4;

  @NonNull
  public final RelativeLayout boxWidthSelectionLayout5;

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
   * There are only four of these buttons, numbered 1 to 4 like the four scanStartTime layout and
   * text pairs, unlike the five-entry box width sets above.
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

  /**
   * This field is typed as Button despite its Txt suffix, and setTimeLayout below is a Button
   * despite its Layout suffix, so callers reach both through the Button API.
   */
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
  public final Spinner spinnerProductSelection;

  @NonNull
  public final Spinner spinnerProductSelection2;

  @NonNull
  public final Spinner spinnerProductSelection3;

  @NonNull
  public final Spinner spinnerProductSelection4;

  @NonNull
  public final Spinner spinnerProductSelection5;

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
   * This is a nested binding rather than a View; the toolbar's views are reached through its own
   * fields, as toolBarLayout followed by the field name.
   */
  @NonNull
  public final ToolbarLayoutBinding toolBarLayout;

  /**
   * Views arrive positionally, in the same case-sensitive name order as the fields (for example
   * scanStartTime1Layout comes before scanningParamLayout, because 'S' sorts before 'n'). Adding
   * or removing a view therefore means changing this signature and every caller in step.
   */
  protected ActivityDashboard1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout boxWidthLayout, RelativeLayout boxWidthLayout2,
      RelativeLayout boxWidthLayout3, RelativeLayout boxWidthLayout4,
      RelativeLayout boxWidthLayout5, RelativeLayout boxWidthSelectionLayout,
      RelativeLayout boxWidthSelectionLayout2, RelativeLayout boxWidthSelectionLayout3,
      RelativeLayout boxWidthSelectionLayout4, RelativeLayout boxWidthSelectionLayout5,
      TextView boxWidthTxt, TextView boxWidthTxt2, TextView boxWidthTxt3, TextView boxWidthTxt4,
      TextView boxWidthTxt5, Button btnDisableScanStart1, Button btnDisableScanStart2,
      Button btnDisableScanStart3, Button btnDisableScanStart4, TextView connectionStatusTxt,
      RelativeLayout containerLengthLayout, TextView containerLengthTxt, TextView deviceMacTxt,
      Button deviceSerialTxt, TextView displayDateTimeBLE, TextView displayDateTimePhone,
      TextView firmwareLbl, Button firmwareUpdateBtn, ImageView firmwareUpdateIcon,
      TextView firmwareVersionTxt, RelativeLayout noSensorLayout, TextView noSensorTxt,
      Button saveBtn, RelativeLayout scanIntervalLayout, TextView scanIntervalTxt,
      RelativeLayout scanOnTimeLayout, TextView scanOnTimeTxt,
      RelativeLayout scanStartTime1Layout, TextView scanStartTime1Txt,
      RelativeLayout scanStartTime2Layout, TextView scanStartTime2Txt,
      RelativeLayout scanStartTime3Layout, TextView scanStartTime3Txt,
      RelativeLayout scanStartTime4Layout, TextView scanStartTime4Txt,
      LinearLayout scanningParamLayout, LinearLayout scanningStartTimeLayout,
      RelativeLayout sensorTimeLayout, TextView sensorTimeTxt, Button setTimeLayout,
      Spinner spinnerProductSelection, Spinner spinnerProductSelection2,
      Spinner spinnerProductSelection3, Spinner spinnerProductSelection4,
      Spinner spinnerProductSelection5, RelativeLayout standByLayout,
      LinearLayout stockGatewayLayout, LinearLayout stockSensorLayout, Switch switchStandBy,
      TextView textLbl, ToolbarLayoutBinding toolBarLayout) {
    // Java requires the super call to come first; it hands the root view and local field count to
    // ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference assignments: no view is created or searched for here, so each
    // field holds exactly the object the caller passed.
    this.boxWidthLayout = boxWidthLayout;
    this.boxWidthLayout2 = boxWidthLayout2;
    this.boxWidthLayout3 = boxWidthLayout3;
    this.boxWidthLayout4 = boxWidthLayout4;
    this.boxWidthLayout5 = boxWidthLayout5;
    this.boxWidthSelectionLayout = boxWidthSelectionLayout;
    this.boxWidthSelectionLayout2 = boxWidthSelectionLayout2;
    this.boxWidthSelectionLayout3 = boxWidthSelectionLayout3;
    this.boxWidthSelectionLayout4 = boxWidthSelectionLayout4;
    this.boxWidthSelectionLayout5 = boxWidthSelectionLayout5;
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
    this.spinnerProductSelection = spinnerProductSelection;
    this.spinnerProductSelection2 = spinnerProductSelection2;
    this.spinnerProductSelection3 = spinnerProductSelection3;
    this.spinnerProductSelection4 = spinnerProductSelection4;
    this.spinnerProductSelection5 = spinnerProductSelection5;
    this.standByLayout = standByLayout;
    this.stockGatewayLayout = stockGatewayLayout;
    this.stockSensorLayout = stockSensorLayout;
    this.switchStandBy = switchStandBy;
    this.textLbl = textLbl;
    this.toolBarLayout = toolBarLayout;
  }

  /**
   * Forwards to the component-taking overload using DataBindingUtil's default component, so both
   * forms share one inflation call.
   */
  @NonNull
  public static ActivityDashboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for direct use. It and the two-argument twin below are the only inflate overloads
   * that call inflateInternal, and both fix the layout to R.layout.activity_dashboard_1.
   */
  @NonNull
  @Deprecated
  public static ActivityDashboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments reach the inflation unchanged; root may be null, and in
    // that case there is no parent to attach to.
    return ViewDataBinding.<ActivityDashboard1Binding>inflateInternal(inflater, R.layout.activity_dashboard_1, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDashboard1Binding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for inflating with no parent; it supplies the default component to the
    // overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDashboard1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because the root is null and attachToRoot is false, the layout is built detached. With no
    // parent, LayoutInflater creates no layout params for the root from its layout_ attributes, so
    // the container it is later added to must provide them.
    return ViewDataBinding.<ActivityDashboard1Binding>inflateInternal(inflater, R.layout.activity_dashboard_1, null, false, component);
  }

  public static ActivityDashboard1Binding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_dashboard_1, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDashboard1Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; the layout id selects which
    // binding is built for the view.
    return (ActivityDashboard1Binding)bind(component, view, R.layout.activity_dashboard_1);
  }
}
