/*
 * Binds VideoDataModel entries to rows of video_list_data: each row loads its thumbnail through
 * Glide while a progress bar shows, then sets the title and publish date in the app's fonts. The
 * nested ClickListener and RecyclerTouchListener add nothing to OurRangeDataAdapter's types, so
 * screens can name them through this adapter. The list given to the constructor is kept by
 * reference, not copied.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Models.VideoDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * One row per video: thumbnail, title and date. Taps are left to the screens, which attach a
 * RecyclerTouchListener and play the tapped video.
 */
public class VideoDataAdapter extends RecyclerView.Adapter<VideoDataAdapter.MyViewHolder> {

    private Activity mContext;
    private List<VideoDataModel> videoDataList;
    /**
     * Reassigned on every bind, so only the latest row's instance is held.
     */
    TypeFaceController typeFavceController;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVideoTitle, tvVideoDate;
        public ImageView ivVideoThumb;
        /**
         * Hidden only from onResourceReady; a failed load leaves it showing.
         */
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivVideoThumb = view.findViewById(R.id.ivVideoThumb);
            tvVideoTitle = view.findViewById(R.id.tvVideoTitle);
            tvVideoDate = view.findViewById(R.id.tvVideoDate);
            progressBar = view.findViewById(R.id.progress);
        }
    }

    public VideoDataAdapter(Activity mContext, ArrayList<VideoDataModel> videoDataList) {
        this.mContext = mContext;
        this.videoDataList = videoDataList;
    }

    @Override
    public VideoDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final VideoDataAdapter.MyViewHolder holder, int position) {
        VideoDataModel videoDataModel = videoDataList.get(position);

        Glide.with(mContext).load(videoDataModel.getthumbUrl().replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its usual failure handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // holder is final so this callback can reach it; the callback runs later, when
                // Glide delivers the image.
                holder.progressBar.setVisibility(View.GONE);
                // False leaves setting the drawable into ivVideoThumb to Glide.
                return false;
            }
        }).into(holder.ivVideoThumb);

        typeFavceController = new TypeFaceController(mContext);
        holder.tvVideoTitle.setTypeface(typeFavceController.setLotoBoldFont());
        holder.tvVideoDate.setTypeface(typeFavceController.setLotoRegularFont());
        holder.tvVideoTitle.setText(videoDataModel.getmainTitle());
        // The date string is shown as the model returns it.
        holder.tvVideoDate.setText(videoDataModel.getpublishDate());
    }

    @Override
    public int getItemCount() {
        return videoDataList.size();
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
