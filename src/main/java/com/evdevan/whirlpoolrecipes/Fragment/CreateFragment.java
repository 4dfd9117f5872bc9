/*
 * Builds the add-recipe screen: four child fragments in a ViewPager tied to a TabLayout, plus a
 * background fetch that caches a model list. When no user id is saved, LoginActivity is started
 * with a message, but the screen is still built beneath it. getAllModels asks the server for the
 * models of category "0". On status "1" it stores the raw data array as a JSON string under
 * MODEL_LIST and commits it. The pager is exposed through a static field.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateFragment extends Fragment {
    /**
     * Being static, this points at the pager of the most recently created view. It is replaced on
     * each onCreateView.
     */
    public static ViewPager viewPager;
    TabLayout tabLayout;
    String status, msg;
    MyPreference myPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_fragment, container, false);
        myPreference = new MyPreference(getActivity());
        // With an empty default, a missing user id counts as not logged in.
        if (myPreference.getStringFromPreference(MyPreference.USER_ID, "").equalsIgnoreCase("")) {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            i.putExtra("data", "1");
            i.putExtra("data1", "Login to create your own recipe.");
            startActivity(i);
        }
        // The views must be found before setupViewPager and setupWithViewPager use them.
        Initilazation(view);
        MainActivity.tv_title.setText("Add Recipe");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        getArguments();
        // The fetch runs alongside the pager setup, and nothing here waits for it to finish.
        new getAllModels().execute();
        setupViewPager(viewPager);
        // The tab labels come from getPageTitle, so the tabs read ONE through FOUR.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the pages belong to this fragment, so they go away with
        // it.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of the addFragment calls sets the order of the pages and the tabs.
        adapter.addFragment(new CreateRecipe_fragment(), "ONE");
        adapter.addFragment(new IngridentsFragment(), "TWO");
        adapter.addFragment(new MethodFragment(), "THREE");
        adapter.addFragment(new NotesFragment(), "FOUR");
        viewPager.setAdapter(adapter);
    }

    private void Initilazation(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
    }


    /**
     * Keeps the fragments and their titles in two parallel lists. addFragment appends to both, so
     * index i of one always matches index i of the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet. After that it reuses the one it already has.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    class getAllModels extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... arg0) {
            getAllModelList("");
            return null;
        }

        private void getAllModelList(String string) {
            try {
                String json = json_Connection.getModelByCat("0").getStrData();
                JSONObject jsonObject = new JSONObject(json);
                // Writes the fragment's own status and msg fields from the background thread.
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                if (status.toString().equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The whole data array is stored as one JSON string, so readers must parse it
                    // back into a JSONArray.
                    myPreference.saveStringInPreference(MyPreference.MODEL_LIST, jsonArray.toString());
                    // The commit writes synchronously, here on the background thread rather than
                    // the UI thread.
                    myPreference.commitPreference();
                }
            } catch (Exception e) {
                // Failures are only printed. The cache keeps whatever MODEL_LIST held before.
                System.out.println(e);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }
}
