package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // SKELETON: to be written for real.

    public SearchAdapter(Context mContext, List<FavoriteMealDataModel> list, RecyclerView recyclerView) {
    }

    public List<FavoriteMealDataModel> setFilter(List<FavoriteMealDataModel> list) {
        return list;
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

    public interface ClickListener extends OurRangeDataAdapter.ClickListener {
    }

    /** Turns touches on a row into ClickListener callbacks, as OurRangeDataAdapter's does. */
    public static class RecyclerTouchListener extends OurRangeDataAdapter.RecyclerTouchListener {

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            super(context, recyclerView, clickListener);
        }
    }
}
