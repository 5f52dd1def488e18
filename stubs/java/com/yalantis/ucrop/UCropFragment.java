package com.yalantis.ucrop;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for uCrop's crop fragment, which the served uCrop lacks: a plain fragment that holds the
 * crop's arguments. Nothing in the app shows it.
 */
public class UCropFragment extends Fragment {
}
