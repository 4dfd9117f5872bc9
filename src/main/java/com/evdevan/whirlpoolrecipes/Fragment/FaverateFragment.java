/*
 * Hosts a two-page tabbed pager for the favourites area: page 0 is FavoritesChildFragment and page
 * 1 is FavoritesChildFragment1. On creation it sets MainActivity's static title and header views
 * and reads an optional starting tab from the "position" argument. It then keeps the title in step
 * with the page being shown.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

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

import evdevan.com.whirlpoolrecipe.R;

public class FaverateFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Starting tab; stays 0 unless the argument parses.
     */
    int tabposition=0;



    public FaverateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.our_range_fragment, container, false);
        Initilazation(rootView);
        MainActivity.tv_title.setText("Favourites");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        Bundle b = getArguments();
        // The argument arrives as a string. A missing bundle, a missing key or non-numeric text
        // all throw inside this try and leave tab 0.
        try {
            tabposition = Integer.parseInt(b.getString("position"));
        }
        catch (Exception e){

        }

        // The adapter must be set before setCurrentItem, and the TabLayout is linked after the
        // pager has pages.
        setupViewPager(viewPager,tabposition);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Here position is the leftmost visible page, so during a swipe from page 0 to 1
                // the title stays "Favourites" until page 1 fills the view.
                if (position== 0)

                    MainActivity.tv_title.setText("Favourites");

                else if (position== 1)

                    MainActivity.tv_title.setText("My Recipes");

            }

            @Override
            public void onPageSelected(int position) {
                if (position== 0)

                    MainActivity.tv_title.setText("Favourites");
                else if (position== 1)

                    MainActivity.tv_title.setText("My Recipes");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        return  rootView;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * These labels appear on the tabs, and their count fixes the number of pages at two.
         */
        private final String[] TITLES = { "Favourites", "My Recipe" };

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
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so each page is built once per fragment manager.
            if (position == 0) {
                return new FavoritesChildFragment();
            }
            return new FavoritesChildFragment1();
        }
    }

    private void setupViewPager(ViewPager viewPager,int tabposition) {


        // The child fragment manager is used because the pages are nested inside this fragment.
        FaverateFragment.MyPagerAdapter adapter
                = new FaverateFragment.MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(tabposition);
    }
    private void Initilazation(View view) {

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);


    }

}
