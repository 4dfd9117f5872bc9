/*
 * Shows the details of one appliance model. onCreate binds views and reads the chosen model id
 * from preferences. If a connection is present it starts the getModelDetails task; if not, it
 * shows a Snackbar whose Retry restarts the screen. The task fetches the model JSON off the UI
 * thread and writes status, message and parsed values into this Activity's fields. On the UI
 * thread it then fills the header, image and price and attaches a MyPagerAdapter of two or three
 * tabs, or it shows the inherited error popup. The collapsing toolbar shows the title only while
 * fully collapsed, and Read more opens the fetched link.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.ModelAppliencesFragment;
import com.evdevan.whirlpoolrecipes.Fragment.ModelDetailsDescriptionFragment;
import com.evdevan.whirlpoolrecipes.Fragment.ModelDetailsVideosFragment;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;
import com.roger.catloadinglibrary.CatLoadingView;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelDetailActivity extends BaseDialogActivity {

    ViewPager vpModelDetails;
    TabLayout RecipeDetailstabs;
    /**
     * This field hides the inflater inherited from BaseDialogActivity, and the popup code uses the
     * inherited one. Both are taken from getLayoutInflater.
     */
    LayoutInflater inflater;
    Toolbar toolbar;
    CoordinatorLayout cordinateModelDetails;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    ImageView ivMModelDetails;
    TypeFaceController typeFaceController;
    TextView tvModelName, tvModelPrice, tvColorAvailable;
    Button tvReadMore;
    JSONArray jsonArrayModelVideo, jsonArrayModelFeature;
    String status, msg;
    Boolean isInternetPresent = false;
    String strModelId = "";
    String strModelTitle, strModelImage = "", strModelColor, strModelCapacity;
    MyPreference mPfreference;
    ConnectionDetector cd;
    CatLoadingView mView;
    String webUrl, panelJsonArray, modelPrice;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model_detail);

        // Initilazation must follow setContentView, because its findViewById calls search the
        // layout just set. initCollapsingToolbar and setSupportActionBar then use the views it
        // found, so they must come after it.
        Initilazation();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        getIntent();

        // An empty array is in place before the task runs, and a successful reply replaces it.
        jsonArrayModelVideo = new JSONArray();

        initCollapsingToolbar();

        setSupportActionBar(toolbar);
        try {
            // The id is read under the key SELECTED_MODEL_ID. If the read throws, the exception is
            // printed and strModelId keeps its initial "", which is then sent in the request.
            strModelId = mPfreference.getStringFromPreference("SELECTED_MODEL_ID", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            new getModelDetails().execute();
        } else {
            snackbarNoInternetDialog(cordinateModelDetails);

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // webUrl is only assigned by a successful fetch. A tap before the reply arrives,
                // or after a failed reply, ends in the toast.
                if (webUrl != null && !webUrl.equalsIgnoreCase("")) {
                    System.out.println("WebUrl" + webUrl);

                    Bundle bundle = new Bundle();
                    // Logs a SELECT_CONTENT analytics event for the model title, with content type
                    // "Buy Models", before the browser opens.
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "3");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, strModelTitle);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Buy Models");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                    startActivity(intent);
                } else {
                    Toast.makeText(ModelDetailActivity.this, "Some error occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    // To initialize the Collapsing Toolbar.
    private void initCollapsingToolbar() {
        // The expanded bar starts with a blank title. The listener below sets the real title only
        // when the bar is fully collapsed.
        collapsingToolbarLayout.setTitle(" ");
        appBarLayout = findViewById(R.id.app_bar_layout);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // -1 means not yet measured. The range is read on the first callback and then
                // reused.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset goes from 0 when expanded down to minus the scroll range when
                // collapsed. With a range of 300, an offset of -300 sums to 0 and the title shows
                // as "name ( capacity )". isShow makes the blank reset happen once on leaving the
                // collapsed state, not on every offset change.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(strModelTitle + " ( " + strModelCapacity + " )");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }

    private void setupViewPager(ViewPager viewPager, JSONArray jsonArrayModelDescription, JSONArray jsonArrayModelVideo, String webUrl, String panelJsonArray) {
        // Called only from a successful reply, and it attaches a new adapter built from the
        // fetched arrays and strings.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), jsonArrayModelDescription, jsonArrayModelVideo, webUrl, panelJsonArray));
    }

    // To Initialize all components
    private void Initilazation() {
        ivMModelDetails = findViewById(R.id.ivMModelDetails);
        tvModelName = findViewById(R.id.tvModelName);
        typeFaceController = new TypeFaceController(this);
        tvColorAvailable = findViewById(R.id.tvColorAvailable);
        tvModelPrice = findViewById(R.id.tvModelPrice);

        cordinateModelDetails = findViewById(R.id.cordinateModelDetails);
        mView = new CatLoadingView();
        cd = new ConnectionDetector(this);
        inflater = getLayoutInflater();
        tvReadMore = findViewById(R.id.tvReadMore);
        mPfreference = new MyPreference(this);
        vpModelDetails = findViewById(R.id.vpModelDetails);
        RecipeDetailstabs = findViewById(R.id.RecipeDetailstabs);
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar1);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Async Task to Get Model Details
    class getModelDetails extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
            // The loader cannot be cancelled, so the user waits for the reply. onPostExecute
            // dismisses it whatever the result.
            mView.show(getSupportFragmentManager(), "Login");
            mView.setCancelable(false);
        }

        @Override
        protected Void doInBackground(String... strings) {
            // Runs off the UI thread. Results pass back through the Activity's fields, not a
            // return value, and onPostExecute reads them after this finishes.
            getDetailsofModel();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            mView.dismiss();
            // A failed request or a reply that cannot be read sets status "0", so that case also
            // ends in the error popup.
            if (status != null && status.equalsIgnoreCase("1")) {
                setupViewPager(vpModelDetails, jsonArrayModelFeature, jsonArrayModelVideo, webUrl, panelJsonArray);
                // The tabs are linked after the adapter is set, so they take their count and
                // titles from it.
                RecipeDetailstabs.setupWithViewPager(vpModelDetails);
                // A model with an empty image string gets the large placeholder drawable instead
                // of a network load.
                if (strModelImage.equalsIgnoreCase("")) {
                    ivMModelDetails.setBackgroundResource(R.drawable.no_image_large);
                } else {
                    // replaceAll swaps every "https" in the URL for "http". thumbnail(0.5f) shows
                    // a half-size version first, and DiskCacheStrategy.ALL caches the image on
                    // disk.
                    Glide.with(ModelDetailActivity.this).load(strModelImage.replaceAll("https", "http")).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(ivMModelDetails);
                }
                tvColorAvailable.setTypeface(typeFaceController.setLotoRegularFont());
                tvModelName.setTypeface(typeFaceController.setLotoRegularFont());
                tvModelPrice.setTypeface(typeFaceController.setLotoBlackFont());
                tvModelName.setText(strModelTitle);
                // The price text is used as received, shown in black after the rupee sign.
                tvModelPrice.setText(Html.fromHtml("<font color='#000000'>" + "\u20b9" + modelPrice + "</font>"));
            } else {
                // The empty second label hides the No button, and the title argument is ignored by
                // the base class. This class has no onButtonYesClick override, so Ok only closes
                // the popup.
                showCustomDialog(ModelDetailActivity.this, "Culineria", msg, "Ok", "", "ModelDetailActivity");
            }
        }

        private void getDetailsofModel() {
            try {
                String data = json_Connection.getModelDetails(strModelId).getStrData();
                JSONObject jsonObject = new JSONObject(data);
                // getString throws when a key is missing, which exits through the catch and marks
                // the request failed.
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");

                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                    // Only the first element of data is read, so any later models in the array are
                    // ignored.
                    JSONObject jsonObjectModel = jsonArrayData.getJSONObject(0);
                    webUrl = jsonObjectModel.getString("web_url");
                    modelPrice = jsonObjectModel.getString("price");
                    // getString returns any value as text. A "videos" value of "" therefore means
                    // no videos and becomes an empty array, while a real array is read with
                    // getJSONArray. "features" below follows the same rule.
                    if (jsonObjectModel.getString("videos").equalsIgnoreCase("")) {
                        jsonArrayModelVideo = new JSONArray("[]");
                    } else {
                        jsonArrayModelVideo = jsonObjectModel.getJSONArray("videos");
                    }
                    if (jsonObjectModel.getString("features").equalsIgnoreCase("")) {
                        jsonArrayModelFeature = new JSONArray("[]");
                    } else {
                        jsonArrayModelFeature = jsonObjectModel.getJSONArray("features");
                    }
                    // Panels are kept as raw text. MyPagerAdapter checks it against "" to choose
                    // between two tabs and three.
                    panelJsonArray = jsonObjectModel.getString("panels");
                    strModelTitle = jsonObjectModel.getString("title");
                    strModelImage = jsonObjectModel.getString("image");
                    strModelColor = jsonObjectModel.getString("color");
                    mFirebaseAnalytics.setUserProperty("favorite_model",strModelTitle);
                    strModelCapacity = jsonObjectModel.getString("capacity");
                }
            } catch (Exception e) {
                // Any failure resets status to "0" and msg to the shared error text; this covers
                // bad JSON, a missing key, or a status "1" reply with an empty data array. Values
                // already read before the failure keep their new contents.
                status = "0";
                msg = Utill.SOMETHING_WENT_WRONG;
            }
        }
    }

    // To show Snackbar
    public void snackbarNoInternetDialog(CoordinatorLayout cordinateLayout) {
        // Initializing Snackbar
        final Snackbar snackBar = Snackbar.make(cordinateLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        // Retry restarts this Activity
        snackBar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts a new copy of this screen with no transition and finishes the
                // current one. The new copy reads the same model id from preferences and checks
                // the connection again.
                Intent intent = new Intent(ModelDetailActivity.this, ModelDetailActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        snackBar.setActionTextColor(Color.RED);
        View snackbarView = snackBar.getView();
        // snackbar_text is the Snackbar's message view. It is coloured yellow here, while the
        // Retry action is red.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);

        textView.setTextColor(Color.YELLOW);
        snackBar.show();
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * tabTitles sets both the number of pages and their titles.
         */
        String tabTitles[];
        JSONArray jsonArrayModelDescription, jsonArrayModelVideo;
        String webUrl, panelJsonArray;

        public MyPagerAdapter(FragmentManager fragmentManager, JSONArray jsonArrayModelDescription, JSONArray jsonArrayModelVideo, String webUrl, String panelJsonArray) {
            super(fragmentManager);
            this.jsonArrayModelDescription = jsonArrayModelDescription;
            this.jsonArrayModelVideo = jsonArrayModelVideo;
            this.webUrl = webUrl;
            this.panelJsonArray = panelJsonArray;
            // For example, panels "" gives {"Description", "Videos"} with a count of 2, so getItem
            // is never asked for position 2.
            if (panelJsonArray.equalsIgnoreCase("")) {
                tabTitles = new String[]{"Description", "Videos"};
            } else {
                tabTitles = new String[]{"Description", "Videos", "Panel"};
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the description, 1 is the videos, and any other position is the panel
            // page. That page exists only when panel text was returned.
            if (position == 0) {
                return ModelDetailsDescriptionFragment.newInstance(position, jsonArrayModelDescription, webUrl);
            } else if (position == 1) {
                return ModelDetailsVideosFragment.newInstance(position, jsonArrayModelVideo);
            } else {
                return ModelAppliencesFragment.newInstance(position, panelJsonArray);
            }
        }
    }
}
