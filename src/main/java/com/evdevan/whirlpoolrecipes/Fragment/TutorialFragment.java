package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;

import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * One tutorial page. It shows the image URL found at its page index in the list given to create.
 */
public class TutorialFragment extends Fragment {

    /**
     * Used only as the Bundle key under which the page number is stored.
     */
    private static final String ARG_PAGE_NUMBER =  "40";
    private ImageView img;
    View categoryView;
    ProgressBar progressBar;
    MyPreference myPreference;
    static int pos;
    /**
     * Static, so every create call overwrites it. pageNumber must be a valid index into the list;
     * each page keeps its own image URL in its arguments, which the system restores when it
     * re-creates the page.
     */
    static List<String> strings;
    int count = 0;
    public static TutorialFragment create(int pageNumber, List<String> imageUrls) {

        TutorialFragment fragment = new TutorialFragment();
        strings=imageUrls;
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_NUMBER, pageNumber);
        args.putString("image", imageUrls.get(pageNumber));
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            categoryView = inflater.inflate(R.layout.tutorial_list, container, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }
        Initilazation(categoryView);
        myPreference = new MyPreference(getActivity());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Bundle arg = getArguments();
        System.out.println("PositionCount-->"+arg.getInt(ARG_PAGE_NUMBER)+"-->"+arg.getString("image"));
        // Shows a half-size thumbnail first, then crossfades to the full image. ALL caches both
        // the source and the resized image on disk.
        Glide.with(getActivity()).load(arg.getString("image")).thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

        return categoryView;
    }

    private void Initilazation(View categoryView) {


        img = categoryView.findViewById(R.id.imgCategory);

    }

}
