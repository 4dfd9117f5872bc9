/*
 * Shows a recipe's instruction steps as a bulleted column built in code. newInstance stores the
 * instruction JSON object as text, and onCreate reads it back. onCreateView then turns each key's
 * value into a row of a dot image and a text view, appended to the addView container. An empty
 * object shows the no-notes text, and text that fails to parse is only logged.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.Iterator;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONException;
import org.json.JSONObject;

public class RecipeInstructionFragment extends Fragment {
    LinearLayout addView;
    private static final String ARG_POSITION = "position";

    private int position;
    public static RecipeInstructionFragment newInstance(int position, JSONObject idata) {
        RecipeInstructionFragment f = new RecipeInstructionFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        b.putString("DATA",idata.toString());
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        strInstruction= getArguments().getString("DATA");
    }
    TypeFaceController typeFaceController;
    String strInstruction;
    TextView tvNoNotes;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        View myRecipeInstructions= inflater.inflate(R.layout.recipe_details_instructions, container, false);
        // Sets addView, tvNoNotes and the typeface helper, which the lines below all use.
        Initilazation(myRecipeInstructions);
        tvNoNotes.setTypeface(typeFaceController.setLotoRegularFont());
        tvNoNotes.setTextSize(18f);

        try {
            JSONObject jsonobjectInstruction = new JSONObject(strInstruction);
            if(jsonobjectInstruction.length()>0)
            {
                Iterator<String> keys = jsonobjectInstruction.keys();
                // The loop runs length() times, so keys.next() is called exactly once per key.
                // Rows follow the iterator's key order, and the keys serve only to fetch each
                // value.
                for(int i=0;i<jsonobjectInstruction.length();i++)
                {
                    String strKey = String.valueOf(keys.next());
                    LinearLayout llBlock = new LinearLayout(getActivity());
                    llBlock.setOrientation(LinearLayout.HORIZONTAL);
                    ImageView  ivImageview= new ImageView(getActivity());
                    TextView  tv = new TextView(getActivity());
                    ivImageview.setImageResource(R.drawable.dots);
                    tv.setText(jsonobjectInstruction.getString(strKey));
                    tv.setTypeface(typeFaceController.setLotoRegularFont());
                    // Values are raw pixels. The image gets 12 px of top padding and the text gets
                    // 12 px of bottom padding, with 8 px on the other sides.
                    ivImageview.setPadding(8, 12, 8, 8);
                    tv.setPadding(8, 8, 8, 12);
                    llBlock.addView(ivImageview);
                    llBlock.addView(tv);
                    addView.addView(llBlock);
                }
            }
            else
            {

                // Only this branch sets tvNoNotes visibility. In every other case it keeps
                // whatever visibility the layout gives it.
                tvNoNotes.setVisibility(View.VISIBLE);

            }
        } catch (JSONException e) {
            // When parsing fails, no rows are added and tvNoNotes is left as the layout sets it.
            e.printStackTrace();
        }


        return myRecipeInstructions;
    }
    private void Initilazation(View myDetailsView)
    {
        addView =myDetailsView.findViewById(R.id.addView);
        typeFaceController = new TypeFaceController(getActivity());
        tvNoNotes =myDetailsView.findViewById(R.id.tvNoNotes);
    }
}
