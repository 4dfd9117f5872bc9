package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;

import com.evdevan.whirlpoolrecipes.Models.HomeDataModel;

import java.util.ArrayList;

/**
 * Holds the home tiles' data. HomeFragment creates one and never attaches it to a view (its tiles
 * are fixed image views), so it only keeps what it is given.
 */
public class HomeDataAdapter {
    private Activity mContext;
    private ArrayList<HomeDataModel> homeDataList;

    public HomeDataAdapter(Activity mContext, ArrayList<HomeDataModel> homeDataList) {
        this.mContext = mContext;
        this.homeDataList = homeDataList;
    }
}
