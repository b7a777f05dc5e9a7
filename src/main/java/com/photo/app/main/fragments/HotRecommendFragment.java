package com.photo.app.main.fragments;

import android.app.Fragment;

/**
 * The fragment behind the route /photo/PhotoFragment.
 */
public class HotRecommendFragment extends Fragment {
}
