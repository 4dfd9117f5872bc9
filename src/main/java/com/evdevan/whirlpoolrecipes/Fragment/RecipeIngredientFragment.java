/*
 * Shows a recipe's ingredients as a list. newInstance stores the ingredient JSON array as text in
 * the arguments, onCreate reads that text back, and onCreateView parses it into
 * IngredientDataObject rows that the inner CustomAdapter draws. An empty array, or text that fails
 * to parse, hides the list and shows the no-data text instead. CustomAdapter reads the inflater
 * and typeface helper fields that Initilazation fills, so Initilazation has to run before any row
 * is drawn.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.DataObject.IngredientDataObject;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeIngredientFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    private int position;
    /**
     * A Bundle cannot hold a JSONArray, so the array is stored as its JSON text under "DATA" and
     * parsed again in onCreateView. idata must be non-null.
     */
    public static RecipeIngredientFragment newInstance(int position, JSONArray idata) {
        RecipeIngredientFragment f = new RecipeIngredientFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("DATA",idata.toString());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through newInstance. Because
        // the text is kept here, every rebuild of the view parses the same saved copy.
        position = getArguments().getInt(ARG_POSITION);
        strIngredient= getArguments().getString("DATA");
    }
    /**
     * The activity's inflater, which CustomAdapter uses for rows. Inside onCreateView the
     * parameter of the same name shadows it.
     */
    LayoutInflater inflater;
    ListView lvRecipeIngredient;
    ArrayList<IngredientDataObject> arrayIngredientData;
    TypeFaceController typeFaceController;
    String strIngredient;
    JSONArray jsonarrayIngredient;
    TextView tvNoData ;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View myRecipeIngredient= inflater.inflate(R.layout.recipe_details_ingredient, container, false);
        // This has to come before the parse: it creates the empty list and looks up both views
        // that the branches below show or hide.
        Initilazation(myRecipeIngredient);
        lvRecipeIngredient.setNestedScrollingEnabled(true);
        try {
            jsonarrayIngredient = new JSONArray(strIngredient);
            if(jsonarrayIngredient.length()>0)
            {
                lvRecipeIngredient.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                for(int i =0;i<jsonarrayIngredient.length();i++)
                {
                    // Every entry needs "name", "quantity" and "unit". A missing key throws
                    // JSONException, which ends parsing before any adapter is set and shows the
                    // no-data text instead.
                    JSONObject jsonObject = jsonarrayIngredient.getJSONObject(i);
                    IngredientDataObject modelIngredientData = new IngredientDataObject();
                    modelIngredientData.name = jsonObject.getString("name");
                    modelIngredientData.quantity = jsonObject.getString("quantity");
                    modelIngredientData.unit = jsonObject.getString("unit");
                    arrayIngredientData.add(modelIngredientData);
                }
                // The adapter gets the same list object filled above, so rows appear in array
                // order.
                lvRecipeIngredient.setAdapter(new CustomAdapter(arrayIngredientData));
            }
            else
            {
                tvNoData.setVisibility(View.VISIBLE);
                lvRecipeIngredient.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            tvNoData.setVisibility(View.VISIBLE);
            lvRecipeIngredient.setVisibility(View.GONE);
        }

        return myRecipeIngredient;
    }
    /**
     * Fills the view fields and the state the adapter reads. A new ArrayList on each call means a
     * rebuilt view never shows rows from an earlier parse.
     */
    private void Initilazation(View myDetailsView)
    {
        lvRecipeIngredient =myDetailsView.findViewById(R.id.lvRecipeIngredient);

        inflater =getActivity().getLayoutInflater();
        arrayIngredientData = new ArrayList<>();
        typeFaceController = new TypeFaceController(getActivity());
        tvNoData = myDetailsView.findViewById(R.id.tvNoData);

    }
    public class CustomAdapter extends BaseAdapter {
        private ArrayList<IngredientDataObject> arrayIngredientData;
        public CustomAdapter(ArrayList<IngredientDataObject> arrayIngredientData) {
            this.arrayIngredientData = arrayIngredientData;
        }
        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return (null != arrayIngredientData ? arrayIngredientData.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return arrayIngredientData.get(position);
        }
        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            IngredientDataObject modelIngredient = arrayIngredientData.get(position);
            // inflate the layout for each list row
            if (convertView == null) {
                // A recycled convertView is reused as it is, and only a null one is inflated. The
                // two text views are still looked up again on every call.
                convertView = inflater.inflate(R.layout.viewrecipe_details_ingredient_list,
                        null);
            }
            // get the TextView for item name and item description
            TextView tvQuantity = convertView.findViewById(R.id.tvQuantity);
            TextView tvName = convertView.findViewById(R.id.tvName);
            tvName.setTypeface(typeFaceController.setLotoRegularFont());
            tvQuantity.setTypeface(typeFaceController.setLotoRegularFont());
            tvName.setText(modelIngredient.name);
            // Joins the quantity and the lower-cased unit with one space. For example, quantity
            // "2" and unit "Cups" give "2 cups".
            tvQuantity.setText(modelIngredient.quantity+" "+modelIngredient.unit.toLowerCase());
            return convertView;
        }

        /**
         * Replaces the list this adapter reads and asks the ListView to redraw. The fragment's own
         * arrayIngredientData field is not changed.
         */
        public void refresh(ArrayList<IngredientDataObject> arrayIngredientData) {
            this.arrayIngredientData =arrayIngredientData ;
            notifyDataSetChanged();
        }
    }
}
