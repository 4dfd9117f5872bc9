/*
 * Displays the fragment's list of FavoriteMealDataModel by position, reading it live so that a
 * clear, refill and notify show at once. Each bind sets fonts and text, turns the rating string
 * into stars, and loads the first image through Glide or shows a placeholder. Taps are detected
 * outside the adapter by RecyclerTouchListener, which this class only narrows from
 * OurRangeDataAdapter's.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * Binds each recipe to a grid card with its first image, name, rating, cooking time and level.
 * Taps are handled by the caller through RecyclerTouchListener.
 */
public class RecipeFilterAdapter extends RecyclerView.Adapter<RecipeFilterAdapter.MyViewHolder> {

    private Activity mContext;
    private List<FavoriteMealDataModel> list;
    TypeFaceController typeFaceController;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRecipeName, tvCookingTime, tvLevel;
        public ImageView ivRecipeImage;
        RatingBar rbRecipeRating;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivRecipeImage = view.findViewById(R.id.ivRecipeImage);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
            tvCookingTime = view.findViewById(R.id.tvCookingTime);
            tvLevel = view.findViewById(R.id.tvLevel);
            rbRecipeRating = view.findViewById(R.id.rbRecipeRating);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    /** The caller's list is kept as is: the fragment clears and refills it, then notifies. */
    public RecipeFilterAdapter(Activity mContext, ArrayList<FavoriteMealDataModel> list, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public RecipeFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_filter_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecipeFilterAdapter.MyViewHolder holder, int position) {
        final FavoriteMealDataModel recipe = list.get(position);

        // A new TypeFaceController is built on every bind.
        typeFaceController = new TypeFaceController(mContext);
        holder.tvRecipeName.setTypeface(typeFaceController.setLotoBoldFont());
        holder.tvCookingTime.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvLevel.setTypeface(typeFaceController.setLotoRegularFont());

        holder.tvRecipeName.setText(recipe.getRecipeName());
        // Cooking time gets a " Mins" suffix, for example "30 Mins".
        holder.tvCookingTime.setText(recipe.getRecipeCookingTime() + " Mins");
        holder.tvLevel.setText(recipe.getRecipeLevel());
        if (recipe.getRecipeRating() != null && !recipe.getRecipeRating().isEmpty()) {
            // parseFloat turns "3.5" into three and a half stars; a non-numeric string throws
            // NumberFormatException here.
            holder.rbRecipeRating.setRating(Float.parseFloat(recipe.getRecipeRating()));
        } else {
            // Reset explicitly, because a recycled holder would otherwise keep the previous
            // recipe's stars.
            holder.rbRecipeRating.setRating(0);
        }

        if (recipe.getRecipeImage1() == null || recipe.getRecipeImage1().isEmpty()) {
            // Without an image URL there is nothing to wait for, so the spinner goes at once and
            // the placeholder shows.
            holder.progressBar.setVisibility(View.GONE);
            holder.ivRecipeImage.setImageResource(R.drawable.no_image_large);
        } else {
            // Every "https" becomes "http"; the spinner is hidden only when the image is ready,
            // and both callbacks return false so Glide still sets the image itself.
            Glide.with(mContext).load(recipe.getRecipeImage1().replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.ivRecipeImage);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Adds nothing to OurRangeDataAdapter.ClickListener, so either type can be passed where this
     * one is expected.
     */
    public interface ClickListener extends OurRangeDataAdapter.ClickListener {
    }

    /** Turns touches on a row into ClickListener callbacks, as OurRangeDataAdapter's does. */
    public static class RecyclerTouchListener extends OurRangeDataAdapter.RecyclerTouchListener {

        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            // All touch handling happens in OurRangeDataAdapter.RecyclerTouchListener; this
            // constructor only passes its arguments through.
            super(context, recyclerView, clickListener);
        }
    }
}
