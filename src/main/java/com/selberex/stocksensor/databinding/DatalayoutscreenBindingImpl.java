/*
 * Concrete binding for datalayoutscreen that finds its sixteen id-bearing views in one pass and
 * hands them to the superclass fields. sViewsWithIds gives each view id a slot from 1 to 16.
 * mapBindings walks the root and fills an array of 17 entries, with the root itself in slot 0, and
 * the private constructor casts each slot into its field. The layout declares no variables and no
 * observable fields, so invalidateAll, hasPendingBindings and executeBindings only raise and clear
 * a flag and never touch a view.
 */
package com.selberex.stocksensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public class DatalayoutscreenBindingImpl extends DatalayoutscreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the indexes read in the private constructor, or a view is cast into
     * the wrong field. For example, llFifthRow is stored at 14 and read back as bindings[14].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.txtEventId, 1);
        sViewsWithIds.put(R.id.llFirstRow, 2);
        sViewsWithIds.put(R.id.txtRecordType, 3);
        sViewsWithIds.put(R.id.txtRecordTypeValue, 4);
        sViewsWithIds.put(R.id.llSecondRow, 5);
        sViewsWithIds.put(R.id.txtSecondRow, 6);
        sViewsWithIds.put(R.id.txtSecondRowValue, 7);
        sViewsWithIds.put(R.id.llThirdRow, 8);
        sViewsWithIds.put(R.id.txtThirdRow, 9);
        sViewsWithIds.put(R.id.txtThirdRowValue, 10);
        sViewsWithIds.put(R.id.llForthRow, 11);
        sViewsWithIds.put(R.id.txtForthRow, 12);
        sViewsWithIds.put(R.id.txtForthRowValue, 13);
        sViewsWithIds.put(R.id.llFifthRow, 14);
        sViewsWithIds.put(R.id.txtFifthRow, 15);
        sViewsWithIds.put(R.id.txtFifthRowValue, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DatalayoutscreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 17 is the array size: the root at index 0 plus the sixteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DatalayoutscreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Nulls the root view's plain tag. setRootTag then links this binding to root so it can be
        // retrieved from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once on the next rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables. Any nonzero value makes
                // hasPendingBindings report true until executeBindings clears it.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, under the same lock that invalidateAll and hasPendingBindings use.
        // Nothing is written to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
