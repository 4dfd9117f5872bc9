/*
 * Shows a model's features: onCreateView parses the features text read in onCreate and turns each
 * element into a ModelDetailsFeatureModel from its id, title, heading and mnemonic strings. The
 * inner FeatureAdapter binds that list, one row per model, with the mnemonic in a black font, the
 * title in bold and the heading in regular.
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
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Models.ModelDetailsFeatureModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Description tab of a model: one row per feature of the JSON array passed in. An empty
 * array shows tvNoData instead of the list.
 */
public class ModelDetailsDescriptionFragment extends Fragment {
    RecyclerView recyclerViewFeature;
    TextView tvNoData;
    /**
     * Filled in onCreateView and handed to FeatureAdapter, which keeps the same list.
     */
    ArrayList<ModelDetailsFeatureModel> arrayModelFeature;
    /**
     * Features as JSON text, as restored from the arguments.
     */
    String strFeatures;

    /**
     * The array goes into the Bundle as its string form, as in ModelDetailsVideosFragment. The
     * position and the web url (which the activity's buy button opens) are not needed here.
     */
    public static Fragment newInstance(int position, JSONArray features, String webUrl) {
        ModelDetailsDescriptionFragment f = new ModelDetailsDescriptionFragment();
        Bundle b = new Bundle();
        // The key must match the one onCreate reads back.
        b.putString("FEATURES", features.toString());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the arguments so the text is there again when the system recreates the
        // fragment.
        strFeatures = getArguments().getString("FEATURES");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_model_details_feature, container, false);
        recyclerViewFeature = view.findViewById(R.id.recyclerViewFeature);
        tvNoData = view.findViewById(R.id.tvNoData);
        // Same layout as ModelAppliencesFragment, so the empty message is set per fragment.
        tvNoData.setText("No feature available");
        // A new list per view, so rebuilding the view does not add the features twice.
        arrayModelFeature = new ArrayList<>();
        recyclerViewFeature.setLayoutManager(new LinearLayoutManager(getActivity()));
        try {
            JSONArray jsonArrayFeatures = new JSONArray(strFeatures);
            for (int i = 0; i < jsonArrayFeatures.length(); i++) {
                // getJSONObject and getString throw on a non-object element or a missing key; the
                // catch below then ends the loop, keeping the features already added. With three
                // features where the second lacks "mnemonic", only the first is shown.
                JSONObject feature = jsonArrayFeatures.getJSONObject(i);
                ModelDetailsFeatureModel featureModel = new ModelDetailsFeatureModel();
                featureModel.setfeatureid(feature.getString("id"));
                featureModel.setTfeaturetitle(feature.getString("title"));
                featureModel.setfeatureHeading(feature.getString("heading"));
                featureModel.setMnemonic(feature.getString("mnemonic"));
                arrayModelFeature.add(featureModel);
            }
        } catch (JSONException e) {
        }
        // One check covers both an empty array and JSON that fails to parse at all, since either
        // leaves the list empty.
        if (arrayModelFeature.size() > 0) {
            recyclerViewFeature.setAdapter(new FeatureAdapter(getActivity(), arrayModelFeature));
        } else {
            recyclerViewFeature.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.MyViewHolder> {
        private Activity mContext;
        private List<ModelDetailsFeatureModel> featureList;
        TypeFaceController typeFavceController;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvFeatureMnemonic, tvFeatureTitle, tvFeatureHeading;

            public MyViewHolder(View view) {
                super(view);
                tvFeatureMnemonic = view.findViewById(R.id.tvFeatureMnemonic);
                tvFeatureTitle = view.findViewById(R.id.tvFeatureTitle);
                tvFeatureHeading = view.findViewById(R.id.tvFeatureHeading);
            }
        }

        FeatureAdapter(Activity mContext, List<ModelDetailsFeatureModel> featureList) {
            this.mContext = mContext;
            this.featureList = featureList;
            // Built once per adapter and shared by every row's binding.
            typeFavceController = new TypeFaceController(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.model_feature_list_data, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows follow the order of the JSON array.
            ModelDetailsFeatureModel featureModel = featureList.get(position);
            holder.tvFeatureMnemonic.setTypeface(typeFavceController.setLotoBlackFont());
            holder.tvFeatureTitle.setTypeface(typeFavceController.setLotoBoldFont());
            holder.tvFeatureHeading.setTypeface(typeFavceController.setLotoRegularFont());
            holder.tvFeatureMnemonic.setText(featureModel.getMnemonic());
            holder.tvFeatureTitle.setText(featureModel.getfeaturetitle());
            holder.tvFeatureHeading.setText(featureModel.getfeatureHeading());
        }

        @Override
        public int getItemCount() {
            // Counts the same list that onBindViewHolder reads, so every bound position exists.
            return featureList.size();
        }
    }
}
