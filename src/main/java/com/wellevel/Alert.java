/*
 * Shows native modal alert dialogs over the Unity activity and reports back to Unity which button
 * closed them. The constructor captures the current activity once, and each CreateAlert overload
 * posts dialog building to that activity's UI thread. The dialog is built, shown and later
 * dismissed there. A button press sends "OnAlertDismissed" to the "~OGNativeAlert" object, with
 * "0" for the first button and "1" for the second.
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Alert
{
 
    /**
     * Set only in the constructor, so every dialog from this instance attaches to the activity
     * that was current when the instance was created.
     */
    private Activity activity;
    
    public Alert() {
       this.activity = UnityPlayer.currentActivity;
    }

    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle, final String otherButtonTitle) {
        // Dialogs must be created on the UI thread, and the caller may be on Unity's thread. The
        // work is posted, so this method returns before the dialog appears.
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
            	Log.d("NativeAndroid", "CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                // The back key and outside touches cannot dismiss the dialog, so every close goes
                // through a button and sends exactly one callback.
                builder.setCancelable(false);
                builder.setPositiveButton(cancelButtonTitle, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        // "0" identifies the button titled by cancelButtonTitle, even though it is
                        // placed as the positive button.
                        UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "0");
                    }
                });

                builder.setNegativeButton(otherButtonTitle, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        // "1" identifies the second button, titled by otherButtonTitle.
                        UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "1");
                    }
                });
                
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * Single-button variant; it can only report "0".
     */
    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle)
    {
        activity.runOnUiThread(new Runnable() {
            public void run()
            {
            	Log.d("NativeAndroid", "CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton(cancelButtonTitle, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "0");
                    }
                });
               
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
