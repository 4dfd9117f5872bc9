/*
 * Shows a range of models for the category key in the arguments, as a pager of list pages, and
 * downloads that category's models in the background. onCreateView finds the views and reads the
 * key, title and start page. setupViewPager picks a pager adapter by key and starts getAllModels,
 * which saves the downloaded list in preferences under "model_list". Each page
 * (OurRangeTabSwipeFragment) reads its models from that preference. Key "3" gets three tabbed
 * pages; keys "1" and "2" get one page with no tabs.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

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

import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class OurRangeFragment extends Fragment {

    MyPreference myPreference;
    TabLayout tabLayout;
    ViewPager viewPager;
    View myFragmentView;
    /**
     * Filled on the background thread by getAllModelList from the response's "status" and
     * "message" fields.
     */
    String status,msg;
    int tabposition = 0;
    String key="",names="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myFragmentView = inflater.inflate(R.layout.our_range_fragment, container, false);
        Initilazation(myFragmentView);
        myPreference = new MyPreference(getActivity());
        Bundle bundle = getArguments();

        // key picks the pager set-up and is also the category id sent to the server; names becomes
        // the header title.
        key = bundle.getString("key");
        names = bundle.getString("name");
        MainActivity.tv_title.setText(names);
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);

        // A missing or non-numeric "position" throws here, and tabposition stays at 0, the first
        // page.
        try {
            tabposition = Integer.parseInt(bundle.getString("position"));
        } catch (Exception e) {

        }
        setupViewPager(viewPager,tabposition);
       tabLayout.setupWithViewPager(viewPager);
        // Only the three-page set-up shows the tab strip.
        if (key.equalsIgnoreCase("3")){
            tabLayout.setVisibility(View.VISIBLE);
        }else {
            tabLayout.setVisibility(View.GONE);
        }
        return myFragmentView;
    }

    /**
     * Each branch sets an adapter and then requests the models for key; the page index is applied
     * last. A key other than "1", "2" or "3" sets no adapter and starts no download.
     */
    private void setupViewPager(ViewPager viewPager,int position) {
        if (key.equalsIgnoreCase("3")){
            OurRangeFragment.MyPagerAdapter adapter = new OurRangeFragment.MyPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
            new getAllModels().execute(key);

        }else if (key.equalsIgnoreCase("1")){
            OurRangeFragment.MyPagerAdapter1 adapter = new OurRangeFragment.MyPagerAdapter1(getChildFragmentManager(),"Built In Ovens");
            viewPager.setAdapter(adapter);
            new getAllModels().execute(key);

        }else if (key.equalsIgnoreCase("2")){
            OurRangeFragment.MyPagerAdapter1 adapter = new OurRangeFragment.MyPagerAdapter1(getChildFragmentManager(),"Built In Microwaves");
            viewPager.setAdapter(adapter);
            new getAllModels().execute(key);

        }
        viewPager.setCurrentItem(position);

    }

    private void Initilazation(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
    }

    /**
     * Three fixed tabs. getItem adds 1, so CONVECTION (index 0) opens page 1, GRILL page 2 and
     * SOLO page 3, which is the numbering OurRangeTabSwipeFragment uses to pick its list.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"CONVECTION", "GRILL","SOLO"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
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
            return OurRangeTabSwipeFragment.newInstance(position + 1);
        }
    }

    /**
     * One page titled by the caller. getItem(0) gives newInstance(1), so that page shows the
     * convection list, which in OurRangeTabSwipeFragment also takes every category containing
     * "Built".
     */
    public class MyPagerAdapter1 extends FragmentPagerAdapter {
        String title;
        private final String[] TITLES;

        public MyPagerAdapter1(FragmentManager fm,String pageTitle) {
            super(fm);
            title=pageTitle;
            TITLES = new String[]{title};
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
            return OurRangeTabSwipeFragment.newInstance(position + 1);
        }
    }
    /**
     * Runs the download off the UI thread. onPostExecute does nothing, so the result reaches the
     * pages only through the saved preference.
     */
    class getAllModels extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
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

        }

        private void getAllModelList(String id) {
            try {
                String strData = json_Connection.getModelByCat(id).getStrData();

                JSONObject jsonObject = new JSONObject(strData);
                status = jsonObject.getString("status");
                msg = jsonObject.getString("message");
                // Only status "1" saves the data array, so any other status leaves the previously
                // saved "model_list" in place. Any exception, such as a missing field, is printed
                // and nothing is saved.
                if (status.toString().equalsIgnoreCase("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    myPreference.saveStringInPreference("model_list", jsonArray.toString());
                    myPreference.commitPreference();
                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
