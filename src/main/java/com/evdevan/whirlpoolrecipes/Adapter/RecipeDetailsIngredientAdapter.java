/*
 * Shows a recipe's ingredients in a RecyclerView, one row per RecipeDetailsIngredientModel with
 * its name and quantity as plain text. RecyclerTouchListener and ClickListener are a separate
 * helper that turns taps and long presses on a RecyclerView's children into callbacks.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Models.RecipeDetailsIngredientModel;

import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

public class RecipeDetailsIngredientAdapter extends RecyclerView.Adapter<RecipeDetailsIngredientAdapter.MyViewHolder> {

    private Activity mContext;
    /**
     * Kept by reference; getItemCount and binding follow whatever the caller's list holds.
     */
    private List<RecipeDetailsIngredientModel> ourIngredientdataList;
    /**
     * Holds the name and quantity views of one viewrecipe_details_ingredient_list row so binding
     * does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvQuantity,tvName;

        public MyViewHolder(View view) {
            super(view);
            tvQuantity=view.findViewById(R.id.tvQuantity);
            tvName=view.findViewById(R.id.tvName);
        }
    }

    public RecipeDetailsIngredientAdapter(Activity mContext, List<RecipeDetailsIngredientModel> ourIngredientdataList) {
        this.mContext = mContext;
        this.ourIngredientdataList = ourIngredientdataList;
    }

    @Override
    public RecipeDetailsIngredientAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewrecipe_details_ingredient_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecipeDetailsIngredientAdapter.MyViewHolder holder, int position) {
        // Only sets text, so a recycled row is fully overwritten and no listeners carry over.
        final RecipeDetailsIngredientModel ignredientDataModel = ourIngredientdataList.get(position);

        holder.tvName.setText(ignredientDataModel.getIngredientName());
        holder.tvQuantity.setText(ignredientDataModel.getIngredientQuantity());
    }




    @Override
    public int getItemCount() {
        // An empty list produces no rows.
        return ourIngredientdataList.size();
    }

    /**
     * Callback pair used by RecyclerTouchListener; position is the adapter position of the touched
     * child.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes the detector report the finger-up of a single tap,
                    // which onInterceptTouchEvent turns into onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses on empty space, where no child is found, are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the touch is never taken away from the rows or from
            // scrolling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
