package ads.home.system;

import android.app.Activity;

/** Stand-in for an ad service, which is not rebuilt: it shows no ads. */
public class AdsSystem {
	public AdsSystem(Activity activity, boolean test) {}

	public void showInterstitial() {}
}
