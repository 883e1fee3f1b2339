/*
 * Turns a scanned command_data_dialog tree into the base handle. mapBindings fills three slots
 * from the id table, and the private constructor casts slots 1 and 2 to the table and the close
 * text. Rebind state is one bit in mDirtyFlags, set by invalidateAll, tested by hasPendingBindings
 * and cleared by executeBindings, each under this object's lock.
 */
package com.selberex.stocksensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

/**
 * The layout has no variables or observable fields, so a rebind only clears the dirty flag.
 */
public class CommandDataDialogBindingImpl extends CommandDataDialogBinding {

    /**
     * There is no include in this layout, so the include table stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 belongs to the root LinearLayout, so the two ids take slots 1 and 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.commandTableLayout, 1);
        sViewsWithIds.put(R.id.txtClose, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CommandDataDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CommandDataDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, matching onFieldChange, which returns false for every id.
        super(bindingComponent, root, 0
            , (android.widget.TableLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The last step, after every field is set: it marks the bit and asks the library for a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is stored; every variable id gets true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dropping the bit to 0 is the whole rebind, after which hasPendingBindings gives false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
