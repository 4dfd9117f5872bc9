/*
 * Stand-in for the recipe app's backend (stubs/backend): it takes the place of the real service, which
 * can't be had. This class holds the data in memory, starting from the seed file data/seed.json, and
 * applies the rules of every endpoint. BackendServer does the HTTP side and calls it.
 *
 * Every method returns the reply envelope the app's callers read: {"status":"1"|"0","message":...,"data":...}.
 * A request parameter that is missing, empty or "null" counts as not given.
 */
package stub.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Store {

    static final String IMAGE_BASE = "https://service.example/images/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private JSONObject seed;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, JSONObject> recipes = new LinkedHashMap<>();
    private final Map<String, JSONObject> models = new LinkedHashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();        // user id -> recipe ids
    private final Map<String, Map<String, Integer>> ratings = new HashMap<>();  // recipe id -> user id -> stars
    private final List<JSONObject> notes = new ArrayList<>();                   // {user_id, recipe_id, note, created_on}
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, JSONObject> devices = new LinkedHashMap<>();      // device id -> registration
    private final Map<String, byte[]> uploads = new HashMap<>();                // image file name -> bytes

    Store() throws IOException, JSONException {
        load();
    }

    /** Loads the seed data. */
    private void load() throws IOException, JSONException {
        seed = new JSONObject(new String(resource("/backend/seed.json"), StandardCharsets.UTF_8));
        for (JSONObject u : objects(seed.getJSONArray("users"))) {
            u.put("active", true);
            users.put(u.getString("id"), u);
        }
        for (JSONObject m : objects(seed.getJSONArray("models"))) models.put(m.getString("id"), m);
        for (JSONObject r : objects(seed.getJSONArray("recipes"))) {
            JSONArray urls = new JSONArray();
            for (int i = 0; i < r.getJSONArray("images").length(); i++) urls.put(image(r.getJSONArray("images").getString(i)));
            r.put("images", urls);
            recipes.put(r.getString("id"), r);
        }
        for (JSONObject f : objects(seed.getJSONArray("favourites"))) favouritesOf(f.getString("user_id")).add(f.getString("recipe_id"));
        for (JSONObject n : objects(seed.getJSONArray("notes"))) notes.add(n);
    }

    // ------------------------------------------------------------------ users

    synchronized JSONObject register(Map<String, String> p) throws JSONException {
        String name = p.get("name"), email = p.get("email"), password = p.get("password");
        if (name == null || email == null || password == null) return fail("Please enter your name, e-mail and password.");
        if (!email.contains("@")) return fail("Please enter a valid e-mail address.");
        if (userByEmail(email) != null) return fail("An account with this e-mail already exists.");
        JSONObject u = new JSONObject();
        u.put("id", nextId(users.keySet()));
        u.put("name", name);
        u.put("email", email.trim());
        u.put("password", password.trim().toLowerCase(Locale.ROOT));
        u.put("mobile", or(p.get("mobile"), ""));
        u.put("gender", "");
        u.put("address", "");
        u.put("address_2", "");
        u.put("state_id", "");
        u.put("city_id", "");
        u.put("pincode", "");
        u.put("profile_pic", "");
        u.put("created", now());
        u.put("active", true);
        String pic = p.get("profile_pic");
        if (pic != null) u.put("profile_pic", pic.startsWith("http") ? pic : or(storeUpload(pic), ""));
        users.put(u.getString("id"), u);
        if (p.get("device_id") != null || p.get("device_token") != null) registerDevice(withUser(p, u.getString("id")));
        return ok("Your account has been created.", new JSONArray().put(userRecord(u)));
    }

    synchronized JSONObject login(Map<String, String> p) throws JSONException {
        String email = p.get("email"), password = p.get("password");
        if (email == null || password == null) return fail("Please enter your e-mail and password.");
        if (!"email".equals(p.get("auth_type"))) return fail("Unknown sign-in type.");
        JSONObject u = userByEmail(email);
        if (u == null) return fail("No account uses this e-mail.");
        if (!u.getBoolean("active")) return fail("This account has been deactivated.");
        if (!u.getString("password").equalsIgnoreCase(password.trim())) return fail("The password is wrong.");
        return ok("Welcome back, " + u.getString("name") + ".", new JSONArray().put(userRecord(u)));
    }

    synchronized JSONObject forgotPassword(Map<String, String> p) {
        String email = p.get("email");
        if (email == null) return fail("Please enter your e-mail.");
        JSONObject u = userByEmail(email);
        if (u == null || !u.optBoolean("active")) return fail("No account uses this e-mail.");
        return ok("We have sent a link to reset your password to " + u.optString("email") + ".", new JSONArray());
    }

    synchronized JSONObject changePassword(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in again.");
        String current = p.get("current_password"), fresh = p.get("new_password");
        if (current == null || fresh == null) return fail("Please enter your current and new password.");
        if (!u.getString("password").equalsIgnoreCase(current.trim())) return fail("Your current password is wrong.");
        u.put("password", fresh.trim().toLowerCase(Locale.ROOT));
        return ok("Your password has been changed. Please log in again.", new JSONArray());
    }

    synchronized JSONObject editProfile(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in again.");
        String email = p.get("email");
        if (email != null) {
            if (!email.contains("@")) return fail("Please enter a valid e-mail address.");
            JSONObject other = userByEmail(email);
            if (other != null && other != u) return fail("Another account already uses this e-mail.");
        }
        String stateId = or(p.get("state_id"), u.getString("state_id"));
        String cityId = p.get("city_id");
        if (p.get("state_id") != null && state(stateId) == null) return fail("Please pick a state from the list.");
        if (cityId == null && !stateId.equals(u.getString("state_id"))) cityId = "";  // the old city is in another state
        if (cityId != null && !cityId.isEmpty() && !cityInState(cityId, stateId)) return fail("Please pick a city in the chosen state.");
        for (String key : new String[] {"name", "email", "mobile", "gender", "address", "address_2", "pincode"}) {
            if (p.get(key) != null) u.put(key, p.get(key).trim());
        }
        u.put("state_id", stateId);
        if (cityId != null) u.put("city_id", cityId);
        String pic = p.get("profile_pic");
        if (pic != null) {
            String url = pic.startsWith("http") ? pic : storeUpload(pic);
            if (url != null) u.put("profile_pic", url);
        }
        return ok("Your profile has been updated.", new JSONArray().put(userRecord(u)));
    }

    synchronized JSONObject deactivate(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in again.");
        u.put("active", false);
        return ok("Your account has been deactivated.", new JSONArray());
    }

    synchronized JSONObject userDetails(String id) {
        JSONObject u = activeUser(id);
        if (u == null) return fail("User not found.");
        return ok("User details", new JSONArray().put(userRecord(u)));
    }

    synchronized JSONObject registerDevice(Map<String, String> p) throws JSONException {
        JSONObject d = new JSONObject();
        for (String key : new String[] {"user_id", "device_id", "device_token", "device_model", "device_type", "device_version"}) {
            d.put(key, or(p.get(key), ""));
        }
        d.put("created", now());
        String key = or(p.get("device_id"), or(p.get("device_token"), "device-" + (devices.size() + 1)));
        devices.put(key, d);
        return ok("The device has been registered.", new JSONArray());
    }

    synchronized JSONObject states() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject s : objects(seed.getJSONArray("states"))) {
            data.put(new JSONObject().put("id", s.getInt("id")).put("name", s.getString("name")));
        }
        return ok("States", data);
    }

    synchronized JSONObject cities(String stateId) throws JSONException {
        JSONObject s = state(stateId);
        if (s == null) return fail("Please pick a state from the list.");
        JSONArray data = new JSONArray();
        for (JSONObject c : objects(s.getJSONArray("cities"))) {
            data.put(new JSONObject().put("id", c.getInt("id")).put("state_id", s.getInt("id")).put("name", c.getString("name")));
        }
        return ok("Cities", data);
    }

    // ------------------------------------------------------------------ recipes

    /** POST recipes/ with an id: the recipe, with the asking user's favourite flag. */
    synchronized JSONObject recipeDetails(String id, String userId) throws JSONException {
        JSONObject r = recipes.get(id);
        if (r == null || !visible(r, userId)) return fail("This recipe was not found.");
        return ok("Recipe details", new JSONArray().put(recipeRecord(r, userId)));
    }

    /** POST recipes/ without an id (and GET recipes): the recipes that pass every given filter. */
    synchronized JSONObject recipeList(Map<String, String> p) throws JSONException {
        String userId = p.get("user_id");
        JSONArray data = new JSONArray();
        for (JSONObject r : recipes.values()) {
            if (!visible(r, userId)) continue;
            if (!matches(filter(p, "model_id"), r.getJSONArray("models"))) continue;
            if (!matches(filter(p, "category_id"), r.getString("category_id"))) continue;
            if (!matches(filter(p, "meal_type_id"), r.getString("meal_type_id"))) continue;
            if (!matches(filter(p, "level_id"), r.getString("level_id"))) continue;
            if (!matches(filter(p, "cuisine_id"), r.getString("cuisine_id"))) continue;
            if (filter(p, "type") != null && !r.getString("type").equalsIgnoreCase(filter(p, "type"))) continue;
            if (!matches(filter(p, "mwo_top_category_id"), topCategories(r))) continue;
            data.put(recipeRecord(r, userId));
        }
        return ok(data.length() == 0 ? "No recipes match your choice." : count(data.length(), "recipe"), data);
    }

    synchronized JSONObject autocomplete(String input) throws JSONException {
        String text = or(input, "").toLowerCase(Locale.ROOT);
        JSONArray data = new JSONArray();
        for (JSONObject r : recipes.values()) {
            if (visible(r, null) && r.getString("name").toLowerCase(Locale.ROOT).contains(text)) {
                data.put(new JSONObject().put("id", r.getString("id")).put("name", r.getString("name")));
            }
        }
        return ok(count(data.length(), "recipe"), data);
    }

    /** The recipe of the day: the featured recipes take turns, one a day. */
    synchronized JSONObject featured(String userId) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : recipes.values()) if (r.optBoolean("featured") && visible(r, null)) list.add(r);
        if (list.isEmpty()) return fail("There is no recipe of the day.");
        JSONObject r = list.get((int) Math.floorMod(LocalDate.now().toEpochDay(), (long) list.size()));
        return ok("Recipe of the day", new JSONArray().put(recipeRecord(r, userId)));
    }

    /** Recipe categories that have recipes for the model and top category asked for, with their counts. */
    synchronized JSONObject categories(Map<String, String> p) throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject c : objects(seed.getJSONArray("recipe_categories"))) {
            int count = 0;
            for (JSONObject r : recipes.values()) {
                if (visible(r, null) && r.getString("category_id").equals(c.getString("id"))
                        && matches(filter(p, "model_id"), r.getJSONArray("models"))
                        && matches(filter(p, "mwo_top_category_id"), topCategories(r))) count++;
            }
            if (count > 0) {
                data.put(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title"))
                        .put("image", image(c.getString("image"))).put("no_of_recipes", String.valueOf(count)));
            }
        }
        if (data.length() == 0) return fail("There are no recipes for this microwave yet.");
        return ok("Recipe categories", data);
    }

    synchronized JSONObject filters() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("meal_types", seed.getJSONArray("meal_types"));
        data.put("levels", seed.getJSONArray("levels"));
        data.put("cuisines", seed.getJSONArray("cuisines"));
        return ok("Filters", data);
    }

    synchronized JSONObject ingredientUnits() throws JSONException {
        return ok("Ingredient units", seed.getJSONArray("ingredient_units"));
    }

    synchronized JSONObject createRecipe(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("created_by"));
        if (u == null) return fail("Please log in to create a recipe.");
        String name = p.get("name");
        if (name == null) return fail("Please enter the recipe name.");
        JSONArray ingredients, modelIds = new JSONArray();
        JSONObject method;
        try {
            ingredients = new JSONArray(or(p.get("ingredients"), "[]"));
            method = new JSONObject(or(p.get("method"), "{}"));
            JSONArray asked = new JSONArray(or(p.get("models"), "[]"));
            for (int i = 0; i < asked.length(); i++) {
                if (models.containsKey(asked.getString(i))) modelIds.put(asked.getString(i));
            }
        } catch (JSONException e) {
            return fail("The ingredients, method or microwave list could not be read.");
        }
        if (ingredients.length() == 0) return fail("Please add the ingredients.");
        if (method.length() == 0) return fail("Please add the method.");
        if (modelIds.length() == 0) return fail("Please pick at least one microwave.");
        String levelId = or(p.get("level_id"), "");
        if (!levelId.isEmpty() && title("levels", levelId).isEmpty()) return fail("Please pick a level from the list.");
        JSONArray cleanIngredients = new JSONArray();
        for (int i = 0; i < ingredients.length(); i++) {
            JSONObject in = ingredients.optJSONObject(i);
            if (in == null) continue;
            cleanIngredients.put(new JSONObject().put("name", in.optString("name")).put("quantity", in.optString("quantity"))
                    .put("unit", in.optString("unit")));
        }
        String picture = storeUpload(p.get("image_1"));
        JSONObject r = new JSONObject();
        r.put("id", nextId(recipes.keySet()));
        r.put("name", name.trim());
        r.put("preparation_time", or(p.get("preparation_time"), ""));
        r.put("cooking_time", or(p.get("cooking_time"), ""));
        r.put("servings", or(p.get("servings"), ""));
        r.put("type", or(p.get("type"), ""));
        r.put("meal_type_id", or(p.get("meal_type_id"), ""));
        r.put("level_id", levelId);
        r.put("category_id", or(p.get("category_id"), ""));
        r.put("cuisine_id", or(p.get("cuisine_id"), ""));
        r.put("occasions", "");
        r.put("method", method);
        r.put("ingredients", cleanIngredients);
        r.put("notes", or(p.get("notes"), ""));
        r.put("images", new JSONArray().put(picture != null ? picture : image("placeholder")));
        r.put("models", modelIds);
        r.put("ratings", new JSONArray());
        r.put("created_by", u.getString("id"));
        r.put("is_public", "1".equals(p.get("is_public")) ? "1" : "0");
        r.put("approval_status", "0");
        r.put("featured", false);
        r.put("created", now());
        recipes.put(r.getString("id"), r);
        return ok("Your recipe has been saved. It shows in My Recipes and is waiting for approval.",
                new JSONArray().put(recipeRecord(r, u.getString("id"))));
    }

    /** Removes one's own recipe; a recipe of someone else's that is in one's favourites leaves the favourites. */
    synchronized JSONObject removeRecipe(Map<String, String> p) {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in again.");
        String id = or(p.get("recipe_id"), "");
        JSONObject r = recipes.get(id);
        if (r == null) return fail("This recipe was not found.");
        if (r.optString("created_by").equals(u.optString("id"))) {
            recipes.remove(id);
            for (Set<String> f : favourites.values()) f.remove(id);
            ratings.remove(id);
            notes.removeIf(n -> n.optString("recipe_id").equals(id));
            return ok("Your recipe has been removed.", new JSONArray());
        }
        if (favouritesOf(u.optString("id")).remove(id)) return ok("The recipe has been removed from your favourites.", new JSONArray());
        return fail("You can only remove your own recipes.");
    }

    synchronized JSONObject addFavourite(Map<String, String> p) {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in to keep favourites.");
        JSONObject r = recipes.get(or(p.get("recipe_id"), ""));
        if (r == null || !visible(r, u.optString("id"))) return fail("This recipe was not found.");
        favouritesOf(u.optString("id")).add(r.optString("id"));
        return ok("The recipe has been added to your favourites.", new JSONArray());
    }

    synchronized JSONObject removeFavourite(Map<String, String> p) {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in to keep favourites.");
        if (!favouritesOf(u.optString("id")).remove(or(p.get("recipe_id"), ""))) return fail("This recipe is not in your favourites.");
        return ok("The recipe has been removed from your favourites.", new JSONArray());
    }

    /** favourite "1": the user's favourites; otherwise the recipes the user created. */
    synchronized JSONObject myRecipes(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in to see your recipes.");
        String userId = u.getString("id");
        boolean favouritesWanted = "1".equals(p.get("favourite"));
        JSONArray data = new JSONArray();
        if (favouritesWanted) {
            for (String id : favouritesOf(userId)) {
                JSONObject r = recipes.get(id);
                if (r != null && visible(r, userId)) data.put(myRecipeRecord(r, userId));
            }
        } else {
            for (JSONObject r : recipes.values()) if (r.getString("created_by").equals(userId)) data.put(myRecipeRecord(r, userId));
        }
        if (data.length() == 0) return fail(favouritesWanted ? "You have no favourite recipes yet." : "You have not created any recipes yet.");
        return ok(favouritesWanted ? "Your favourite recipes" : "Your recipes", data);
    }

    /** One note per user and recipe: a new note replaces the old one. */
    synchronized JSONObject addNote(Map<String, String> p) throws JSONException {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in to add notes.");
        String recipeId = or(p.get("recipe_id"), "");
        if (!recipes.containsKey(recipeId)) return fail("This recipe was not found.");
        String text = p.get("notes");
        if (text == null) return fail("Please enter your notes.");
        notes.removeIf(n -> n.optString("user_id").equals(u.optString("id")) && n.optString("recipe_id").equals(recipeId));
        notes.add(new JSONObject().put("user_id", u.getString("id")).put("recipe_id", recipeId).put("note", text).put("created_on", now()));
        return ok("Your notes have been saved.", new JSONArray());
    }

    synchronized JSONObject myNotes(String userId) throws JSONException {
        JSONObject u = activeUser(userId);
        if (u == null) return fail("Please log in to see your notes.");
        JSONArray data = new JSONArray();
        for (int i = notes.size() - 1; i >= 0; i--) {
            JSONObject n = notes.get(i);
            JSONObject r = recipes.get(n.getString("recipe_id"));
            if (!n.getString("user_id").equals(u.getString("id")) || r == null) continue;
            data.put(new JSONObject().put("recipe_id", r.getString("id")).put("recipe_name", r.getString("name"))
                    .put("recipe_note", n.getString("note")).put("created_on", n.getString("created_on")));
        }
        if (data.length() == 0) return fail("You have no recipe notes yet.");
        return ok("You have " + count(data.length(), "recipe note") + ".", data);
    }

    /** One rating (1 to 5) per user and recipe; the recipe's rating is the average with the seed's ratings. */
    synchronized JSONObject rate(Map<String, String> p) {
        JSONObject u = activeUser(p.get("user_id"));
        if (u == null) return fail("Please log in to rate recipes.");
        JSONObject r = recipes.get(or(p.get("recipe_id"), ""));
        if (r == null) return fail("This recipe was not found.");
        int stars;
        try {
            stars = Math.round(Float.parseFloat(or(p.get("rating"), "0")));
        } catch (NumberFormatException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) return fail("Please pick from 1 to 5 stars.");
        ratings.computeIfAbsent(r.optString("id"), k -> new HashMap<>()).put(u.optString("id"), stars);
        return ok("Thank you for rating this recipe. Its rating is now " + rating(r) + ".", new JSONArray());
    }

    // ------------------------------------------------------------------ microwaves and the rest

    synchronized JSONObject topCategories() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject c : objects(seed.getJSONArray("top_categories"))) {
            data.put(new JSONObject().put("id", c.getString("id")).put("title", c.getString("title")).put("image", image(c.getString("image"))));
        }
        return ok("Categories", data);
    }

    /** Models of one top category; "0" or "" means all models. */
    synchronized JSONObject modelList(String topCategoryId) throws JSONException {
        String wanted = "0".equals(topCategoryId) ? null : topCategoryId;
        JSONArray data = new JSONArray();
        for (JSONObject m : models.values()) {
            if (matches(wanted, m.getString("top_category_id"))) data.put(modelRecord(m));
        }
        if (data.length() == 0) return fail("There are no models in this category.");
        return ok(count(data.length(), "model"), data);
    }

    synchronized JSONObject modelDetails(String id) throws JSONException {
        JSONObject m = models.get(or(id, ""));
        if (m == null) return fail("This model was not found.");
        JSONObject d = modelRecord(m);
        JSONArray videos = new JSONArray();
        for (JSONObject v : objects(seed.getJSONArray("videos"))) {
            if (v.getString("type").equalsIgnoreCase("Products") && v.getString("model_id").equals(m.getString("id"))) videos.put(videoRecord(v));
        }
        d.put("videos", videos);
        d.put("features", m.get("features"));
        Object panels = m.get("panels");
        if (panels instanceof JSONArray) {
            JSONArray withUrls = new JSONArray();
            for (JSONObject panel : objects((JSONArray) panels)) {
                withUrls.put(new JSONObject(panel.toString()).put("image", image(panel.getString("image"))));
            }
            panels = withUrls;
        }
        d.put("panels", panels);
        return ok("Model details", new JSONArray().put(d));
    }

    /** Videos in groups by model name; product videos have type "Products", recipe videos "Recipes". */
    synchronized JSONObject videos() throws JSONException {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject v : objects(seed.getJSONArray("videos"))) {
            JSONObject record = videoRecord(v);
            groups.computeIfAbsent(record.getString("model_name"), k -> new JSONArray()).put(record);
        }
        JSONArray data = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            data.put(new JSONObject().put("model_name", g.getKey()).put("videos", g.getValue()));
        }
        return ok("Videos", data);
    }

    synchronized JSONObject tutorials() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject t : objects(seed.getJSONArray("tutorials"))) {
            data.put(new JSONObject().put("id", t.getString("id")).put("image", image(t.getString("image"))));
        }
        return ok("Tutorials", data);
    }

    synchronized JSONObject content(String slug) throws JSONException {
        for (JSONObject c : objects(seed.getJSONArray("content"))) {
            if (c.getString("slug").equals(slug)) return ok(c.getString("title"), new JSONArray().put(c));
        }
        return fail("This page was not found.");
    }

    /** The message carries the count, as the only number in it. */
    synchronized JSONObject notifications() throws JSONException {
        JSONArray data = new JSONArray();
        for (JSONObject n : objects(seed.getJSONArray("notifications"))) data.put(n);
        return ok("You have " + count(data.length(), "notification"), data);
    }

    synchronized JSONObject feedback(Map<String, String> p) throws JSONException {
        if (p.get("message") == null) return fail("Please write your message.");
        if (p.get("name") == null || p.get("email") == null) return fail("Please enter your name and e-mail.");
        if (!p.get("email").contains("@")) return fail("Please enter a valid e-mail address.");
        JSONObject f = new JSONObject();
        f.put("id", String.valueOf(feedbacks.size() + 1));
        for (String key : new String[] {"user_id", "name", "email", "mobile", "message"}) f.put(key, or(p.get(key), ""));
        f.put("created", now());
        feedbacks.add(f);
        return ok("Thank you for your feedback.", new JSONArray().put(f));
    }

    /** What the requests stored, for tests to look at (GET /stub/state). */
    synchronized JSONObject snapshot() throws JSONException {
        JSONObject data = new JSONObject();
        data.put("feedbacks", new JSONArray(feedbacks));
        data.put("devices", new JSONArray(devices.values()));
        JSONArray u = new JSONArray();
        for (JSONObject user : users.values()) u.put(userRecord(user).put("active", user.getBoolean("active")));
        data.put("users", u);
        return ok("State", data);
    }

    /** Bytes of an uploaded image (a created recipe's picture, a profile picture), or null. */
    synchronized byte[] upload(String fileName) {
        return uploads.get(fileName);
    }

    // ------------------------------------------------------------------ records

    private JSONObject userRecord(JSONObject u) {
        try {
            JSONObject s = state(u.getString("state_id"));
            JSONObject out = new JSONObject();
            out.put("id", u.getString("id"));
            out.put("name", u.getString("name"));
            out.put("email", u.getString("email"));
            out.put("mobile", u.getString("mobile"));
            out.put("gender", u.getString("gender"));
            out.put("address", u.getString("address"));
            out.put("address_2", u.getString("address_2"));
            out.put("state_id", u.getString("state_id"));
            out.put("state", s == null ? "" : s.getString("name"));
            out.put("city_id", u.getString("city_id"));
            out.put("city", cityName(u.getString("city_id")));
            out.put("pincode", u.getString("pincode"));
            String pic = u.getString("profile_pic");
            out.put("profile_pic", pic.isEmpty() || pic.startsWith("http") ? pic : image(pic));
            out.put("password_blank", u.getString("password").isEmpty() ? "1" : "0");
            out.put("created", u.getString("created"));
            return out;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The full recipe record, every key any caller reads, in the order the callers read them. */
    private JSONObject recipeRecord(JSONObject r, String userId) throws JSONException {
        JSONArray images = r.getJSONArray("images");
        JSONObject out = new JSONObject();
        out.put("id", r.getString("id"));
        out.put("name", r.getString("name"));
        out.put("preparation_time", r.getString("preparation_time"));
        out.put("cooking_time", r.getString("cooking_time"));
        out.put("servings", r.getString("servings"));
        out.put("method", r.getJSONObject("method"));
        out.put("notes", noteOf(userId, r));
        out.put("type", r.getString("type"));
        out.put("meal_type_id", r.getString("meal_type_id"));
        out.put("level_id", r.getString("level_id"));
        out.put("category_id", r.getString("category_id"));
        out.put("cuisine_id", r.getString("cuisine_id"));
        out.put("rating", rating(r));
        out.put("star_rating", rating(r));
        out.put("occasions", r.getString("occasions"));
        out.put("image_1", images.optString(0, ""));
        out.put("image_2", images.optString(1, ""));
        out.put("image_3", images.optString(2, ""));
        out.put("ingredients", r.getJSONArray("ingredients"));
        out.put("meal_type", title("meal_types", r.getString("meal_type_id")));
        out.put("level", title("levels", r.getString("level_id")));
        out.put("category", title("recipe_categories", r.getString("category_id")));
        out.put("cuisine", title("cuisines", r.getString("cuisine_id")));
        JSONArray imageList = new JSONArray();
        for (int i = 0; i < images.length(); i++) imageList.put(new JSONObject().put("image", images.getString(i)));
        out.put("images", imageList);
        // A guest gets "": the details screen sends a guest who taps the heart to login only then.
        out.put("favourite", userId == null ? "" : favouritesOf(userId).contains(r.getString("id")) ? "1" : "0");
        out.put("created_by", r.getString("created_by"));
        JSONArray videos = new JSONArray();
        for (JSONObject v : objects(seed.getJSONArray("videos"))) {
            if (v.getString("recipe_id").equals(r.getString("id"))) videos.put(videoRecord(v));
        }
        out.put("videos", videos);
        JSONArray modelList = new JSONArray();
        for (int i = 0; i < r.getJSONArray("models").length(); i++) {
            JSONObject m = models.get(r.getJSONArray("models").getString(i));
            if (m == null) continue;
            modelList.put(new JSONObject().put("id", m.getString("id")).put("title", m.getString("title"))
                    .put("capacity", title("capacities", m.getString("capacity_id"))).put("image", image(m.getString("image"))));
        }
        out.put("models", modelList);
        out.put("is_public", r.getString("is_public"));
        out.put("approval_status", r.getString("approval_status"));
        out.put("created", r.getString("created"));
        return out;
    }

    private JSONObject myRecipeRecord(JSONObject r, String userId) throws JSONException {
        return recipeRecord(r, userId).put("status", "1");
    }

    private JSONObject modelRecord(JSONObject m) throws JSONException {
        JSONObject out = new JSONObject();
        out.put("id", m.getString("id"));
        out.put("category_id", m.getString("category_id"));
        out.put("top_category_id", m.getString("top_category_id"));
        out.put("title", m.getString("title"));
        out.put("image", image(m.getString("image")));
        out.put("color_id", m.getString("color_id"));
        out.put("color", title("colors", m.getString("color_id")));
        out.put("capacity_id", m.getString("capacity_id"));
        out.put("capacity", title("capacities", m.getString("capacity_id")));
        out.put("star_rating", m.getString("star_rating"));
        out.put("price", m.getString("price"));
        out.put("category", title("model_categories", m.getString("category_id")));
        out.put("category_description", item("model_categories", m.getString("category_id")).optString("description"));
        out.put("top_category", title("top_categories", m.getString("top_category_id")));
        out.put("web_url", m.getString("web_url"));
        return out;
    }

    private JSONObject videoRecord(JSONObject v) throws JSONException {
        JSONObject m = models.get(v.getString("model_id"));
        return new JSONObject().put("id", v.getString("id")).put("title", v.getString("title"))
                .put("video_id", v.getString("video_id")).put("video_thumb", image(v.getString("thumb")))
                .put("model_name", m == null ? "" : m.getString("title")).put("type", v.getString("type"))
                .put("created", v.getString("created"));
    }

    // ------------------------------------------------------------------ helpers

    /** A guest sees approved public recipes; a user also sees their own. */
    private static boolean visible(JSONObject r, String userId) {
        boolean open = "1".equals(r.optString("is_public")) && "1".equals(r.optString("approval_status"));
        return open || (userId != null && userId.equals(r.optString("created_by")));
    }

    /** The user's note on the recipe if there is one, else the recipe's own notes. */
    private String noteOf(String userId, JSONObject r) {
        for (JSONObject n : notes) {
            if (n.optString("user_id").equals(userId) && n.optString("recipe_id").equals(r.optString("id"))) return n.optString("note");
        }
        return r.optString("notes");
    }

    private String rating(JSONObject r) {
        JSONArray seeded = r.optJSONArray("ratings");
        int sum = 0, count = 0;
        for (int i = 0; seeded != null && i < seeded.length(); i++) { sum += seeded.optInt(i); count++; }
        for (int stars : ratings.getOrDefault(r.optString("id"), new HashMap<>()).values()) { sum += stars; count++; }
        return count == 0 ? "" : String.format(Locale.ROOT, "%.1f", (double) sum / count);
    }

    private JSONArray topCategories(JSONObject r) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < r.getJSONArray("models").length(); i++) {
            JSONObject m = models.get(r.getJSONArray("models").getString(i));
            if (m != null) out.put(m.getString("top_category_id"));
        }
        return out;
    }

    /** A filter value, or null when it is not given or "0" (no filter). */
    private static String filter(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null || v.equals("0") ? null : v;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean matches(String wanted, JSONArray values) {
        if (wanted == null) return true;
        for (int i = 0; i < values.length(); i++) if (wanted.equals(values.optString(i))) return true;
        return false;
    }

    private JSONObject item(String list, String id) {
        JSONArray a = seed.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) {
            if (a.optJSONObject(i).optString("id").equals(id)) return a.optJSONObject(i);
        }
        return new JSONObject();
    }

    private String title(String list, String id) {
        return item(list, id).optString("title");
    }

    private JSONObject state(String id) {
        for (JSONObject s : objects(seed.optJSONArray("states"))) if (String.valueOf(s.optInt("id")).equals(id)) return s;
        return null;
    }

    private boolean cityInState(String cityId, String stateId) {
        JSONObject s = state(stateId);
        if (s == null) return false;
        for (JSONObject c : objects(s.optJSONArray("cities"))) if (String.valueOf(c.optInt("id")).equals(cityId)) return true;
        return false;
    }

    private String cityName(String cityId) {
        for (JSONObject s : objects(seed.optJSONArray("states"))) {
            for (JSONObject c : objects(s.optJSONArray("cities"))) if (String.valueOf(c.optInt("id")).equals(cityId)) return c.optString("name");
        }
        return "";
    }

    private JSONObject userByEmail(String email) {
        for (JSONObject u : users.values()) if (u.optString("email").equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private JSONObject activeUser(String id) {
        JSONObject u = id == null ? null : users.get(id.trim());
        return u != null && u.optBoolean("active") ? u : null;
    }

    private Set<String> favouritesOf(String userId) {
        return favourites.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    /** Decodes a Base64 picture and keeps it as a new image; null when it is not a JPEG or PNG. */
    private String storeUpload(String base64) {
        if (base64 == null) return null;
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        boolean png = bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G';
        if (!jpeg && !png) return null;
        String name = "upload-" + (uploads.size() + 1) + (jpeg ? ".jpg" : ".png");
        uploads.put(name, bytes);
        return IMAGE_BASE + name;
    }

    private static Map<String, String> withUser(Map<String, String> p, String userId) {
        Map<String, String> copy = new HashMap<>(p);
        copy.put("user_id", userId);
        return copy;
    }

    static String image(String name) {
        return IMAGE_BASE + name + ".png";
    }

    private static String nextId(Set<String> ids) {
        int max = 0;
        for (String id : ids) {
            try { max = Math.max(max, Integer.parseInt(id)); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    /** "1 recipe", "3 recipes". */
    private static String count(int n, String noun) {
        return n + " " + noun + (n == 1 ? "" : "s");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String or(String value, String fallback) {
        return value == null ? fallback : value;
    }

    private static List<JSONObject> objects(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    static JSONObject ok(String message, Object data) {
        return envelope("1", message, data);
    }

    static JSONObject fail(String message) {
        return envelope("0", message, new JSONArray());
    }

    private static JSONObject envelope(String status, String message, Object data) {
        try {
            return new JSONObject().put("status", status).put("message", message).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] resource(String path) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) throw new IOException("Missing class-path resource " + path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
