/*
 * Wraps one private SharedPreferences file for string and int values, and defines the key names
 * callers pass to it. One Editor is made in the constructor and kept for the object's life. The
 * save methods only stage changes on it, and nothing is stored until commitPreference runs. Reads
 * go straight to the SharedPreferences, so a value that was saved but not yet committed is not
 * returned by the getters. Callers therefore save one or more values and then commit, as
 * CreateFragment does after storing the model list.
 */
package com.evdevan.whirlpoolrecipes.Database;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreference {
    Context context;
    /**
     * MODE_PRIVATE keeps the file readable only by this app's user id.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static String PREF_NAME = "WhirlpoolRecipe";
    private SharedPreferences preferences;
    /**
     * This one editor is shared by every save call on this instance. Changes staged by any caller
     * go out together on the next commit.
     */
    private SharedPreferences.Editor edit;
    /**
     * The string values, not the constant names, are the stored keys. Changing a value means data
     * already saved under the old key is no longer found.
     */
    public static final  String  USER_ID="user_id";
    public static final  String  MAIN_DATA="main_data";


    public static final String MODEL_LIST ="model_list";
    public static final String MODEL_CAT_LIST ="model_cat_list";


    public static final String RECIPE_OF_DAY_DETAILS_DATA ="RECIPE_OF_DAY_DETAILS_DATA";
    public static final String RECIPE_OF_DAY_NAME ="RECIPE_OF_DAY_NAME";
    public static final String RECIPE_OF_DAY_RECIPE_RATING ="RECIPE_OF_DAY_RECIPE_RATING";
    public static final String RECIPE_OF_DAY_NOTES ="RECIPE_OF_DAY_NOTES";
    public static final String RECIPE_OF_DAY_INGREDIENTS ="RECIPE_OF_DAY_INGREDIENTS";
    public static final String RECIPE_OF_DAY_METHODS ="RECIPE_OF_DAY_METHODS";
    public static final String RECIPE_OF_DAY_IMAGES ="RECIPE_OF_DAY_IMAGES";
    public static final String RECIPE_OF_DAY_VIDEOS ="RECIPE_OF_DAY_VIDEOS";
    public static final String RECIPE_OF_DAY_RECIPE_MODELS ="RECIPE_OF_DAY_RECIPE_MODELS";
    public static final String RECIPE_OF_DAY_ID ="recipe_id";
    public static final String CAT_ID ="cat_id";

    public static final String SHOW_MODEL_TYPE ="SHOW_MODEL_TYPE";

    public static final String RECIPE_DETAILS_ID="recipe_detail_id";

    public static final String RECIPE_DETAILS_NAME ="RECIPE_DETAILS_NAME";
    public static final String RECIPE_DETAILS_INGREDIENTS ="RECIPE_DETAILS_INGREDIENTS";
    public static final String RECIPE_DETAILS_METHODS ="RECIPE_DETAILS_METHODS";
    public static final String RECIPE_DETAILS_IMAGES ="RECIPE_DETAILS_IMAGES";
    public static final String RECIPE_DETAILS_VIDEOS ="RECIPE_DETAILS_VIDEOS";
    public static final String RECIPE_DETAILS_MODELS ="RECIPE_DETAILS_MODELS";
    public static final String RECIPE_DETAILS_NOTES ="RECIPE_DETAILS_NOTES";

    public static final String SELECTED_MICROWAVE_ID ="SELECTED_MICROWAVE_ID";
    public static final String SELECTED_MICROWAVE_CATEGORY ="SELECTED_MICROWAVE_CATEGORY";
    public static final String SELECTED_MODEL_ID ="SELECTED_MODEL_ID";
    public static final String SELECTED_MICROWAVE_CAPACITY ="SELECTED_MICROWAVE_CAPACITY";
    public static final String SELECTED_MICROWAVE_NAME ="SELECTED_MICROWAVE_NAME";
    public static final String SELECTED_MICROWAVE_IMAGE ="SELECTED_MICROWAVE_IMAGE";
    public static final String SELECTED_MICROWAVE_CATEGORY_NAME ="category_name";

    public static final String RECIPE_CUSINE_LIST ="RECIPE_CUSINE_LIST";
    public static final String RECIPE_LEVEL_LIST ="RECIPE_LEVEL_LIST";
    public static final String INGREDIENTS_LIST ="ingrident_list";

    public static final String USER_NAME ="USER_NAME";
    public static final String USER_MOBILE ="USER_MOBILE";
    public static final String USER_EMAIL ="USER_EMAIL";
    public static final String USER_PIC ="USER_PIC";
    public static final String RECIPE_CATEGORY_ID ="RECIPE_CATEGORY_ID";

    public static final String FCM ="fcm";

    public static final String GENDER ="gender";
    public static final String ADDRESS ="address";
    public static final String ADDRESS2 ="address2";
    public static final String CITY ="city";
    public static final String STATE ="state";
    public static final String INDIGRAINT ="indegrient";
    public static final String METHODS ="methods";
    public static final String TUTORIALS ="tutorials";
    public static final String NOTES ="notes";
    public static final String LOGIN_TYPE ="LOGIN_TYPE";
    public static final String PASSWORD_BLANK ="password_blank";
    public static final String PINCODE ="pincode";
    public static final String WELCOME ="welcome";
    public static final String ALLRECIPEDATA ="allrecipedata";
    public static final String MEAL_TYPE_LIST ="MEAL_TYPE_LIST";
    public static final String NOTI_COUNT ="noti_count";
    public static final String RECIPE_MY_RECIPE ="my_recipe";
    public static final String FB_LOGIN ="fb_login";
    public static final String NOTI_STATUS ="noti_status";
    public static final String IMAGE ="image";
    public static final String VISIBLE ="visible";
    public static final String PAGE_COUNT ="page_count";

    public static final String RECIPE_DETAILS_TYPE ="RECIPE_DETAILS_TYPE";

    public MyPreference(Context context) {
        this.context = context;
        // Each instance opened with the same name reaches the same stored file, but each instance
        // has its own editor. A save on one instance is therefore committed only by that same
        // instance.
        preferences = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        edit = preferences.edit();
    }

    /**
     * The value is only staged. It is lost unless commitPreference is called on this same
     * instance.
     */
    public void saveStringInPreference(String key, String value) {
        edit.putString(key, value);
    }

    public void saveIntInPreference(String key, int value) {
        edit.putInt(key, value);
    }

    public void commitPreference() {
        // commit() writes synchronously and returns a success flag, which is ignored here.
        edit.commit();
    }

    /**
     * Returns defvalue when the key is absent. A key stored as another type makes
     * SharedPreferences throw ClassCastException.
     */
    public String getStringFromPreference(String key, String defvalue) {
        String result = preferences.getString(key, defvalue);
        return result;
    }

    /**
     * For example, getIntFromPreference(NOTI_COUNT, 0) returns 0 until a count has been committed.
     */
    public int getIntFromPreference(String key, int defvalue) {
        int result = preferences.getInt(key, defvalue);
        return result;
    }

}
