/*
 * Shows one page of a model range: a list of models and a category description, picked by the page
 * number in the arguments (1 convection, 2 grill, anything else solo). When online, onCreateView
 * starts getAllModels. That task shows a loading dialog and reads the model list the range screen
 * saved under "model_list". It sorts each element into one of three lists, keeping the last
 * description seen for each, then on the UI thread gives this page's list to the RecyclerView and
 * sets the description. Offline, a snackbar offers a retry that rebuilds the parent screen.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Adapter.OurRangeDataAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Models.OurRangeDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OurRangeTabSwipeFragment extends android.support.v4.app.Fragment {

    private static final String ARG_POSITION = "position";
    MyPreference mPreference;
    RecyclerView rvOurRecipe;
    private OurRangeDataAdapter mOurRangeAdapter;
    /**
     * The three buckets are filled by getAllModelList off the UI thread and read in onPostExecute
     * after it finishes. Initilazation creates them afresh for each new view.
     */
    private ArrayList<OurRangeDataModel> ourRangeConvection;
    private ArrayList<OurRangeDataModel> ourRangeGrill;
    private ArrayList<OurRangeDataModel> ourRangeSolo;
    private TextView discription;
    View rootView;
    /**
     * Each description holds the category_description of the last element sorted into its bucket,
     * and stays null if none was.
     */
    String status, msg, convectionDescription, grillDescription, soloDescription;
    private int position;
    /**
     * The loading dialog is shown in onPreExecute and dismissed in onPostExecute;
     * setCancelable(false) stops the user closing it in between.
     */
    CatLoadingView mView;
    TypeFaceController typeFavceController;

    /**
     * The page number is kept in the arguments, so it survives when the system re-creates the
     * fragment. The range screen passes tab index plus 1.
     */
    public static OurRangeTabSwipeFragment newInstance(int position) {
        OurRangeTabSwipeFragment f = new OurRangeTabSwipeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);

        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so position is set before onCreateView and the task use it.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.our_range_tab_swipe_list_fragment, container, false);
        Initilazation(rootView);
        System.out.println("GetallData" + position);

        typeFavceController=new TypeFaceController(getActivity());

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvOurRecipe.setLayoutManager(llm);
        rvOurRecipe.setItemAnimator(new DefaultItemAnimator());

        // This adapter is never attached. The RecyclerView gets an adapter only in onPostExecute,
        // which builds a new one from the filled list.
        if (position == 1) {
            mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeConvection);

        } else if (position == 2) {
            mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeGrill);

        } else {
            mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeSolo);

        }


        try {
            // When offline, no load starts and the snackbar is anchored to the container view.
            if (Utill.isOnline(getActivity())) {
                new getAllModels().execute();
            } else {

                snackbarNoInternetDialog(container);
            }
        } catch (Exception e) {
            // An exception from the check or the task start is reported with the same text as the
            // offline case.
            Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        discription.setTypeface(typeFavceController.setFontWebIcon());
        return rootView;
    }


    private void Initilazation(View view) {
        rvOurRecipe = view.findViewById(R.id.rvOurRecipe);
        mPreference = new MyPreference(getActivity());
        mView = new CatLoadingView();
        ourRangeConvection = new ArrayList<>();
        ourRangeGrill = new ArrayList<>();
        ourRangeSolo = new ArrayList<>();
        discription = view.findViewById(R.id.discription);
    }

    /**
     * The snackbar stays until it is dismissed. Retry detaches and attaches the range screen that
     * holds this page, so it downloads the models again and its pages load them once more.
     */
    public void snackbarNoInternetDialog(View view) {
        Snackbar snackbar = Snackbar
                .make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE)
                .setAction("RETRY", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment=getParentFragment();
                        // The parent is detached and attached through the manager that holds it,
                        // not through this page's child manager.
                        FragmentTransaction mfrgTransaction=fragment.getFragmentManager().beginTransaction();
                        mfrgTransaction.detach(fragment);
                        mfrgTransaction.attach(fragment);
                        mfrgTransaction.commit();
                    }
                });

        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // The message TextView is found by the support library's snackbar id so its text can be
        // coloured yellow.
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    class getAllModels extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown through the child fragment manager, so the dialog belongs to this page.
            mView.show(getChildFragmentManager(), "our range");
            mView.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            getAllModelList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed before the try block, so the dialog closes even when filling the views
            // throws.
            mView.dismiss();
            try {
                // Uses the same page numbering as onCreateView. An empty description gives only
                // the "For model selection" line; otherwise the description HTML is followed by
                // two line breaks and that line.
                if (position == 1) {
                    mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeConvection);
                    rvOurRecipe.setAdapter(mOurRangeAdapter);
                    // If no element fell into this bucket, the description is null and this call
                    // throws. The empty catch then leaves the text as inflated, but the adapter
                    // was set just before, so the list still shows.
                    if (convectionDescription.toString().equalsIgnoreCase("")){
                        discription.setText(Html.fromHtml("<br /> \uf058 <strong>For model selection</strong>"));
                        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX
                        // and is not scaled a second time.
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }else {
                        discription.setText(Html.fromHtml(convectionDescription+"<br />"+"<br />"+" \uf058 "+"<strong>For model selection</strong>"));
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }

                } else if (position == 2) {
                    mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeGrill);
                    rvOurRecipe.setAdapter(mOurRangeAdapter);
                    if(grillDescription.toString().equalsIgnoreCase("")){
                        discription.setText(Html.fromHtml("<br /> \uf058 <strong>For model selection</strong>"));
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }else {
                        discription.setText(Html.fromHtml(grillDescription + "<br />" + "<br />" + " \uf058 " + "<strong>For model selection</strong>"));
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }

                } else {
                    mOurRangeAdapter = new OurRangeDataAdapter(getActivity(), ourRangeSolo);
                    rvOurRecipe.setAdapter(mOurRangeAdapter);
                    if (soloDescription.toString().equalsIgnoreCase("")){
                        discription.setText(Html.fromHtml("<br /> \uf058 <strong>For model selection</strong>"));
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));

                    }else {
                        discription.setText(Html.fromHtml(soloDescription + "<br />" + "<br />" + " \uf058 " + "<strong>For model selection</strong>"));
                        discription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));

                    }
                }
            } catch (Exception e) {

            }

        }

        private void getAllModelList() {
            try {
                // The default is returned when nothing has been saved yet.
                String strData = mPreference.getStringFromPreference("model_list", "");

                // Text that is not a JSON array throws JSONException, which the empty catch
                // swallows, leaving all three lists empty.
                JSONArray jsonArray = new JSONArray(strData);
                if (jsonArray.length() > 0) {
                    // getString throws on a missing field, which ends the loop at that element;
                    // elements already added stay in their lists.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject catObj = jsonArray.getJSONObject(i);
                        OurRangeDataModel models = new OurRangeDataModel();
                        models.setModelid(catObj.getString("id"));
                        models.setModelCatId(catObj.getString("category_id"));
                        models.setTop_cat_id(catObj.getString("top_category_id"));
                        models.setModelTitle(catObj.getString("title"));
                        models.setModelImage(catObj.getString("image"));
                        models.setModelColorId(catObj.getString("color_id"));
                        models.setModelCapacityId(catObj.getString("capacity_id"));
                        models.setModelRating(catObj.getString("star_rating"));
                        models.setModelPrice(catObj.getString("price"));
                        models.setModelCategory(catObj.getString("category"));
                        models.setModelCapacity(catObj.getString("capacity"));
                        models.setCategory_description(catObj.getString("category_description"));
                        System.out.println("category" + catObj.getString("category_description"));

                        // The checks run in order. A category containing "Built" (case-sensitive),
                        // such as "Built In Ovens", goes to the convection list first, so it shows
                        // on page 1, the only page the single-page adapters create. Then
                        // "Convection" and "Grill" match ignoring case, and every other category
                        // goes to the solo list.
                        if (catObj.getString("category").contains("Built")) {
                            convectionDescription=catObj.getString("category_description");
                            ourRangeConvection.add(models);
                        } else if (catObj.getString("category").toString().equalsIgnoreCase("Convection")) {
                            convectionDescription=catObj.getString("category_description");

                            ourRangeConvection.add(models);
                        } else if (catObj.getString("category").toString().equalsIgnoreCase("Grill")) {
                            grillDescription=catObj.getString("category_description");
                            ourRangeGrill.add(models);
                        } else {
                            ourRangeSolo.add(models);
                            soloDescription=catObj.getString("category_description");


                        }
                    }
                } else {
                    // A Toast needs the UI thread, and this code runs in doInBackground.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "No Model Available", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
            }
        }
    }
}
