/*
 * Collects a recipe's ingredients one at a time: Add checks that name and quantity are filled,
 * appends a {name, quantity, unit} object to an in-memory array and echoes it as a text row. Next
 * refuses an empty array, otherwise stores it and turns the shared static pager. Units are the
 * titles of a JSON array of {title} objects read from preferences when the view is made. Nothing
 * is stored until Next succeeds.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Database.MyPreference;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second page of the recipe-creation pager. Each added ingredient (name, quantity and a unit from
 * the "ingrident_list" the splash cached) joins a JSON array, which Next saves under "indegrient"
 * before moving the pager to page 2.
 */
public class IngridentsFragment extends Fragment {

    EditText etIngredientName, etQuantity;
    Spinner spUnit;
    Button btnAdd, btnContactsubmit;
    LinearLayout addView;
    /**
     * Recreated in onCreateView, in step with the emptied addView, so rows added before the view
     * was rebuilt are dropped.
     */
    JSONArray ingredients;
    List<String> units;
    MyPreference myPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ingridents_fragment, container, false);
        myPreference = new MyPreference(getActivity());
        ingredients = new JSONArray();
        units = new ArrayList<>();
        // As on the first page: no swiping, Next is the way on.
        CreateFragment.viewPager.beginFakeDrag();
        try {
            // With nothing stored, the default "" fails to parse, the catch logs it and units
            // stays empty, so the spinner has no entries.
            JSONArray unitList = new JSONArray(myPreference.getStringFromPreference(MyPreference.INGREDIENTS_LIST, ""));
            for (int i = 0; i < unitList.length(); i++) {
                // A bad entry throws out of the loop, keeping the titles read before it.
                units.add(unitList.getJSONObject(i).getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Initilazation(rootView);

        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, units);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUnit.setAdapter(unitAdapter);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etIngredientName.getText().toString().trim();
                String quantity = etQuantity.getText().toString().trim();
                if (name.isEmpty()) {
                    etIngredientName.setError("Please enter ingredient name");
                } else if (quantity.isEmpty()) {
                    etQuantity.setError("Please enter quantity");
                } else {
                    // An empty spinner has no selected item, so the unit is stored and shown as
                    // "".
                    String unit = spUnit.getSelectedItem() == null ? "" : spUnit.getSelectedItem().toString();
                    try {
                        JSONObject ingredient = new JSONObject();
                        ingredient.put("name", name);
                        ingredient.put("quantity", quantity);
                        ingredient.put("unit", unit);
                        // Duplicates are not checked: adding the same ingredient twice stores two
                        // objects.
                        ingredients.put(ingredient);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TextView tv = new TextView(getActivity());
                    // For name Flour, quantity 2 and unit cup the row reads "Flour  2 cup", with
                    // two spaces after the name.
                    tv.setText(name + "  " + quantity + " " + unit);
                    // Padding is in pixels, not dp.
                    tv.setPadding(8, 8, 8, 8);
                    addView.addView(tv);
                    // Only the text fields are cleared; the spinner keeps its unit for the next
                    // entry.
                    etIngredientName.setText("");
                    etQuantity.setText("");
                }
            }
        });

        btnContactsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ingredients.length() == 0) {
                    Toast.makeText(getActivity(), "Please add the ingredients", Toast.LENGTH_SHORT).show();
                } else {
                    // Saved and committed before the page turns; pressing Next again overwrites
                    // the stored array with the current one.
                    myPreference.saveStringInPreference(MyPreference.INDIGRAINT, ingredients.toString());
                    myPreference.commitPreference();
                    CreateFragment.viewPager.setCurrentItem(2);
                }
            }
        });
        return rootView;
    }

    private void Initilazation(View view) {
        etIngredientName = view.findViewById(R.id.etIngredientName);
        etQuantity = view.findViewById(R.id.etQuantity);
        spUnit = view.findViewById(R.id.spUnit);
        btnAdd = view.findViewById(R.id.btnAdd);
        addView = view.findViewById(R.id.addView);
        btnContactsubmit = view.findViewById(R.id.btnContactsubmit);
    }
}
