package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONArray;

public class ModelAppliencesFragment extends Fragment {
    // SKELETON: to be written for real.

    public static Fragment newInstance(int position, String panels) {
        return new ModelAppliencesFragment();
    }
}
