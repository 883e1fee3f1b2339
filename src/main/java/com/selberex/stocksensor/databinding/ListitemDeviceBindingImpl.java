/*
 * Builds the listitem_device binding by scanning the inflated view tree once with mapBindings into
 * a 39-slot array, whose slot numbers come from the static sViewsWithIds table, and handing the
 * slots to the superclass constructor. Slot 0 is the item's root RelativeLayout. No variables or
 * observed fields are handled, so setVariable, onFieldChange and executeBindings write nothing to
 * the views. mDirtyFlags, guarded by synchronized(this), only records whether a rebind is pending:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.selberex.stocksensor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public class ListitemDeviceBindingImpl extends ListitemDeviceBinding  {

    /**
     * Stays null because the table below lists no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the array that mapBindings fills; the constructor reads
     * each view back by its slot number.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 38 are used and slot 0 is left for the root, which gives the size 39 passed
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_name, 1);
        sViewsWithIds.put(R.id.device_address, 2);
        sViewsWithIds.put(R.id.txtBatteryVoltageLabel, 3);
        sViewsWithIds.put(R.id.txtBatteryVoltage, 4);
        sViewsWithIds.put(R.id.txtDoorStatusLabel, 5);
        sViewsWithIds.put(R.id.txtDoorStatus, 6);
        sViewsWithIds.put(R.id.txtStandByStatusLabel, 7);
        sViewsWithIds.put(R.id.txtStandByStatus, 8);
        sViewsWithIds.put(R.id.txtStockEventStatus, 9);
        sViewsWithIds.put(R.id.deviceDistanceInMMLabel1, 10);
        sViewsWithIds.put(R.id.deviceDistanceInMM1, 11);
        sViewsWithIds.put(R.id.txtCurrentStock1, 12);
        sViewsWithIds.put(R.id.device_current_stock_value1, 13);
        sViewsWithIds.put(R.id.deviceDistanceInMMLabel2, 14);
        sViewsWithIds.put(R.id.deviceDistanceInMM2, 15);
        sViewsWithIds.put(R.id.txtCurrentStock2, 16);
        sViewsWithIds.put(R.id.device_current_stock_value2, 17);
        sViewsWithIds.put(R.id.deviceDistanceInMMLabel3, 18);
        sViewsWithIds.put(R.id.deviceDistanceInMM3, 19);
        sViewsWithIds.put(R.id.txtCurrentStock3, 20);
        sViewsWithIds.put(R.id.device_current_stock_value3, 21);
        sViewsWithIds.put(R.id.deviceDistanceInMMLabel4, 22);
        sViewsWithIds.put(R.id.deviceDistanceInMM4, 23);
        sViewsWithIds.put(R.id.txtCurrentStock4, 24);
        sViewsWithIds.put(R.id.device_current_stock_value4, 25);
        sViewsWithIds.put(R.id.deviceDistanceInMMLabel5, 26);
        sViewsWithIds.put(R.id.deviceDistanceInMM5, 27);
        sViewsWithIds.put(R.id.txtCurrentStock5, 28);
        sViewsWithIds.put(R.id.device_current_stock_value5, 29);
        sViewsWithIds.put(R.id.gprs_status_text, 30);
        sViewsWithIds.put(R.id.gprs_status, 31);
        sViewsWithIds.put(R.id.gprs_activity_text, 32);
        sViewsWithIds.put(R.id.gprs_activity, 33);
        sViewsWithIds.put(R.id.gprs_rssi_and_bit_error_layout, 34);
        sViewsWithIds.put(R.id.gprs_rssi_text, 35);
        sViewsWithIds.put(R.id.gprs_rssi_textview, 36);
        sViewsWithIds.put(R.id.gprs_bit_error_text, 37);
        sViewsWithIds.put(R.id.gprs_bit_error_textview, 38);
    }
    /**
     * The root view, which is not in the id table and is reached only through slot 0.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public ListitemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 39 must equal one more than the highest slot in sViewsWithIds (38); a smaller size
        // would leave no slot for the last views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast reads the slot the id table assigned. For example, device_address is slot 2 and
     * becomes deviceAddress, and device_name is slot 1 and becomes deviceName. The zero passed as
     * the local field count matches onFieldChange, which handles no fields.
     */
    private ListitemDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[13]
            , (TextView) bindings[17]
            , (TextView) bindings[21]
            , (TextView) bindings[25]
            , (TextView) bindings[29]
            , (TextView) bindings[11]
            , (TextView) bindings[15]
            , (TextView) bindings[19]
            , (TextView) bindings[23]
            , (TextView) bindings[27]
            , (TextView) bindings[10]
            , (TextView) bindings[14]
            , (TextView) bindings[18]
            , (TextView) bindings[22]
            , (TextView) bindings[26]
            , (TextView) bindings[1]
            , (TextView) bindings[33]
            , (TextView) bindings[32]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (GridLayout) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[31]
            , (TextView) bindings[30]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[12]
            , (TextView) bindings[16]
            , (TextView) bindings[20]
            , (TextView) bindings[24]
            , (TextView) bindings[28]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the tag on the root before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with a single bit; any non-zero value counts
                // as pending.
                mDirtyFlags = 0x1L;
        }
        // Asks the parent class to schedule executeBindings, which runs outside this lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id and value are ignored, and true is returned for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change in an observed object never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flags are cleared, so after this hasPendingBindings returns false and the
            // views keep whatever text code has set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
