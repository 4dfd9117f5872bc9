/*
 * Shows a scrolling list of recipe ingredients in a fragment made for a given position.
 * newInstance puts the position into the arguments bundle, and onCreate reads it back.
 * onCreateView inflates the layout, binds the RecyclerView to an adapter over the shared
 * ingredient list, then fills that list with sample rows. The adapter reads the list by reference,
 * so rows added after it is attached still appear.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Adapter.RecipeDetailsIngredientAdapter;
import com.evdevan.whirlpoolrecipes.Models.RecipeDetailsIngredientModel;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

public class ViewRecipeChildFragment extends Fragment {
    RecyclerView rvRecipeIngredient;
    /**
     * Bundle key under which newInstance stores the position and onCreate reads it back.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    private ArrayList<RecipeDetailsIngredientModel> incredientDataarray;
    private RecipeDetailsIngredientAdapter recipeIngredientAdapter;

    private ProgressDialog pDialog;

    public ViewRecipeChildFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the position through setArguments so it is kept when the system recreates the
     * fragment through the empty constructor.
     */
    public static ViewRecipeChildFragment newInstance(int position) {
        ViewRecipeChildFragment f = new ViewRecipeChildFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless arguments were set, as newInstance does; building the
        // fragment with the bare constructor makes this line throw.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.view_recipe_details_list, container, false);
        Initilazation(view);
        pDialog = new ProgressDialog(getActivity());
        incredientDataarray = new ArrayList<>();
        recipeIngredientAdapter = new RecipeDetailsIngredientAdapter(getActivity(),incredientDataarray);
        Toast.makeText(getActivity(), "" + incredientDataarray.size(), Toast.LENGTH_SHORT).show();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvRecipeIngredient.setLayoutManager(layoutManager);
        rvRecipeIngredient.setItemAnimator(new DefaultItemAnimator());
        rvRecipeIngredient.setAdapter(recipeIngredientAdapter);
        rvRecipeIngredient.setNestedScrollingEnabled(true);
        if (position == 1) {
            recipeIngredientAdapter = new RecipeDetailsIngredientAdapter(getActivity(), incredientDataarray);
        } else if (position == 2) {
            recipeIngredientAdapter = new RecipeDetailsIngredientAdapter(getActivity(), incredientDataarray);
        } else {
            recipeIngredientAdapter = new RecipeDetailsIngredientAdapter(getActivity(), incredientDataarray);
        }
        // Runs after setAdapter but before the first layout pass, so the adapter's count already
        // includes the ten rows when the list is first drawn.
        getOurIngredientData();

        return view;
    }

    private void Initilazation(View view) {
        rvRecipeIngredient = view.findViewById(R.id.rvRecipeIngredient);
    }

    /**
     * Appends ten identical rows (id "1", Wheat Flour, 275G); each call adds ten more rather than
     * replacing the list.
     */
    private void getOurIngredientData() {
        for (int i = 0; i < 10; i++) {
            RecipeDetailsIngredientModel recipeDetailsIngredientModel = new RecipeDetailsIngredientModel();
            recipeDetailsIngredientModel.setIngrediantid("1");
            recipeDetailsIngredientModel.setIngredientName("Wheat Flour");
            recipeDetailsIngredientModel.setIngredientQuantity("275G");
            incredientDataarray.add(recipeDetailsIngredientModel);
        }
    }

}
