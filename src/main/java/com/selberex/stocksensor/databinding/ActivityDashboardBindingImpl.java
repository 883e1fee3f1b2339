/*
 * Builds the typed view handles for activity_dashboard and drives its rebinds. The public
 * constructor has the library walk the inflated tree once into a 53-slot array, guided by the
 * include table and the id-to-slot table from the static block, and the private constructor casts
 * each slot to its view type for the base class fields. The bits in mDirtyFlags are set by
 * invalidateAll and by toolbar change notices, tested by hasPendingBindings and cleared by
 * executeBindings, which then runs the nested toolbar binding. Every access to those bits holds
 * this object's lock.
 */
package com.selberex.stocksensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selberex.stocksensor.R;

/**
 * Binding for activity_dashboard, in the form of ActivityDashboard1BindingImpl without the
 * product spinner rows. Its only observed state is the included toolbar.
 */
public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    /**
     * Tells mapBindings which included layouts sit under which parent slot; in this class it is
     * passed only to that call.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 53 slots: the root, the LinearLayout holding the toolbar include, the toolbar binding
        // and one slot per view id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(53);
        // Parent slot 1 holds one include, toolbar_layout, whose binding lands in slot 2; the
        // layout id lets the library create a ToolbarLayoutBinding for it.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout});
        // Slots 3 to 52 are handed out one per id. Adding a view with an id means adding an entry
        // here and raising the size 53, which appears in both the IncludedLayouts size and the
        // mapBindings call.
        sViewsWithIds = new android.util.SparseIntArray();
        // Example: the serial view's id maps to slot 3, so the private constructor reads
        // bindings[3] and casts it to Button for the matching base class parameter.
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
        // The box width rows come as five layout and text pairs in slots 17 to 26, each layout
        // directly before its text.
        sViewsWithIds.put(R.id.boxWidthLayout, 17);
        sViewsWithIds.put(R.id.boxWidthTxt, 18);
        sViewsWithIds.put(R.id.boxWidthLayout2, 19);
        sViewsWithIds.put(R.id.boxWidthTxt2, 20);
        sViewsWithIds.put(R.id.boxWidthLayout3, 21);
        sViewsWithIds.put(R.id.boxWidthTxt3, 22);
        sViewsWithIds.put(R.id.boxWidthLayout4, 23);
        sViewsWithIds.put(R.id.boxWidthTxt4, 24);
        sViewsWithIds.put(R.id.boxWidthLayout5, 25);
        sViewsWithIds.put(R.id.boxWidthTxt5, 26);
        sViewsWithIds.put(R.id.containerLengthLayout, 27);
        sViewsWithIds.put(R.id.containerLengthTxt, 28);
        sViewsWithIds.put(R.id.sensorTimeLayout, 29);
        sViewsWithIds.put(R.id.sensorTimeTxt, 30);
        sViewsWithIds.put(R.id.standByLayout, 31);
        sViewsWithIds.put(R.id.switchStandBy, 32);
        sViewsWithIds.put(R.id.stockGatewayLayout, 33);
        sViewsWithIds.put(R.id.scanning_param_layout, 34);
        sViewsWithIds.put(R.id.scanIntervalLayout, 35);
        sViewsWithIds.put(R.id.scanIntervalTxt, 36);
        sViewsWithIds.put(R.id.scanOnTimeLayout, 37);
        sViewsWithIds.put(R.id.scanOnTimeTxt, 38);
        sViewsWithIds.put(R.id.scanning_start_time_layout, 39);
        // Each scan start row takes three consecutive slots, a button, a layout and a text, so the
        // four rows fill 40 to 51.
        sViewsWithIds.put(R.id.btnDisableScanStart1, 40);
        sViewsWithIds.put(R.id.scanStartTime1Layout, 41);
        sViewsWithIds.put(R.id.scanStartTime1Txt, 42);
        sViewsWithIds.put(R.id.btnDisableScanStart2, 43);
        sViewsWithIds.put(R.id.scanStartTime2Layout, 44);
        sViewsWithIds.put(R.id.scanStartTime2Txt, 45);
        sViewsWithIds.put(R.id.btnDisableScanStart3, 46);
        sViewsWithIds.put(R.id.scanStartTime3Layout, 47);
        sViewsWithIds.put(R.id.scanStartTime3Txt, 48);
        sViewsWithIds.put(R.id.btnDisableScanStart4, 49);
        sViewsWithIds.put(R.id.scanStartTime4Layout, 50);
        sViewsWithIds.put(R.id.scanStartTime4Txt, 51);
        // Slot 52 is the highest, one less than the array size of 53.
        sViewsWithIds.put(R.id.saveBtn, 52);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The container of the toolbar include, slot 1; it is kept so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * The entry point the library calls with the inflated root; mapBindings must fill all 53 slots
     * before the private constructor reads them.
     */
    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single toolbar case in
        // onFieldChange. Each cast must match the view's real type, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[49]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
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
            , (android.widget.Button) bindings[52]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.RelativeLayout) bindings[47]
            , (android.widget.TextView) bindings[48]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Switch) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (com.selberex.stocksensor.databinding.ToolbarLayoutBinding) bindings[2]
            );
        // Slots 0 and 1 have no entry in the id table; mapBindings finds them through their
        // binding tags, which are cleared here once used.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Makes the toolbar binding report to this one, so its rebind requests go through this
        // binding instead of running on their own.
        setContainedBinding(this.toolBarLayout);
        // Stores this binding on the root view, so a later bind or getBinding on that view returns
        // it instead of building another.
        setRootTag(root);
        // Must stay last, after every field is set, because invalidateAll touches toolBarLayout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 1 (0x2) marks a full rebind. Plain assignment drops bit 0, which the full rebind
        // covers anyway.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested toolbar binding is marked stale too, so the next executeBindingsOn refreshes
        // it fully.
        toolBarLayout.invalidateAll();
        // Asks the library to rebind on a later frame; repeated requests before then fold into
        // one.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers in invalidateAll, onChangeToolBarLayout and
        // executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Runs outside the lock: work pending in the toolbar binding counts as pending here as
        // well.
        if (toolBarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored; every id gets true and the value is dropped.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // This binding and the nested toolbar binding get the same owner, so both observe under
        // one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolBarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar binding, the only one counted in the constructor; any other
        // id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeToolBarLayout((com.selberex.stocksensor.databinding.ToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolBarLayout(com.selberex.stocksensor.databinding.ToolbarLayoutBinding ToolBarLayout, int fieldId) {
        // Only field id 0, the notice that the whole object changed, sets bit 0; other field ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    // OR keeps bit 1 if a full rebind is already pending; example: flags 0x2
                    // become 0x3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are cleared under the lock before the work starts, so a notice arriving during
        // the rebind sets fresh bits instead of being wiped afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The only work is running the toolbar binding's pending rebind at once.
        executeBindingsOn(toolBarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ToolBarLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
