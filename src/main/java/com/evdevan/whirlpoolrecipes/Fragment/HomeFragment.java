/*
 * Builds the home screen as a set of image tiles, each routing somewhere else. The
 * recipe-of-the-day tile opens recipe details or the login screen, depending on preferences. The
 * recipes and videos tiles, and the floating button, swap a new fragment into the activity's
 * content frame and put it on the back stack. The range tile opens a full-screen popup with three
 * appliance categories, and each one saves its id to preferences and passes it to
 * OurRangeFragment. Every time the view is built it clears the saved recipe category, so screens
 * opened from here start without one.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Adapter.HomeDataAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.HomeDataModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

public class HomeFragment extends Fragment {
    View homeView;
    ImageView fab;
    ImageView ivRecipeOfDay;
    ImageView ivRecipes;
    ImageView ivOurRange;
    ImageView ivVideos;
    PopupWindow categoryPopup;

    MyPreference mPreference;
    private HomeDataAdapter mOurHomeAdapter;
    private ArrayList<HomeDataModel> ourHomeDataarray;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        homeView = inflater.inflate(R.layout.home_fragment, container, false);
        // The title text is set but hidden, and the shared header image in MainActivity is shown
        // in its place.
        MainActivity.tv_title.setText("Recipes");
        MainActivity.tv_title.setVisibility(View.GONE);
        MainActivity.header_img.setVisibility(View.VISIBLE);

        // Initilazation creates mPreference, which the preference calls and the fab listener below
        // need, so it must run first.
        Initilazation(homeView);
        DisplayMetrics displayMetrics =  getActivity().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        ivRecipes = homeView.findViewById(R.id.image1);

        ivRecipeOfDay = homeView.findViewById(R.id.image);
        ivOurRange = homeView.findViewById(R.id.image2);
        ivVideos = homeView.findViewById(R.id.image3);



        mPreference.getStringFromPreference("RECIPE_OF_DAY_IMAGES","");

        // The category id is cleared and committed each time this view is created.
        mPreference.saveStringInPreference("RECIPE_CATEGORY_ID","");
        mPreference.commitPreference();

        ivRecipeOfDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved name is taken to mean no recipe of the day is available, and only
                // a toast is shown.
                if (mPreference.getStringFromPreference("RECIPE_OF_DAY_NAME","").toString()
                        .equalsIgnoreCase("")){
                    Toast.makeText(getActivity(), "Recipe of the Day is not available", Toast.LENGTH_SHORT).show();
                }
                else
                {

                    System.out.println("PAgeCount" + mPreference.getIntFromPreference("page_count",0));
                    // A missing count reads as 0. Counts up to 10 open the details screen, so 10
                    // opens it and 11 sends the user to login instead.
                    if (mPreference.getIntFromPreference("page_count",0) <= 10)
                    {
                        Intent DetailIntent = new Intent(getActivity(), ViewRecipeDetails.class);
                        // The preferences that ViewRecipeDetails is launched with are saved and
                        // committed before the activity starts.
                        mPreference.saveStringInPreference("RECIPE_DETAILS_TYPE","1");
                        mPreference.saveStringInPreference("my_recipe","");
                        mPreference.saveStringInPreference("SHOW_MODEL_TYPE","1");
                        mPreference.commitPreference();
                        startActivity(DetailIntent);
                    }
                    else
                    {
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        // The extras "1" and the message text tell LoginActivity why it was
                        // opened.
                        loginIntent.putExtra("data","1");
                        loginIntent.putExtra("data1","Login/Register to view more recipes.");
                        startActivity(loginIntent);
                    }

                }




            }
        });


        ivRecipes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the content frame with a fresh RecipeFragment; because of the back
                // stack entry, pressing back returns to this screen.
                Fragment newFragment = new RecipeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replace whatever is in the content frame with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);
                // Commit the transaction
                transaction.commit();
            }
        });

        ivOurRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectBuiltIn();
            }
        });
        ivVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Videos follow the same pattern: replace the content frame, keep the back stack
                // entry, commit.
                Fragment newFragment = new VideosMainFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        ourHomeDataarray = new ArrayList<>();
        mOurHomeAdapter = new HomeDataAdapter(getActivity(), ourHomeDataarray);
        new LinearLayoutManager(getActivity());

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strUserId = mPreference.getStringFromPreference("user_id", "");
                // The floating button opens CreateFragment in the content frame, again with a back
                // stack entry.
                Fragment newFragment = new CreateFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the content frame with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);

                // Commit the transaction
                transaction.commit();
            }
        });
        return homeView;
    }

    /**
     * Binds only the floating button and creates the preference helper. The tile images are looked
     * up in onCreateView.
     */
    private void Initilazation(View rootView) {
        fab = rootView.findViewById(R.id.fab);

        mPreference = new MyPreference(getActivity());
    }



    /**
     * Builds a new popup on each call, with one click listener per radio button. A tap saves the
     * category to preferences, opens OurRangeFragment with matching "key" and "name" arguments,
     * and dismisses the popup.
     */
    public void selectBuiltIn() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.selectm_category_popup, homeView.findViewById(R.id.built_popup));


        RadioButton built_oven_rb = popupView.findViewById(R.id.built_oven);
        RadioButton built_microwave_rb = popupView.findViewById(R.id.built_micro);
        RadioButton counter_top = popupView.findViewById(R.id.counter_top);
        RadioGroup rg = popupView.findViewById(R.id.radioGroup);
        categoryPopup= new PopupWindow();

        counter_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "cat_id" and the "key" argument carry the same value: 3 for countertop, 1 for
                // built-in ovens and 2 for built-in microwaves.
                mPreference.saveStringInPreference("cat_id","3");
                mPreference.commitPreference();

                Fragment newFragment = new OurRangeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "3");
                bundle.putString("name", "Countertop Microwaves");
// set Fragmentclass Arguments
                newFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the content frame with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);
                // Commit the transaction
                transaction.commit();
                categoryPopup.dismiss();
            }
        });

        built_oven_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener dismisses the popup before the transaction, while the other two
                // dismiss it after committing.
                categoryPopup.dismiss();

                mPreference.saveStringInPreference("cat_id","1");
                mPreference.commitPreference();

                Fragment newFragment = new OurRangeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "1");
                bundle.putString("name", "Built In Ovens");
// set Fragmentclass Arguments
                newFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the content frame with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);

                // Commit the transaction
                transaction.commit();
            }
        });

        built_microwave_rb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mPreference.saveStringInPreference("cat_id","2");
                mPreference.commitPreference();

                Fragment newFragment = new OurRangeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", "2");
                bundle.putString("name", "Built In Microwaves");
                // set Fragmentclass Arguments
                newFragment.setArguments(bundle);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                // Replace whatever is in the content frame with this fragment,
                // and add the transaction to the back stack
                transaction.replace(R.id.content_frame, newFragment);
                transaction.addToBackStack(null);
                // Commit the transaction
                transaction.commit();
                categoryPopup.dismiss();
            }
        });

        categoryPopup.setContentView(popupView);
        // MATCH_PARENT in both directions makes the popup cover the window, centred over the
        // screen.
        categoryPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // Focusability is set after the popup is shown, and update() applies that change to the
        // popup already on screen.
        categoryPopup.setFocusable(true);
        categoryPopup.update();
    }



    public int currentLargedPosition = 0;

    /**
     * Adds four entries to ourHomeDataarray, each with id "1". The loop index 0 to 3 picks each
     * name, in this order: recipe of the day, our range, recipe, video.
     */
    private void getHomeData() {
        for (int i = 0; i < 4; i++) {
            HomeDataModel homeDataModel = new HomeDataModel();
            homeDataModel.setDatalid("1");

            if (i == 0) {
                homeDataModel.setDataName("RECIPE OF THE DAY");
            } else if (i == 1) {
                homeDataModel.setDataName("OUR RANGE");
            } else if (i == 2) {
                homeDataModel.setDataName("RECIPE");
            } else if (i == 3) {
                homeDataModel.setDataName("VIDEO");
            } else if (i == 4) {
                homeDataModel.setDataName("FAVORITES");
            }

            ourHomeDataarray.add(homeDataModel);

        }
    }
}
