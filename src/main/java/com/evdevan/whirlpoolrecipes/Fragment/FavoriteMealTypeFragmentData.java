/*
 * Shows recipes from an in-memory list in a two-column grid inside a fragment that receives a
 * position through newInstance, which onCreate reads back. onCreateView inflates the layout,
 * builds the adapter over that list and attaches a touch listener. A tap either opens the recipe
 * details screen with the whole list and the tapped index, or opens the login screen. The choice
 * depends on a page count stored in preferences.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Activity.LoginActivity;
import com.evdevan.whirlpoolrecipes.Activity.ViewRecipeDetails;
import com.evdevan.whirlpoolrecipes.Adapter.RecipeFilterAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

public class FavoriteMealTypeFragmentData extends Fragment {

    RecyclerView rvFavMealRecipe;
    /**
     * The list handed to the adapter is also the one serialized into the details intent on each
     * tap.
     */
    private ArrayList<FavoriteMealDataModel> ourFavMealDataaarray;
    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "positionFavMEal";
    private int positionFavMEal;
    private ProgressDialog pDialog;
    private RecipeFilterAdapter mFavMealAdapter;
    private MyPreference myPreference;

    public FavoriteMealTypeFragmentData() {
    }

    /**
     * Storing the position in the arguments bundle, rather than a field, lets it survive the
     * framework recreating the fragment.
     */
    public static FavoriteMealTypeFragmentData newInstance(int position) {
        FavoriteMealTypeFragmentData f = new FavoriteMealTypeFragmentData();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the bare constructor, so this
        // line needs the fragment to come from newInstance.
        positionFavMEal = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fav_meal_type_fragment_list, container, false);
        // Must be set before any tap, because onClick reads page_count from it.
        myPreference = new MyPreference(getActivity());
        Initilazation(rootView);

        pDialog = new ProgressDialog(getActivity());
        ourFavMealDataaarray = new ArrayList<>();
        mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvFavMealRecipe.setLayoutManager(mLayoutManager);
        rvFavMealRecipe.setItemAnimator(new DefaultItemAnimator());
        rvFavMealRecipe.setAdapter(mFavMealAdapter);
        rvFavMealRecipe.addOnItemTouchListener(new RecipeFilterAdapter.RecyclerTouchListener(getActivity(), rvFavMealRecipe, new RecipeFilterAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // page_count defaults to 0 when unset, and values up to 10 inclusive open the
                // details screen: a count of 10 opens the recipe, while 11 goes to login.
                if (myPreference.getIntFromPreference("page_count", 0) <= 10) {
                    Intent intent = new Intent(getActivity(), ViewRecipeDetails.class);
                    Bundle bundle = new Bundle();
                    // The whole list and the tapped index travel together so the details screen
                    // can pick out the entry.
                    bundle.putSerializable("DATA_TYPE", ourFavMealDataaarray);
                    bundle.putInt("POSITION", position);
                    intent.putExtras(bundle);
                    Toast.makeText(getActivity(), "" + position, Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("data", "1");
                    intent.putExtra("data1", "Login/Register to view more recipes.");
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        if (positionFavMEal == 1) {
            mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);

        } else if (positionFavMEal == 2) {
            mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);

        } else {
            mFavMealAdapter = new RecipeFilterAdapter(getActivity(), ourFavMealDataaarray, rvFavMealRecipe);

        }
        return rootView;
    }

    private void Initilazation(View rootView) {
        // Must run before the grid below is configured, since every later call uses
        // rvFavMealRecipe.
        rvFavMealRecipe = rootView.findViewById(R.id.rvFavMealRecipe);
    }
}
