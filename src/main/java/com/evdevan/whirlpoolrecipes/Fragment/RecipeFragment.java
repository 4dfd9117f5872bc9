/*
 * Drives the recipe category screen from choosing an appliance and model through to a tabbed pager
 * of recipe categories. With no saved model id, the user picks one of three appliance categories.
 * That choice starts a background model fetch, saves cat_id and opens a popup to show all recipes
 * or pick a model from the fetched list. Picking a model saves its details in preferences and
 * loads recipe categories. With a model already saved, recipe categories load at once for the
 * stored cat_id. Two AsyncTasks share the fragment's fields: background code writes modelList, the
 * static categories list and the status fields, which UI-thread code reads later.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.evdevan.whirlpoolrecipes.Models.OurRangeDataModel;
import com.evdevan.whirlpoolrecipes.Models.RecipeCatModel;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeFragment extends BaseDialogFragment implements BaseSliderView.OnSliderClickListener {


    View myRecipeView;
    MyPreference mPreference;
    TypeFaceController typeFaceController;
    /**
     * Static, so this pager belongs to the class rather than to one fragment instance.
     * Initilazation reassigns it each time a view is created.
     */
    public static ViewPager viewPager;
    /**
     * Static list refilled by each successful recipe load, and handed to every
     * ProductRangeFragment page.
     */
    public static ArrayList<RecipeCatModel> categories;
    TabLayout tabLayout;
    List<OurRangeDataModel> modelList;
    Boolean isInternetPresent = false;
    PopupWindow modelPopup;
    PopupWindow categoryPopup;
    AlertDialog.Builder alertdialogbuilder;
    List<String> ItemsIntoList;
    CatLoadingView mView;
    /**
     * allpage holds the category count from the last successful recipe load.
     */
    public static int pos, allpage;
    /**
     * Read from preferences on view creation and replaced when a model is picked. Every recipe
     * request sends it.
     */
    String strSelectedModelId;
    ConnectionDetector cd;
    ArrayList<String> arraySliderImage;
    LinearLayout linear;
    /**
     * Written on the background thread by getRecipeData and read afterwards in onPostExecute on
     * the UI thread.
     */
    String recipedatastatus, recipedatamsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        myRecipeView = inflater.inflate(R.layout.recipe_activity, container, false);

        // Must run before the code below, because it creates mPreference and cd. It also reads
        // views from myRecipeView, so the inflate above has to come first.
        Initilazation(myRecipeView);


        MainActivity.tv_title.setText("Recipe Category");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);


        // The default is empty, so with no model ever picked the category popup is shown below.
        strSelectedModelId = mPreference.getStringFromPreference("SELECTED_MODEL_ID", "");





        // Only a warning: the flow below still runs. A recipe load started offline ends in the
        // snackbar branch of onPostExecute.
        isInternetPresent = cd.isInternetAvailable();
        if (!isInternetPresent) {

            Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
        }

        // No saved model means the user picks an appliance category first. Otherwise recipes load
        // straight away.
        if (strSelectedModelId.equalsIgnoreCase("")) {
           selectBuiltIn();
        } else {

            isInternetPresent = cd.isInternetAvailable();
            if (isInternetPresent) {

                // Uses the cat_id stored when a category was chosen in selectBuiltIn. If none was
                // ever stored, an empty string is sent.
                new performRecipeData().execute(mPreference.getStringFromPreference("cat_id",""));

            } else {

                Toast.makeText(getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
            }

        }
        return myRecipeView;

    }

    private void Initilazation(View view) {


        // A fresh list is created each time the view is created, replacing the static one that
        // earlier pages were given.
        categories = new ArrayList<>();
        mPreference = new MyPreference(getActivity());
        typeFaceController = new TypeFaceController(getActivity());
        mView = new CatLoadingView();
        viewPager = myRecipeView.findViewById(R.id.viewpager);
        tabLayout = myRecipeView.findViewById(R.id.tabs);
        modelList = new ArrayList<>();
        arraySliderImage = new ArrayList<>();
        cd = new ConnectionDetector(getActivity());
        // Read from the passed view, while the pager and tabs come from myRecipeView. The only
        // call passes myRecipeView, so all three come from the same layout.
        linear=view.findViewById(R.id.linear);


    }

    /*----------------------------- Select Model Popup -------------------------------------*/
    public void selectPopup(final String id_text) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_popup, myRecipeView.findViewById(R.id.popup));

        TextView showAllRecipes = view.findViewById(R.id.textView);
        final TextView selectModel = view.findViewById(R.id.textView2);
        modelPopup = new PopupWindow();
        selectModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // modelList is filled by getAllModels in the background, so a tap before
                // that task finishes sees only part of the list.
                showList(modelList, selectModel, id_text);
            }
        });
        showAllRecipes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Loads recipes for the category with whatever model id is currently in
                // strSelectedModelId, then closes the popup.
                new performRecipeData().execute(id_text);
                modelPopup.dismiss();
            }
        });

        modelPopup.setContentView(view);
        modelPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        modelPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        modelPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        // Focusability is set after showAtLocation. PopupWindow applies that change to a showing
        // window only after update(), which is why the next line is needed.
        modelPopup.setFocusable(true);
        modelPopup.update();
    }
    /*-------------------------------End Popup-----------------------------------------------*/

    /*----------------------------- Select Category Popup -------------------------------------*/
    public void selectBuiltIn() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.selectm_category_popup, myRecipeView.findViewById(R.id.built_popup));

        final RadioButton built_oven = view.findViewById(R.id.built_oven);
        final RadioButton built_micro = view.findViewById(R.id.built_micro);
        final RadioButton counter_top = view.findViewById(R.id.counter_top);
        final RadioGroup radioGroup =view.findViewById(R.id.radioGroup);
        categoryPopup = new PopupWindow();
        counter_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The model fetch starts before the popup opens, so modelList fills in the
                // background while the user reads the popup.
                new getAllModels().execute("3");
                selectPopup("3");
                // Stored so that a later onCreateView with a saved model reuses this category.
                mPreference.saveStringInPreference("cat_id","3");
                mPreference.commitPreference();
                categoryPopup.dismiss();
            }
        });
        built_oven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new getAllModels().execute("1");
                selectPopup("1");
                mPreference.saveStringInPreference("cat_id","1");
                mPreference.commitPreference();
                categoryPopup.dismiss();
            }
        });
        built_micro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new getAllModels().execute("2");
                selectPopup("2");
                mPreference.saveStringInPreference("cat_id","2");
                mPreference.commitPreference();
                categoryPopup.dismiss();
            }
        });

        categoryPopup.setContentView(view);
        categoryPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        categoryPopup.setFocusable(true);
        categoryPopup.update();
    }
    /*-------------------------------End Popup-----------------------------------------------*/


    public void showList(final List<OurRangeDataModel> models, final TextView view, final String id_text) {
        alertdialogbuilder = new AlertDialog.Builder(getActivity());
        ItemsIntoList = new ArrayList<String>();
        if (ItemsIntoList.size() > 0) {
            ItemsIntoList.clear();
        }

        // Row order matches models order. For example, models [A, B, C] give rows "A", "B", "C",
        // so tapping row 1 resolves to B.
        for (int i = 0; i < models.size(); i++) {
            final OurRangeDataModel model = models.get(i);
            ItemsIntoList.add(model.getModelTitle());

        }

        // Styles each row as 14sp sans-serif dark grey text, left-aligned and centred vertically,
        // on a white background.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_list_item_single_choice,
                ItemsIntoList
        ) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#FFFFFF"));

                TextView text = view.findViewById(android.R.id.text1);
                text.setTextSize(14);
                text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                text.setTextColor(Color.parseColor("#333333"));

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Builds drop-down rows with super.getView, so they look the same as the normal
                // rows.
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#FFFFFF"));

                TextView text = view.findViewById(android.R.id.text1);
                text.setTextSize(14);
                text.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                text.setTextColor(Color.parseColor("#333333"));
                return view;
            }
        };

        // The item listener is null here. Taps are handled by the listener set on the dialog's
        // list view after create().
        alertdialogbuilder.setAdapter(adapter, null);

        alertdialogbuilder.setCancelable(true);
        alertdialogbuilder.setTitle("Select Microwave");

        // OK only closes the dialog. A model is only chosen by tapping a row.
        alertdialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // AlertDialog buttons dismiss the dialog by default, so the empty listener still closes
        // it.
        alertdialogbuilder.setNeutralButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        final AlertDialog dialog = alertdialogbuilder.create();

        // getWindow() and getListView() are available because create() has already run.
        dialog.getWindow().setBackgroundDrawableResource(R.color.white);
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final OurRangeDataModel model = models.get(position);
                CheckedTextView cview = (CheckedTextView) view;
                cview.setText(model.getModelTitle());
                cview.setChecked(true);


                MainActivity.selected.setVisibility(View.VISIBLE);
                MainActivity.tv_nav.setText(model.getModelTitle());

                // The same id is stored under two keys. SELECTED_MODEL_ID is the one onCreateView
                // checks to skip the category popup next time.
                mPreference.saveStringInPreference("SELECTED_MODEL_ID", model.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_ID", model.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME", model.getModelTitle());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE", model.getModelImage());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CATEGORY", model.getModelCategory());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY", model.getModelCapacity());
                mPreference.commitPreference();
                // Updated before the request below, because getRecipeData sends this field as the
                // model id.
                strSelectedModelId = model.getModelid();
                // showList is only reached from the model popup, so modelPopup is set here.
                modelPopup.dismiss();
                dialog.dismiss();

                new performRecipeData().execute(id_text);

            }
        });
        dialog.show();
        // The size is set after show(), so it applies to the window that is now displayed.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Only params[0] is used, so execute needs at least one argument: the category id. Each run
     * shows its own loading view, which the user cannot cancel.
     */
    class performRecipeData extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;
        CatLoadingView mRecipeDataView;
        JSONArray jsonArray;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mRecipeDataView = new CatLoadingView();
            mRecipeDataView.show(getFragmentManager(), "Get Recipe");
            mRecipeDataView.setCancelable(false);
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {

            getRecipeData(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mRecipeDataView.dismiss();


            // Connectivity is checked only after the request has finished. When offline, the
            // status is ignored and the retry snackbar is shown.
            if (Utill.isOnline(getActivity())) {

                // status is "0" when the response could not be parsed
                if (recipedatastatus != null && recipedatastatus.toString().equalsIgnoreCase("1")) {
                    FragmentStatePagerAdapter pa = new FragmentStatePagerAdapter(getChildFragmentManager()) {

                        // Captured once, when the adapter is built. jsonArray is only set on
                        // status "1", so it is non-null in this branch.
                        private int pageCount = jsonArray.length();

                        @Override
                        public int getCount() {
                            return pageCount;
                        }

                        @Override
                        public Fragment getItem(int position) {

                            // Every page gets its index plus the shared categories list.
                            return ProductRangeFragment.create(position, categories);
                        }

                    };
                    // A new adapter and a new tab setup replace the previous ones on every
                    // successful load.
                    viewPager.setAdapter(pa);
                    tabLayout.setupWithViewPager(viewPager);

                } else {
                    // recipedatamsg holds the server message, or the generic text set in the catch
                    // of getRecipeData.
                    showCustomDialog(getActivity(), "Culineria", recipedatamsg, "Ok", "", "");
                }
            }
            else{
                snackbarNoInternetDialog(linear);
            }
        }

        private void getRecipeData(String catid) {

            // Runs on the background thread. The request pairs the current model id with the
            // category id.
            WebResponseClass recipe_response = json_Connection.getRecipeCat(strSelectedModelId, catid);

            try {
                JSONObject json_catData = new JSONObject(recipe_response.getStrData());
                // getString throws JSONException on a missing key. A failed request or parse sets
                // status "0" and a generic message in the catch below.
                recipedatastatus = json_catData.getString("status");
                recipedatamsg = json_catData.getString("message");

                if (recipedatastatus.equals("1")) {

                    // For example, a data array of 4 objects sets allpage to 4, adds 4 entries to
                    // categories and gives the pager 4 pages.
                    jsonArray = json_catData.getJSONArray("data");
                    allpage = jsonArray.length();
                    // Cleared before refilling, so a reload replaces the entries instead of
                    // appending to them.
                    if (categories.size() > 0) {
                        categories.clear();
                    }


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonData = jsonArray.getJSONObject(i);

                        RecipeCatModel model = new RecipeCatModel();
                        model.setId(jsonData.getString("id"));
                        model.setImage(jsonData.getString("image"));
                        model.setTitle(jsonData.getString("title"));
                        model.setNo_of_recipes(jsonData.getString("no_of_recipes"));
                        categories.add(model);
                    }

                } else {
                    // With a status other than "1", the user sees this toast and then also the
                    // dialog that onPostExecute shows with the same message.
                    toastOnUiThread(recipedatamsg, Toast.LENGTH_LONG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception lands here, including a null response string or a missing key. The
                // UI then takes the failure dialog branch.
                recipedatastatus = "0";
                recipedatamsg = Utill.SOMETHING_WENT_WRONG;
            }

        }
    }
    /*----------------------------------Internet alert Dialog ---------------------------------------*/
    public void snackbarNoInternetDialog(LinearLayout layout) {
        // Any exception while building the snackbar is caught and ignored, and no message appears.
        try {
            Snackbar snackbar = Snackbar.make(layout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // RETRY detaches and re-attaches this fragment. That rebuilds its view and
                    // runs onCreateView again, repeating the connectivity check and the load.
                    RecipeFragment recipeFragment=RecipeFragment.this;
                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                    trans.detach(recipeFragment);
                    trans.attach(recipeFragment);
                    trans.commit();
                }
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();
        }
        catch (Exception e){

        }

    }

    /*----------------------------------end--------------------------------------*/


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    /*-----get all models-----*/
    class getAllModels extends AsyncTask<String, Void, Void> {

        /**
         * Created in onPreExecute. The task fills modelList for one category id, which showList
         * reads when the user opens the model dialog.
         */
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared mView created in Initilazation, while performRecipeData makes its
            // own loading view for each run.
            mView.show(getFragmentManager(), "getAllModel");
            mView.setCancelable(false);
            json_Connection = new Post_Connection();

        }

        @Override
        protected Void doInBackground(String... params) {

            getAllModelList(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Only removes the loading view. Nothing refreshes a model dialog that is already
            // open.
            mView.dismiss();

        }

        private void getAllModelList(String catId) {


            try {

                WebResponseClass cat_response = json_Connection.getModelByCat(catId);


                // A null response body adds nothing to modelList and shows no message.
                if (cat_response.getStrData() != null) {
                    String responseData = cat_response.getStrData();
                    System.out.println("RESPONSE " + responseData + "DATAS  " + cat_response.getStrData());
                    JSONObject json_catData = new JSONObject(responseData);

                    // A missing "data" array or key throws JSONException; the catch below tells the
                    // user.
                    JSONArray jsonArray = json_catData.getJSONArray("data");


                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            OurRangeDataModel model = new OurRangeDataModel();
                            model.setModelid(jsonData.getString("id"));
                            model.setModelCatId(jsonData.getString("category_id"));
                            model.setTop_cat_id(jsonData.getString("top_category_id"));
                            model.setModelTitle(jsonData.getString("title"));
                            model.setModelImage(jsonData.getString("image"));
                            model.setModelColorId(jsonData.getString("color_id"));
                            model.setModelCapacityId(jsonData.getString("capacity_id"));
                            model.setModelRating(jsonData.getString("star_rating"));
                            model.setModelPrice(jsonData.getString("price"));

                            model.setModelCategory(jsonData.getString("category"));
                            model.setModelCapacity(jsonData.getString("capacity"));
                            // Appended to the field list, which is not cleared here. Entries from
                            // earlier runs stay in it.
                            modelList.add(model);
                        }

                    } else {
                        // runs on a background thread, so the toast has to go to the UI thread
                        toastOnUiThread("No Model Available", Toast.LENGTH_SHORT);
                    }
                }

            } catch (JSONException e) {
                // Only JSON errors are caught here. They surface as the generic message toast on
                // the UI thread.
                toastOnUiThread(Utill.SOMETHING_WENT_WRONG, Toast.LENGTH_SHORT);
            }

        }
    }
}
