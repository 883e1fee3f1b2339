/*
 * Dialog button listener that dismisses the clicked dialog and ignores a null one. Any exception
 * from dismiss is logged through MyBugfender under the DashBoardActivity tag instead of
 * propagating.
 */
package com.selberex.stocksensor.main;

import android.content.DialogInterface;

import com.bugfender.sdk.MyBugfender;

class DashBoardActivityDismissListener implements DialogInterface.OnClickListener {
    final DashBoardActivity dashBoardActivity;

    DashBoardActivityDismissListener(final DashBoardActivity dashBoardActivity) {
        this.dashBoardActivity = dashBoardActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                MyBugfender.Log.e("DashBoardActivity", e);
            }
        }
    }
}
