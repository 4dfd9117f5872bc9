/*
 * Shows a list of videos passed in as a JSON array, and opens a detail screen for the one tapped.
 * newInstance packs the array as text into the fragment arguments, and onCreate reads that text
 * back. onCreateView then parses it, builds one VideoDataModel per readable entry and hands the
 * list to VideoDataAdapter. The click listener indexes the same arrayModelVideoarray the adapter
 * shows, so a tapped row maps straight to its model. When the array is empty, the list is hidden
 * and the no-data text is shown instead.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Adapter.VideoDataAdapter;
import com.evdevan.whirlpoolrecipes.Models.VideoDataModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelDetailsVideosFragment extends Fragment {
    RecyclerView recyclerViewFeature;
    TextView tvNoData;
    ArrayList<VideoDataModel> arrayModelVideoarray;
    VideoDataAdapter mModelvideoAdapter;
    private static final String ARG_POSITION = "position";
    private int position;
    LayoutInflater inflater;
    String strVideos;
    JSONArray jsonarrayVideos;


    /**
     * The array is stored in its string form because a Bundle holds text but not a JSONArray.
     * onCreate reads these arguments unconditionally, so the fragment has to be created through
     * this method.
     */
    public static ModelDetailsVideosFragment newInstance(int position, JSONArray video) {
        ModelDetailsVideosFragment f = new ModelDetailsVideosFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("VIDEOS", video.toString());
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model_details_feature, container, false);
        // Initilazation creates the empty list that the loop below fills, so it must run first.
        Initilazation(view);
        try {
            jsonarrayVideos = new JSONArray(strVideos);
        } catch (JSONException e) {

        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewFeature.setLayoutManager(mLayoutManager);
        recyclerViewFeature.setHasFixedSize(true);
        // A tap on row N opens VideoDatailsActivity with the video_id of the Nth model under the
        // extra "ID". The row index here shadows the position field. overridePendingTransition(0,
        // 0) turns off the switch animation.
        recyclerViewFeature.addOnItemTouchListener(new VideoDataAdapter.RecyclerTouchListener(getActivity(), recyclerViewFeature, new VideoDataAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                VideoDataModel videoDataModel = arrayModelVideoarray.get(position);
                Intent i = new Intent(getActivity(), VideoDatailsActivity.class);
                i.putExtra("ID",videoDataModel.getvideoUrl());
                startActivity(i);
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        System.out.println("xxxxx  " + jsonarrayVideos);
        // The branch rests on the raw array length, not on how many entries parsed: with three
        // entries that all lack a title, the list is still shown, empty, and the no-data text is
        // hidden.
        if (jsonarrayVideos.length() > 0) {
            VideoDataModel videoDataModel;
            for (int i = 0; i < jsonarrayVideos.length(); i++) {
                try {
                    // Every entry needs created, title, video_id and video_thumb. An entry missing
                    // a key is left out, and the others are still listed.
                    JSONObject video = jsonarrayVideos.getJSONObject(i);
                    videoDataModel = new VideoDataModel();
                    videoDataModel.setpublishDate(video.getString("created"));
                    videoDataModel.setmainTitle(video.getString("title"));
                    videoDataModel.setvideoUrl(video.getString("video_id"));
                    videoDataModel.setthumbUrl(video.getString("video_thumb"));
                    arrayModelVideoarray.add(videoDataModel);
                    System.out.println("RANGE DATA " + video.getString("video_id"));
                } catch (JSONException e) {

                }
            }
            recyclerViewFeature.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            // The adapter is built only after the loop, so it receives the complete list.
            mModelvideoAdapter = new VideoDataAdapter(getActivity(), arrayModelVideoarray);
            recyclerViewFeature.setAdapter(mModelvideoAdapter);
        } else {
            recyclerViewFeature.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void Initilazation(View view) {
        recyclerViewFeature = view.findViewById(R.id.recyclerViewFeature);
        tvNoData = view.findViewById(R.id.tvNoData);
        // A new list on each view creation keeps entries from an earlier view out of a rebuilt
        // one.
        arrayModelVideoarray = new ArrayList<>();

    }


}
