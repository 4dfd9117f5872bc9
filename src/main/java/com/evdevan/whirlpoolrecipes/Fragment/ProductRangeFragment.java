package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Adapter.ProductRangeAdapter;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.ProductRangeModel;
import com.evdevan.whirlpoolrecipes.Models.RecipeCatModel;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * One page of RecipeFragment's pager. It shows a category image; tapping it opens
 * RecipeFilterFragment, and the arrows move the parent pager.
 */
public class ProductRangeFragment extends Fragment {
    ProgressBar progressBar;
    int count=0;
    /**
     * pos and newlist are static, so every create call overwrites them for all pages, and the last
     * call wins. Each page's own index and category are kept in its argument bundle, which the
     * system restores when it re-creates the page.
     */
    public static ProductRangeFragment create(int pos,List<RecipeCatModel>newlists) {
        ProductRangeFragment fragment = new ProductRangeFragment();
        ProductRangeFragment.pos=pos;
        newlist=newlists;
        Bundle bundle = new Bundle();
        newlist=newlists;

        bundle.putInt(ARG_PAGE_NUMBER, pos);
        bundle.putString("id", newlists.get(pos).getId());
        bundle.putString("image", newlists.get(pos).getImage());
        bundle.putString("title", newlists.get(pos).getTitle());
        fragment.setArguments(bundle);
        return fragment;
    }

    MyPreference myPreference;
    View categoryView;
    private ImageView img_left,img_right;
    private ImageView imgCategory;
    private ProductRangeAdapter mProductRangeAdapter;
    private ArrayList<ProductRangeModel> ourProductRangearray ;

    static List<RecipeCatModel> newlist;
    static int pos;

    /**
     * This string is only the bundle key for the page index.
     */
    private static final String ARG_PAGE_NUMBER = "25";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try
        {
            categoryView = inflater.inflate(R.layout.product_range_list, container, false);
        }
        catch(Exception e)
        {e.printStackTrace();}


        Initilazation(categoryView);
        final Bundle b = getArguments();
        MainActivity.tv_title.setVisibility(View.VISIBLE);
        MainActivity.header_img.setVisibility(View.VISIBLE);


        myPreference=new MyPreference(getActivity());
        // The category comes from the arguments, so a page the system re-creates (with newlist
        // gone) still has it.
        final RecipeCatModel catModel=new RecipeCatModel();
        catModel.setId(b.getString("id"));
        catModel.setImage(b.getString("image"));
        catModel.setTitle(b.getString("title"));
        MainActivity.tv_title.setText("Recipe Category");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;



        System.out.println("width"+width+"hieght"+height+(height/6+25));
        // The image is fitted to the full width and the height minus (height / 6 + 27). For
        // example, on a 1920-pixel-high screen that is 1920 - (320 + 27) = 1573. The progress bar
        // is hidden when loading ends, whether it succeeds or fails.
        Glide.with(getActivity())
                .load(catModel.getImage().replaceAll("https","http"))
                .centerCrop().override(width,height-(height/6+27))
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);

                        return false;
                    }
                })
                .into(imgCategory);

        try {
            // The left arrow is hidden on the first page, by this page's own index.
            if (b.getInt(ARG_PAGE_NUMBER) == 0){
                img_left.setVisibility(View.GONE);
            }else
            {
                img_left.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {

        }
        img_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    System.out.println("positions" + RecipeFragment.pos);
                    // RecipeFragment.pos is taken from the pager (a swipe or tab moves it too),
                    // changed, and the pager then follows it; the first page has no left.
                    RecipeFragment.pos = RecipeFragment.viewPager.getCurrentItem();
                    if (RecipeFragment.pos > 0) {
                        RecipeFragment.viewPager.setCurrentItem(--RecipeFragment.pos);
                    }
                }catch (Exception e)
                {

                }
            }
        });
        imgCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The category id and name are committed before the filter fragment is added.
                myPreference.saveStringInPreference("RECIPE_CATEGORY_ID",catModel.getId());
                myPreference.saveStringInPreference("category_name",catModel.getTitle());
                myPreference.commitPreference();

                Bundle bundle = new Bundle();
                bundle.putString("data","0");
                //set Fragmentclass Arguments
                Fragment fragment = new RecipeFilterFragment();
                fragment.setArguments(bundle);
                FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();

               // The filter is added, not replaced, so this pager stays underneath, and the
               // back-stack entry lets Back remove the filter.
               mTransaction.add(R.id.content_frame, fragment);
                mTransaction.addToBackStack(null);
                mTransaction.commit();
            }
        });

        img_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The same shared counter as the left arrow; the last page
                    // (RecipeFragment.allpage - 1) has no right.
                    RecipeFragment.pos = RecipeFragment.viewPager.getCurrentItem();
                    if (RecipeFragment.pos < RecipeFragment.allpage - 1) {
                        RecipeFragment.viewPager.setCurrentItem(++RecipeFragment.pos);
                        System.out.println("positions" + RecipeFragment.pos);
                    }
                }catch (Exception e)
                {

                }
            }
        });
        return categoryView;
    }


    private void Initilazation(View view) {
        img_left=view.findViewById(R.id.img_left);
        img_right=view.findViewById(R.id.img_right);
        imgCategory=view.findViewById(R.id.imgCategory);
        progressBar=view.findViewById(R.id.progress);

    }


}
