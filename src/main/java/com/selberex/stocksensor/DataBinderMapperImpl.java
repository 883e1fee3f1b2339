/*
 * Maps this module's layout resource ids to their generated binding classes for the data binding
 * library. getDataBinder turns a layout id into a local number from 1 to 10 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag is the exact
 * "layout/<name>_0" string expected for that layout and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from such a tag string back to the resource id, through
 * InnerLayoutIdLookup. The two tables list the same ten layouts and must stay in step. Binding ids
 * are named through InnerBrLookup, and the base adapters mapper is reported as the one dependency.
 */
package com.selberex.stocksensor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.databinding.ActivityDashboard1BindingImpl;
import com.selberex.stocksensor.databinding.ActivityDashboardBindingImpl;
import com.selberex.stocksensor.databinding.ActivityHomeBindingImpl;
import com.selberex.stocksensor.databinding.ActivityLogin1BindingImpl;
import com.selberex.stocksensor.databinding.CommandDataDialogBindingImpl;
import com.selberex.stocksensor.databinding.DatalayoutscreenBindingImpl;
import com.selberex.stocksensor.databinding.DialogInputMenuCommandBindingImpl;
import com.selberex.stocksensor.databinding.DialogUpgradeFirmwareBindingImpl;
import com.selberex.stocksensor.databinding.ListitemDeviceBindingImpl;
import com.selberex.stocksensor.databinding.ToolbarLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYDASHBOARD1 = 2;

  private static final int LAYOUT_ACTIVITYHOME = 3;

  private static final int LAYOUT_ACTIVITYLOGIN1 = 4;

  private static final int LAYOUT_COMMANDDATADIALOG = 5;

  private static final int LAYOUT_DATALAYOUTSCREEN = 6;

  private static final int LAYOUT_DIALOGINPUTMENUCOMMAND = 7;

  private static final int LAYOUT_DIALOGUPGRADEFIRMWARE = 8;

  private static final int LAYOUT_LISTITEMDEVICE = 9;

  private static final int LAYOUT_TOOLBARLAYOUT = 10;

  /**
   * Sized for the ten layouts registered below; each entry pairs an R.layout id with one of the
   * local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard_1, LAYOUT_ACTIVITYDASHBOARD1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_1, LAYOUT_ACTIVITYLOGIN1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.command_data_dialog, LAYOUT_COMMANDDATADIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.datalayoutscreen, LAYOUT_DATALAYOUTSCREEN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_input_menu_command, LAYOUT_DIALOGINPUTMENUCOMMAND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upgrade_firmware, LAYOUT_DIALOGUPGRADEFIRMWARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.listitem_device, LAYOUT_LISTITEMDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_layout, LAYOUT_TOOLBARLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not registered yields 0, skips the switch and ends in the null return
    // below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The generated tag on the root view decides which variant is built, so an untagged view is
      // rejected outright instead of guessed at.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDASHBOARD: {
          // Only the exact tag string is accepted, e.g. "layout/activity_dashboard_0" for
          // activity_dashboard; any other tag throws IllegalArgumentException that includes the
          // tag received.
          if("layout/activity_dashboard_0".equals(tag)) {
            return new ActivityDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDASHBOARD1: {
          if("layout/activity_dashboard_1_0".equals(tag)) {
            return new ActivityDashboard1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dashboard_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN1: {
          if("layout/activity_login_1_0".equals(tag)) {
            return new ActivityLogin1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMANDDATADIALOG: {
          if("layout/command_data_dialog_0".equals(tag)) {
            return new CommandDataDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for command_data_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DATALAYOUTSCREEN: {
          if("layout/datalayoutscreen_0".equals(tag)) {
            return new DatalayoutscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for datalayoutscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINPUTMENUCOMMAND: {
          if("layout/dialog_input_menu_command_0".equals(tag)) {
            return new DialogInputMenuCommandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_input_menu_command is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPGRADEFIRMWARE: {
          if("layout/dialog_upgrade_firmware_0".equals(tag)) {
            return new DialogUpgradeFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upgrade_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if("layout/listitem_device_0".equals(tag)) {
            return new ListitemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_device is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARLAYOUT: {
          if("layout/toolbar_layout_0".equals(tag)) {
            return new ToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_layout is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout does not belong to this mapper.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // Every path of this overload returns null; for a registered layout it only enforces a
    // non-null tag on the first view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/toolbar_layout_0" yields R.layout.toolbar_layout; a missing key gives
    // null, which is turned into 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the data binding library's base adapters mapper as the single dependency of this
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so its table is built only when first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must match the tag strings checked in getDataBinder, each paired with the same layout
     * id used in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_dashboard_0", com.selberex.stocksensor.R.layout.activity_dashboard);
      sKeys.put("layout/activity_dashboard_1_0", com.selberex.stocksensor.R.layout.activity_dashboard_1);
      sKeys.put("layout/activity_home_0", com.selberex.stocksensor.R.layout.activity_home);
      sKeys.put("layout/activity_login_1_0", com.selberex.stocksensor.R.layout.activity_login_1);
      sKeys.put("layout/command_data_dialog_0", com.selberex.stocksensor.R.layout.command_data_dialog);
      sKeys.put("layout/datalayoutscreen_0", com.selberex.stocksensor.R.layout.datalayoutscreen);
      sKeys.put("layout/dialog_input_menu_command_0", com.selberex.stocksensor.R.layout.dialog_input_menu_command);
      sKeys.put("layout/dialog_upgrade_firmware_0", com.selberex.stocksensor.R.layout.dialog_upgrade_firmware);
      sKeys.put("layout/listitem_device_0", com.selberex.stocksensor.R.layout.listitem_device);
      sKeys.put("layout/toolbar_layout_0", com.selberex.stocksensor.R.layout.toolbar_layout);
    }
  }
}
