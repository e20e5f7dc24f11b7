/*
 * Right lock-screen page; onCreateView is not overridden, so this fragment shows no view of its
 * own.
 */
package com.garrorio.pinlock;

import android.support.v4.app.Fragment;

public class FragmentRight extends Fragment {
}
