/*
 * Serves a two-level list from parentList. Groups are its elements, and children come from each
 * group's getItemsProduct, both indexed directly by position. Group and child ids are those
 * positions, and hasStableIds reports false. Row views are inflated only when no convertView is
 * passed and are otherwise reused. The single TypeFaceController built in the constructor supplies
 * fonts for every bind. Child rows load their thumbnail with Glide and start VideoDatailsActivity
 * when tapped.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Models.ExpandableChildModel;
import com.evdevan.whirlpoolrecipes.Models.ExpandableParentModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * Product videos grouped by model: a group per model name, a row per video. VideoFragment sets
 * no child-click listener, so a tap on a row plays its video here.
 */
public class ExpandListProductAdapter extends BaseExpandableListAdapter {

    private Activity mContext;
    private List<ExpandableParentModel> parentList;
    TypeFaceController typeFavceController;

    public ExpandListProductAdapter(Activity mContext, ArrayList<ExpandableParentModel> parentList) {
        this.mContext = mContext;
        // The list is kept by reference, so it must not change without the list view being
        // notified.
        this.parentList = parentList;
        typeFavceController = new TypeFaceController(mContext);
    }

    @Override
    public int getGroupCount() {
        return parentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return parentList.get(groupPosition).getItemsProduct().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentList.get(groupPosition).getItemsProduct().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids start again at 0 in each group, for example group 2 child 0 has id 0 like
        // group 0 child 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated only for a new row; a recycled row is refilled in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_group_item, parent, false);
        }
        TextView tvGroupName = convertView.findViewById(R.id.tvGroupName);
        tvGroupName.setTypeface(typeFavceController.setLotoBoldFont());
        tvGroupName.setText(parentList.get(groupPosition).getModelName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_data, parent, false);
        }
        final ExpandableChildModel childModel = (ExpandableChildModel) getChild(groupPosition, childPosition);
        ImageView ivVideoThumb = convertView.findViewById(R.id.ivVideoThumb);
        TextView tvVideoTitle = convertView.findViewById(R.id.tvVideoTitle);
        TextView tvVideoDate = convertView.findViewById(R.id.tvVideoDate);
        final ProgressBar progressBar = convertView.findViewById(R.id.progress);

        // Every "https" becomes "http"; thumbnail(0.5f) shows a half-size version first. Both
        // callbacks return false, so Glide still sets the image or its error drawable itself, and
        // the progress bar is hidden only on success.
        Glide.with(mContext).load(childModel.getrecipeVideoThumb().replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(ivVideoThumb);

        tvVideoTitle.setTypeface(typeFavceController.setLotoBoldFont());
        tvVideoDate.setTypeface(typeFavceController.setLotoRegularFont());
        tvVideoTitle.setText(childModel.getrecipeVideotitle());
        // VideoFragment stores the video's model name in the date field.
        tvVideoDate.setText(childModel.getrecipeVideodate());

        // Set on every bind, replacing the listener of a recycled row, so each tap opens the video
        // of the row as it is now bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, VideoDatailsActivity.class);
                // The "ID" extra is the YouTube video id the player loads.
                i.putExtra("ID", childModel.getrecipevideoId());
                mContext.startActivity(i);
                // Passing 0 and 0 turns off the transition animation.
                mContext.overridePendingTransition(0, 0);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks.
        return true;
    }
}
