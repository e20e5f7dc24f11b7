/*
 * Supplies the lock screen's middle page by inflating fragment_center without attaching it, so the
 * fragment framework adds the returned view itself.
 */
package com.garrorio.pinlock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentCenter extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_center, container, false);
	}
}
