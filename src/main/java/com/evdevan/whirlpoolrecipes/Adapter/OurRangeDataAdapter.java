/*
 * Binds a list of appliance model records to RecyclerView cards showing image, name, capacity and
 * price, and lets the user choose one model as the current selection. The selection lives in
 * MyPreference under SELECTED_MODEL_ID and the SELECTED_MICROWAVE_* keys. onBindViewHolder reads
 * it to pick each card's checked or unchecked background, and the click handlers write it, commit,
 * then either swap RecipeFragment into content_frame or start ModelDetailActivity. The View Recipe
 * and select handlers also touch the static MainActivity.selected and MainActivity.tv_nav views,
 * so MainActivity must have set them before a card is tapped. RecyclerTouchListener is a separate
 * helper that turns taps and long presses on a RecyclerView's children into ClickListener calls.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evdevan.whirlpoolrecipes.Activity.MainActivity;
import com.evdevan.whirlpoolrecipes.Activity.ModelDetailActivity;
import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Fragment.RecipeFragment;
import com.evdevan.whirlpoolrecipes.Models.OurRangeDataModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

public class OurRangeDataAdapter extends RecyclerView.Adapter<OurRangeDataAdapter.MyViewHolder> {

    /**
     * Used as the Glide host, as the MyPreference context and to start ModelDetailActivity; the
     * recipe handlers cast it to FragmentActivity, so passing any other Activity makes those
     * clicks throw ClassCastException.
     */
    private Activity mContext;
    /**
     * Kept by reference, so getItemCount and binding follow whatever the caller's list holds.
     */
    private List<OurRangeDataModel> ourrangedataList;

    /**
     * Replaced on every bind; the click listeners read this field when they run, so they use the
     * most recently created instance, not necessarily the one from their own bind.
     */
    MyPreference mPreference;
    TypeFaceController typeFavceController;
    static Activity getContext;
    /**
     * One value shared by all rows, not per row: each bind overwrites it with the stored selected
     * id, and the select handler compares against it and sets it to "" when clearing.
     */
    String modelid;
    /**
     * Caches the views of one our_range_list_data card so binding does not repeat findViewById;
     * progressBar is looked up through itemView, which is the same view passed to super.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvModelName,tvModelType,tvModelPrice,tvViewDetails,tvViewRecipe,tvSeletedModel;
        public ImageView ivModelImage;
        LinearLayout llView;
        ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            ivModelImage=view.findViewById(R.id.ivModelImage);
            tvModelName=view.findViewById(R.id.tvModelName);
            tvModelType=view.findViewById(R.id.tvModelType);
            tvModelPrice=view.findViewById(R.id.tvModelPrice);
            tvViewDetails=view.findViewById(R.id.tvViewDetails);
            tvViewRecipe=view.findViewById(R.id.tvViewRecipe);
            tvSeletedModel=view.findViewById(R.id.tvSeletedModel);
            llView=view.findViewById(R.id.llView);
            progressBar=itemView.findViewById(R.id.progress);
        }
    }


    /**
     * Both arguments are stored as given; no copy of the list is made.
     */
    public OurRangeDataAdapter(Activity mContext, List<OurRangeDataModel> ourrangedataList) {
        this.mContext = mContext;
        this.getContext=OurRangeDataAdapter.getContext;
        this.ourrangedataList = ourrangedataList;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public OurRangeDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_range_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OurRangeDataAdapter.MyViewHolder holder, int position) {
        final OurRangeDataModel rangeDataModel = ourrangedataList.get(position);

        mPreference=new MyPreference(mContext);
        typeFavceController=new TypeFaceController(mContext);

        // Image URLs are loaded over plain http; the progress bar is hidden once the image is ready
        Glide.with(mContext).load(rangeDataModel.getModelImage().replaceAll("https", "http")).thumbnail(0.5f).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                // Runs for memory-cache hits too; returning false lets Glide put the drawable into
                // ivModelImage itself.
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.ivModelImage);

        typeFavceController=new TypeFaceController(mContext);
        holder.tvModelName.setTypeface(typeFavceController.setLotoBoldFont());
        holder.tvModelType.setTypeface(typeFavceController.setLotoRegularFont());
        holder.tvModelPrice.setTypeface(typeFavceController.setLotoRegularFont());
        holder.tvViewDetails.setTypeface(typeFavceController.setLotoRegularFont());
        holder.tvViewRecipe.setTypeface(typeFavceController.setLotoRegularFont());

        holder.tvModelName.setText(rangeDataModel.getModelTitle());
        holder.tvModelType.setText(rangeDataModel.getModelCapacity());
        holder.tvModelPrice.setText(rangeDataModel.getModelPrice());

        // Shown as "MRP : " followed by the rupee sign and the price in black, e.g. price "12990"
        // gives "MRP : ₹12990".
        holder.tvModelPrice.setText(Html.fromHtml("MRP" + " : " + "<font color='#000000'>" + "\u20B9" + rangeDataModel.getModelPrice() + "</font>"));

        SpannableString viewDetailsText = new SpannableString("View Details");
        // The span runs from 0 to the string length (12 here), so the whole label is underlined;
        // flags 0 uses the default span behavior.
        viewDetailsText.setSpan(new UnderlineSpan(), 0, "View Details".length(), 0);
        holder.tvViewDetails.setText(viewDetailsText);

        SpannableString viewRecipeText = new SpannableString("View Recipe");
        viewRecipeText.setSpan(new UnderlineSpan(), 0, "View Recipe".length(), 0);
        holder.tvViewRecipe.setText(viewRecipeText);

        // Treats View Recipe as selecting this model and then opening recipes, without the
        // toggle-off path of the select handler.
        holder.tvViewRecipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only this card's background changes; other visible cards keep the old state
                // until they are rebound.
                holder.tvSeletedModel.setBackgroundResource(R.drawable.selected_moedel_checked);

                MainActivity.selected.setVisibility(View.VISIBLE);
                MainActivity.tv_nav.setText(rangeDataModel.getModelTitle());

                // The model id is stored under both SELECTED_MODEL_ID and SELECTED_MICROWAVE_ID.
                mPreference.saveStringInPreference("SELECTED_MODEL_ID",rangeDataModel.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_ID",rangeDataModel.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME",rangeDataModel.getModelTitle());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE",rangeDataModel.getModelImage());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CATEGORY",rangeDataModel.getModelCategory());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY",rangeDataModel.getModelCapacity());
                mPreference.commitPreference();

                // Read after the commit; an absent key yields "" and takes the else branch.
                String RecipeCategoryId=mPreference.getStringFromPreference("RECIPE_CATEGORY_ID","");

                // With a recipe category already chosen, the recipe screen gets the "data" argument
                if(!RecipeCategoryId.toString().equalsIgnoreCase("") && !RecipeCategoryId.isEmpty()) {

                    Bundle bundle = new Bundle();
                    bundle.putString("data", "0");

                    RecipeFragment recipeFragment = new RecipeFragment();
                    recipeFragment.setArguments(bundle);
                    // replace removes whatever fragment is in content_frame, and addToBackStack
                    // lets Back restore it.
                    FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, recipeFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }else{

                    RecipeFragment recipeFragment = new RecipeFragment();
                    FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, recipeFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

            }
        });

        // Saves the same selection keys as View Recipe, but leaves the card background and
        // MainActivity header unchanged.
        holder.tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPreference.saveStringInPreference("SELECTED_MODEL_ID",rangeDataModel.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_ID",rangeDataModel.getModelid());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME",rangeDataModel.getModelTitle());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE",rangeDataModel.getModelImage());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CATEGORY",rangeDataModel.getModelCategory());
                mPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY",rangeDataModel.getModelCapacity());
                mPreference.commitPreference();

                // The detail screen receives the model's top category id under "id", not the model
                // id.
                Intent intent=new Intent(mContext,ModelDetailActivity.class);
                intent.putExtra("id",rangeDataModel.getTop_cat_id());
                mContext.startActivity(intent);
            }
        });

        // The stored selected id, or "" when none has been saved or it was cleared.
        modelid=mPreference.getStringFromPreference("SELECTED_MODEL_ID","");

        // Case-insensitive match, so at most the rows whose id equals the stored one, ignoring
        // case, show as checked.
        if(rangeDataModel.getModelid().toString().equalsIgnoreCase(modelid)){
            holder.tvSeletedModel.setBackgroundResource(R.drawable.selected_moedel_checked);
        }else{
            holder.tvSeletedModel.setBackgroundResource(R.drawable.selected_model_uncheck_24dp);
        }

        // Toggles the selected model: clears the selection if already chosen, otherwise selects it and opens recipes
        holder.tvSeletedModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares against the shared modelid field as last set by a bind or a clear, not
                // against a fresh preference read.
                if(rangeDataModel.getModelid().equalsIgnoreCase(modelid)){
                    holder.tvSeletedModel.setBackgroundResource(R.drawable.selected_model_uncheck_24dp);

                    // Clearing the field makes an immediate second tap on this card take the
                    // select branch.
                    modelid="";

                    mPreference.saveStringInPreference("SELECTED_MODEL_ID","");
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_ID","");
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME","");
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE","");
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_CATEGORY","");
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY","");
                    // Hides the selection indicator in MainActivity; tv_nav text is left as it
                    // was.
                    MainActivity.selected.setVisibility(View.GONE);
                    mPreference.commitPreference();

                }else {

                    // Repeats the View Recipe flow: mark the card, update the MainActivity header,
                    // persist and commit the selection, then open RecipeFragment.
                    holder.tvSeletedModel.setBackgroundResource(R.drawable.selected_moedel_checked);

                    MainActivity.selected.setVisibility(View.VISIBLE);
                    MainActivity.tv_nav.setText(rangeDataModel.getModelTitle());

                    mPreference.saveStringInPreference("SELECTED_MODEL_ID", rangeDataModel.getModelid());
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_ID", rangeDataModel.getModelid());
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_NAME", rangeDataModel.getModelTitle());
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_IMAGE", rangeDataModel.getModelImage());
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_CATEGORY", rangeDataModel.getModelCategory());
                    mPreference.saveStringInPreference("SELECTED_MICROWAVE_CAPACITY", rangeDataModel.getModelCapacity());
                    mPreference.commitPreference();

                    // Checked after the commit so RecipeFragment sees the new selection when it
                    // reads preferences.
                    String RecipeCategoryId = mPreference.getStringFromPreference("RECIPE_CATEGORY_ID", "");

                    if (!RecipeCategoryId.toString().equalsIgnoreCase("") && !RecipeCategoryId.isEmpty()) {

                        Bundle bundle = new Bundle();
                        bundle.putString("data", "0");

                        RecipeFragment recipeFragment = new RecipeFragment();
                        recipeFragment.setArguments(bundle);
                        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, recipeFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();

                    } else {

                        RecipeFragment recipeFragment = new RecipeFragment();
                        FragmentManager fragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(R.id.content_frame, recipeFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                }
            }
        });
     }
    @Override
    public int getItemCount() {
        // The row count is the list size at call time; an empty list shows no cards.
        return ourrangedataList.size();
    }

    /**
     * Callback pair used by RecyclerTouchListener; position is the adapter position of the touched
     * child.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Detects taps and long presses over a RecyclerView's children through a GestureDetector and
     * reports them to a ClickListener.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The detector is fed from onInterceptTouchEvent; long presses arrive through its
            // onLongPress callback, not through a return value.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true on the
                    // finger-up event of a single tap, which triggers onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Uses the press coordinates to find the child under the finger; presses on
                    // empty space are ignored.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is checked, but onClick fires only when the detector reports a completed
            // single tap over a child.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false, so the touch still reaches the children and the RecyclerView
            // keeps scrolling normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

}
