/*
 * Wires the login screen's views into the base handle. The public constructor has mapBindings scan
 * the root into seven slots using the id table, and the private one casts slots 1 to 6 to their
 * widget types. invalidateAll, hasPendingBindings and executeBindings only set, test and clear one
 * dirty bit under this object's lock, and no view is written during a rebind.
 */
package com.selberex.stocksensor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

/**
 * The layout declares no variables or expressions, so binding only tracks a dirty flag.
 */
public class ActivityLogin1BindingImpl extends ActivityLogin1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null for the include table.
        sIncludes = null;
        // Slot 0 is the root LinearLayout, which has no id; slots 1 to 6 are the views with ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtServerSelect, 1);
        sViewsWithIds.put(R.id.etUsername, 2);
        sViewsWithIds.put(R.id.etPassword, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.txtVersion, 5);
        sViewsWithIds.put(R.id.txtHubMacAddress, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityLogin1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one more than the highest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLogin1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, matching onFieldChange, which returns false for every id.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[4]
            , (AppCompatEditText) bindings[3]
            , (AppCompatEditText) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[5]
            );
        // The root has no id entry; its binding tag is cleared once the scan is done.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so binding the same view again returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough here. Example: after this call hasPendingBindings gives true
                // until executeBindings sets the flags to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored; every id is answered with true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
