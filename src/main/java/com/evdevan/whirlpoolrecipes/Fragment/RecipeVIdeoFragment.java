/*
 * Lists a recipe's videos and opens one when it is tapped. newInstance stores the video JSON array
 * as text. onCreateView parses that text into VideoDataModel items and shows them through
 * VideoDataAdapter in a vertical RecyclerView. A tap starts VideoDatailsActivity with the tapped
 * item's video_id. An empty array, or an entry missing a required key, hides the list and shows
 * "No video available".
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Adapter.VideoDataAdapter;
import com.evdevan.whirlpoolrecipes.Models.VideoDataModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeVIdeoFragment extends BaseDialogFragment {
    private static final String ARG_POSITION = "position";
    private int position;
    LayoutInflater inflater;
    String strVideos;
    JSONArray jsonarrayVideos;
    RecyclerView recyclerViewFeature;
    ArrayList<VideoDataModel> arrayModelVideoarray;
    VideoDataAdapter mModelvideoAdapter;
    TextView tvNoData;

    public static RecipeVIdeoFragment newInstance(int position, JSONArray arrayVideos) {

        RecipeVIdeoFragment f = new RecipeVIdeoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        // A Bundle cannot hold a JSONArray, so the array goes in as JSON text under "VIDEOS".
        // arrayVideos must be non-null.
        b.putString("VIDEOS", arrayVideos.toString());
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        strVideos = getArguments().getString("VIDEOS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mFeatureView = inflater.inflate(R.layout.fragment_model_details_feature, container, false);
        Initilazation(mFeatureView);
        try {
            jsonarrayVideos = new JSONArray(strVideos);
        }
        catch (JSONException e)
        {

        }
        // The listener reads arrayModelVideoarray only at tap time, so it can be registered before
        // the list is filled. position indexes that list, which the adapter shows in the same
        // order.
        recyclerViewFeature.addOnItemTouchListener(new VideoDataAdapter.RecyclerTouchListener(getActivity(), recyclerViewFeature, new VideoDataAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                VideoDataModel video = arrayModelVideoarray.get(position);
                Intent intent = new Intent(getActivity(), VideoDatailsActivity.class);
                // Carries the entry's "video_id" string, stored through setvideoUrl, under the
                // extra "ID".
                intent.putExtra("ID", video.getvideoUrl());
                startActivity(intent);
                // Zero enter and exit animations make the switch to the video screen immediate.
                getActivity().overridePendingTransition(0, 0);
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        LinearLayoutManager mLayoutManagerFeatures = new LinearLayoutManager(getActivity());
        mLayoutManagerFeatures.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFeature.setLayoutManager(mLayoutManagerFeatures);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so it
        // can skip re-measuring itself when items change.
        recyclerViewFeature.setHasFixedSize(true);
        if(jsonarrayVideos.length()>0)
        {
            try {
                for (int i=0;i<jsonarrayVideos.length();i++)
                {
                    // Each entry needs "video_id", "title" and "video_thumb". A missing key throws
                    // before the list is made visible or an adapter is set, and the no-video text
                    // shows instead.
                    JSONObject jsonobjectVideos = jsonarrayVideos.getJSONObject(i);
                    VideoDataModel modelData = new VideoDataModel();
                    modelData.setvideoUrl(jsonobjectVideos.getString("video_id"));

                    modelData.setmainTitle(jsonobjectVideos.getString("title"));
                    modelData.setthumbUrl(jsonobjectVideos.getString("video_thumb"));

                    arrayModelVideoarray.add(modelData);
                }
                recyclerViewFeature.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                mModelvideoAdapter = new VideoDataAdapter(getActivity(), arrayModelVideoarray);
                recyclerViewFeature.setAdapter(mModelvideoAdapter);
            } catch (JSONException e) {
                recyclerViewFeature.setVisibility(View.GONE);
                tvNoData.setText("No video available");
                tvNoData.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            recyclerViewFeature.setVisibility(View.GONE);
            tvNoData.setText("No video available");
            tvNoData.setVisibility(View.VISIBLE);
        }
        return mFeatureView;
    }

    private void Initilazation(View mView) {
        recyclerViewFeature=mView.findViewById(R.id.recyclerViewFeature);
        tvNoData=mView.findViewById(R.id.tvNoData);
        // A new list on each view build keeps a rebuilt view from repeating earlier items. The
        // parse loop fills this list, and the tap handler reads it.
        arrayModelVideoarray=new ArrayList<>();

    }

}
