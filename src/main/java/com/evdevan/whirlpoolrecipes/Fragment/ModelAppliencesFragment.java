/*
 * Shows a model's panels: newInstance puts the raw panels text into the arguments, onCreate reads
 * it back, and onCreateView parses it into a JSONArray that the inner PanelAdapter binds directly,
 * one row per element, without copying into model objects. Each row sets the title and description
 * with optString and loads the image through Glide, hiding the row's progress bar when it arrives.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Panel tab of a model: the panels text is a JSON array of {id, title, image, description},
 * one row each. Text that is not such an array, or an empty one, shows tvNoData instead.
 */
public class ModelAppliencesFragment extends Fragment {
    RecyclerView recyclerViewFeature;
    TextView tvNoData;
    /**
     * Raw JSON text of the panels, read from the arguments in onCreate before onCreateView parses
     * it.
     */
    String strPanels;

    public static Fragment newInstance(int position, String panels) {
        ModelAppliencesFragment f = new ModelAppliencesFragment();
        Bundle b = new Bundle();
        b.putString("PANELS", panels);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments rather than a field lets the text survive the system
        // recreating the fragment.
        strPanels = getArguments().getString("PANELS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model_details_feature, container, false);
        recyclerViewFeature = view.findViewById(R.id.recyclerViewFeature);
        tvNoData = view.findViewById(R.id.tvNoData);
        // The layout is shared with ModelDetailsDescriptionFragment, so the empty message is set
        // here for panels.
        tvNoData.setText("No panel available");
        recyclerViewFeature.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starting from an empty array, not null, lets the length check below cover a parse
        // failure and an empty array alike.
        JSONArray jsonArrayPanels = new JSONArray();
        try {
            jsonArrayPanels = new JSONArray(strPanels);
        } catch (JSONException e) {
        }
        if (jsonArrayPanels.length() > 0) {
            recyclerViewFeature.setAdapter(new PanelAdapter(getActivity(), jsonArrayPanels));
        } else {
            recyclerViewFeature.setVisibility(View.GONE);
            // tvNoData becomes visible only on this branch; with rows present it keeps the
            // layout's visibility.
            tvNoData.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.MyViewHolder> {
        private Activity mContext;
        private JSONArray panelList;
        /**
         * Built once per adapter here, unlike the per-bind controllers in the list adapters.
         */
        TypeFaceController typeFavceController;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvPanelTitle, tvPanelDescription;
            public ImageView ivPanelImage;
            ProgressBar progressBar;

            public MyViewHolder(View view) {
                super(view);
                tvPanelTitle = view.findViewById(R.id.tvPanelTitle);
                tvPanelDescription = view.findViewById(R.id.tvPanelDescription);
                ivPanelImage = view.findViewById(R.id.ivPanelImage);
                progressBar = view.findViewById(R.id.progress);
            }
        }

        PanelAdapter(Activity mContext, JSONArray panelList) {
            this.mContext = mContext;
            this.panelList = panelList;
            typeFavceController = new TypeFaceController(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.model_panel_list_data, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            JSONObject panel = panelList.optJSONObject(position);
            holder.tvPanelTitle.setTypeface(typeFavceController.setLotoBoldFont());
            holder.tvPanelDescription.setTypeface(typeFavceController.setLotoRegularFont());
            // optString gives "" for a missing key, so a panel without a title or description
            // shows blank text.
            holder.tvPanelTitle.setText(panel.optString("title"));
            holder.tvPanelDescription.setText(panel.optString("description"));
            // As in VideoDataAdapter, every "https" in the image URL becomes "http", and a
            // half-size thumbnail shows first.
            Glide.with(mContext).load(panel.optString("image").replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // False leaves failure handling to Glide; the progress bar stays shown.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // Hides this holder's progress bar once the image arrives; false then lets
                    // Glide set it into ivPanelImage.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.ivPanelImage);
        }

        @Override
        public int getItemCount() {
            return panelList.length();
        }
    }
}
