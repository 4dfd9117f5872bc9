/*
 * Collects the method steps of a recipe: Add numbers each non-empty step and records it in a JSON
 * object and as a text row. Next refuses an empty object, otherwise stores it in preferences and
 * turns the shared static pager. Steps live only as long as the view, since onCreateView resets
 * them.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Database.MyPreference;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Third page of the recipe-creation pager. Each added step joins a JSON object under the key
 * "Step N" (the shape the recipe details read), which Next saves under "methods" before moving the
 * pager to page 3.
 */
public class MethodFragment extends Fragment {

    EditText etStep;
    Button btnAdd, btnContactsubmit;
    LinearLayout addView;
    /**
     * Keys are "Step 1", "Step 2" and so on; its length gives the next number.
     */
    JSONObject methods;
    MyPreference myPreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.method_fragment, container, false);
        myPreference = new MyPreference(getActivity());
        methods = new JSONObject();
        // As on the first page: no swiping, Next is the way on.
        CreateFragment.viewPager.beginFakeDrag();
        Initilazation(rootView);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String step = etStep.getText().toString().trim();
                if (step.isEmpty()) {
                    etStep.setError("Please enter the step");
                } else {
                    // Numbering follows the count so far: with two steps stored the next key is
                    // "Step 3". Since entries are never removed, each key is new and put never
                    // overwrites an earlier step.
                    String key = "Step " + (methods.length() + 1);
                    try {
                        methods.put(key, step);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TextView tv = new TextView(getActivity());
                    // The row repeats the key, e.g. "Step 3: Preheat the oven".
                    tv.setText(key + ": " + step);
                    tv.setPadding(8, 8, 8, 8);
                    addView.addView(tv);
                    etStep.setText("");
                }
            }
        });

        btnContactsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (methods.length() == 0) {
                    Toast.makeText(getActivity(), "Please add the method", Toast.LENGTH_SHORT).show();
                } else {
                    // Written before the page turns; a second press of Next overwrites the saved
                    // steps with the current set.
                    myPreference.saveStringInPreference(MyPreference.METHODS, methods.toString());
                    myPreference.commitPreference();
                    // Index 3 is the fourth page; IngridentsFragment moves to index 2, this page.
                    CreateFragment.viewPager.setCurrentItem(3);
                }
            }
        });
        return rootView;
    }

    private void Initilazation(View view) {
        etStep = view.findViewById(R.id.etStep);
        btnAdd = view.findViewById(R.id.btnAdd);
        addView = view.findViewById(R.id.addView);
        btnContactsubmit = view.findViewById(R.id.btnContactsubmit);
    }
}
