package com.evdevan.whirlpoolrecipes.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * Lists recipes by name for the search screen. setFilter swaps the rows shown and returns them,
 * since taps are handled by the caller by position.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private Context mContext;
    private List<FavoriteMealDataModel> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRecipeName;

        public MyViewHolder(View view) {
            super(view);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
        }
    }

    public SearchAdapter(Context mContext, List<FavoriteMealDataModel> list, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Shows a copy of the given list: the caller refills the list it passes in on every keystroke,
     * so the rows (and the list returned for its taps) must not change under it.
     */
    public List<FavoriteMealDataModel> setFilter(List<FavoriteMealDataModel> list) {
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
        return this.list;
    }

    @Override
    public SearchAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.MyViewHolder holder, int position) {
        holder.tvRecipeName.setTypeface(new TypeFaceController(mContext).setLotoRegularFont());
        holder.tvRecipeName.setText(list.get(position).getRecipeName());
    }

    @Override
    public int getItemCount() {
        return list.size();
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
