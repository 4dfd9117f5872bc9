/*
 * Shows a four-tab pager of favourite meal types, each page a FavoriteMealTypeFragmentData created
 * for its tab. The adapter is attached before the TabLayout is linked, so the tabs take their
 * labels from the adapter's titles.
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

import evdevan.com.whirlpoolrecipe.R;

public class FavoriteMealTypeFragment extends Fragment
{

    TabLayout tabFavMealType;
    ViewPager viewpagerFavMealType;


    public FavoriteMealTypeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View rootView = inflater.inflate(R.layout.favorite_mealtype_fragment, container, false);
        Initilazation(rootView);


        setupViewPager(viewpagerFavMealType);


        // Must follow setupViewPager, because the tabs are read from the adapter already set on
        // the pager.
        tabFavMealType.setupWithViewPager(viewpagerFavMealType);

        return rootView;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter
    {
        /**
         * The order of this array defines tabs 0 to 3, and its length sets the page count.
         */
        private final String[] TITLES = { "Breakfast", "Lunch", "Beverages", "Dinner" };

        public MyPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return TITLES[position];
        }

        @Override
        public int getCount()
        {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position)
        {

            // Passes the tab index plus one: Breakfast gets 1, Lunch 2, Beverages 3 and Dinner 4.
            return FavoriteMealTypeFragmentData.newInstance(position+1);
        }
    }

    private void setupViewPager(ViewPager viewPager)
    {
        // Uses the child fragment manager because the pages live inside this fragment.
        MyPagerAdapter adapter
                = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
    }
    private void Initilazation(View view) {

        viewpagerFavMealType = view.findViewById(R.id.viewpagerFavMealType);
        tabFavMealType = view.findViewById(R.id.tabFavMealType);


    }

}
