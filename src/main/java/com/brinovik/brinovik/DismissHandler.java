/*
 * Dismiss listener for GameActivity dialogs. It clears the activity's reference to the dialog that
 * closed and then sets a switch. Mode 0 handles featureDialog; any other mode handles
 * confirmDialog.
 */
package com.brinovik.brinovik;

import android.content.DialogInterface;

import androidx.appcompat.widget.SwitchCompat;

public final class DismissHandler implements DialogInterface.OnDismissListener {
   public final GameActivity activity;
   public final SwitchCompat toggle;
   public final int mode;

   public DismissHandler(GameActivity activity, SwitchCompat toggle, final int mode) {
      this.mode = mode;
      this.activity = activity;
      this.toggle = toggle;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      switch(this.mode) {
      case 0: {
         GameActivity activity = this.activity;
         // The field is cleared only while it still points at this dialog, so a newer dialog
         // stored there is kept.
         if (activity.featureDialog == dialog) {
            activity.featureDialog = null;
         }

         SystemInfo info;
         boolean checked;
         // The switch ends up checked only when the feature is enabled, systemInfo is present and
         // the API level is 31 or higher.
         if (activity.featureEnabled && (info = activity.systemInfo) != null && info.apiLevel() >= 31) {
            checked = true;
         } else {
            checked = false;
         }

         this.toggle.setChecked(checked);
         return;
      }
      default: {
         GameActivity activity = this.activity;
         if (activity.confirmDialog == dialog) {
            activity.confirmDialog = null;
         }

         // For every mode other than 0, the switch is always left off.
         this.toggle.setChecked(false);
         return;
      }
      }
   }
}
