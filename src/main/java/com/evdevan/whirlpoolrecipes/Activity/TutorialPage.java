/*
 * Runs a fullscreen tutorial carousel whose slide image addresses come from the server. onCreate
 * binds the pager, tabs, circle indicator and guest-login button, then starts getAllSlide. On a
 * background thread that task fills slideImages and status from Post_Connection.getAllSlide. Back
 * on the main thread it attaches a pager adapter that builds one TutorialFragment per image and
 * links the tabs and indicator to the pager. The button's target depends on the launching Intent's
 * "data" extra: with "1" it stores "tutorials" as "1" in MyPreference and opens LoginActivity, and
 * with any other value it goes back.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.TutorialFragment;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.evdevan.whirlpoolrecipes.Models.RecipeCatModel;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class TutorialPage extends BaseDialogActivity implements BaseSliderView.OnSliderClickListener {

    public ArrayList<RecipeCatModel> images;
    public ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Static and overwritten on each getItem call, so it holds the last page the adapter built.
     * That need not be the visible page, because ViewPager also builds the pages next to the
     * current one.
     */
    public static int pos;
    String status;
    List<String> slideImages;
    CircleIndicator indicator;
    LinearLayout llGuestLogin;
    MyPreference myPreference;
    String string;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView below; calling it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tutorial_activity);   myPreference=new MyPreference(getApplicationContext());
        slideImages=new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        llGuestLogin=findViewById(R.id.llGuestLogin);

        indicator = findViewById(R.id.indicator);

        llGuestLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The launching Intent must carry a "data" string extra. Without the extras
                 // bundle or the key, this line throws a NullPointerException on click.
                 if (getIntent().getExtras().getString("data").equalsIgnoreCase("1")){
                     myPreference.saveStringInPreference("tutorials","1") ;
                     // The preference is committed before navigating away, so the stored "1" is
                     // written before this activity finishes.
                     myPreference.commitPreference();
                     Intent i=new Intent(TutorialPage.this,LoginActivity.class);
                     i.putExtra("data","0");
                     startActivity(i);
                     overridePendingTransition(0, 0);
                     finish();
                 }else {
                     onBackPressed();
                 }
            }
        });


        // The task takes no arguments; doInBackground ignores its parameters.
        new getAllSlide().execute();
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    class getAllSlide extends AsyncTask<String, Void, Void> {

        Post_Connection json_Connection;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getSlideImages();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
            // status stays null if the request or parsing failed before "status" was read.
            // equalsIgnoreCase then throws, the empty catch swallows it, and no adapter is set.
            if (status.equalsIgnoreCase("1")) {
                FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        pos = position;
                        System.out.println("PositionCount-->" + pos + "-->"+slideImages.get(pos));
                        return TutorialFragment.create(pos,slideImages );
                    }

                    @Override
                    public int getCount() {
                        // slideImages is complete by now because onPostExecute runs after the
                        // background fill, so the page count is fixed at the number of images
                        // parsed.
                        return slideImages.size();
                    }
                };
                viewPager.setAdapter(adapter);
                // setupWithViewPager builds one tab per adapter page, so the tab count matches the
                // image count.
                tabLayout.setupWithViewPager(viewPager);
                indicator.setViewPager(viewPager);

            }} catch (Exception e) {

            }
        }

        /**
         * Runs on the background thread and appends each entry's "image" to the activity's slideImages
         * list in server order. On an error, entries added before it stay.
         */
        private void getSlideImages() {
            try {
                WebResponseClass webObj = json_Connection.getAllSlide();
                // With null data nothing is parsed, status stays null, and onPostExecute skips the
                // adapter.
                if (webObj.getStrData()!=null){
                    String LoadData = webObj.getStrData();
                    JSONObject jsonObjectSave = new JSONObject(LoadData);
                    status = jsonObjectSave.getString("status");

                    if (status.equalsIgnoreCase("1")) {
                        JSONArray jsonArraySlides =jsonObjectSave.getJSONArray("data");
                        for (int i = 0; i < jsonArraySlides.length(); i++) {
                           JSONObject jsonObjectSlide = jsonArraySlides.getJSONObject(i);
                           String image = jsonObjectSlide.getString("image");
                            slideImages.add(image);


                        }
                    }

                }

            }catch (Exception e){
                System.out.println(e);
            }
        }
    }


}
