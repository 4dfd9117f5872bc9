/*
 * Shows a two-column grid of recipes narrowed by meal type, cuisine and level, above a row for the
 * microwave model saved in preferences. onCreateView reads the saved model and the "data"
 * argument, wires three dropdown buttons, and starts postFilterTypeData. That task runs
 * getFilterRecipe off the UI thread, then swaps the loaded records into the grid's list and shows
 * either the grid or an empty message. getFilterRecipe reads cached JSON when allRecipeType is "1"
 * and otherwise posts the chosen filter ids to WebFunctions. Picking any dropdown entry switches
 * later loads to the network path. Tapping a recipe copies its fields into preferences and opens
 * either the detail screen or the login screen.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Adapter.RecipeFilterAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;
import com.evdevan.whirlpoolrecipes.Models.MealTypeFilterModel;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeFilterFragment extends Fragment {

    /**
     * popupWindow is the dropdown that popupWindowsort built most recently, so dismissPopup closes
     * only that one. categoryPopup is the full-screen appliance chooser built by selectBuiltIn,
     * and its radio listeners dismiss it.
     */
    private PopupWindow popupWindow, categoryPopup;


    TextView tvSelectedModelName, tvNoData;
    TextView tvSelectedModelType, tvChangeMicroWave;
    ImageView ivSelectedModelImage;
    private ProgressDialog pDialog;
    CatLoadingView mView;
    private RecipeFilterAdapter mFavMealAdapter;
    RecyclerView rvFavMealRecipe;
    View myFragmentView;
    MyPreference myPreference;
    /**
     * getFilterRecipe writes status on the background thread and onPostExecute reads it on the UI
     * thread. It holds the response's "status" string, or "0" after any load or parse failure. msg
     * keeps the response's "message".
     */
    String status, msg;

    // Array List...........
    private ArrayList<FavoriteMealDataModel> ourFavMealDataaarray;
    // Filled by getFilterRecipe off the UI thread; onPostExecute copies it into ourFavMealDataaarray.
    private ArrayList<FavoriteMealDataModel> loadedRecipes = new ArrayList<>();

    //.................. Initilize Flage for Loading Purpose .................
    int count = 0;
    /**
     * Records which dropdown opened the current popup: 1 for meal type, 2 for cuisine, 3 for
     * level. The popup's item listener reads it to decide which filter id to overwrite.
     */
    int countMealvalue = 0;
    /**
     * getListData clears and refills this one list for whichever dropdown is opened. All three
     * popups therefore share it, and opening another dropdown replaces the entries of the previous
     * one.
     */
    ArrayList<MealTypeFilterModel> arrayMealTypeFilterData;
    ArrayList<MealTypeFilterModel> arrayLevelTypeFilterData;
    ArrayList<MealTypeFilterModel> arrayCusionTypeFilterData;

    //...........button initlization for dorpdown....................
    Button recipe_cusine, recipe_level;
    Button meal_type;
    LinearLayout llMicrowaveView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Read from preferences in onCreateView. strModelId decides SHOW_MODEL_TYPE when a recipe is
     * tapped. getFilterRecipe reads its own fresh copy of the model id, so it sees the value that
     * the remove button clears even though this field keeps its old value.
     */
    String strModelId, strMicrowaveName, strMicrowaveCategory;
    String strMicrowaveImage, strMicrowaveCapacity;

    /**
     * Filter ids passed to postFilerData. Each stays empty until the user picks from the matching
     * dropdown, and picking "All Recipes" sets it to "0". The three ids combine, because a pick
     * changes only one of them.
     */
    String strMealId = "", strLevelId = "", strCuisiunId = "";

    /**
     * Taken from the "data" argument. "1" makes getFilterRecipe parse the cached "allrecipedata"
     * JSON instead of calling the server. Any dropdown pick sets it to "0".
     */
    String allRecipeType;

    TextView remove;
    ProgressBar progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Initilazation must run right after inflating, because every view field and myPreference
        // used below is assigned there.
        myFragmentView = inflater.inflate(R.layout.recipe_filter_fragment, container, false);
        Initilazation(myFragmentView);
        meal_type = myFragmentView.findViewById(R.id.meal_type);
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        allRecipeType = getArguments().getString("data");
        // Each preference read defaults to "", so an unset model gives empty strings, and the
        // checks below compare against "".
        strMicrowaveImage = myPreference.getStringFromPreference("SELECTED_MICROWAVE_IMAGE", "");
        strMicrowaveCapacity = myPreference.getStringFromPreference("SELECTED_MICROWAVE_CAPACITY", "");
        strMicrowaveCategory = myPreference.getStringFromPreference("SELECTED_MICROWAVE_CATEGORY", "");
        strModelId = myPreference.getStringFromPreference("SELECTED_MODEL_ID", "");
        strMicrowaveName = myPreference.getStringFromPreference("SELECTED_MICROWAVE_NAME", "");
        //............To Set the Screen title Name....................
        MainActivity.tv_title.setText(myPreference.getStringFromPreference("category_name", ""));
        // The adapter wraps the same list instance that onPostExecute clears and refills on the UI
        // thread. The list must never be reassigned, or notifyDataSetChanged would refresh a stale list.
        mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);

        // Two columns per row. The adapter, layout manager and animator are attached before the
        // first load, so the grid exists even while the loader is showing.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvFavMealRecipe.setLayoutManager(mLayoutManager);
        rvFavMealRecipe.setItemAnimator(new DefaultItemAnimator());
        rvFavMealRecipe.setAdapter(mFavMealAdapter);
        // The model row is shown only when a microwave name is stored. For example, name "M1" with
        // capacity "25" shows "M1(25)" on the name line and "25" on the type line.
        if (strMicrowaveName.toString().equalsIgnoreCase("")) {
            llMicrowaveView.setVisibility(View.GONE);
        } else {
            llMicrowaveView.setVisibility(View.VISIBLE);
            tvSelectedModelName.setText(strMicrowaveName + "(" + strMicrowaveCapacity + ")");
            tvSelectedModelType.setText(strMicrowaveCapacity);
        }
        // Skipped when no image URL is stored. Otherwise Glide loads the URL with every "https"
        // replaced by "http", and requests a half-size thumbnail first.
        if (!strMicrowaveImage.equalsIgnoreCase("")) {
            Glide.with(getActivity())
                    .load(strMicrowaveImage.replaceAll("https", "http"))
                    .thumbnail(0.5f)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    })

                    .into(ivSelectedModelImage);
        }

        // Each of the three buttons sets countMealvalue before building its popup. It passes the
        // JSON list stored under its own key, and the cast to TextView holds because Button
        // extends TextView. The popup later writes the chosen title onto that button.
        meal_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countMealvalue = 1;
                popupWindowsort(getListData(myPreference.getStringFromPreference("MEAL_TYPE_LIST", null)), (TextView) v).showAsDropDown(v, 0, 0);
            }
        });

        recipe_cusine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countMealvalue = 2;
                popupWindowsort(getListData(myPreference.getStringFromPreference("RECIPE_CUSINE_LIST", null)), (TextView) v).showAsDropDown(v, 0, 0);
            }
        });

        recipe_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countMealvalue = 3;
                popupWindowsort(getListData(myPreference.getStringFromPreference("RECIPE_LEVEL_LIST", null)), (TextView) v).showAsDropDown(v, 0, 0);
            }
        });
        //..........................if the user want to change the selected micorwave than call the SelectBuilt method and show the poup.................
        tvChangeMicroWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBuiltIn();
            }
        });

        // Clears all five stored microwave keys and commits them before reloading, so the reload's
        // getFilterRecipe reads an empty SELECTED_MODEL_ID. It also hides MainActivity's selected
        // indicator.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPreference.saveStringInPreference("SELECTED_MODEL_ID", "");
                myPreference.saveStringInPreference("SELECTED_MICROWAVE_ID", "");
                myPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME", "");
                myPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE", "");
                myPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY", "");
                myPreference.commitPreference();
                llMicrowaveView.setVisibility(View.GONE);
                MainActivity.selected.setVisibility(View.GONE);

                // Reloads only when online. Otherwise it shows the retry snackbar.
                if (Utill.isOnline(getActivity())) {
                    new postFilterTypeData().execute();
                } else {
                    snackbarNoInternetDialog(myFragmentView);
                }
            }
        });
        //......................pass the single model recipeid to the viewRecipeDetail class that's why i made the clicklistener.......................
        rvFavMealRecipe.addOnItemTouchListener(new RecipeFilterAdapter.RecyclerTouchListener(getActivity(), rvFavMealRecipe, new RecipeFilterAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // page_count defaults to 0. Values up to 10 open the details screen and anything
                // higher opens LoginActivity: 10 opens details, 11 asks for login.
                if (myPreference.getIntFromPreference("page_count", 0) <= 10) {
                    Intent intent = new Intent(getActivity(), ViewRecipeDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ID", ourFavMealDataaarray.get(position).getRecipeID());
                    // SHOW_MODEL_TYPE is "1" when this fragment has no model id and "0" when it
                    // has one.
                    if (strModelId.equalsIgnoreCase("")) {
                        myPreference.saveStringInPreference("SHOW_MODEL_TYPE", "1");
                    } else {
                        myPreference.saveStringInPreference("SHOW_MODEL_TYPE", "0");
                    }
                    // Apart from the ID and POSITION in the bundle, the recipe's fields reach the
                    // detail screen through preferences. All of them are saved and committed
                    // before startActivity is called.
                    myPreference.saveStringInPreference("my_recipe", "");
                    myPreference.saveStringInPreference("RECIPE_DETAILS_IMAGES", ourFavMealDataaarray.get(position).getRecipeImages());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_NAME", ourFavMealDataaarray.get(position).getRecipeName());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_IMAGE", ourFavMealDataaarray.get(position).getRecipeImage1());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_INGREDIENTS", ourFavMealDataaarray.get(position).getRecipeIngredient());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_METHODS", ourFavMealDataaarray.get(position).getRecipeMethod());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_NOTES", ourFavMealDataaarray.get(position).getRecipeNotes());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_VIDEOS", ourFavMealDataaarray.get(position).getRecipeVideos());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_MODELS", ourFavMealDataaarray.get(position).getRecipeModels());
                    myPreference.saveStringInPreference("RECIPE_DETAILS_TYPE", "0");
                    myPreference.saveStringInPreference("recipe_detail_id", ourFavMealDataaarray.get(position).getRecipeID());
                    myPreference.commitPreference();
                    bundle.putInt("POSITION", position);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Passing 0 for both animations removes the screen transition.
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // "data" set to "1" and the message in "data1" are the extras LoginActivity
                    // receives from this screen.
                    intent.putExtra("data", "1");
                    intent.putExtra("data1", "Login/Register to view more recipes.");
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The first load. Any exception here is printed so the view is still returned.
        try {
            if (Utill.isOnline(getActivity())) {
                new postFilterTypeData().execute();
            } else {
                snackbarNoInternetDialog(myFragmentView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return myFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the name is read again on resume; capacity keeps the value from onCreateView. After
        // the remove button clears the name, returning to this screen keeps the row hidden.
        strMicrowaveName = myPreference.getStringFromPreference("SELECTED_MICROWAVE_NAME", "");
        if (strMicrowaveName.toString().equalsIgnoreCase("")) {
            llMicrowaveView.setVisibility(View.GONE);
        } else {
            llMicrowaveView.setVisibility(View.VISIBLE);
            tvSelectedModelName.setText(strMicrowaveName + "(" + strMicrowaveCapacity + ")");
            tvSelectedModelType.setText(strMicrowaveCapacity);
        }
    }

    //.................dropdown popup......................
    private PopupWindow popupWindowsort(final ArrayList<MealTypeFilterModel> arrayMealTypeFilterData, final TextView textView) {

        // Each call makes a new PopupWindow and stores it in popupWindow, replacing the reference
        // to any earlier one.
        popupWindow = new PopupWindow(getActivity());

        // Titles are added in list order, so a row's position equals its index in
        // arrayMealTypeFilterData. The item listener depends on that.
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < arrayMealTypeFilterData.size(); i++) {
            arrayList.add(arrayMealTypeFilterData.get(i).getMealTypetitle());
        }

        // initialize a pop up menu item adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The background is set on the parent list each time a row is bound.
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        // A plain ListView is the whole content of the popup.
        ListView listViewSort = new ListView(getActivity());
        listViewSort.setAdapter(adapter);
        // on pop up list menu item click
        listViewSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any pick moves later loads off the cached data and onto the server request with
                // the current filter ids.
                allRecipeType = "0";

                MealTypeFilterModel filter = arrayMealTypeFilterData.get(position);
                textView.setText(filter.getMealTypetitle());

                // After the cuisine button, countMealvalue is 2. Picking an entry with id "7" sets
                // strCuisiunId to "7" and leaves the meal and level ids as they were.
                if (countMealvalue == 1) {
                    strMealId = filter.getMealTypeId();
                } else if (countMealvalue == 2) {
                    strCuisiunId = filter.getMealTypeId();
                } else if (countMealvalue == 3) {
                    strLevelId = filter.getMealTypeId();
                }
                // Starts the reload and then closes the popup. The task runs asynchronously, so
                // closing the popup is not delayed.
                new postFilterTypeData().execute();
                dismissPopup();
            }
        });
        // some other visual settings for popup window
        popupWindow.setFocusable(true);
        // Matches the button's width. This is read at click time, after the button has been laid
        // out.
        popupWindow.setWidth(textView.getWidth());
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // set the list view as pop up window content
        popupWindow.setContentView(listViewSort);

        return popupWindow;
    }

    //...........................Here all the imitilization down....................................
    private void Initilazation(View view) {

        // Assigns every view and helper that onCreateView and the listeners use.
        // ourFavMealDataaarray is created here exactly once.
        rvFavMealRecipe = view.findViewById(R.id.rvFavMealRecipe);
        // All preference reads and writes in this fragment go through this single MyPreference.
        myPreference = new MyPreference(getActivity());
        // The loader that postFilterTypeData shows before a load and dismisses after it.
        mView = new CatLoadingView();
        tvNoData = view.findViewById(R.id.tvNoData);
        ivSelectedModelImage = view.findViewById(R.id.ivSelectedModelImage);
        tvSelectedModelName = view.findViewById(R.id.tvSelectedModelName);
        tvSelectedModelType = view.findViewById(R.id.tvSelectedModelType);
        tvChangeMicroWave = view.findViewById(R.id.tvChangeMicroWave);
        llMicrowaveView = view.findViewById(R.id.llMicrowaveView);
        //............inilize the array.........
        arrayMealTypeFilterData = new ArrayList<>();
        arrayLevelTypeFilterData = new ArrayList<>();
        arrayCusionTypeFilterData = new ArrayList<>();

        // ......Dropdown buttons...
        recipe_level = view.findViewById(R.id.recipe_level);
        recipe_cusine = view.findViewById(R.id.recipe_cusine);

        // ................progress dialog...............
        pDialog = new ProgressDialog(getActivity());

        //...Array...
        ourFavMealDataaarray = new ArrayList<>();
        progress = view.findViewById(R.id.progress);
        remove = view.findViewById(R.id.remove);
    }

    /**
     * The null check covers a call made before any dropdown has been built.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    //................get filtered recipe data............
    private void getFilterRecipe() {
        // These locals are read again on every load, so changes since onCreateView are picked up.
        // strModelId shadows the field of the same name.
        String strModelId = myPreference.getStringFromPreference("SELECTED_MODEL_ID", "");
        String strCategoryId = myPreference.getStringFromPreference("RECIPE_CATEGORY_ID", "");
        String userId = myPreference.getStringFromPreference("user_id", "");

        // A new WebFunctions is made per load. Because doInBackground calls this method, the
        // request runs off the UI thread.
        WebFunctions objWebFunctions = new WebFunctions();
        JSONObject jsonObj = null;
        // On the cache path, text that fails to parse leaves jsonObj null, and the try below then
        // fails into its catch.
        if (allRecipeType.equalsIgnoreCase("1")) {
            try {
                String allrecipedata = myPreference.getStringFromPreference("allrecipedata", "");
                jsonObj = new JSONObject(allrecipedata);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The arguments are model id, category id, two empty strings, then the meal, level and
            // cuisine ids, the user id and the stored cat_id.
            jsonObj = objWebFunctions.postFilerData(strModelId, strCategoryId, "", "", strMealId, strLevelId, strCuisiunId, userId, myPreference.getStringFromPreference("cat_id", ""));
        }
        try {
            // A null jsonObj (failed request, bad cache) or any missing key ends in the catch
            // below. The list is emptied before the status check, so a response whose status is
            // not "1" leaves it empty.
            status = jsonObj.getString("status");
            msg = jsonObj.getString("message");
            if (loadedRecipes.size() > 0) {
                loadedRecipes.clear();
            }
            // Each record must have every key read below, because getString throws when a key is
            // missing. That aborts the loop, and the catch empties the list, so a single
            // incomplete record leaves no recipes at all.
            if (status.toString().equalsIgnoreCase("1")) {
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObj = jsonArray.getJSONObject(i);
                    FavoriteMealDataModel data = new FavoriteMealDataModel();
                    data.setRecipeId(jObj.getString("id"));
                    data.setRecipeName(jObj.getString("name"));
                    data.setRecipePreperationTime(jObj.getString("preparation_time"));
                    data.setRecipeCookingTime(jObj.getString("cooking_time"));
                    data.setRecipeServing(jObj.getString("servings"));
                    data.setRecipeMethod(jObj.getString("method").toString());
                    data.setRecipeNotes(jObj.getString("notes"));
                    data.setRecipeType(jObj.getString("type"));
                    data.setRecipeMealId(jObj.getString("meal_type_id"));
                    data.setRecipeLevelID(jObj.getString("level_id"));
                    data.setRecipeCategoryId(jObj.getString("category_id"));
                    data.setRecipeCusineId(jObj.getString("cuisine_id"));
                    data.setRecipeRating(jObj.getString("rating"));
                    data.setRecipeOccassion(jObj.getString("occasions"));
                    data.setRecipeImage1(jObj.getString("image_1"));
                    data.setRecipeImage2(jObj.getString("image_2"));
                    data.setRecipeImage3(jObj.getString("image_3"));
                    data.setRecipeIngredient(jObj.getString("ingredients"));
                    data.setRecipeMealType(jObj.getString("meal_type"));
                    data.setRecipeLevel(jObj.getString("level"));
                    data.setRecipeImages(jObj.getString("images"));
                    data.setFaverate(jObj.getString("favourite"));
                    data.setCreated_by(jObj.getString("created_by"));
                    data.setRecipeVideos(jObj.getString("videos"));
                    data.setRecipeModels(jObj.getString("models"));
                    loadedRecipes.add(data);
                }

            }
        } catch (Exception e) {
            // onPostExecute takes its failure branch with an empty list.
            status = "0";
            loadedRecipes.clear();
        }
    }


    //.......get item in the arraylist......
    public ArrayList<MealTypeFilterModel> getListData(String response) {

        // Clearing and refilling this shared list changes the entries of any popup built from it
        // earlier.
        if (arrayMealTypeFilterData.size() > 0) {
            arrayMealTypeFilterData.clear();
        }

        try {

            // "All Recipes" with id "0" is added first, but only once the text parses as an array.
            // A stored array of two items gives three entries.
            JSONArray jsonArray = new JSONArray(response);
            MealTypeFilterModel allRecipes = new MealTypeFilterModel();
            allRecipes.setMealTypeId("0");
            allRecipes.setMealTypeTitle("All Recipes");
            arrayMealTypeFilterData.add(allRecipes);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MealTypeFilterModel data = new MealTypeFilterModel();
                data.setMealTypeId(jsonObject.getString("id"));
                data.setMealTypeTitle(jsonObject.getString("title"));
                arrayMealTypeFilterData.add(data);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return arrayMealTypeFilterData;
    }

    /**
     * Shows the loader on the UI thread, fills loadedRecipes off it, then copies it into
     * ourFavMealDataaarray and updates the grid and empty message back on the UI thread.
     */
    public class postFilterTypeData extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before the background work. When count is 0, it shows the loader
         * and makes it non-cancelable.
         */
        @Override
        protected void onPreExecute() {

            if (count == 0) {
                mView.show(getFragmentManager(), "Filter");
                mView.setCancelable(false);
            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The result is always null. Status and records reach onPostExecute through the status
            // and loadedRecipes fields.
            getFilterRecipe();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The copy happens on the UI thread, so the list the adapter displays changes only
            // there.
            ourFavMealDataaarray.clear();
            ourFavMealDataaarray.addAll(loadedRecipes);

            if (count == 0) {
                mView.dismiss();

                // Status "1" with no records still shows the empty message. Any other status, or a
                // failed load, leaves the list empty and shows the empty message too.
                if (status.toString().equalsIgnoreCase("1")) {
                    // A new adapter is created over the same list instance and replaces the one
                    // set in onCreateView.
                    if (ourFavMealDataaarray.size() > 0 && ourFavMealDataaarray != null) {
                        rvFavMealRecipe.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);
                        rvFavMealRecipe.setAdapter(mFavMealAdapter);
                        mFavMealAdapter.notifyDataSetChanged();
                    } else {
                        rvFavMealRecipe.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("No recipe available");
                    }
                } else {

                    if (ourFavMealDataaarray.size() > 0) {
                        rvFavMealRecipe.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        rvFavMealRecipe.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText("No recipe available");
                    }
                }
            } else {
                // When count is not 0, no loader was shown, so this only refreshes the existing
                // adapter. Visibility of the grid and empty message is left unchanged.
                mFavMealAdapter.notifyDataSetChanged();

            }
        }
    }

    public void snackbarNoInternetDialog(View view) {
        // The snackbar stays until the user acts. RETRY detaches and reattaches this fragment,
        // which rebuilds the view through onCreateView and so repeats the online check and the
        // load.
        final Snackbar sbar = Snackbar.make(view, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        sbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frg = RecipeFilterFragment.this;
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.detach(frg);
                ft.attach(frg);
                ft.commit();
            }
        });
        sbar.setActionTextColor(Color.RED);
        View sbarView = sbar.getView();
        // Recolours the snackbar's message text, found by its text view id.
        TextView textView = sbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        sbar.show();

    }

    //......................SHow the Selected microwaves dialog................
    public void selectBuiltIn() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.selectm_category_popup, myFragmentView.findViewById(R.id.built_popup));
        RadioButton oven = layout.findViewById(R.id.built_oven);
        RadioButton micro = layout.findViewById(R.id.built_micro);
        RadioButton counttop = layout.findViewById(R.id.counter_top);
        RadioGroup radioBtn = layout.findViewById(R.id.radioGroup);

        // A new chooser is made on each call. Each radio listener dismisses it after its choice.
        categoryPopup = new PopupWindow();
        // Each choice saves cat_id ("3" countertop, "1" built-in ovens, "2" built-in microwaves)
        // and commits it. It then replaces content_frame with OurRangeFragment, passing the same
        // key and a display name, and adds the change to the back stack so Back returns here.
        counttop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myPreference.saveStringInPreference("cat_id", "3");
                myPreference.commitPreference();
                Fragment fragment = new OurRangeFragment();
                Bundle b = new Bundle();
                b.putString("key", "3");
                b.putString("name", "Countertop Microwaves");
                fragment.setArguments(b);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();
                categoryPopup.dismiss();
            }
        });

        oven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryPopup.dismiss();
                myPreference.saveStringInPreference("cat_id", "1");
                myPreference.commitPreference();
                Fragment fragment = new OurRangeFragment();
                Bundle b = new Bundle();
                b.putString("key", "1");
                b.putString("name", "Built In Ovens");
                fragment.setArguments(b);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        micro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myPreference.saveStringInPreference("cat_id", "2");
                myPreference.commitPreference();
                Fragment fragment = new OurRangeFragment();
                Bundle b = new Bundle();
                b.putString("key", "2");
                b.putString("name", "Built In Microwaves");
                fragment.setArguments(b);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.content_frame, fragment);
                ft.addToBackStack(null);
                ft.commit();
                categoryPopup.dismiss();
            }
        });

        // The chooser fills the screen and is shown centred. setFocusable comes after
        // showAtLocation, so update() is needed to apply it to the window already showing.
        categoryPopup.setContentView(layout);
        categoryPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        categoryPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        categoryPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
        categoryPopup.setFocusable(true);
        categoryPopup.update();
    }

}
