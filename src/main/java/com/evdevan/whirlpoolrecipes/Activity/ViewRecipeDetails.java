/*
 * Shows the full details of one recipe. It reads the recipe id and user id from shared
 * preferences, fetches the recipe in a background task, and then fills the header, the image area,
 * a pager of microwave models and three tabs for ingredients, method and notes. Adding a
 * favourite, removing it and rating the recipe each run their own background task, and on success
 * each one starts the detail request again so the screen matches the server. All of these tasks
 * write their outcome into the shared status and msg fields during doInBackground, and the
 * matching onPostExecute reads those fields back. Guests who try to favourite or rate are sent to
 * the login screen, and the share action sends the recipe name and method steps as plain text.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdevan.whirlpoolrecipes.Adapter.ChangeMicrowaveAdapter;
import com.evdevan.whirlpoolrecipes.DataObject.IngredientDataObject;
import com.evdevan.whirlpoolrecipes.DataObject.RecipeDetailsModelObject;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeDetailsMicrowaveList;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeIngredientFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeInstructionFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeNotesFragment;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Models.ChangeMicrowaveModel;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;
import com.roger.catloadinglibrary.CatLoadingView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xyz.hanks.library.bang.SmallBangView;

/**
 * Acts as the slider's click listener. showCustomDialog is not defined here, so it comes from
 * BaseDialogActivity.
 */
public class ViewRecipeDetails extends BaseDialogActivity implements BaseSliderView.OnSliderClickListener {
    TabLayout RecipeDetailstabs;
    ViewPager RecipeDetailsviewpager;
    Intent intent;
    Toolbar toolbar;
    /**
     * Stays empty for the toolbar. The recipe name appears only in the collapsing toolbar, and
     * only when it is fully collapsed.
     */
    String title = "";
    FavoriteMealDataModel recipeDataModel;
    private TypeFaceController typeFaceController;
    private TextView tvRecipeName, tvAdvanced, tvNoPerson, tvMinuteCount, tvShareit, tvCookingFunction;
    private ImageView tvAddFavourite;
    /**
     * Used both as the analytics event name and as the key inside that event's value map.
     */
    static final String FAVORITES = "Favorites";
    /**
     * Favourite state as this screen knows it. It is "" until a detail load has finished, then "0"
     * or "1" from the server. The favourite tasks also overwrite it at once on success.
     */
    String faverate = "";
    LinearLayout llChangeMicrowave, doted;
    LayoutInflater inflater1, inflater;
    ViewPager viewPagerMicrowave;
    CircleIndicator indicator;
    /**
     * Cleared and refilled on each detail load, so it holds at most one model.
     */
    private ArrayList<FavoriteMealDataModel> ourRecipeDetailsArray;
    DefaultSliderView textSliderView;
    SliderLayout sliderRecipeOfday;
    ImageView inNoSliderImage;
    /**
     * Image URLs parsed from the recipe's images JSON. The detail request empties it before each
     * load.
     */
    ArrayList<String> arraySliderImage;
    /**
     * status and msg are written by whichever background task last called the server. Each
     * onPostExecute reads them to choose between its success and failure paths.
     */
    String status, msg, recipe_id, strRecipeName, strRecipeId;
    String created_by;
    Button rate;
    /**
     * myPreference is created in onCreate after Initilazation has run, so code reached from
     * Initilazation can use only mPreference.
     */
    MyPreference myPreference;
    /**
     * One loading view is shared by the three action tasks. Each shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    CatLoadingView mView;
    ArrayList<IngredientDataObject> arrayIngredientData;
    ArrayList<RecipeDetailsModelObject> arrayModelData;
    RecyclerView rvMicrowaveList;
    TextView tvSelectMicrowaveHeading;
    String strDetailsType, strUserId = "";
    /**
     * Null until a detail load parses the method JSON. The share action reads it to build the
     * shared text.
     */
    JSONObject jsonObjectMethod;
    MyPreference mPreference;
    /**
     * Filled during detail loading and passed by reference to MyPagerWorkspaceAdapter, so clearing
     * it also changes what an existing adapter reports.
     */
    private ArrayList<ChangeMicrowaveModel> ourmodels;
    private RatingBar rbRecipeRating;
    String strMicrowaveId, strMicrowaveImage, strMicrowaveName, strMicrowaveCapacity, strMicrowaveCategory;
    int tabposition = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    ChangeMicrowaveAdapter changeMicrowaveAdapter;
    CoordinatorLayout mainLayout;
    private SmallBangView mSmallBang;
    String ratings;
    AppBarLayout appBarLayout;
    /**
     * Fragment tag for the loading view while a favourite is being added or removed. Rating uses
     * its own tag.
     */
    String tag = "recipe tag";
    CollapsingToolbarLayout collapsing_toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_recipe_details);
        // Must run first. It finds the views and creates typeFaceController and mPreference, which
        // the lines below use, and initCollapsingToolbar needs collapsing_toolbar from it.
        Initilazation();
        initCollapsingToolbar();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        myPreference = new MyPreference(this);
        ourRecipeDetailsArray = new ArrayList<FavoriteMealDataModel>();
        viewPagerMicrowave = findViewById(R.id.viewPagerMicrowave);
        indicator = findViewById(R.id.indicator_default);
        inflater1 = getLayoutInflater();
        inflater = getLayoutInflater();
        intent = getIntent();
        recipeDataModel = new FavoriteMealDataModel();
        // Installs the toolbar as the action bar, so the getSupportActionBar calls below act on
        // it.
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recipeDataModel = new FavoriteMealDataModel();

        tvRecipeName.setTypeface(typeFaceController.setLotoRegularFont());
        tvAdvanced.setTypeface(typeFaceController.setLotoRegularFont());
        tvNoPerson.setTypeface(typeFaceController.setLotoRegularFont());
        tvMinuteCount.setTypeface(typeFaceController.setLotoRegularFont());
        tvShareit.setTypeface(typeFaceController.setLotoRegularFont());
        tvCookingFunction.setTypeface(typeFaceController.setLotoRegularFont());
        tvSelectMicrowaveHeading.setTypeface(typeFaceController.setLotoBoldFont());


        // Counts detail visits for guests only. For example, a guest with page_count 2 opening
        // this screen stores 3, while any logged-in visit resets it to 0.
        if (mPreference.getStringFromPreference("user_id", "").equalsIgnoreCase("")) {
            mPreference.saveIntInPreference("page_count", mPreference.getIntFromPreference("page_count", 0) + 1);
        } else {
            mPreference.saveIntInPreference("page_count", 0);
        }
        mPreference.commitPreference();

        // When RECIPE_DETAILS_TYPE is "1", the recipe id is read from the recipe_id key. Any other
        // value, including empty, reads it from recipe_detail_id. A guest's user id is "" and is
        // sent as is.
        strDetailsType = mPreference.getStringFromPreference("RECIPE_DETAILS_TYPE", "");
        strUserId = mPreference.getStringFromPreference("user_id", "");
        try {
            if (strDetailsType.equalsIgnoreCase("1")) {
                recipe_id = mPreference.getStringFromPreference("recipe_id", "");
                // The task runs asynchronously, so the fields it fills are still unset when
                // onCreate returns. Click handlers must cope with that.
                new RecipeDetailsData().execute(recipe_id, strUserId);
            } else {
                recipe_id = mPreference.getStringFromPreference("recipe_detail_id", "");
                new RecipeDetailsData().execute(recipe_id, strUserId);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A my_recipe value of "1" hides both the rate button and the rating bar. The same value
        // is also sent with the detail request.
        if (myPreference.getStringFromPreference("my_recipe", "").equalsIgnoreCase("1")) {
            rate.setVisibility(View.GONE);
            rbRecipeRating.setVisibility(View.GONE);
        } else {
            rate.setVisibility(View.VISIBLE);
            rbRecipeRating.setVisibility(View.VISIBLE);
        }

        getSupportActionBar().setTitle(title);

        tvAddFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // faverate is "" until the first load finishes. A tap before then sends a guest to
                // login and does nothing for a logged-in user. A guest is always sent to login; for
                // a logged-in user "0" adds the favorite and "1" removes it.
                if (faverate.equalsIgnoreCase("0") && !myPreference.getStringFromPreference("user_id", "").equalsIgnoreCase("")) {
                    new AddToFavorite().execute();
                } else {
                    if (myPreference.getStringFromPreference("user_id", "").equalsIgnoreCase("")) {
                        Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                        loginIntent.putExtra("data", "1");
                        loginIntent.putExtra("data1", "Log in to add favorite.");
                        startActivity(loginIntent);
                    } else if (faverate.equalsIgnoreCase("1")) {
                        new RemoveFavorite().execute(recipe_id);
                    }
                }
            }
        });

        // Opens the rating dialog. Whether the user is logged in is checked only when OK is
        // pressed.
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModel();
            }
        });
        tvShareit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The recipe images string must be valid JSON, an empty one meaning no images; if
                    // parsing fails or no recipe has loaded, the exception is swallowed and nothing
                    // is shared. Both branches share the same plain-text body: name, method steps
                    // and the store link.
                    JSONArray jsonArray = new JSONArray("".equals(recipeDataModel.getRecipeImages()) ? "[]" : recipeDataModel.getRecipeImages());
                    if (jsonArray.length() > 0) {
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String image = jsonObject.getString("image");
                        String body = strRecipeName + "\n" + getMethods(jsonObjectMethod);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Whirlpool Culineria");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, body + "\n\n" + "https://play.google.com/store/apps/details?id=evdevan.com.whirlpoolrecipe");
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    } else {
                        String body = strRecipeName + "\n" + getMethods(jsonObjectMethod);
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Whirlpool Culineria");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, body + "\n\n" + "https://play.google.com/store/apps/details?id=evdevan.com.whirlpoolrecipe");
                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                    }

                } catch (Exception e1) {
                }
            }
        });

        // The model list scrolls horizontally.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMicrowaveList.setLayoutManager(llm);
        rvMicrowaveList.setItemAnimator(new DefaultItemAnimator());
        tvAddFavourite.setVisibility(View.VISIBLE);


    }

    /**
     * Shows the recipe name in the collapsing toolbar only while the app bar is fully collapsed,
     * and a blank title at every other offset.
     */
    private void initCollapsingToolbar() {
        // A single space keeps the expanded header blank. The offset listener below swaps it for
        // the recipe name.
        collapsing_toolbar.setTitle(" ");
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Records whether the name is currently shown, so the blank title is set once when the
            // bar starts to expand rather than on every offset event.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first offset callback and then kept. -1 marks it
                // as not yet read.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset is 0 when expanded and reaches minus the scroll range when collapsed.
                // For example, with a range of 300 an offset of -300 gives 0, so the name appears.
                if (scrollRange + verticalOffset == 0) {
                    collapsing_toolbar.setTitle(strRecipeName);
                    isShow = true;
                } else if (isShow) {
                    collapsing_toolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    //Adding fragments to ViewPager
    private void setupViewPager(ViewPager viewPager, JSONArray jsonArrayIngrediemt, JSONObject jsonObjMethod, String jsonStrNotes, String created_by) {
        // The adapter's fifth argument is recipe_id. The notes fragment in getItem also reads
        // recipe_id from the activity field.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), jsonArrayIngrediemt, jsonObjMethod, jsonStrNotes, recipe_id);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Looks up every view this screen uses and creates the helpers and empty lists. Nothing here
     * depends on the fetched recipe.
     */
    private void Initilazation() {
        toolbar = findViewById(R.id.toolbar);
        tvRecipeName = findViewById(R.id.tvRecipeName);
        tvAdvanced = findViewById(R.id.tvAdvanced);
        tvNoPerson = findViewById(R.id.tvNoPerson);
        tvMinuteCount = findViewById(R.id.tvMinuteCount);
        tvShareit = findViewById(R.id.tvShareit);
        tvCookingFunction = findViewById(R.id.tvCookingFunction);
        tvAddFavourite = findViewById(R.id.tvAddFavourite);
        rbRecipeRating = findViewById(R.id.rbRecipeRating);
        RecipeDetailsviewpager = findViewById(R.id.RecipeDetailsviewpager);
        RecipeDetailstabs = findViewById(R.id.RecipeDetailstabs);
        typeFaceController = new TypeFaceController(this);
        mView = new CatLoadingView();
        arrayIngredientData = new ArrayList<IngredientDataObject>();
        arrayModelData = new ArrayList<RecipeDetailsModelObject>();
        mPreference = new MyPreference(this);
        ourmodels = new ArrayList<>();
        llChangeMicrowave = findViewById(R.id.llChangeMicrowave);
        arraySliderImage = new ArrayList<String>();
        sliderRecipeOfday = findViewById(R.id.sliderRecipeOfday);
        inNoSliderImage = findViewById(R.id.inNoSliderImage);
        rvMicrowaveList = findViewById(R.id.rvMicrowaveList);
        collapsing_toolbar = findViewById(R.id.collapsing_toolbar);
        rate = findViewById(R.id.rate);
        tvSelectMicrowaveHeading = findViewById(R.id.tvSelectMicrowaveHeading);
        mainLayout = findViewById(R.id.mainLayout);
        doted = findViewById(R.id.doted);
    }

    /**
     * Loads one recipe. Its parameters are the recipe id and the user id, in that order. The
     * background step fills recipeDataModel and status, and onPostExecute builds the whole screen
     * from them.
     */
    class RecipeDetailsData extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... params) {
            // The network call is made only when a connection is reported. Otherwise status keeps
            // its previous value, and onPostExecute checks connectivity again.
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                getRecipeDetailsData(params[0], params[1]);
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
            return null;
        }

        /**
         * Calls the server and copies the first element of "data" into a new recipeDataModel. It
         * always leaves status as "1" on success or "0" on failure, with msg holding the failure
         * text.
         */
        private void getRecipeDetailsData(String strRecipeId, String strUserId) {
            System.out.println("aaaaaaa recipeid " + strRecipeId);
            System.out.println("aaaaaaa userid " + strUserId);
            WebFunctions webFunctions = new WebFunctions();
            // The my_recipe preference is sent along with the ids.
            JSONObject jsonObject = webFunctions.getRecipeDetails(strRecipeId, strUserId, myPreference.getStringFromPreference("my_recipe", ""));
            try {
                // If the response is null or has no status, the exception is caught below and
                // status becomes "0".
                status = jsonObject.getString("status");
                // Both lists are emptied before parsing, so a repeated load does not add to
                // earlier results.
                if (ourRecipeDetailsArray.size() > 0) {
                    ourRecipeDetailsArray.clear();
                }
                if (arraySliderImage.size() > 0) {
                    arraySliderImage.clear();
                }
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONObject jObj;
                    // Only the first element of the data array is read, and any later elements are
                    // ignored.
                    jObj = jsonArray.getJSONObject(0);
                    recipeDataModel = new FavoriteMealDataModel();
                    // Any missing key throws JSONException; the remaining setters are then skipped
                    // and the catch below sets status to "0", so the failure dialog is shown.
                    recipeDataModel.setRecipeId(jObj.getString("id"));
                    recipeDataModel.setRecipeName(jObj.getString("name"));
                    strRecipeName = jObj.getString("name");
                    // Each successful load sets the favorite_recipe user property to this recipe's
                    // name.
                    mFirebaseAnalytics.setUserProperty("favorite_recipe", jObj.getString("name"));
                    recipeDataModel.setRecipePreperationTime(jObj.getString("preparation_time"));
                    recipeDataModel.setRecipeCookingTime(jObj.getString("cooking_time"));
                    recipeDataModel.setRecipeServing(jObj.getString("servings"));
                    recipeDataModel.setRecipeMethod(jObj.getString("method"));
                    recipeDataModel.setRecipeNotes(jObj.getString("notes"));
                    recipeDataModel.setRecipeType(jObj.getString("type"));
                    recipeDataModel.setRecipeMealId(jObj.getString("meal_type_id"));
                    recipeDataModel.setRecipeLevelID(jObj.getString("level_id"));
                    recipeDataModel.setRecipeCategoryId(jObj.getString("category_id"));
                    recipeDataModel.setRecipeCusineId(jObj.getString("cuisine_id"));
                    recipeDataModel.setRecipeRating(jObj.getString("rating"));
                    recipeDataModel.setRecipeOccassion(jObj.getString("occasions"));
                    recipeDataModel.setRecipeImage1(jObj.getString("image_1"));
                    recipeDataModel.setRecipeImage2(jObj.getString("image_2"));
                    recipeDataModel.setRecipeImage3(jObj.getString("image_3"));
                    recipeDataModel.setRecipeIngredient(jObj.getString("ingredients"));
                    recipeDataModel.setRecipeMealType(jObj.getString("meal_type"));
                    recipeDataModel.setRecipeLevel(jObj.getString("level"));
                    recipeDataModel.setRecipeImages(jObj.getString("images"));
                    recipeDataModel.setFaverate(jObj.getString("favourite"));
                    recipeDataModel.setCreated_by(jObj.getString("created_by"));
                    recipeDataModel.setRecipeModels(jObj.getString("models"));

                    // Logs a select-content event for the recipe, using a fixed item id of "6" and
                    // the recipe name as the item name.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "6");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, jObj.getString("name"));
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Recipes");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

                    // Both "0" and an empty value show the outline heart. Any other value shows
                    // the filled one. The icon is set on the UI thread, as this runs in
                    // doInBackground.
                    final String favourite = jObj.getString("favourite");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (favourite.equalsIgnoreCase("0")) {
                                tvAddFavourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                            } else if (favourite.equalsIgnoreCase("")) {
                                tvAddFavourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                            } else {
                                tvAddFavourite.setImageResource(R.drawable.ic_favorite);
                            }
                        }
                    });
                    // The list ends up holding only this one model.
                    ourRecipeDetailsArray.add(recipeDataModel);

                } else {
                    // With a non-"1" status, the server's message is shown later. If the message
                    // key is missing, the catch below replaces it with the generic text.
                    msg = jsonObject.getString("message");
                }
            } catch (Exception e) {
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Connectivity is checked again here. If the device went offline after the fetch, the
            // snackbar is shown even when the data arrived.
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                if (status.equalsIgnoreCase("1")) {
                    try {
                        // Reads the microwave the user has saved, if any. An empty name means none
                        // is saved.
                        strMicrowaveId = myPreference.getStringFromPreference("SELECTED_MICROWAVE_ID", "");
                        strMicrowaveImage = myPreference.getStringFromPreference("SELECTED_MICROWAVE_IMAGE", "");
                        strMicrowaveName = myPreference.getStringFromPreference("SELECTED_MICROWAVE_NAME", "");
                        strMicrowaveCapacity = myPreference.getStringFromPreference("SELECTED_MICROWAVE_CAPACITY", "");
                        strMicrowaveCategory = myPreference.getStringFromPreference("SELECTED_MICROWAVE_CATEGORY", "");
                        // faverate is set here, on the UI thread. From this point a tap on the
                        // heart icon adds or removes the favourite instead of doing nothing.
                        faverate = recipeDataModel.getFaverate();
                        // SHOW_MODEL_TYPE "1" always lists the recipe's own models and hides the
                        // section when there are none. Otherwise a saved microwave takes priority
                        // over the recipe's list.
                        if (mPreference.getStringFromPreference("SHOW_MODEL_TYPE", "").equalsIgnoreCase("1")) {
                            if (!recipeDataModel.getRecipeModels().equalsIgnoreCase("")) {
                                tvSelectMicrowaveHeading.setText("Applicable Models");
                                JSONArray jsonArray = new JSONArray(recipeDataModel.getRecipeModels());
                                if (ourmodels.size() > 0) {
                                    ourmodels.clear();
                                    // The dot row is emptied together with the model list, so one
                                    // dot ImageView exists for each model added below.
                                    doted.removeAllViews();
                                }
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Adds one dot per model. For example, three models give
                                        // three dots alongside a three-page pager.
                                        ImageView imageView = new ImageView(ViewRecipeDetails.this);
                                        imageView.setPadding(8, 8, 8, 8);
                                        imageView.setImageResource(R.drawable.dots);
                                        doted.addView(imageView);

                                        JSONObject modelObject = jsonArray.getJSONObject(i);
                                        ChangeMicrowaveModel changeMicrowaveModel = new ChangeMicrowaveModel();
                                        changeMicrowaveModel.setMicrowaveId(modelObject.getString("id"));
                                        changeMicrowaveModel.setMicowaveTitle(modelObject.getString("title"));
                                        changeMicrowaveModel.setMicrowaveCapacity(modelObject.getString("capacity"));
                                        changeMicrowaveModel.setMicrowaveImage(modelObject.getString("image"));
                                        ourmodels.add(changeMicrowaveModel);
                                    }
                                }
                                // The pager is set up even for an empty array, which gives zero
                                // pages.
                                setupViewPagerMicrowave(viewPagerMicrowave, tabposition, ourmodels);
                            } else {
                                llChangeMicrowave.setVisibility(View.GONE);
                            }
                        } else {
                            // With no saved microwave, the recipe's own models are listed. The
                            // pager is set up only when the array has at least one entry.
                            if (strMicrowaveName.equalsIgnoreCase("")) {
                                tvSelectMicrowaveHeading.setText("Applicable Models");
                                if (!recipeDataModel.getRecipeModels().equalsIgnoreCase("")) {
                                    JSONArray jsonArray = new JSONArray(recipeDataModel.getRecipeModels());
                                    if (ourmodels.size() > 0) {
                                        ourmodels.clear();
                                        doted.removeAllViews();
                                    }
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ImageView imageView = new ImageView(ViewRecipeDetails.this);
                                            imageView.setPadding(8, 8, 8, 8);
                                            imageView.setImageResource(R.drawable.dots);
                                            doted.addView(imageView);
                                            JSONObject modelObject = jsonArray.getJSONObject(i);
                                            ChangeMicrowaveModel changeMicrowaveModel = new ChangeMicrowaveModel();
                                            changeMicrowaveModel.setMicrowaveId(modelObject.getString("id"));
                                            changeMicrowaveModel.setMicowaveTitle(modelObject.getString("title"));
                                            changeMicrowaveModel.setMicrowaveCapacity(modelObject.getString("capacity"));
                                            changeMicrowaveModel.setMicrowaveImage(modelObject.getString("image"));
                                            ourmodels.add(changeMicrowaveModel);
                                        }
                                        setupViewPagerMicrowave(viewPagerMicrowave, tabposition, ourmodels);
                                    }
                                }

                            } else {
                                // With a saved microwave, exactly one page is shown, built from
                                // the five saved preference values rather than from the recipe's
                                // models.
                                tvSelectMicrowaveHeading.setText("Selected Model");
                                ChangeMicrowaveModel changeMicrowaveModel = new ChangeMicrowaveModel();
                                changeMicrowaveModel.setMicrowaveId(strMicrowaveId);
                                changeMicrowaveModel.setMicowaveTitle(strMicrowaveName);
                                changeMicrowaveModel.setMicrowaveCapacity(strMicrowaveCapacity);
                                changeMicrowaveModel.setMicrowaveImage(strMicrowaveImage);
                                // A reload (after a favourite or a rating) would add it again.
                                ourmodels.clear();
                                ourmodels.add(changeMicrowaveModel);
                                setupViewPagerMicrowave(viewPagerMicrowave, tabposition, ourmodels);
                            }
                        }
                    } catch (JSONException e) {
                    }

                    try {
                        // An empty images string shows the placeholder image. Otherwise the parsed
                        // count decides between the slider and a single image.
                        if (!recipeDataModel.getRecipeImages().equalsIgnoreCase("")) {
                            JSONArray jsonArray = new JSONArray(recipeDataModel.getRecipeImages());
                            if (jsonArray.length() > 0) {
                                // The request has already emptied arraySliderImage, so this
                                // block never runs; the slides are reset below instead.
                                if (arraySliderImage.size() > 0) {
                                    arraySliderImage.clear();
                                    sliderRecipeOfday.removeAllSliders();
                                    sliderRecipeOfday.removeAllViews();
                                    sliderRecipeOfday.removeAllViewsInLayout();
                                    sliderRecipeOfday.refreshDrawableState();
                                }
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject imageObject = jsonArray.getJSONObject(i);
                                    arraySliderImage.add(imageObject.getString("image"));
                                }
                                // More than one image uses the slider. For example, three URLs
                                // give three slides that scale to fit, each loaded through
                                // Picasso.
                                if (arraySliderImage.size() > 1) {
                                    sliderRecipeOfday.setVisibility(View.VISIBLE);
                                    inNoSliderImage.setVisibility(View.GONE);
                                    // A reload (after a favourite or a rating) would add the slides again.
                                    sliderRecipeOfday.removeAllSliders();
                                    for (int w = 0; w < arraySliderImage.size(); w++) {
                                        textSliderView = new DefaultSliderView(ViewRecipeDetails.this);
                                        textSliderView.image(arraySliderImage.get(w)).setScaleType(DefaultSliderView.ScaleType.Fit).setOnSliderClickListener(ViewRecipeDetails.this);
                                        textSliderView.setPicasso(Picasso.get());
                                        sliderRecipeOfday.addSlider(textSliderView);
                                    }
                                } else {
                                    sliderRecipeOfday.setVisibility(View.GONE);
                                    inNoSliderImage.setVisibility(View.VISIBLE);
                                    try {
                                        // Exactly one image is loaded with Glide into the static
                                        // ImageView, after every "https" in the URL is replaced
                                        // with "http". Load errors are printed and the view is
                                        // left as it is.
                                        Glide.with(ViewRecipeDetails.this).load(arraySliderImage.get(0).replaceAll("https", "http")).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(inNoSliderImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A valid but empty images array shows the same placeholder as an
                                // empty string.
                                sliderRecipeOfday.setVisibility(View.GONE);
                                inNoSliderImage.setVisibility(View.VISIBLE);
                                inNoSliderImage.setImageResource(R.drawable.no_image_large);
                            }
                        } else {
                            sliderRecipeOfday.setVisibility(View.GONE);
                            inNoSliderImage.setVisibility(View.VISIBLE);
                            inNoSliderImage.setImageResource(R.drawable.no_image_large);
                        }
                    } catch (JSONException e1) {
                    }

                    try {
                        // The ingredients must parse as a JSON array and the method as a JSON
                        // object. If either fails, the tabs and the header texts below are both
                        // skipped.
                        JSONArray jsonArrayIngredient = new JSONArray(recipeDataModel.getRecipeIngredient());
                        jsonObjectMethod = new JSONObject(recipeDataModel.getRecipeMethod());
                        String strNotes = recipeDataModel.getRecipeNotes();
                        try {
                            setupViewPager(RecipeDetailsviewpager, jsonArrayIngredient, jsonObjectMethod, strNotes, recipe_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Tabs are bound after the adapter is set, so their labels come from the
                        // adapter's page titles.
                        RecipeDetailstabs.setupWithViewPager(RecipeDetailsviewpager);
                        sliderRecipeOfday.setPresetTransformer(SliderLayout.Transformer.Default);
                        sliderRecipeOfday.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        sliderRecipeOfday.setCustomAnimation(new DescriptionAnimation());
                        sliderRecipeOfday.setDuration(2000);
                        tvRecipeName.setText(recipeDataModel.getRecipeName());
                        // A null or empty rating shows zero stars. Otherwise the string is parsed
                        // as a float, so "3.5" shows three and a half stars.
                        if (recipeDataModel.getRecipeRating() != null && !recipeDataModel.getRecipeRating().isEmpty()) {
                            rbRecipeRating.setRating(Float.parseFloat(recipeDataModel.getRecipeRating()));
                        } else {
                            rbRecipeRating.setRating(0);
                        }
                        tvAdvanced.setText(recipeDataModel.getRecipeLevel());
                        // Builds labels from raw server values. For example, servings "4" and
                        // cooking time "20" give "Serves 4" and "20 Mins". The preparation time is
                        // not shown.
                        tvNoPerson.setText("Serves " + recipeDataModel.getRecipeServing());
                        tvMinuteCount.setText(recipeDataModel.getRecipeCookingTime() + " Mins");
                    } catch (JSONException e) {
                    }
                } else {
                    // Shows the server message, or the generic failure text, when the load did not
                    // succeed.
                    showCustomDialog(ViewRecipeDetails.this, "Culineria", msg, "Ok", "", "SignUpActivityOK");
                }
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds this recipe to the user's favourites. It is started only when faverate is "0" and a
     * user id is stored.
     */
    public class AddToFavorite extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Not cancellable, so the user cannot interact while the request runs.
            mView.show(getSupportFragmentManager(), tag);
            mView.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The user id sent comes from the stored preference. The click handler has already
            // checked that it is not empty.
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                performFavorite();
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mView.dismiss();
            // This analytics event is logged on every completion, whatever status holds.
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put(FAVORITES, "Success");
            AppsFlyerLib.getInstance().trackEvent(getApplicationContext(), FAVORITES, eventValue);
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                // On success the details are reloaded. The icon and faverate are updated at once,
                // so a second tap removes the favourite without waiting for the reload.
                if (status.equalsIgnoreCase("1")) {
                    if (strDetailsType.equalsIgnoreCase("1")) {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    } else {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    }
                    Toast.makeText(ViewRecipeDetails.this, msg, Toast.LENGTH_SHORT).show();
                    tvAddFavourite.setImageResource(R.drawable.ic_favorite);
                    faverate = "1";
                } else {
                    Toast.makeText(ViewRecipeDetails.this, msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
        }
    }

    /**
     * Stores the server's status and message for AddToFavorite.onPostExecute. A null or malformed
     * response gives status "0" and the generic message.
     */
    private void performFavorite() {
        WebFunctions webFunctions = new WebFunctions();
        JSONObject jsonObject = webFunctions.addToFavorite(myPreference.getStringFromPreference("user_id", null), recipe_id);
        try {
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
        } catch (Exception e) {
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    /**
     * Removes this recipe from the user's favourites. Its single parameter is the recipe id, and
     * it is started only when faverate is "1".
     */
    public class RemoveFavorite extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mView.show(getSupportFragmentManager(), tag);
            mView.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                // strings[0] is the recipe id passed from the heart icon's click handler.
                removeFavorite(strings[0]);
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mView.dismiss();
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                // On success the details are reloaded, and the outline icon and faverate "0" are
                // set at once, mirroring AddToFavorite.
                if (status.equalsIgnoreCase("1")) {
                    if (strDetailsType.equalsIgnoreCase("1")) {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    } else {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    }
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    tvAddFavourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
                    faverate = "0";
                } else {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                snackbarNoInternetDialog(mainLayout);
            }

        }
    }

    /**
     * Reads the user id again from preferences and stores the server's status and message. Any
     * failure leaves status "0".
     */
    private void removeFavorite(String strRecipeId) {
        String strUserId = mPreference.getStringFromPreference("user_id", "");
        WebFunctions webFunctions = new WebFunctions();
        JSONObject jsonObject = webFunctions.postRemoveFavoriteIcon(strUserId, strRecipeId);
        try {
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
        } catch (Exception e1) {
            e1.printStackTrace();
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    /**
     * Builds and shows the rating dialog. The chosen value is kept in the ratings field until OK
     * sends it.
     */
    protected void selectModel() {

        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_recipe);
        RatingBar ratingBar1 = dialog.findViewById(R.id.ratingBar1);
        Button ok = dialog.findViewById(R.id.ok);
        Button cancel = dialog.findViewById(R.id.cancel);
        // Sets ratings from the bar's starting value, truncated to a whole number, so OK without
        // moving the bar sends that value.
        ratings = String.valueOf((int) ratingBar1.getRating());
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Stores the rating truncated to a whole number, so 3.5 stars is sent as "3". If
                // the bar is never moved, ratings keeps the bar's starting value set above.
                ratings = String.valueOf((int) rating);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest is sent to login and the dialog stays open. A logged-in user's rating is
                // sent and the dialog closes.
                if (mPreference.getStringFromPreference("user_id", "").equalsIgnoreCase("")) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("data", "1");
                    intent.putExtra("data1", "Log in to rate the recipe.");
                    startActivity(intent);
                } else {
                    new RecipeRating().execute(ratings);
                    dialog.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Sends the rating given as the single parameter and reports the server's answer in a dialog.
     */
    public class RecipeRating extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            mView.show(getSupportFragmentManager(), "recipe_rating");
            mView.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... datas) {
            // The request is sent without a connectivity check. A failed call ends with status "0"
            // from the catch.
            performRecipeRating(datas[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            mView.dismiss();
            // The server's message is shown on both success and failure. Only success reloads the
            // details, which resets the rating bar from the server's rating field.
            if (Utill.isOnline(ViewRecipeDetails.this)) {
                if (status.equalsIgnoreCase("1")) {
                    showCustomDialog(ViewRecipeDetails.this, "Culineria", msg, "Ok", "", "SignUpActivityOK");
                    if (strDetailsType.equalsIgnoreCase("1")) {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    } else {
                        new RecipeDetailsData().execute(recipe_id, mPreference.getStringFromPreference("user_id", ""));
                    }
                } else {
                    showCustomDialog(ViewRecipeDetails.this, "Culineria", msg, "Ok", "", "SignUpActivityOK");
                }
            } else {
                snackbarNoInternetDialog(mainLayout);
            }
        }
    }

    /**
     * Sends the user id, recipe id and rating, and stores the returned status and message. A null
     * or malformed response gives status "0" and the generic message.
     */
    private void performRecipeRating(String strRating) {
        WebFunctions webFunctions = new WebFunctions();
        JSONObject jsonObject = webFunctions.postRecipeRating(mPreference.getStringFromPreference("user_id", ""), recipe_id, strRating);
        try {
            System.out.println("llllllll recipeRating " + jsonObject);
            status = jsonObject.getString("status");
            msg = jsonObject.getString("message");
            if (status.equalsIgnoreCase("1")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
    }

    /**
     * Joins every method entry as a blank line, then "key-value". For example, {"Step 1":"Mix"}
     * gives "\n\nStep 1-Mix". An empty object gives "", and a JSON error returns the text built so
     * far.
     */
    public String getMethods(JSONObject jsonObjMethod) {
        String keyRecipe = "";
        try {
            if (jsonObjMethod.length() > 0) {
                Iterator<String> iter = jsonObjMethod.keys();
                // Loops once per key and takes each key from the iterator, so entries appear in
                // the order the iterator yields them.
                for (int i = 0; i < jsonObjMethod.length(); i++) {
                    String key = iter.next();
                    String content = jsonObjMethod.getString(key);
                    keyRecipe = keyRecipe + "\n\n" + key + "-" + content;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return keyRecipe;
    }

    /**
     * Shows an indefinite "No internet connection!" bar until RETRY is pressed, with a red action
     * and yellow message text.
     */
    public void snackbarNoInternetDialog(CoordinatorLayout layout) {
        Snackbar snackbar = Snackbar
                .make(layout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RETRY starts a fresh copy of this screen with no animation and closes this one.
                // The new copy reads the same recipe id from preferences.
                Intent i = new Intent(ViewRecipeDetails.this, ViewRecipeDetails.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View sbView = snackbar.getView();
        // Looks up the snackbar's own message view to recolour its text.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Supplies the three fixed tabs. Each fragment receives the data parsed during the detail
     * load.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title count sets the page count, so positions run from 0 to 2.
         */
        private final String[] TITLES = {"INGREDIENTS", "INSTRUCTIONS", "NOTES"};
        JSONArray jsonArrayIngrediemt, jsonArrayVideos;
        JSONObject jsonObjMethod;
        String jsonStrNotes;
        String created_by;

        public MyPagerAdapter(FragmentManager fm, JSONArray jsonArrayIngrediemt, JSONObject jsonObjMethod, String jsonStrNotes, String created_by) {
            super(fm);
            this.jsonArrayIngrediemt = jsonArrayIngrediemt;
            this.jsonObjMethod = jsonObjMethod;
            this.jsonStrNotes = jsonStrNotes;
            this.created_by = created_by;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the ingredients tab and 1 the method tab. Any other position, in
            // practice 2, gives the notes tab, which also receives the activity's recipe_id.
            if (position == 0) {
                return RecipeIngredientFragment.newInstance(position, jsonArrayIngrediemt);
            } else if (position == 1) {
                return RecipeInstructionFragment.newInstance(position, jsonObjMethod);
            } else {
                return RecipeNotesFragment.newInstance(position, jsonStrNotes, recipe_id);
            }
        }
    }

    /**
     * The adapter must be set before the indicator is bound, since the indicator reads its page
     * count from the pager. currentItem receives tabposition, which this class leaves at 0.
     */
    private void setupViewPagerMicrowave(ViewPager viewPager, int currentItem, ArrayList<ChangeMicrowaveModel> alLModel) {
        MyPagerWorkspaceAdapter pagerAdapter = new MyPagerWorkspaceAdapter(getSupportFragmentManager(), alLModel);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(currentItem);
    }

    /**
     * One pager page per microwave model.
     */
    public class MyPagerWorkspaceAdapter extends FragmentPagerAdapter {

        ArrayList<ChangeMicrowaveModel> ourmodels;

        public MyPagerWorkspaceAdapter(FragmentManager fm, ArrayList<ChangeMicrowaveModel> ourmodels) {
            super(fm);
            this.ourmodels = ourmodels;
        }

        @Override
        public int getCount() {
            // Reads the size of the list passed in. That list is the activity's ourmodels, so it
            // changes whenever ourmodels is cleared or refilled.
            return ourmodels.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment receives the whole model list and its own position.
            return RecipeDetailsMicrowaveList.newInstance(ourmodels, position);
        }
    }

}
