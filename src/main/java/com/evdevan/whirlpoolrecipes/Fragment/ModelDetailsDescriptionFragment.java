package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONArray;

public class ModelDetailsDescriptionFragment extends Fragment {
    // SKELETON: to be written for real.

    public static Fragment newInstance(int position, JSONArray features, String webUrl) {
        return new ModelDetailsDescriptionFragment();
    }
}
