/*
 * Connects the views of an inflated dashboard layout to typed fields. A static table maps each
 * view id to a slot, `mapBindings` fills a 63-slot array from the view tree, and the private
 * constructor casts those slots and passes them to the superclass in its parameter order. Slot 2
 * holds the binding of an included toolbar layout that sits inside the LinearLayout at slot 1.
 * That toolbar binding is observed as local field 0 and also receives this binding's invalidation,
 * lifecycle owner and rebind calls. A long bitmask guarded by `synchronized(this)` records pending
 * work between an invalidation or toolbar change and `executeBindings`.
 */
package com.selberex.stocksensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selberex.stocksensor.R;

public class ActivityDashboard1BindingImpl extends ActivityDashboard1Binding  {

    /**
     * Built once in the static block below and shared by every instance; both tables are read by
     * `mapBindings` in the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Key is the R.id value of a view, value is the slot index in the array that `mapBindings`
     * returns.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 63 to match the slot count passed to `mapBindings`, covering indices 0 to 62.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(63);
        // Slot 1 is the parent of the include tagged "toolbar_layout"; its binding goes to slot 2
        // and is inflated from R.layout.toolbar_layout. The three arrays are parallel, one entry
        // per include.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
        // Slots 3 through 62 are each given to exactly one id below. Slots 0 and 1 are not listed
        // and are read by the constructor as the two LinearLayouts, and slot 2 is the toolbar
        // binding from the include table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deviceSerialTxt, 3);
        sViewsWithIds.put(R.id.deviceMacTxt, 4);
        sViewsWithIds.put(R.id.connectionStatusTxt, 5);
        sViewsWithIds.put(R.id.firmwareLbl, 6);
        sViewsWithIds.put(R.id.firmware_update_icon, 7);
        sViewsWithIds.put(R.id.firmware_update_btn, 8);
        sViewsWithIds.put(R.id.firmwareVersionTxt, 9);
        sViewsWithIds.put(R.id.textLbl, 10);
        sViewsWithIds.put(R.id.displayDateTimePhone, 11);
        sViewsWithIds.put(R.id.displayDateTimeBLE, 12);
        sViewsWithIds.put(R.id.setTimeLayout, 13);
        sViewsWithIds.put(R.id.stockSensorLayout, 14);
        sViewsWithIds.put(R.id.noSensorLayout, 15);
        sViewsWithIds.put(R.id.noSensorTxt, 16);
        sViewsWithIds.put(R.id.boxWidthSelectionLayout, 17);
        sViewsWithIds.put(R.id.spinnerProductSelection, 18);
        sViewsWithIds.put(R.id.boxWidthLayout, 19);
        sViewsWithIds.put(R.id.boxWidthTxt, 20);
        sViewsWithIds.put(R.id.boxWidthSelectionLayout2, 21);
        sViewsWithIds.put(R.id.spinnerProductSelection2, 22);
        sViewsWithIds.put(R.id.boxWidthLayout2, 23);
        sViewsWithIds.put(R.id.boxWidthTxt2, 24);
        sViewsWithIds.put(R.id.boxWidthSelectionLayout3, 25);
        sViewsWithIds.put(R.id.spinnerProductSelection3, 26);
        sViewsWithIds.put(R.id.boxWidthLayout3, 27);
        sViewsWithIds.put(R.id.boxWidthTxt3, 28);
        sViewsWithIds.put(R.id.boxWidthSelectionLayout4, 29);
        sViewsWithIds.put(R.id.spinnerProductSelection4, 30);
        sViewsWithIds.put(R.id.boxWidthLayout4, 31);
        sViewsWithIds.put(R.id.boxWidthTxt4, 32);
        sViewsWithIds.put(R.id.boxWidthSelectionLayout5, 33);
        sViewsWithIds.put(R.id.spinnerProductSelection5, 34);
        sViewsWithIds.put(R.id.boxWidthLayout5, 35);
        sViewsWithIds.put(R.id.boxWidthTxt5, 36);
        sViewsWithIds.put(R.id.containerLengthLayout, 37);
        sViewsWithIds.put(R.id.containerLengthTxt, 38);
        sViewsWithIds.put(R.id.sensorTimeLayout, 39);
        sViewsWithIds.put(R.id.sensorTimeTxt, 40);
        sViewsWithIds.put(R.id.standByLayout, 41);
        sViewsWithIds.put(R.id.switchStandBy, 42);
        sViewsWithIds.put(R.id.stockGatewayLayout, 43);
        sViewsWithIds.put(R.id.scanning_param_layout, 44);
        sViewsWithIds.put(R.id.scanIntervalLayout, 45);
        sViewsWithIds.put(R.id.scanIntervalTxt, 46);
        sViewsWithIds.put(R.id.scanOnTimeLayout, 47);
        sViewsWithIds.put(R.id.scanOnTimeTxt, 48);
        sViewsWithIds.put(R.id.scanning_start_time_layout, 49);
        sViewsWithIds.put(R.id.btnDisableScanStart1, 50);
        sViewsWithIds.put(R.id.scanStartTime1Layout, 51);
        sViewsWithIds.put(R.id.scanStartTime1Txt, 52);
        sViewsWithIds.put(R.id.btnDisableScanStart2, 53);
        sViewsWithIds.put(R.id.scanStartTime2Layout, 54);
        sViewsWithIds.put(R.id.scanStartTime2Txt, 55);
        sViewsWithIds.put(R.id.btnDisableScanStart3, 56);
        sViewsWithIds.put(R.id.scanStartTime3Layout, 57);
        sViewsWithIds.put(R.id.scanStartTime3Txt, 58);
        sViewsWithIds.put(R.id.btnDisableScanStart4, 59);
        sViewsWithIds.put(R.id.scanStartTime4Layout, 60);
        sViewsWithIds.put(R.id.scanStartTime4Txt, 61);
        sViewsWithIds.put(R.id.saveBtn, 62);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * `mapBindings` must run before any field can be set, so it is evaluated as the argument to
     * `this(...)`, the only place a value can be computed ahead of the superclass constructor.
     */
    public ActivityDashboard1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass expects, so a view of another type at an id
     * throws ClassCastException here; for example slot 3, mapped from R.id.deviceSerialTxt, is
     * cast to Button.
     */
    private ActivityDashboard1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the toolbar binding is the single observed field, id 0
        // in `onFieldChange`.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[36]
            , (android.widget.Button) bindings[50]
            , (android.widget.Button) bindings[53]
            , (android.widget.Button) bindings[56]
            , (android.widget.Button) bindings[59]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[62]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.TextView) bindings[58]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.TextView) bindings[61]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.Button) bindings[13]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[30]
            , (android.widget.Spinner) bindings[34]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Switch) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (com.selberex.stocksensor.databinding.ToolbarLayoutBinding) bindings[2]
            );
        // Slots 0 and 1 come from the tree itself rather than from `sViewsWithIds`; slot 1 is the
        // parent declared for the toolbar include.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag is reset to null once mapping is done, so the view carries no tag afterwards;
        // slot 1 gets the same treatment below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the toolbar binding as a child of this one so its rebinding follows this
        // binding.
        setContainedBinding(this.toolBarLayout);
        // Attaches this binding to the root view so the binding can later be found from that view.
        setRootTag(root);
        // Java runs the `mDirtyFlags` initializer (all 64 bits set) after super returns and before
        // this body, so this call replaces that value with 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending toolbar bit 0x1 is dropped, since the
                // toolbar is invalidated fully on the next line anyway.
                mDirtyFlags = 0x2L;
        }
        toolBarLayout.invalidateAll();
        // Schedules `executeBindings` rather than running it now, so several invalidations before
        // the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Flags are read under the same lock that writers use, so a bit set on another thread
            // is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock because the toolbar binding keeps its own state; the result is
        // true if either binding has work pending and false only when both are clean.
        if (toolBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every `variableId` gets true and the value is
        // ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar binding gets the same owner, so both bindings observe through one
        // lifecycle.
        toolBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding, the only one counted in the constructor; any other
        // id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBarLayout((com.selberex.stocksensor.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only `fieldId` 0 marks this binding dirty, by OR-ing in bit 0x1 and returning true so a
     * rebind follows; a specific property id returns false and leaves the flags as they were.
     */
    private boolean onChangeToolBarLayout(com.selberex.stocksensor.databinding.ToolbarLayoutBinding ToolBarLayout, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the toolbar is rebound, so a change arriving during the
            // pass sets a fresh bit and triggers another rebind instead of being wiped.
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own; its only work is running the toolbar
        // binding's pending bindings.
        executeBindingsOn(toolBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ToolBarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
