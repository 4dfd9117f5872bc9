/*
 * Runs the launch screen. It blanks cached recipe keys in MyPreference, registers the device for
 * push messages if that has not yet succeeded, and starts several background requests that store
 * their JSON replies as strings in MyPreference for later screens. Only RecipeOfDayData decides
 * where to go next. After it finishes it hides the loader and opens the main, login or tutorial
 * screen, or shows a snackbar whose RETRY restarts this activity. The other tasks run with no
 * order among them and share mPreference and the activity fields status, msg and recipeData.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Json.Post_Connection;
import com.evdevan.whirlpoolrecipes.Json.Utill;
import com.evdevan.whirlpoolrecipes.Json.WebFunctions;
import com.evdevan.whirlpoolrecipes.Json.WebResponseClass;
import com.evdevan.whirlpoolrecipes.Utills.ConnectionDetector;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseDialogActivity {

    /**
     * status is written by performDeviceRegistration and read by DeviceRegister.onPostExecute. msg
     * is also written by getIngrident and getAllModels. GetUserNote and getRecipeFilterList use
     * local variables named status, and RecipeOfDayData uses its own status field, so none of them
     * touch this field.
     */
    String status, msg;
    /**
     * Filled by getData on its background thread and saved by its onPostExecute. It stays null if
     * that request throws.
     */
    JSONObject recipeData;

    ConnectionDetector cd;
    /**
     * Written both by the delayed thread started in onCreate and by onCreate itself. Each writer
     * reads the value straight after writing it.
     */
    Boolean isInternetPresent = false;

    HttpsURLConnection l_connection;
    MyPreference mPreference;
    /**
     * Loaded from LOGIN_TYPE in onCreate. The value "1" sends the user straight to MainActivity
     * once the recipe of the day has loaded.
     */
    String strLoginType;
    RelativeLayout cordinateSplash;
    RelativeLayout rlLoader;
    /**
     * Version name and device id, both sent with the device registration request.
     */
    String version;
    String android_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Subscribes to the "news" messaging topic on every launch.
        FirebaseMessaging.getInstance().subscribeToTopic("news");

        // Must run first, because mPreference, cd and both layouts used below are created here.
        Initilazation();
        // Blanks the cached keys before any task starts, so every key a task fills afterwards
        // holds only this launch's reply.
        resetData();

        try {
            // Logs a Base64 SHA digest of each signing certificate of the installed package under
            // the tag "KeyHash:". Nothing else reads the result.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        }

        // The loader stays visible until RecipeOfDayData.onPostExecute hides it.
        rlLoader.setVisibility(View.VISIBLE);

        // LOGIN_TYPE is not among the keys resetData blanks, so it keeps the value from earlier
        // sessions.
        strLoginType = mPreference.getStringFromPreference("LOGIN_TYPE", "");

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version = pInfo.versionName;

        // Registration runs only while "fcm" is empty. DeviceRegister stores "1" on success, so
        // later launches skip this. On failure it stores "" so the next launch tries again.
        if (mPreference.getStringFromPreference("fcm", "").equalsIgnoreCase("")) {

            try {
                // The current messaging token becomes params[0] of DeviceRegister.
                if (Utill.isOnline(SplashActivity.this))
                    new DeviceRegister().execute(FirebaseInstanceId.getInstance().getToken());
                else
                    snackbarNoInternetDialog(cordinateSplash);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Waits one second, then checks connectivity and starts RecipeOfDayData. Since that task
        // is the one that leaves this screen, the splash shows for at least that second.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    isInternetPresent = cd.isInternetAvailable();
                    if (isInternetPresent)
                        new RecipeOfDayData().execute();
                    else
                        snackbarNoInternetDialog(cordinateSplash);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The remaining five tasks start at once, without the delay. They only write preferences,
        // and none of them navigates, so their replies may arrive before or after the screen
        // changes.
        isInternetPresent = cd.isInternetAvailable();
        if (isInternetPresent) {
            new GetUserNote().execute();
            new getRecipeFilterList().execute();
            new getAllModels().execute();
            new getIngrident().execute();
            new getData().execute();

        } else
            snackbarNoInternetDialog(cordinateSplash);
    }

    /**
     * Creates the preference helper and connectivity checker and looks up the two layouts. Every
     * other method here relies on these fields being set.
     */
    private void Initilazation() {
        mPreference = new MyPreference(SplashActivity.this);
        cd = new ConnectionDetector(SplashActivity.this);

        cordinateSplash = findViewById(R.id.cordinateSplash);
        rlLoader = findViewById(R.id.rlLoader);
    }

    /**
     * Writes "" to the recipe-of-the-day, recipe details, list and note keys. LOGIN_TYPE, user_id,
     * fcm, tutorials, the noti_ keys, model_cat_list, allrecipedata, RECIPE_OF_DAY_VIDEOS and
     * recipe_id are left as they were, so those survive across launches.
     */
    private void resetData() {
        mPreference.saveStringInPreference("MEAL_TYPE_LIST", "");
        mPreference.saveStringInPreference("RECIPE_LEVEL_LIST", "");
        mPreference.saveStringInPreference("RECIPE_CUSINE_LIST", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_DETAILS_DATA", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_NAME", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_IMAGES", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_INGREDIENTS", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_METHODS", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_NOTES", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_RECIPE_RATING", "");
        mPreference.saveStringInPreference("RECIPE_OF_DAY_RECIPE_MODELS", "");

        //RECIPE_DETAILS
        mPreference.saveStringInPreference("RECIPE_DETAILS_TYPE", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_NAME", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_IMAGE", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_INGREDIENTS", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_METHODS", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_NOTES", "");
        mPreference.saveStringInPreference("RECIPE_DETAILS_IMAGES", "");
        mPreference.saveStringInPreference("RECIPE_CATEGORY_ID", "");

        mPreference.saveStringInPreference("model_list", "");
        mPreference.saveStringInPreference("ingrident_list", "");


        mPreference.saveStringInPreference("main_data", "");

        mPreference.saveStringInPreference("indegrient", "");
        mPreference.saveStringInPreference("notes", "");
        mPreference.saveStringInPreference("methods", "");

        // One commit follows all the saves, the same save-then-commit pattern each task below
        // uses.
        mPreference.commitPreference();
    }

    //SnackbarDialog
    private void snackbarNoInternetDialog(RelativeLayout rlView) {

        // LENGTH_INDEFINITE keeps the message on screen until the user presses RETRY.
        Snackbar snackbar = Snackbar.make(rlView, "No internet connection!", Snackbar.LENGTH_INDEFINITE);
        // RETRY opens a fresh SplashActivity and finishes this one, so the whole launch sequence
        // runs again, including resetData. Passing 0 and 0 to overridePendingTransition removes
        // the transition animation.
        snackbar.setAction("RETRY", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SplashActivity.this, SplashActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
        snackbar.setActionTextColor(Color.RED);
        View snackbarView = snackbar.getView();
        // Finds the snackbar's own text view through the design library id so its text colour can
        // be changed.
        TextView textView = snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(Color.YELLOW);
        snackbar.show();
    }

    /**
     * Runs on the DeviceRegister background thread. status is written to the activity's field,
     * which only this request writes and DeviceRegister's onPostExecute reads; a reply that fails or
     * lacks a key leaves "0".
     */
    private void performDeviceRegistration(String token) {
        WebFunctions web = new WebFunctions();
        // Sends the stored user_id ("" when none is stored), the device id, the token and the app
        // version name.
        JSONObject res = web.postDeviceRegister(mPreference.getStringFromPreference("user_id", ""), android_id, token, version);
        try {
            System.out.println("llllllll device egister    user_id");
            status = res.getString("status");
            msg = res.getString("message");
            if (status.equalsIgnoreCase("1")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "0";
        }
    }

    /**
     * The background step only calls performDeviceRegistration and returns null. The result is
     * carried through the activity's status field, which onPostExecute reads on the main thread.
     */
    public class DeviceRegister extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            performDeviceRegistration(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(String msgin) {
            super.onPostExecute(msgin);
            // Status "1" marks the device as registered. Any other value, including the "0" set on
            // a failed reply, clears the flag.
            if (status.equalsIgnoreCase("1")) {
                mPreference.saveStringInPreference("fcm", "1");
                mPreference.commitPreference();

            } else {
                mPreference.saveStringInPreference("fcm", "");
                mPreference.commitPreference();
            }
        }
    }


    /**
     * Fetches the full recipe list once per launch and caches its JSON text under allrecipedata.
     */
    class getData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            // When offline, the request is skipped, recipeData stays null and onPostExecute saves
            // nothing.
            if (Utill.isOnline(SplashActivity.this))
                getAllRecipes();
            else
                snackbarNoInternetDialog(cordinateSplash);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // If nothing was fetched, the allrecipedata value from an earlier launch stays,
                // because resetData does not blank that key.
                if (recipeData != null) {
                    mPreference.saveStringInPreference("allrecipedata", recipeData.toString());
                    mPreference.commitPreference();
                }

            } catch (Exception e) {
            }
        }

        private void getAllRecipes() {

            try {
                WebFunctions web = new WebFunctions();
                // Every filter argument is "" and only the stored user_id is given, as the eighth
                // argument. An exception here is swallowed and leaves recipeData null.
                recipeData = web.postFilerData("", "", "", "", "", "", "", mPreference.getStringFromPreference("user_id", ""), "");


            } catch (Exception e) {

            }
        }
    }


    //getIngrident
    class getIngrident extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The connection object is created on the main thread before doInBackground uses it.
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... voids) {
            getAllIngrident();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private void getAllIngrident() {
            try {
                WebResponseClass webObj = json_Connection.getIngredients();
                String strData = webObj.getStrData();
                // A failure while parsing the reply or reading its keys lands in the broad catch
                // below, is only printed, and leaves ingrident_list blank.
                JSONObject object = new JSONObject(strData);
                String status = object.getString("status");
                msg = object.getString("message");
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    mPreference.saveStringInPreference("ingrident_list", jsonArray.toString());
                    mPreference.commitPreference();

                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }


    /**
     * Reads a notification total from the server and works out how many are new since the last
     * launch. Results are kept in noti_status (last seen total), noti_count (count to show) and
     * visible ("1" to show it, "0" to hide it).
     */
    class GetUserNote extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... voids) {
            getNotificationCount();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        JSONArray jsonArray;

        /**
         * The total is the digits of the reply's message, taken with replaceAll("\\D+", ""). For
         * example, "You have 12 new" becomes "12". A message with several digit groups has them
         * joined, so "1 of 12" becomes "112".
         */
        private void getNotificationCount() {
            WebResponseClass webObj = json_Connection.getNotification();
            try {
                String strData = webObj.getStrData();
                JSONObject object = new JSONObject(strData);
                String status = object.getString("status");
                if (status.equals("1")) {
                    System.out.println("RESPONCE" + object);
                    System.out.println("RESPONCE" + mPreference.getStringFromPreference("noti_status", ""));

                    // First run, with no stored total: the whole total counts as new. For example,
                    // "12" is stored in both noti_status and noti_count, and visible is set to
                    // "1".
                    if (mPreference.getStringFromPreference("noti_status", "").equalsIgnoreCase("")) {
                        mPreference.saveStringInPreference("noti_status", (object.getString("message").replaceAll("\\D+", "")));
                        mPreference.saveStringInPreference("noti_count", (object.getString("message").replaceAll("\\D+", "")));
                        mPreference.saveStringInPreference("visible", "1");
                        mPreference.commitPreference();
                    } else {
                        // Same total as last time: nothing new, so visible becomes "0" and
                        // noti_count keeps its earlier value.
                        if (mPreference.getStringFromPreference("noti_status", "").equalsIgnoreCase
                                ((object.getString("message").replaceAll("\\D+", "")))) {
                            mPreference.saveStringInPreference("noti_status", (object.getString("message").replaceAll("\\D+", "")));
                            mPreference.saveStringInPreference("visible", "0");
                            mPreference.commitPreference();
                        } else {

                            // Different total: the difference from the stored total is what gets
                            // shown. For example, stored 12 and received 15 gives noti_count "3".
                            // If there are no digits, parseInt throws NumberFormatException, which
                            // the catch below prints, and nothing is committed.
                            int messageCount = Integer.parseInt(object.getString("message").replaceAll("\\D+", ""));
                            String newCount = String.valueOf(messageCount - Integer.parseInt(mPreference.getStringFromPreference("noti_status", "")));
                            mPreference.saveStringInPreference("noti_count", newCount);
                            mPreference.saveStringInPreference("noti_status", (object.getString("message").replaceAll("\\D+", "")));
                            System.out.println("RESPONCE" + newCount);
                            mPreference.saveStringInPreference("visible", "1");
                            mPreference.commitPreference();
                        }

                    }


                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the recipe of the day and then leaves the splash screen. Its own status field shadows
     * the activity's status field.
     */
    class RecipeOfDayData extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;
        String status;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... voids) {

            if (Utill.isOnline(SplashActivity.this))
                getRecipeOfDayData();
            else
                snackbarNoInternetDialog(cordinateSplash);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            // The loader is hidden whatever the outcome, before deciding where to go.
            rlLoader.setVisibility(View.GONE);
            // status is this task's own field. It stays null when the request brought no body or
            // the reply had no status, and that case is treated as no connection.
            if (status != null) {
                // Status "1" with login type "1" opens MainActivity. Without a login, a tutorials
                // flag of "1" opens LoginActivity with data "0"; otherwise TutorialPage opens with
                // data "1".
                if (status.equalsIgnoreCase("1")) {


                    if (strLoginType.equalsIgnoreCase("1")) {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {
                        if (mPreference.getStringFromPreference("tutorials", "").equalsIgnoreCase("1")) {
                            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                            i.putExtra("data", "0");
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        } else {
                            Intent i = new Intent(SplashActivity.this, TutorialPage.class);
                            i.putExtra("data", "1");
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            finish();
                        }
                    }

                } else {
                    // Any other status still leaves the splash. A logged-in user goes to
                    // MainActivity and everyone else goes to LoginActivity with data "0", skipping
                    // the tutorial check.
                    if (strLoginType.equalsIgnoreCase("1")) {
                        Intent i = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    } else {

                        Intent i = new Intent(SplashActivity.this, LoginActivity.class);
                        i.putExtra("data", "0");
                        startActivity(i);
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            } else
                snackbarNoInternetDialog(cordinateSplash);
        }

        /**
         * Uses only the first element of the data array. status is set to "1" before the recipe
         * fields are read, so a missing field or an empty array throws JSONException after that
         * point, and onPostExecute still navigates as on success.
         */
        private void getRecipeOfDayData() {

            try {

                System.out.println("post_connection_result" + mPreference.getStringFromPreference("user_id", ""));

                // Asks for the recipe of the day for the stored user_id, or "" when none is
                // stored.
                WebResponseClass webObj = json_Connection.getRecipeofDay(mPreference.getStringFromPreference("user_id", ""));

                String strData = webObj.getStrData();

                // A null body saves nothing and leaves status null, which onPostExecute treats as no
                // connection.
                if (strData != null) {
                    JSONObject object = new JSONObject(strData);
                    JSONArray jsonArray;
                    status = object.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        jsonArray = object.getJSONArray("data");

                        // Ingredients, method, notes, images, videos and models are all read
                        // before the first save. A missing one of these stops the method before
                        // anything is stored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        JSONArray ingArray = jsonObject.getJSONArray("ingredients");
                        JSONObject methodObject = jsonObject.getJSONObject("method");
                        String notes = jsonObject.getString("notes");
                        JSONArray imaArray = jsonObject.getJSONArray("images");
                        String videos = jsonObject.getString("videos");
                        JSONArray modelsArray = jsonObject.getJSONArray("models");
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_DETAILS_DATA", jsonObject.toString());
                        // name, star_rating and id are read during the saves, so a missing one of
                        // these stops the method after some saves but before the commit.
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_NAME", jsonObject.getString("name"));
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_IMAGES", imaArray.toString());
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_RECIPE_RATING", jsonObject.getString("star_rating"));
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_INGREDIENTS", ingArray.toString());
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_METHODS", methodObject.toString());
                        // RECIPE_OF_DAY_VIDEOS and recipe_id are not blanked by resetData, so they
                        // keep the previous launch's values when this block does not run.
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_VIDEOS", videos);
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_NOTES", notes);
                        mPreference.saveStringInPreference("RECIPE_OF_DAY_RECIPE_MODELS", modelsArray.toString());
                        mPreference.saveStringInPreference("recipe_id", jsonObject.getString("id"));
                        mPreference.commitPreference();
                        System.out.println("post_connection_result" + strData);

                    }
                }

            } catch (JSONException e) {
                System.out.println(e);
            }
        }
    }


    /**
     * Fetches the model category list and stores the reply's data array as JSON text under
     * model_cat_list when status is "1".
     */
    class getAllModels extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... voids) {
            getAllModelList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private void getAllModelList() {
            try {
                WebResponseClass webObj = json_Connection.getAllModel();
                String strData = webObj.getStrData();
                JSONObject object = new JSONObject(strData);
                String status = object.getString("status");
                msg = object.getString("message");
                if (status.equalsIgnoreCase("1")) {
                    JSONArray jsonArray = object.getJSONArray("data");
                    // model_cat_list is not among the keys resetData blanks, so an earlier list
                    // stays when this request fails.
                    mPreference.saveStringInPreference("model_cat_list", jsonArray.toString());
                    mPreference.commitPreference();

                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }


    //For Filter List
    class getRecipeFilterList extends AsyncTask<String, Void, Void> {
        Post_Connection json_Connection;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json_Connection = new Post_Connection();
        }

        @Override
        protected Void doInBackground(String... voids) {
            getFilterLists();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        private void getFilterLists() {

            try {
                // Passes null rather than "" when no user_id is stored.
                WebResponseClass webObj = json_Connection.getRecipeAllFilterTypeList(mPreference.getStringFromPreference("user_id", null));
                String strData = webObj.getStrData();

                JSONObject object = new JSONObject(strData);
                String status = object.getString("status");
                // Any status other than "1", a missing data object, or a missing array leaves all
                // three list keys blank for this launch.
                if (status.equalsIgnoreCase("1")) {
                    JSONObject dataObj = object.getJSONObject("data");
                    JSONArray mealTypeList = dataObj.getJSONArray("meal_types");
                    JSONArray recipeLevelList = dataObj.getJSONArray("levels");
                    JSONArray cuisinesList = dataObj.getJSONArray("cuisines");

                    mPreference.saveStringInPreference("MEAL_TYPE_LIST", mealTypeList.toString());
                    mPreference.saveStringInPreference("RECIPE_LEVEL_LIST", recipeLevelList.toString());
                    mPreference.saveStringInPreference("RECIPE_CUSINE_LIST", cuisinesList.toString());
                    mPreference.commitPreference();

                }
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }
}
