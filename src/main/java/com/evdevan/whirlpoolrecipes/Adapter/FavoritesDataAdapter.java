package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.evdevan.whirlpoolrecipes.Models.FavoriteModel;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // SKELETON: to be written for real.

    public FavoritesDataAdapter(Activity mContext, List<FavoriteModel> list, String type) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
