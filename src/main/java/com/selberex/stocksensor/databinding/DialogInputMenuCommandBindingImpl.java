/*
 * Concrete binding for dialog_input_menu_command that collects its nineteen views in one pass and
 * passes them to the superclass fields. sViewsWithIds gives each of eighteen view ids a slot from
 * 1 to 18. mapBindings walks the root and fills a 19-entry array whose slot 0 is the root
 * TableLayout, and the private constructor casts every slot into place. With no variables and no
 * observable fields, the dirty-flag methods only set and clear a flag, and no view values are
 * written.
 */
package com.selberex.stocksensor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selberex.stocksensor.R;

public class DialogInputMenuCommandBindingImpl extends DialogInputMenuCommandBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids are numbered row by row, row first, then title, then input. For example, trGPRSInterval
     * is 4, txtTitleGPRSInterval is 5 and edGPRSInterval is 6. Each number must equal the index
     * the private constructor reads for that field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trShAPNRow, 1);
        sViewsWithIds.put(R.id.txtTitle, 2);
        sViewsWithIds.put(R.id.edValue, 3);
        sViewsWithIds.put(R.id.trGPRSInterval, 4);
        sViewsWithIds.put(R.id.txtTitleGPRSInterval, 5);
        sViewsWithIds.put(R.id.edGPRSInterval, 6);
        sViewsWithIds.put(R.id.trGPSInterval, 7);
        sViewsWithIds.put(R.id.txtTitleGPSInterval, 8);
        sViewsWithIds.put(R.id.edGPSInterval, 9);
        sViewsWithIds.put(R.id.trHealthInterval, 10);
        sViewsWithIds.put(R.id.txtTitleHealthInterval, 11);
        sViewsWithIds.put(R.id.edHealthInterval, 12);
        sViewsWithIds.put(R.id.trWithoutGPS, 13);
        sViewsWithIds.put(R.id.txtTitleWithoutGPSInterval, 14);
        sViewsWithIds.put(R.id.edWithoutGPSInterval, 15);
        sViewsWithIds.put(R.id.trWithGPS, 16);
        sViewsWithIds.put(R.id.txtTitleWithGPSInterval, 17);
        sViewsWithIds.put(R.id.edWithGPSInterval, 18);
    }

    public DialogInputMenuCommandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 19 entries is the root at index 0 plus the eighteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private DialogInputMenuCommandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is itself a public field here, dateLayer, read from bindings[0], so no separate
        // root field is kept as in the datalayoutscreen binding.
        super(bindingComponent, root, 0
            , (android.widget.TableLayout) bindings[0]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[18]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TableRow) bindings[4]
            , (android.widget.TableRow) bindings[7]
            , (android.widget.TableRow) bindings[10]
            , (android.widget.TableRow) bindings[1]
            , (android.widget.TableRow) bindings[16]
            , (android.widget.TableRow) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            );
        // Nulls the plain tag on the root through its field, before setRootTag links this binding
        // to root.
        this.dateLayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough with no variables, and it stays set until executeBindings
                // clears it.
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
        // Ignores both arguments and returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is ever observed, so this method always reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flag under the lock shared with invalidateAll and hasPendingBindings; no view
        // is updated.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
