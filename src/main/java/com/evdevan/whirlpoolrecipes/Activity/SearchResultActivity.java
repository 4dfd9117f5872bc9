/*
 * Shows the recipes from a JSON string cached in preferences under "allrecipedata" and filters
 * them by a case-insensitive name substring as the search text changes. getList parses that cached
 * string again on each call and refills both favoriteModelList and shownModelList. The
 * search-change and search-collapse handlers pass the result through the adapter's setFilter and
 * keep its return value as shownModelList. Tapping a row copies that recipe's fields into
 * preferences and opens ViewRecipeDetails, unless the stored page count is above 10, in which case
 * LoginActivity opens instead.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Adapter.SearchAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.FavoriteMealDataModel;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the recipes cached in preferences and narrows them by name as the user types. The click
 * handler reads from shownModelList, so that list must always match the rows the adapter is
 * showing.
 */
public class SearchResultActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    Toolbar toolbar;
    private Menu menu;
    private SearchView searchView;
    private RecyclerView recyclerview;
    private SearchAdapter adapter;
    private List<FavoriteMealDataModel> favoriteModelList;
    private SearchView.OnQueryTextListener listener;
    /**
     * Raw JSON read once in onCreate. If the preference is missing, it stays "", new JSONObject
     * throws, and getList returns an empty list.
     */
    String data="";
    private List<FavoriteMealDataModel> shownModelList;
    private MyPreference myPreference;
    private MenuItem searchMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        toolbar=findViewById(R.id.base_toolbar);
        recyclerview = findViewById(R.id.recyclerview);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerview.setLayoutManager(mLayoutManager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        favoriteModelList = new ArrayList<>();
        shownModelList = new ArrayList<>();
        myPreference=new MyPreference(getApplicationContext());
        // Read only here, so getList never sees later changes to this preference until the
        // activity is created again.
        data=myPreference.getStringFromPreference("allrecipedata","");

        listener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Toast.makeText(getApplicationContext(), newText, Toast.LENGTH_LONG).show();
                return false;
            }
        };

        recyclerview.addOnItemTouchListener(new SearchAdapter.RecyclerTouchListener(SearchResultActivity.this, recyclerview, new SearchAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                // Gates detail viewing on a stored counter: a count of 10 still opens the recipe,
                // while 11 redirects to login. Nothing in this class changes the counter.
                if(myPreference.getIntFromPreference("page_count",0)<=10) {

                    final Intent intent = new Intent(SearchResultActivity.this, ViewRecipeDetails.class);
                    // Any exception, such as a position outside shownModelList, skips
                    // navigation with no message.
                    try {
                        // The selected recipe is handed to the next screen through preferences,
                        // not intent extras. commitPreference must run before startActivity so the
                        // values are persisted when the next screen starts.
                        myPreference.saveStringInPreference("RECIPE_DETAILS_IMAGES",shownModelList.get(position).getRecipeImages());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_NAME", shownModelList.get(position).getRecipeName());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_IMAGE", shownModelList.get(position).getRecipeImage1());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_INGREDIENTS", shownModelList.get(position).getRecipeIngredient());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_METHODS", shownModelList.get(position).getRecipeMethod());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_NOTES", shownModelList.get(position).getRecipeNotes());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_VIDEOS", shownModelList.get(position).getRecipeVideos());
                        myPreference.saveStringInPreference("RECIPE_DETAILS_MODELS", shownModelList.get(position).getRecipeModels());
                        // These three values are the same on every click, whichever recipe is
                        // chosen.
                        myPreference.saveStringInPreference("SHOW_MODEL_TYPE", "1");
                        myPreference.saveStringInPreference("my_recipe", "");
                        myPreference.saveStringInPreference("RECIPE_DETAILS_TYPE", "0");
                        myPreference.saveStringInPreference("recipe_detail_id", shownModelList.get(position).getRecipeID());
                        myPreference.commitPreference();
                        startActivity(intent);
                        // Zero animation resources turn off the transition animation.
                        overridePendingTransition(0, 0);
                    } catch (Exception e) {
                    }
                }else{
                    // Opens login with extras that carry a flag and the message to show there.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("data","1");
                    intent.putExtra("data1","Login/Register to view more recipes.");
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        // getList fills shownModelList as a side effect, so clicks work before any search is
        // typed.
        adapter = new SearchAdapter(getApplicationContext(), getList(), recyclerview);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The activity itself is the listener, so its onQueryTextChange drives the filtering.
        searchView.setOnQueryTextListener(this);
        // Expanding the item as soon as the menu is built opens the search field right away, so
        // the user can type without tapping the icon.
        searchMenuItem.expandActionView();
        searchView.onActionViewExpanded();
        searchView.setQueryHint("Recipe Search");
        // This is the SearchView's internal text field, looked up by the support library's id so
        // its text can be recoloured white.
        EditText searchEditText = searchView.findViewById(android.support.design.R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Restore the full list once the search is closed
                shownModelList=adapter.setFilter(getList());
                // Returning true lets the collapse go ahead.
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                // Returning true lets the expand go ahead.
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling. The list is already
        // filtered on every keystroke.
        return false;
    }
    @Override
    public boolean onQueryTextChange(String newText) {

        // Filters a freshly parsed full list rather than the current result, so deleting
        // characters widens the matches again. For example, with "Chicken Curry" and "Pasta",
        // typing "c" keeps only the first, and clearing the text shows both.
        List<FavoriteMealDataModel> filteredModelList = filter(getList(), newText);
        // getList has just refilled shownModelList with every recipe. Assigning setFilter's return
        // value makes it match the rows on screen again.
        shownModelList=adapter.setFilter(filteredModelList);
        return true;
    }


    /**
     * Builds one model for each element of the "data" array. Any JSONException stops the parse,
     * and the list keeps only the recipes added before the failure.
     */
    public List<FavoriteMealDataModel> getList() {
        List<String> list=new ArrayList<>();
        try {
            JSONObject jsonData = new JSONObject(data);
            JSONArray jsonArray = jsonData.getJSONArray("data");
            for(int i=0;i<jsonArray.length();i++){
                JSONObject recipeObject=jsonArray.getJSONObject(i);
                String recipename=recipeObject.getString("name");
                list.add(recipename);
            }

            // Both lists are cleared before the refill, so repeated calls on each keystroke or
            // collapse do not append duplicates.
            if(favoriteModelList.size()>0){
                favoriteModelList.clear();
                shownModelList.clear();
            }
            for(int i=0;i<jsonArray.length();i++){
                // getString throws if a key is absent. If the third recipe lacks "rating", only
                // the first two are returned.
                JSONObject recipeObject=jsonArray.getJSONObject(i);
                FavoriteMealDataModel md=new FavoriteMealDataModel();
                String recipeid=recipeObject.getString("id");
                String recipename=recipeObject.getString("name");
                String prepationTime=recipeObject.getString("preparation_time");
                String cookingtime=recipeObject.getString("cooking_time");
                String servings=recipeObject.getString("servings");
                String method=recipeObject.getString("method");
                String notes=recipeObject.getString("notes");
                String type=recipeObject.getString("type");
                String mealId=recipeObject.getString("meal_type_id");
                String levelId=recipeObject.getString("level_id");
                String categoryId=recipeObject.getString("category_id");
                String cousineId=recipeObject.getString("cuisine_id");
                String rating=recipeObject.getString("rating");
                String occassion=recipeObject.getString("occasions");
                String image1=recipeObject.getString("image_1");
                String image2=recipeObject.getString("image_2");
                String image3=recipeObject.getString("image_3");
                String ingredient=recipeObject.getString("ingredients");
                String mealType=recipeObject.getString("meal_type");
                String levelName=recipeObject.getString("level");
                String images=recipeObject.getString("images");
                String faverate=recipeObject.getString("favourite");
                String model=recipeObject.getString("models");
                md.setRecipeId(recipeid);
                md.setRecipeName(recipename);
                md.setRecipePreperationTime(prepationTime);
                md.setRecipeCookingTime(cookingtime);
                md.setRecipeServing(servings);
                md.setRecipeMethod(method);
                md.setRecipeNotes(notes);
                md.setRecipeType(type);
                md.setRecipeMealId(mealId);
                md.setRecipeLevelID(levelId);
                md.setRecipeCategoryId(categoryId);
                md.setRecipeCusineId(cousineId);
                md.setRecipeRating(rating);
                md.setRecipeOccassion(occassion);
                md.setRecipeImage1(image1);
                md.setRecipeImage2(image2);
                md.setRecipeImage3(image3);
                md.setRecipeIngredient(ingredient);
                md.setRecipeMealType(mealType);
                md.setRecipeLevel(levelName);
                md.setRecipeImages(images);
                md.setFaverate(faverate);
                md.setRecipeModels(model);
                favoriteModelList.add(md);
                // shownModelList holds the same model objects as favoriteModelList, in the same
                // order, so a click position maps straight to the full list when no search is
                // active.
                shownModelList.add(md);
            }
        } catch (JSONException e) {
        }

        // Returns the field itself, not a new list, so the next call clears and refills the same
        // object the caller received.
        return favoriteModelList;
    }
    private List<FavoriteMealDataModel> filter(List<FavoriteMealDataModel > models, String query) {
        // Both the query and each name are lowercased, which makes the match case-insensitive. An
        // empty query matches every recipe, because contains("") is true.
        query = query.toLowerCase();

        final List<FavoriteMealDataModel> filteredModelList = new ArrayList<>();
        for (FavoriteMealDataModel model : models) {
            final String text = model.getRecipeName().toLowerCase();
            // This is a substring match anywhere in the name: "ast" matches "Pasta".
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }
    private void snackbarNoInternetDialog(CoordinatorLayout layout) {

        // An indefinite snackbar stays visible until it is dismissed or its action is tapped.
        Snackbar snackbar = Snackbar.make(layout, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry starts a new copy of this activity without animation and finishes the
                // current one, so the cached data is read again in onCreate.
                Intent intent = new Intent(SearchResultActivity.this, SearchResultActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // Looks up the snackbar's own message view so its text colour can be changed.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();

    }
}
