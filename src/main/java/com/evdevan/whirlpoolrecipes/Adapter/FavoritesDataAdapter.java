/*
 * Holds the caller's list and, on each bind, loads the card image, sets fonts and text, and for
 * own recipes (type "1") shows a status line. The MyPreference and TypeFaceController fields are
 * rebuilt on every bind. Every click listener writes through the mPreference field, so it uses
 * whichever instance was created last. A tap writes four preference keys, commits them, and only
 * then starts ViewRecipeDetails.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.FavoriteModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * Binds the user's favourite recipes (type "0") or own recipes (type "1") to grid cards. A tap on
 * a card opens the recipe in ViewRecipeDetails, which reads the recipe from the preference keys
 * written here; own recipes open with "my_recipe" set to "1".
 */
public class FavoritesDataAdapter extends RecyclerView.Adapter<FavoritesDataAdapter.MyViewHolder> {

    private Activity mContext;
    private List<FavoriteModel> list;
    /**
     * Only "1" means own recipes; any other value is treated as favourites.
     */
    String type;
    MyPreference mPreference;
    TypeFaceController typeFaceController;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRecipeName, tvCookingTime, tvRating, tvStatus;
        public ImageView ivRecipeImage;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivRecipeImage = view.findViewById(R.id.ivRecipeImage);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
            tvCookingTime = view.findViewById(R.id.tvCookingTime);
            tvRating = view.findViewById(R.id.tvRating);
            tvStatus = view.findViewById(R.id.tvStatus);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    public FavoritesDataAdapter(Activity mContext, List<FavoriteModel> list, String type) {
        this.mContext = mContext;
        this.list = list;
        // Kept by reference; the adapter never copies or changes the list.
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorites_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final FavoriteModel favoriteModel = list.get(position);
        // Recreated on every bind, overwriting the shared field.
        mPreference = new MyPreference(mContext);
        typeFaceController = new TypeFaceController(mContext);

        // Every "https" in the URL is turned into "http"; the progress bar is hidden only once the
        // image is ready.
        Glide.with(mContext).load(favoriteModel.getImage().replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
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

        holder.tvRecipeName.setTypeface(typeFaceController.setLotoBoldFont());
        holder.tvCookingTime.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvRating.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvStatus.setTypeface(typeFaceController.setLotoRegularFont());

        holder.tvRecipeName.setText(favoriteModel.getTitle());
        // Cooking time gets a " min" suffix, for example "25 min".
        holder.tvCookingTime.setText(favoriteModel.getCooking_time() + " min");
        holder.tvRating.setText("Rating : " + favoriteModel.getStar_rating());

        // My Recipes cards tell whether the recipe is private or still waiting for approval.
        if (type.equalsIgnoreCase("1")) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            // The private check comes first: is_public "0" shows "Private" whatever the approval.
            // Public with approval "1" shows "Approved", and any other approval value shows
            // "Waiting for approval".
            if (favoriteModel.getIs_public().equalsIgnoreCase("0")) {
                holder.tvStatus.setText("Private");
            } else if (favoriteModel.getapproval_staus().equalsIgnoreCase("1")) {
                holder.tvStatus.setText("Approved");
            } else {
                holder.tvStatus.setText("Waiting for approval");
            }
        } else {
            // Favourite cards never show a status.
            holder.tvStatus.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The details screen reads the recipe id from "recipe_detail_id" when
                // RECIPE_DETAILS_TYPE is "0"; committed before it starts.
                mPreference.saveStringInPreference("RECIPE_DETAILS_TYPE", "0");
                mPreference.saveStringInPreference("recipe_detail_id", favoriteModel.getId());
                // SHOW_MODEL_TYPE is set to "1" for every card from this adapter.
                mPreference.saveStringInPreference("SHOW_MODEL_TYPE", "1");
                // Favourites write "", clearing a "1" left by an earlier tap on an own recipe.
                mPreference.saveStringInPreference("my_recipe", type.equalsIgnoreCase("1") ? "1" : "");
                mPreference.commitPreference();
                mContext.startActivity(new Intent(mContext, ViewRecipeDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
