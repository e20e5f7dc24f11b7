package ads.home.system;

import android.content.Context;

/** Stand-in for an ad service's notification ads, which is not rebuilt: it sets no alarm. */
public class NotificationAd {
	public void setAlarm(Context context, int minutes) {}
}
