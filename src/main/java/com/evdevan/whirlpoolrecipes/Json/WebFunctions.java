/*
 * Sends each backend request by packing the arguments into a list of form name-value pairs and
 * passing it, with the endpoint URL, to the shared JSONParser's getJSONFromUrl, then returns the
 * JSON object that call gives back without reading it. Endpoint URLs are static strings built from
 * one base URL, though a few methods build theirs inline and postrecipe uses the instance field
 * url. Most methods only copy strings into named fields; postrecipe first parses its JSON string
 * arguments and pulls fields out of them, and returns null without sending when that parsing
 * fails.
 */
package com.evdevan.whirlpoolrecipes.Json;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebFunctions {
    /**
     * The static URL fields below are computed from this once, when the class is initialized, so
     * assigning a new base later would change only the URLs built inline inside methods.
     */
    private static String strBaseUrl = "https://backend.example/api/";

    public static String registration_method = strBaseUrl + "users/create";
    public static String login_method = strBaseUrl + "users/login";
    /**
     * Same URL as getRecipeDetails; postFilerData and getRecipeDetails differ only in the
     * parameters they send.
     */
    public static String filterTypemethod = strBaseUrl + "recipes/";
    public static String feedback_method = strBaseUrl + "feedbacks/create";
    public static String removeFavRecipe = strBaseUrl + "recipes/remove_from_favourite";
    public static String DeleteRecipe = strBaseUrl + "recipes/remove";
    public static String AddNotes = strBaseUrl + "recipes/notes";
    public static String forget_method = strBaseUrl + "users/forgot_password";
    public static String change_method = strBaseUrl + "users/change_password";
    public static String getRecipeDetails = strBaseUrl + "recipes/";
    public static String recipeRating_method = strBaseUrl + "recipes/rating";
    public static String register_device_method = strBaseUrl + "users/register_device";
    /**
     * postrecipe posts to this instance field, which is a full URL of its own and does not follow
     * strBaseUrl.
     */
    String url = "https://backend.example/api/recipes/create";
    /**
     * One parser per WebFunctions instance, used by every request method.
     */
    JSONParser jsonParser = new JSONParser();

    /**
     * Sends twelve fields in signature order; the profile picture goes as a plain string value
     * named profile_pic.
     */
    public JSONObject postDataRegister(String strname, String stremail, String strmobile, String strpasswd, String strauth_type, String strauth_id, String strdevice_type, String strdevice_id, String strdevice_token,
                                       String strdevice_model, String strdevice_version, String strprofile_pic) {
        String method = registration_method;
        JSONObject json = null;

        System.out.println("Values" + strauth_type + "mob" + strmobile);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", strname));
        params.add(new BasicNameValuePair("email", stremail));
        params.add(new BasicNameValuePair("mobile", strmobile));
        params.add(new BasicNameValuePair("password", strpasswd));
        params.add(new BasicNameValuePair("auth_type", strauth_type));
        params.add(new BasicNameValuePair("auth_id", strauth_id));
        params.add(new BasicNameValuePair("device_type", strdevice_type));
        params.add(new BasicNameValuePair("device_id", strdevice_id));
        params.add(new BasicNameValuePair("device_token", strdevice_token));
        params.add(new BasicNameValuePair("device_model",
                strdevice_model));
        params.add(new BasicNameValuePair("device_version", strdevice_version));
        params.add(new BasicNameValuePair("profile_pic", strprofile_pic));

        // The parsed reply is passed back unchecked; a null result reaches the caller as null.
        json = jsonParser.getJSONFromUrl(method, params);
        System.out.println("json " + json + stremail + strauth_id + strauth_type);

        return json;
    }

    /**
     * Posts the login data.
     */
    public JSONObject postDataLogin(String stremail, String strpass, String strauth_id, String strauth_type) {

        String method = login_method;
        JSONObject json = null;
        // Sends auth_type before auth_id, the reverse of the argument order, so callers must pass
        // the auth id third and the auth type fourth.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", stremail));
        params.add(new BasicNameValuePair("password", strpass));
        params.add(new BasicNameValuePair("auth_type", strauth_type));
        params.add(new BasicNameValuePair("auth_id", strauth_id));

        json = jsonParser.getJSONFromUrl(method, params);
        System.out.println("LoginData " + json);
        return json;
    }

    /**
     * Sends nine filter values to recipes/, each under the name of its argument;
     * mwo_top_category_id is last in the signature but third in the request.
     */
    public JSONObject postFilerData(String model_id, String category_id, String id, String type, String meal_type_id, String level_id, String cuisine_id, String user_id, String mwo_top_category_id) {
        String method = filterTypemethod;
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("model_id", model_id));
        params.add(new BasicNameValuePair("category_id", category_id));
        params.add(new BasicNameValuePair("mwo_top_category_id", mwo_top_category_id));
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("meal_type_id", meal_type_id));
        params.add(new BasicNameValuePair("level_id", level_id));
        params.add(new BasicNameValuePair("cuisine_id", cuisine_id));
        json = jsonParser.getJSONFromUrl(method, params);
        System.out.println("RecipesData " + "level_id=" + model_id + "jsonData" + category_id + id + user_id);
        return json;
    }


    /**
     * recipeRequest must be a JSON object text with string values under name, cooking_time,
     * servings, type and level and an array under microwave; ingredients must be a JSON array text
     * and method a JSON object text.
     */
    public JSONObject postrecipe(String recipeRequest, String ingredients, String notes, String method, String created_by, String image, String is_public) {
        JSONObject json = null;
        try {
            JSONObject recipeRequestJson = new JSONObject(recipeRequest);
            // Parsing and re-serializing ingredients and method means badly formed text fails
            // here, before any request, instead of being sent.
            JSONArray ingredientsJson = new JSONArray(ingredients);
            JSONObject methodJson = new JSONObject(method);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("is_public", is_public));
            params.add(new BasicNameValuePair("method", methodJson.toString()));
            params.add(new BasicNameValuePair("ingredients", ingredientsJson.toString()));
            params.add(new BasicNameValuePair("notes", notes));
            params.add(new BasicNameValuePair("created_by", created_by));
            params.add(new BasicNameValuePair("cooking_time", recipeRequestJson.getString("cooking_time")));
            params.add(new BasicNameValuePair("servings", recipeRequestJson.getString("servings")));
            params.add(new BasicNameValuePair("type", recipeRequestJson.getString("type")));
            // Two keys are renamed on the way out: level is sent as level_id and microwave as
            // models, e.g. {"level":"2","microwave":["5"]} gives level_id=2 and models=["5"].
            params.add(new BasicNameValuePair("level_id", recipeRequestJson.getString("level")));
            params.add(new BasicNameValuePair("models", recipeRequestJson.getJSONArray("microwave").toString()));
            params.add(new BasicNameValuePair("name", recipeRequestJson.getString("name")));
            // image_1 carries the image string as given, with no conversion here.
            params.add(new BasicNameValuePair("image_1", image));
            // Reached only if every parse and key lookup above succeeded; a missing key throws
            // JSONException and skips the request.
            json = jsonParser.getJSONFromUrl(url, params);
            System.out.println("RecipesData " + params);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so the result is null and nothing was sent.
        return json;
    }

    /**
     * URL: /recipes/add_to_favourite
     */
    public JSONObject addToFavorite(String user_id, String recipe_id) {
        // Builds the URL inline from strBaseUrl rather than from a static field.
        String method = strBaseUrl + "recipes/add_to_favourite";
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("recipe_id", recipe_id));

        json = jsonParser.getJSONFromUrl(method, params);
        return json;
    }


    /**
     * favourite_on goes out under the name favourite.
     */
    public JSONObject getMyRecipe(String user_id, String favourite_on) {

        String method = strBaseUrl + "users/my_recipes";
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", user_id));
        params.add(new BasicNameValuePair("favourite", favourite_on));

        json = jsonParser.getJSONFromUrl(method, params);
        return json;
    }

    /**
     * Eleven profile fields; strsnaps is sent as profile_pic, strAddress as address and
     * straddress2 as address_2, and the picture goes before gender despite the argument order.
     */
    public JSONObject updateProfile(String userid, String strName, String strEmail, String strnumber,
                                    String strGender, String strAddress, String strsnaps, String straddress2, String stateid, String cityid, String pincode) {
        String method = strBaseUrl + "users/edit_profile";
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userid));
        params.add(new BasicNameValuePair("name", strName));
        params.add(new BasicNameValuePair("email", strEmail));
        params.add(new BasicNameValuePair("mobile", strnumber));
        params.add(new BasicNameValuePair("profile_pic", strsnaps));
        params.add(new BasicNameValuePair("gender", strGender));
        params.add(new BasicNameValuePair("address", strAddress));
        params.add(new BasicNameValuePair("address_2", straddress2));
        params.add(new BasicNameValuePair("state_id", stateid));
        params.add(new BasicNameValuePair("city_id", cityid));
        params.add(new BasicNameValuePair("pincode", pincode));
        json = jsonParser.getJSONFromUrl(method, params);
        return json;

    }

    /**
     * Sends only user_id to users/deactivate.
     */
    public JSONObject DeActivateAccount(String userid) {
        String method = strBaseUrl + "users/deactivate";
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userid));
        json = jsonParser.getJSONFromUrl(method, params);
        return json;

    }

    /**
     * Five fields, named name, email, mobile, message and user_id.
     */
    public JSONObject postFeedback(String strname, String stremail, String strMobile, String strMessage, String strUserId) {

        String method = feedback_method;
        JSONObject json = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", strname));
        params.add(new BasicNameValuePair("email", stremail));
        params.add(new BasicNameValuePair("mobile", strMobile));
        params.add(new BasicNameValuePair("message", strMessage));
        params.add(new BasicNameValuePair("user_id", strUserId));
        json = jsonParser.getJSONFromUrl(method, params);

        return json;
    }


    /**
     * Posts user_id and recipe_id to the removeFavRecipe URL.
     */
    public JSONObject postRemoveFavoriteIcon(String strUserId, String strrecepiID) {


        String method = removeFavRecipe;
        JSONObject json = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", strUserId));
        params.add(new BasicNameValuePair("recipe_id", strrecepiID));
        json = jsonParser.getJSONFromUrl(method, params);

        return json;
    }


    /**
     * Posts to the DeleteRecipe URL (recipes/remove), not removeFavRecipe; reicp is sent as
     * recipe_id.
     */
    public JSONObject postdeleteFav(String userid, String reicp) {
        String method = DeleteRecipe;
        JSONObject json = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userid));
        params.add(new BasicNameValuePair("recipe_id", reicp));
        json = jsonParser.getJSONFromUrl(method, params);

        return json;
    }


    /**
     * Attaches strNotes to a recipe as notes, with user_id and recipe_id.
     */
    public JSONObject postNotes(String strUserid, String strRecieID, String strNotes) {
        String method = AddNotes;
        JSONObject json = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", strUserid));
        params.add(new BasicNameValuePair("recipe_id", strRecieID));
        params.add(new BasicNameValuePair("notes", strNotes));
        json = jsonParser.getJSONFromUrl(method, params);
        return json;
    }


    /**
     * Sends only the email to the forgot_password endpoint.
     */
    public JSONObject postDataForgetPassword(String stremail) {

        String method = forget_method;
        JSONObject json = null;

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("email", stremail));
        json = jsonParser.getJSONFromUrl(method, params);

        return json;
    }


    /**
     * strPassword is sent as new_password and strCurrentPassword as current_password, so the
     * argument order is current first, then new.
     */
    public JSONObject postDataChangePassword(String userid, String strCurrentPassword, String strPassword) {
        String method = change_method;
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userid));
        params.add(new BasicNameValuePair("new_password", strPassword));
        params.add(new BasicNameValuePair("current_password", strCurrentPassword));

        json = jsonParser.getJSONFromUrl(method, params);
        return json;
    }


    /**
     * device_model is always "23" and device_type always "Android"; only user id, device id, token
     * and version come from the caller, with regId sent as device_token.
     */
    public JSONObject postDeviceRegister(String strUserid, String androidId, String regId, String deviceVersion) {
        String method = register_device_method;
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", strUserid));
        params.add(new BasicNameValuePair("device_id", androidId));
        params.add(new BasicNameValuePair("device_token", regId));
        params.add(new BasicNameValuePair("device_model", "23"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_version", deviceVersion));
        json = jsonParser.getJSONFromUrl(method, params);

        return json;
    }


    /**
     * The rating value is sent as the string the caller gives, under rating.
     */
    public JSONObject postRecipeRating(String strUserId, String sttrecpieID, String strRatingvalue)
    {
        String method = recipeRating_method;
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", strUserId));
        params.add(new BasicNameValuePair("recipe_id", sttrecpieID));
        params.add(new BasicNameValuePair("rating", strRatingvalue));

        json = jsonParser.getJSONFromUrl(method, params);
        System.out.println("RecipesData " + strUserId + "---->" + sttrecpieID + "---->" + strRatingvalue + method);
        return json;

    }

    /**
     * Posts id, user_id and my_recipe to the same recipes/ URL as postFilerData.
     */
    public JSONObject getRecipeDetails(String strrecipeId, String strMyId, String strMyRecipe) {
        String method = getRecipeDetails;
        JSONObject json = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", strrecipeId));
        params.add(new BasicNameValuePair("user_id", strMyId));
        params.add(new BasicNameValuePair("my_recipe",strMyRecipe));
        json = jsonParser.getJSONFromUrl(method, params);
        System.out.println("RecipesData " + getRecipeDetails + "---->" + strrecipeId + "---->" + strMyId +json);
        return json;
    }


}
