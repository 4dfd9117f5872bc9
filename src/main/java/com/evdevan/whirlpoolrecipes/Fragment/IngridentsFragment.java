package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.json.JSONArray;

public class IngridentsFragment extends Fragment {
    // SKELETON: to be written for real.
}
