/*
 * Shows one tab of videos, chosen by the position argument. Position 1 lists product videos in an
 * expandable list grouped by model; any other value lists recipe videos flat in a RecyclerView.
 * onCreateView wires up both views and starts GetVideos when a connection is present. GetVideos
 * fetches the whole video list on a worker thread, and getAllVideos splits each model's videos
 * into product and recipe parent lists held in fields. onPostExecute then binds the list that
 * matches this tab, so both tabs make the same request and each discards the half it does not
 * show.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.VideoDatailsActivity;
import com.evdevan.whirlpoolrecipes.Adapter.ExpandListProductAdapter;
import com.evdevan.whirlpoolrecipes.Adapter.ExpandListRecipeAdapter;
import com.evdevan.whirlpoolrecipes.Adapter.VideoDataAdapter;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Models.ExpandableChildModel;
import com.evdevan.whirlpoolrecipes.Models.ExpandableParentModel;
import com.evdevan.whirlpoolrecipes.Models.VideoDataModel;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragment extends BaseDialogFragment {

    /**
     * Argument key for the tab number. onCreate reads the arguments without a null check, so
     * instances need to come from newInstance.
     */
    private static final String ARG_POSITION = "position";
    /**
     * Replaced with fresh lists for each data entry in getAllVideos, so after the loop they hold
     * only the last entry's children.
     */
    ArrayList<ExpandableChildModel> arrayPRoductlist = new ArrayList<>(), arrayRecipelist = new ArrayList<>();
    ExpandableChildModel expamdChildModel;

    /**
     * Set from the arguments in onCreate; VideosMainFragment passes 1 for products and 2 for
     * recipes.
     */
    private int position;
    private ExpandableListView ExpandList;
    private ExpandListProductAdapter ExpAdapter;
    private ExpandListRecipeAdapter ExpRecipeAdapter;
    Boolean isInternetPresent = false;
    ArrayList<ExpandableParentModel> recipelistvideo;
    ArrayList<VideoDataModel> arrayVideoarray, arrayVideoarray1;
    /**
     * Flat rows for the recipe tab. The click handler indexes this list by adapter position, so
     * its order has to match what VideoDataAdapter was given.
     */
    ArrayList<VideoDataModel> dataModels;
    ArrayList<ExpandableParentModel> videolistvideo;
    CatLoadingView mView;
    VideoDataAdapter mvideoDataAdapter;
    TypeFaceController typefaceController;
    ConnectionDetector cd;
    String status, msg;
    RecyclerView rvVideolist;
    TextView tvNovideo;
    LinearLayout llVideo;

    public static VideoFragment newInstance(int position) {
        VideoFragment f = new VideoFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_list, container, false);
        // Runs first because rvVideolist, tvNovideo, typefaceController, cd and mView are used
        // further down in this method and by GetVideos.
        Initilization(view);
        // Reset for each new view so that a rebuilt view does not append a second copy of the
        // fetched data.
        videolistvideo = new ArrayList<>();
        recipelistvideo = new ArrayList<>();
        dataModels = new ArrayList<>();

        ExpandList = view.findViewById(R.id.exp_list);
        ExpandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the open group so that expanding another one collapses it, keeping at most
            // one group open. Expanding group 2 and then group 5 collapses 2 and stores 5;
            // re-expanding the same group collapses nothing.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != previousGroup)
                    ExpandList.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        MainActivity.tv_title.setText("Videos");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);


        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvVideolist.setLayoutManager(mLayoutManager);
        rvVideolist.setItemAnimator(new DefaultItemAnimator());
        rvVideolist.addOnItemTouchListener(new VideoDataAdapter.RecyclerTouchListener(getActivity(), rvVideolist, new VideoDataAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(getActivity(), VideoDatailsActivity.class);
                // The "ID" extra carries the video id, which onPostExecute stored through
                // setvideoUrl. Passing 0, 0 to overridePendingTransition turns off the transition
                // animation.
                i.putExtra("ID", dataModels.get(position).getvideoUrl());
                startActivity(i);
                getActivity().overridePendingTransition(0, 0);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        tvNovideo.setTypeface(typefaceController.setLotoBoldFont());
        System.out.println("Video Arry" + arrayVideoarray);

        // Places the group indicator near the right edge. On a 1080 px wide screen with density 3,
        // GetPixelFromDips gives 150 for 50 and 60 for 20, so the bounds run from 930 to 1020.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        // setIndicatorBoundsRelative exists only from API 18 onward, so older versions use the
        // absolute form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ExpandList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(20));
            ExpandList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(20));
        } else {
            ExpandList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(20));
            ExpandList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(20));
        }

        isInternetPresent = cd.isInternetAvailable();
        try {
            if (isInternetPresent) {
                new GetVideos().execute();

            } else {
                // Anchored on the parent container rather than the inflated view. Unlike the one
                // in UserNotesFragment, this snackbar has no retry action.
                snackbarNoInternetDialog(container);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // Convert dips to pixels
    public int GetPixelFromDips(float dips) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

    /**
     * Builds the helpers and finds the views that onCreateView and GetVideos use. The loading view
     * is created here once per view.
     */
    private void Initilization(View view) {
        rvVideolist = view.findViewById(R.id.rvVideolist);
        arrayVideoarray = new ArrayList<VideoDataModel>();
        arrayVideoarray1 = new ArrayList<VideoDataModel>();
        mView = new CatLoadingView();
        cd = new ConnectionDetector(getActivity());
        llVideo = view.findViewById(R.id.llVideo);
        tvNovideo = view.findViewById(R.id.tvNovideo);
        typefaceController = new TypeFaceController(getActivity());
    }

    private void snackbarNoInternetDialog(View layout) {
        Snackbar snackbar = Snackbar
                .make(layout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    class GetVideos extends AsyncTask<String, Void, Void> {

        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            // Made non-cancelable so it stays up until onPostExecute dismisses it.
            mView.show(getFragmentManager(), "Video");
            mView.setCancelable(false);
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getAllVideos();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.dismiss();
            if (status.toString().equalsIgnoreCase("1")) {
                // Tab 1 hides the RecyclerView and uses the expandable product list; any other
                // position uses the flat recipe list.
                if (position == 1) {
                    rvVideolist.setVisibility(View.GONE);
                    if (videolistvideo.size() > 0) {
                        ExpandList.setVisibility(View.VISIBLE);
                        tvNovideo.setVisibility(View.GONE);
                        ExpAdapter = new ExpandListProductAdapter(getActivity(), videolistvideo);
                        ExpandList.setAdapter(ExpAdapter);
                    } else {
                        ExpandList.setVisibility(View.GONE);
                        tvNovideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    ExpandList.setVisibility(View.GONE);
                    if (recipelistvideo.size() > 0) {
                        tvNovideo.setVisibility(View.GONE);
                        rvVideolist.setVisibility(View.VISIBLE);
                        // Flattens every recipe parent's children into dataModels in order; for
                        // example, two models with 2 and 3 recipe videos give 5 rows. The publish
                        // date is filled from the value getAllVideos stored with
                        // setrecipeVideodate.
                        for (int i = 0; i < recipelistvideo.size(); i++) {
                            ArrayList<ExpandableChildModel> itemsRecipe = recipelistvideo.get(i).getItemsRecipe();
                            for (int j = 0; j < itemsRecipe.size(); j++) {
                                VideoDataModel videoDataModel = new VideoDataModel();
                                videoDataModel.setthumbUrl(itemsRecipe.get(j).getrecipeVideoThumb());
                                videoDataModel.setvideoUrl(itemsRecipe.get(j).getrecipevideoId());
                                videoDataModel.setmainTitle(itemsRecipe.get(j).getrecipeVideotitle());
                                videoDataModel.setpublishDate(itemsRecipe.get(j).getrecipeVideodate());
                                System.out.println("RANGE DATAAAAAA11 " + itemsRecipe.get(j).getrecipevideoId());
                                System.out.println("RANGE DATAAAAAA12 " + itemsRecipe.get(j).getrecipeVideoUrl());
                                dataModels.add(videoDataModel);
                            }
                        }

                        mvideoDataAdapter = new VideoDataAdapter(getActivity(), dataModels);
                        rvVideolist.setAdapter(mvideoDataAdapter);
                    } else {
                        ExpandList.setVisibility(View.GONE);
                        tvNovideo.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A failed request or an unparsable reply shows the server's message or the
                // generic one, and neither list is bound.
                showCustomDialog(getActivity(), "Culineria", msg, "Ok", "", "VideoFragment");
            }
        }

        private void getAllVideos() {
            try {
                // The request is synchronous on the worker thread. It sits inside the try so that
                // any failure becomes status "0".
                WebResponseClass webresponse = json_Connection.getVideos();
                String response = webresponse.getStrData();
                System.out.println("RECIPES " + response);
                JSONObject jsonObject = new JSONObject(response);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                // Every data entry adds a product parent when it has product videos and a recipe
                // parent when it has recipe videos, in the server's entry order, so an empty list
                // means no video of that kind.
                JSONArray dataJsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataJsonArray.length(); i++) {
                    JSONObject modelJsonObject = dataJsonArray.getJSONObject(i);
                    // Each entry gets two parents, one per video type. Each parent gets its model
                    // name only once a child of its type is seen.
                    ExpandableParentModel expandeProductlparentModel = new ExpandableParentModel();
                    ExpandableParentModel expandeRecipelparentModel = new ExpandableParentModel();
                    arrayPRoductlist = new ArrayList<>();
                    arrayRecipelist = new ArrayList<>();
                    JSONArray videoJsonArray = modelJsonObject.getJSONArray("videos");
                    for (int h = 0; h < videoJsonArray.length(); h++) {
                        JSONObject dataJsonObject = videoJsonArray.getJSONObject(h);
                        expamdChildModel = new ExpandableChildModel();
                        expamdChildModel.setrecipeVideoTitle(dataJsonObject.getString("title"));
                        expamdChildModel.setrecipeVideoId(dataJsonObject.getString("video_id"));
                        expamdChildModel.setrecipeVideoThumb(dataJsonObject.getString("video_thumb"));
                        // The child's date slot is filled with the video object's own model_name
                        // value.
                        expamdChildModel.setrecipeVideodate(dataJsonObject.getString("model_name"));
                        // The type is compared to "Products" ignoring case; every other type,
                        // recipe or not, goes to the recipe list.
                        if (dataJsonObject.getString("type").toString().equalsIgnoreCase("Products")) {
                            arrayPRoductlist.add(expamdChildModel);
                            expandeProductlparentModel.setModelName(modelJsonObject.getString("model_name"));
                        } else {
                            arrayRecipelist.add(expamdChildModel);
                            expandeRecipelparentModel.setModelName(modelJsonObject.getString("model_name"));
                        }
                    }

                    // Lists are attached even when empty, but a parent is kept only when its list
                    // has at least one child.
                    expandeProductlparentModel.setItemsProduct(arrayPRoductlist);
                    expandeRecipelparentModel.setItemsRecipe(arrayRecipelist);
                    if (arrayPRoductlist.size() > 0) {
                        videolistvideo.add(expandeProductlparentModel);
                    }
                    if (arrayRecipelist.size() > 0) {
                        recipelistvideo.add(expandeRecipelparentModel);
                    }
                }

                System.out.println("zzzzz " + arrayRecipelist.size() + "      " + recipelistvideo.size());
            } catch (Exception e) {
                // A body that is not JSON, lacks a key, or is missing because the request failed
                // ends in the failure dialog.
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }
    }
}
