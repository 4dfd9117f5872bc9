/*
 * Shows a single microwave model as a name and an image. The model is picked by index from a list
 * passed in through the fragment arguments. newInstance packs the list and index into a Bundle,
 * and onCreate reads them back. So the fragment needs those arguments before it is created, or
 * getArguments() is null. onCreateView then looks up the chosen entry and binds it to the layout.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdevan.whirlpoolrecipes.Models.ChangeMicrowaveModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

public class RecipeDetailsMicrowaveList extends Fragment {

    ChangeMicrowaveModel model;
    public TextView tvSelectedModelName, tvSelectedModelType;
    public ImageView ivSelectedModelImage;
    int pos;
    ArrayList<ChangeMicrowaveModel> microwaveModels;

    public RecipeDetailsMicrowaveList() {
    }


    /**
     * The list goes in as Serializable and the index as an int. The keys "position" and
     * "arrayWorkshopdata" must match the ones read back in onCreate.
     */
    public static RecipeDetailsMicrowaveList newInstance(ArrayList<ChangeMicrowaveModel> microwaveModels, int position) {
        RecipeDetailsMicrowaveList frag = new RecipeDetailsMicrowaveList();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("arrayWorkshopdata", microwaveModels);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast is unchecked. It relies on newInstance having stored an ArrayList of
        // ChangeMicrowaveModel under this key.
        microwaveModels = (ArrayList<ChangeMicrowaveModel>) getArguments().getSerializable("arrayWorkshopdata");
        pos = getArguments().getInt("position");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.recipe_details_microwave_model_listdata, container, false);

        ivSelectedModelImage = rootView.findViewById(R.id.ivSelectedModelImage);

        tvSelectedModelName = rootView.findViewById(R.id.tvSelectedModelName);
        tvSelectedModelType = rootView.findViewById(R.id.tvSelectedModelType);
        // pos must be a valid index into microwaveModels. For example, with 3 models only 0 to 2
        // work, and anything else throws IndexOutOfBoundsException.
        model = microwaveModels.get(pos);
        System.out.println("xxxxxx  "+microwaveModels.size());

        // The capacity view is hidden before its text is set, so the capacity is bound but never
        // shown.
        tvSelectedModelType.setVisibility(View.GONE);
        tvSelectedModelName.setText(model.getMicrowaveTitle());
        tvSelectedModelType.setText(model.getMicrowaveCAapacity());
        // An empty image string shows the bundled placeholder drawable instead of starting a load.
        if (model.getMicrowaveImage().toString().equalsIgnoreCase("")) {
            ivSelectedModelImage.setBackgroundResource(R.drawable.no_image_large);
        } else {
            String url = model.getMicrowaveImage().replaceAll("https", "http");
            // Glide shows a half-size thumbnail first, cross-fades to the full image, and caches
            // both on disk.
            Glide.with(getActivity()).load(url).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivSelectedModelImage);
        }
        return rootView;
    }

}
