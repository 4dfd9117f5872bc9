/*
 * Hosts the two video tabs, PRODUCT and RECIPES, in a ViewPager tied to a TabLayout. Each page is
 * a VideoFragment built with its page index plus one. The first page shown comes from the optional
 * "position" argument.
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

public class VideosMainFragment extends Fragment {

    ViewPager viewPager;
    TabLayout tabLayout;
    int tabposition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.our_range_fragment, container, false);
        Initilazation(view);
        MainActivity.tv_title.setText("Videos");
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);

        Bundle bundle = getArguments();

        // A missing bundle, a missing key or a non-numeric string lands in the catch and keeps tab
        // 0; a value of "1" opens RECIPES.
        try {
            tabposition = Integer.parseInt(bundle.getString("position"));
        } catch (Exception e) {

        }
        setupViewPager(viewPager, tabposition);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    private void setupViewPager(ViewPager viewPager, int position) {
        // Pages use the child fragment manager because they live inside this fragment.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        viewPager.setCurrentItem(position);
    }

    private void Initilazation(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"PRODUCT", "RECIPES"};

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
            // Page 0 becomes VideoFragment position 1, the product list; page 1 becomes position
            // 2, the recipe list.
            return VideoFragment.newInstance(position + 1);
        }
    }

}
