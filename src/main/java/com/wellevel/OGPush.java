/*
 * Schedules local notifications with AlarmManager and posts them when the alarm broadcast arrives.
 * ShowLocalPushAfter, called from Unity, packs the title, message, an id and the package name into
 * an Intent aimed at this same class. It then sets an RTC_WAKEUP alarm for that Intent. When the
 * alarm fires, the system calls onReceive on a receiver instance, which builds a notification that
 * opens the app's launch activity when tapped. Log lines go back to Unity through JniCallback as
 * JSON sent to the object named by m_unityObjectName, which Init or ShowLocalPushAfter can
 * replace.
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGPush extends BroadcastReceiver {
  
	private String m_unityObjectName = "~OGPush";
  
  	void PushLog(String msg) {
	    String str = String.format("[OGPush] Android %s", msg);
	    JniCallback("Log", str);
  	}  
  
  
  	/**
  	 * Wraps the call as {"methodName": ..., "data": ...}, for example methodName "Log", so a
  	 * single Unity method can dispatch by name.
  	 */
  	void JniCallback(String methodName, String jsonParams) {
	    if(m_unityObjectName != null) {
	      JSONObject jsonObj = new JSONObject();
	      try {
	        jsonObj.put("methodName",methodName);
	        jsonObj.put("data",jsonParams);
	        if(m_unityObjectName != null) {
	          UnityPlayer.UnitySendMessage(m_unityObjectName,"JniCallback",jsonObj.toString());
	        }
	      } catch (JSONException e) {
	        e.printStackTrace();
	      }
	    }
	}


	public void Init(String params) {
	    try {
	      	JSONObject json = new JSONObject(params);
	      	if(!json.isNull("unityObjectName")) {
	        	m_unityObjectName = json.getString("unityObjectName");
	      	}
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	}  
  
  
  	public void ShowLocalPushAfter(String params) {
		// These defaults apply when a key is missing or the JSON fails to parse.
		String title = " ";
		String message = " ";
		double delayTimeInSeconds = 5.0; // wait default 5 secs
		try {
			JSONObject json = new JSONObject(params);
	        if(!json.isNull("unityObjectName")) {
	          m_unityObjectName = json.getString("unityObjectName");
	        }
			if(!json.isNull("message")) {
	        	message = json.getString("message");
	        }
	        if(!json.isNull("title")) {
	        	title = json.getString("title");
			} else {
				// Message is parsed first, so a push without a title shows its message as the
				// title.
				title = message;
			}
	        if(!json.isNull("delayTimeInSeconds")) {
	         	delayTimeInSeconds = json.getDouble("delayTimeInSeconds");
	        }
		} catch (JSONException e) {
			e.printStackTrace();
		}

	    Activity activity = UnityPlayer.currentActivity;
	    AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent(activity, OGPush.class);
	    intent.putExtra("title", title);
	    intent.putExtra("message", message);
        // Pre-increment makes the first id 1. The same id serves as the PendingIntent request code
        // and later as the notification id. Each push scheduled through this instance therefore
        // gets its own alarm and notification, so FLAG_UPDATE_CURRENT does not overwrite an
        // earlier one.
        intent.putExtra("id", ++notifiId);
	    intent.putExtra("packageName", activity.getApplicationContext().getPackageName());
	    // Seconds are converted to milliseconds on the wall clock: 2.5 s adds 2500 ms. RTC_WAKEUP
	    // fires even while the device sleeps.
	    am.set(AlarmManager.RTC_WAKEUP, (long)(System.currentTimeMillis() + 1000*delayTimeInSeconds), PendingIntent.getBroadcast(activity, notifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		PushLog("ShowLocalPushAfter params: " + params);
	}
  
  	/**
  	 * A per-instance counter that starts at 0, so ids restart whenever a new OGPush is created.
  	 */
  	int notifiId = 0;
  
  
	@Override
  	public void onReceive(Context context, Intent intent) {
	    String title = intent.getStringExtra("title");
	    String message = intent.getStringExtra("message");
	    String packageName = intent.getStringExtra("packageName");
        // Defaults to 0 when the extra is absent.
        int id = intent.getIntExtra("id", 0);
	    
	    Resources res = context.getResources();    
	    // The package name carried in the extras selects which app's launch activity opens when
	    // the notification is tapped.
	    Intent notificationIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
	    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
	        notificationIntent, 0);
	
	    Notification.Builder builder = new Notification.Builder(context);
	
	    builder.setContentIntent(contentIntent)
	        .setWhen(System.currentTimeMillis())
	        .setAutoCancel(true)
	        .setContentTitle(title)
	        .setContentText(message);
	
	    // Both icons are looked up at runtime by the drawable resource name "app_icon".
	    builder.setSmallIcon(res.getIdentifier("app_icon", "drawable", context.getPackageName()));
	    builder.setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier("app_icon", "drawable", context.getPackageName())));
	
	    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

	    Notification notification = builder.build();
	    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    // Posting with an id already on screen replaces that notification instead of adding a new
	    // one.
	    notificationManager.notify(id, notification);
  	}
}
