/*
 * onCreate binds the shared header views, shows the saved model name, wires the menu and search
 * buttons, and builds the drawer. It adds HomeFragment only on a fresh start, because after
 * recreation the FragmentManager restores content_frame itself. Drawer rows are identified only by
 * their position in the names array, and onNavigationItem switches on that same position, so the
 * array and the switch must change together. Fragments replace content_frame and go on the back
 * stack, some rows start activities on top instead, and the last row logs out.
 */
package com.evdevan.whirlpoolrecipes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evdevan.whirlpoolrecipes.DataObject.NavigationItems;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.AboutUsFragment;
import com.evdevan.whirlpoolrecipes.Fragment.CreateFragment;
import com.evdevan.whirlpoolrecipes.Fragment.FaverateFragment;
import com.evdevan.whirlpoolrecipes.Fragment.FeedbackFragment;
import com.evdevan.whirlpoolrecipes.Fragment.HomeFragment;
import com.evdevan.whirlpoolrecipes.Fragment.NotificationFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFilterFragment;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFragment;
import com.evdevan.whirlpoolrecipes.Fragment.UserNotesFragment;
import com.evdevan.whirlpoolrecipes.Fragment.UserProfileFragment;
import com.evdevan.whirlpoolrecipes.Fragment.VideosMainFragment;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * The main screen: hosts every fragment in content_frame under a shared header, opens HomeFragment
 * first, and its drawer opens the other screens. The header views are static so that the fragments
 * can set the title and the selected-model marker; they are assigned before any fragment starts.
 */
public class MainActivity extends BaseDialogActivity {
    /**
     * Static fields are reassigned in each onCreate, so they always point at the views of the
     * latest instance.
     */
    public static TextView tv_title, tv_nav;
    public static View header_img, selected;
    public static ImageView imgUserPic;

    DrawerLayout drawerLayout;
    List<NavigationItems> navigationItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        tv_title = findViewById(R.id.tv_title);
        header_img = findViewById(R.id.header_img);
        selected = findViewById(R.id.selected);
        tv_nav = findViewById(R.id.tv_nav);
        imgUserPic = findViewById(R.id.imgUserPic);

        String modelName = mPreference.getStringFromPreference(MyPreference.SELECTED_MICROWAVE_NAME, "");
        // With no saved model name, the marker keeps its layout visibility and the nav text its
        // layout value.
        if (!modelName.equalsIgnoreCase("")) {
            selected.setVisibility(View.VISIBLE);
            tv_nav.setText(modelName);
        }
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchResultActivity.class));
            }
        });

        setupDrawer();
        // A restored state already holds the fragment back stack; adding HomeFragment again would
        // stack a second one over it.
        if (savedInstanceState == null) {
            // Replace without addToBackStack, so Back from this first screen leaves the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
        }
    }

    /** The user's picture, again on each return: a guest who logs in on the way comes back here. */
    @Override
    protected void onResume() {
        super.onResume();
        // "image" is written by a login and blanked by logout, so an empty value means no picture
        // is loaded.
        String image = mPreference.getStringFromPreference("image", "");
        if (!image.equalsIgnoreCase("")) {
            Glide.with(this).load(image.replaceAll("https", "http")).error(R.drawable.male).into(imgUserPic);
        }
    }

    private void setupDrawer() {
        String notifications = "Notifications";
        // The count is appended only when "visible" is "1", for example "Notifications (3)"; an
        // unset noti_count gives "Notifications ()".
        if (mPreference.getStringFromPreference("visible", "").equalsIgnoreCase("1")) {
            notifications += " (" + mPreference.getStringFromPreference("noti_count", "") + ")";
        }
        navigationItems = new ArrayList<>();
        // Sixteen rows; row i is case i in onNavigationItem, and "Logout" at index 15 falls to
        // default.
        String[] names = {"Home", "Recipes", "Our Range", "Videos", "Add Recipe", "Favourites", "My Notes",
                notifications, "Profile", "Feedback", "About Us", "Terms and Conditions", "Tutorial", "Search", "All Recipes", "Logout"};
        for (String name : names) {
            navigationItems.add(new NavigationItems(R.drawable.dots, name));
        }
        ListView navList = findViewById(R.id.nav_list);
        navList.setAdapter(new ArrayAdapter<NavigationItems>(this, R.layout.nav_item, R.id.nav_text, navigationItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses nav_item and fills nav_text from toString; both
                // views are then set from the item's own fields.
                View row = super.getView(position, convertView, parent);
                ((ImageView) row.findViewById(R.id.nav_image)).setImageResource(getItem(position).nav_image);
                ((TextView) row.findViewById(R.id.nav_text)).setText(getItem(position).nav_text);
                return row;
            }
        });
        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer closes before the new screen opens.
                drawerLayout.closeDrawer(GravityCompat.START);
                onNavigationItem(position);
            }
        });
    }

    /** Opens the screen of the drawer row at position (rows as in setupDrawer). */
    void onNavigationItem(int position) {
        switch (position) {
            case 0:
                showFragment(new HomeFragment());
                break;
            case 1:
                showFragment(new RecipeFragment());
                break;
            case 2:
                HomeFragment home = new HomeFragment();
                showFragment(home);
                // Runs the replace at once, so home is attached before selectBuiltIn is called on
                // it.
                getSupportFragmentManager().executePendingTransactions();
                home.selectBuiltIn();
                break;
            case 3:
                showFragment(new VideosMainFragment());
                break;
            case 4:
                showFragment(new CreateFragment());
                break;
            case 5:
                showFragment(new FaverateFragment());
                break;
            case 6:
                showFragment(new UserNotesFragment());
                break;
            case 7:
                showFragment(new NotificationFragment());
                break;
            case 8:
                showFragment(new UserProfileFragment());
                break;
            case 9:
                showFragment(new FeedbackFragment());
                break;
            case 10:
                Fragment aboutUs = new AboutUsFragment();
                Bundle bundle = new Bundle();
                // AboutUsFragment is given "about-us" under the "data" argument key.
                bundle.putString("data", "about-us");
                aboutUs.setArguments(bundle);
                showFragment(aboutUs);
                break;
            case 11:
                startActivity(new Intent(this, TermConditionActivity.class));
                break;
            case 12:
                // Starts TutorialPage with "data" "0".
                startActivity(new Intent(this, TutorialPage.class).putExtra("data", "0"));
                break;
            case 13:
                startActivity(new Intent(this, SearchResultActivity.class));
                break;
            case 14:
                // "data" "1": RecipeFilterFragment lists every recipe from the cached allrecipedata.
                Fragment allRecipes = new RecipeFilterFragment();
                Bundle all = new Bundle();
                all.putString("data", "1");
                allRecipes.setArguments(all);
                showFragment(allRecipes);
                break;
            // Covers position 15 and any position beyond the sixteen rows.
            default:
                logout();
        }
    }

    private void showFragment(Fragment fragment) {
        // addToBackStack lets Back return to the previous fragment instead of closing
        // MainActivity.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    /** Logs the user out as UserProfileFragment does: clears the user's keys and opens LoginActivity. */
    private void logout() {
        // The Facebook session is closed only when the user logged in through it.
        if (mPreference.getStringFromPreference("fb_login", "").equalsIgnoreCase("1")) {
            LoginManager.getInstance().logOut();
        }
        // Each user key is blanked rather than removed, and everything is written together by the
        // commit below.
        for (String key : new String[]{"user_id", "USER_NAME", "USER_EMAIL", "USER_PIC", "USER_MOBILE", "image", "fcm", "fb_login"}) {
            mPreference.saveStringInPreference(key, "");
        }
        mPreference.saveStringInPreference("LOGIN_TYPE", "0");
        mPreference.commitPreference();
        // "data" "0" makes LoginActivity the entry screen again, which goes on to a new
        // MainActivity, so this one finishes.
        startActivity(new Intent(this, LoginActivity.class).putExtra("data", "0"));
        overridePendingTransition(0, 0);
        finish();
    }
}
