/*
 * Loads the signed-in user's recipes with request flag "0" and shows them in a two-column grid
 * under the title "My Recipes". onCreateView prepares the fields, sets the main activity's shared
 * header and starts GetMyRecipe. That task shows a loading dialog, runs performMyRecipes in the
 * background to fill recipes, status and msg, then on the main thread binds an adapter or reports
 * the error. The background step and the UI step share data only through those fields.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Activity.BaseDialogFragment;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Adapter.FavoritesDataAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Models.FavoriteModel;
import com.roger.catloadinglibrary.CatLoadingView;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavoritesChildFragment1 extends BaseDialogFragment {

    View myRecipeView;
    RecyclerView rvRecipe;
    /**
     * Set by performMyRecipes off the main thread and read in onPostExecute; only status "1" leads
     * to the grid being bound.
     */
    String status, msg;
    List<FavoriteModel> recipes;
    String data="0";
    MyPreference mPreference;
    private FavoritesDataAdapter mRecipeAdapter;
    CatLoadingView mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        myRecipeView = inflater.inflate(
                R.layout.faverate_child_activity, container, false);
        Initilazation(myRecipeView);
        // These are static views on MainActivity, so creating this fragment's view switches the
        // shared header to "My Recipes".
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);
        MainActivity.tv_title.setText("My Recipes");
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        rvRecipe.setLayoutManager(mLayoutManager);
        rvRecipe.setItemAnimator(new DefaultItemAnimator());
        // Runs after Initilazation and the layout manager setup; no adapter is attached until a
        // successful reply arrives.
        new GetMyRecipe().execute();
        return myRecipeView;
    }


    /**
     * Must run before the task starts, because performMyRecipes adds into recipes and uses
     * mPreference.
     */
    private void Initilazation(View v) {
        rvRecipe = v.findViewById(R.id.rvRecipe);

        recipes = new ArrayList<>();
        mView = new CatLoadingView();
        mPreference=new MyPreference(getActivity());
        recipes = new ArrayList<>();
    }

    public class GetMyRecipe extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Shown as non-cancelable, so it blocks the screen until onPostExecute dismisses it.
            mView.show((getActivity().getSupportFragmentManager()), "Filter");
            mView.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Results come back through the status, msg and recipes fields rather than the return
            // value.
            performMyRecipes();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A failed request or parse sets status "0", so the failure toast shows. An exception,
            // such as when the fragment is detached before the task finishes, ends here.
            try {
                mView.dismiss();

                // The network check comes after the request; without a connection the snackbar is
                // shown instead of results or the server message.
                if (Utill.isOnline(getActivity())) {

                    if (status.toString().equalsIgnoreCase("1")) {

                        // "1" is passed here where FavoritesChildFragment passes "0"; what that
                        // changes is decided inside FavoritesDataAdapter.
                        mRecipeAdapter = new FavoritesDataAdapter(getActivity(), recipes,"1");
                        rvRecipe.setAdapter(mRecipeAdapter);

                    } else {
                        Toast.makeText(getActivity(), msg,
                                Toast.LENGTH_SHORT).show();

                    }
                } else {
                    snackbarNoInternetDialog(myRecipeView);
                }
            } catch (Exception e) {

            }
        }
    }



    private void performMyRecipes() {
        final WebFunctions mWebFunctions = new WebFunctions();
        // The logged id uses an empty default, unlike the null default in the request below.
        System.out.println("uuuuuserid"+mPreference.getStringFromPreference("user_id", ""));
        // The flag "0" distinguishes this call from FavoritesChildFragment's, which sends "1". If
        // the reply is null, the first getString throws and the catch records a failure.
        JSONObject json = mWebFunctions.getMyRecipe(mPreference.getStringFromPreference("user_id", null),"0");
        try {
            status = json.getString("status");
            msg = json.getString("message");
            // When "data" is missing, this throws after status and msg are set, and the catch
            // replaces both with a failure.
            JSONArray jsonArray = json.getJSONArray("data");
            // Each entry must have id, cooking_time, image_1, star_rating, name and is_public. A
            // missing one throws and stops the loop; the catch then turns the reply into a failure.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject recipeObj = jsonArray.getJSONObject(i);

                    FavoriteModel recipe = new FavoriteModel();
                    recipe.setId(recipeObj.getString("id"));
                    recipe.setCooking_time(recipeObj.getString("cooking_time"));
                    recipe.setImage(recipeObj.getString("image_1"));
                    recipe.setStar_rating(recipeObj.getString("star_rating"));
                    recipe.setTitle(recipeObj.getString("name"));
                    recipe.setIs_public(recipeObj.getString("is_public"));

                    // Each item parsed from this reply is tagged with type "0".
                    recipe.setType("0");
                    // Both approval_status and status may be absent; in that case the model gets
                    // "".
                    if (recipeObj.has("approval_status")) {
                        recipe.setapprovalstatus(recipeObj.getString("approval_status"));
                    } else {
                        recipe.setapprovalstatus("");
                    }

                    if (recipeObj.has("status")) {
                        recipe.setStatus(recipeObj.getString("status"));
                    } else {
                        recipe.setStatus("");
                    }
                    // If a later entry fails, earlier items remain in recipes but are never shown,
                    // because status has become "0".
                    recipes.add(recipe);
                }
            }

        } catch (Exception e) {
            status = "0";
            msg = Utill.SOMETHING_WENT_WRONG;
        }
    }


    /**
     * The snackbar stays on screen until RETRY is tapped, which only dismisses it and does not
     * repeat the request.
     */
    public void snackbarNoInternetDialog(View view) {
        try {
            final Snackbar snackbar = Snackbar.make(view, "No internet connection!",
                    Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();

                }
            });
            snackbar.setActionTextColor(Color.RED);
            View snackbarView = snackbar.getView();
            // A missing snackbar_text view leaves textView null; the exception is swallowed and
            // the snackbar does not appear.
            TextView textView = snackbarView
                    .findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            snackbar.show();

        } catch (Exception e) {

        }
    }
}
