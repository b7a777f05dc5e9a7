package com.photo.app.main.edit;

import android.app.Fragment;

/**
 * The fragment behind the route /photo/EditPhotoFragment.
 */
public class EditPhotoFragment extends Fragment {
}
