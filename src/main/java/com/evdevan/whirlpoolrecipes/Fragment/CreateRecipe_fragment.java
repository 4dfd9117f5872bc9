/*
 * Builds the first step of a recipe-creation pager. The step is a form for name, cooking time,
 * servings, level, microwave models and a veg or non-veg choice. onCreateView reads the level list
 * from the RECIPE_LEVEL_LIST preference and wires a dropdown popup for the level. It also wires a
 * multi-choice dialog for the models, which getModels reads from the model_list preference. On
 * submit the fields are checked in a fixed order, stopping at the first failure. When every check
 * passes, the values are stored as one JSON string under main_data and the shared
 * CreateFragment.viewPager moves to page 1. levelId and modelId are set by the pickers and read
 * only at submit.
 */
package com.evdevan.whirlpoolrecipes.Fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.whirlpoolrecipes.Database.MyPreference;
import com.evdevan.whirlpoolrecipes.Models.MealTypeFilterModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.ArrayList;
import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateRecipe_fragment extends Fragment {


    private static final String ARG_POSITION = "position";
    Button btnContactsubmit;


    /**
     * Id of the level last picked in the popup. It stays null until a level row is tapped and is
     * sent as "level" on submit.
     */
    String levelId;
    RadioGroup radioGroup;
    List<String> ItemsIntoList;
    /**
     * Ids of the chosen microwave models. selectModel replaces it with an empty array each time
     * the dialog opens, so only taps made in the latest dialog reach submit.
     */
    JSONArray modelId;
    /**
     * Reused across submits; put overwrites each key, so a second submit replaces the earlier
     * values instead of adding to them.
     */
    JSONObject jsonObject;
    List<Boolean> checkedRows;
    MyPreference myPreference;
    PopupWindow popupWindow;
    TypeFaceController controller;
    ArrayList<MealTypeFilterModel> arrayLevelData;
    ArrayList<MealTypeFilterModel> ourRangeDataModels;
    EditText select_level, select_micro;
    EditText etRecipeName, etCookingTime, etServings;
    TextView textCount;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.create_recipe_fragment, container, false);


        controller = new TypeFaceController(getActivity());
        myPreference = new MyPreference(getActivity());
        jsonObject = new JSONObject();
        modelId = new JSONArray();
        // A fake drag makes ViewPager swallow real touch events, so the user cannot swipe to the
        // next step and the page changes only through setCurrentItem on a valid submit.
        CreateFragment.viewPager.beginFakeDrag();
        arrayLevelData = new ArrayList<MealTypeFilterModel>();
        ourRangeDataModels = new ArrayList<MealTypeFilterModel>();
        checkedRows = new ArrayList<>();

        try
        {
            // Each entry must carry string fields id and title. A JSONException ends the loop,
            // keeping the levels parsed before the bad entry.
            JSONArray levelArray = new JSONArray(myPreference.getStringFromPreference("RECIPE_LEVEL_LIST", null));
            for (int i = 0; i < levelArray.length(); i++)
            {
                MealTypeFilterModel itemData = new MealTypeFilterModel();
                JSONObject object = levelArray.getJSONObject(i);
                itemData.setMealTypeId(object.getString("id"));
                itemData.setMealTypeTitle(object.getString("title"));
                arrayLevelData.add(itemData);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // Must run before the listeners below, because it assigns the view fields they use.
        Initilazation(rootView);

        // The level list is captured once here, so every popup opened from this field shows the
        // same levels.
        select_level.setOnClickListener(showPopupWindow(arrayLevelData));

        select_micro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getModels re-reads the preference on each tap, so the dialog reflects the stored
                // model list at that moment.
                selectModel(getModels());
            }
        });


        btnContactsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // Each branch sets an error or shows a toast and ends the click, so only the first
                // failing field is flagged per tap.
                if (etRecipeName.getText().toString().isEmpty())
                {
                    etRecipeName.setError("Please enter recipe name");
                }
                else if (etCookingTime.getText().toString().isEmpty())
                {
                    etCookingTime.setError("Please enter cooking time in minutes");
                }
                else if (etServings.getText().toString().isEmpty())
                {
                    etServings.setError("Please enter servings");
                }
                else if (select_level.getText().toString().equalsIgnoreCase("Select Level"))
                {
                    select_level.setError("Please select level");

                }
                else if(select_micro.getText().toString().equalsIgnoreCase("Select Microwave"))
                {
                    select_micro.setError("Please select microwave");

                }
                else if (radioGroup.getCheckedRadioButtonId() == View.NO_ID)
                {
                    Toast.makeText(getActivity(), "Please select Veg or Nonveg", Toast.LENGTH_SHORT).show();
                }
                else if(etServings.getText().toString().equalsIgnoreCase("0") || etServings.getText().toString().equalsIgnoreCase("00") || etServings.getText().toString().equalsIgnoreCase("000"))
                {
                    etServings.setError("Please enter valid number of people served");
                }
                else
                {

                    try
                    {
                        jsonObject.put("name", etRecipeName.getText().toString());
                        jsonObject.put("cooking_time", etCookingTime.getText().toString());
                        jsonObject.put("servings", etServings.getText().toString());
                        jsonObject.put("level", levelId);
                        jsonObject.put("microwave", modelId);
                        // The radio-group check above guarantees a checked id here, so the lookup
                        // finds the chosen button.
                        RadioButton radioButton = rootView.findViewById(radioGroup.getCheckedRadioButtonId());
                        // "type" stores the button's visible label, not an id.
                        jsonObject.put("type",radioButton.getText().toString());
                    }
                    catch (JSONException e)
                    {

                    }

                    // The whole form is stored as one JSON string. The commit that follows
                    // persists it.
                    myPreference.saveStringInPreference("main_data", jsonObject.toString());
                    myPreference.commitPreference();

                    // Advances to the next step only after the data has been saved.
                    CreateFragment.viewPager.setCurrentItem(1);

                }
            }
        });

        return rootView;
    }

    /**
     * Binds the layout views to fields. The layout ids do not match the roles: etContactName holds
     * the recipe name, etContactMobileNo the cooking time and etContactEmail the servings.
     */
    private void Initilazation(View view) {
        etRecipeName = view.findViewById(R.id.etContactName);
        etCookingTime = view.findViewById(R.id.etContactMobileNo);
        etServings = view.findViewById(R.id.etContactEmail);
        select_micro = view.findViewById(R.id.select_micro);
        select_level = view.findViewById(R.id.select_level);
        textCount = view.findViewById(R.id.textCount);

        btnContactsubmit = view.findViewById(R.id.btnContactsubmit);
        radioGroup = view.findViewById(R.id.radioGroup);
    }


    /**
     * Each click builds a fresh popup anchored below the clicked view. The clicked view, which
     * must be a TextView (EditText qualifies), receives the chosen title.
     */
    private View.OnClickListener showPopupWindow(final List<MealTypeFilterModel> levels)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                TextView tvName = (TextView) v;
                popupWindowsort(levels, tvName).showAsDropDown(v, 0, 0);
            }
        };
    }

    /**
     * The levelView parameter receives the chosen title.
     * The popupWindow field always points to the newest popup, so dismissPopup closes that one.
     */
    private PopupWindow popupWindowsort(final List<MealTypeFilterModel> levels, final TextView levelView) {
        popupWindow = new PopupWindow(getActivity());

        // Titles are copied in list order, so a tapped row's position indexes straight back into
        // levels in the click handler.
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < levels.size(); i++) {
            strings.add(levels.get(i).getMealTypetitle());
        }
        // getView and getDropDownView style rows the same way: 14sp sans-serif white text, left
        // and vertically centred, on a brown parent background set on every draw.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, strings) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#654c3b"));
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                tv.setPadding(12, 20, 8, 20);
                tv.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                return view;
            }
        };
        ListView listView = new ListView(getActivity());
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MealTypeFilterModel level = levels.get(position);
                levelView.setText(level.getMealTypetitle());
                // The id is kept for submit. The title now in the field makes the "Select Level"
                // check pass.
                levelId = String.valueOf(level.getMealTypeId());

                dismissPopup();
            }
        });

        popupWindow.setFocusable(true);
        // The width is a fixed 350 pixels; the height wraps the list.
        popupWindow.setWidth(350);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView);

        return popupWindow;
    }


    /**
     * The null check covers calls made before any popup has been built.
     */
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Rebuilds ourRangeDataModels in place and returns that same list object each time. When the
     * stored array is non-empty, an "All Models" entry with id "0" goes first. For example, one
     * stored model with title "X" and capacity "25" gives two entries: "All Models" and "X(25)". A
     * JSONException partway through keeps the entries added before it.
     */
    public ArrayList<MealTypeFilterModel> getModels()
    {
        try
        {
            JSONArray modelArray = new JSONArray(myPreference.getStringFromPreference("model_list", null));
            // The clear happens only after the stored string parses, so an unparsable string
            // leaves the previous list untouched.
            if (ourRangeDataModels.size() > 0) {
                ourRangeDataModels.clear();
            }
            if (modelArray.length() > 0)
            {
                MealTypeFilterModel allModels = new MealTypeFilterModel();
                allModels.setMealTypeId("0");
                allModels.setTop_cat_id("0");
                allModels.setMealTypeTitle("All Models");
                ourRangeDataModels.add(allModels);

                for (int i = 0; i < modelArray.length(); i++) {
                    JSONObject jsonObject = modelArray.getJSONObject(i);
                    System.out.println("Models" +jsonObject.getString("id"));
                    MealTypeFilterModel model = new MealTypeFilterModel();
                    model.setMealTypeId(jsonObject.getString("id"));
                    model.setTop_cat_id(jsonObject.getString("top_category_id"));
                    model.setMealTypeTitle(jsonObject.getString("title") + "(" + jsonObject.getString("capacity") + ")");
                    ourRangeDataModels.add(model);
                }


            }
        }
        catch (JSONException e)
        {

        }
        return ourRangeDataModels;
    }

    /**
     * Shows a multi-choice dialog over models and updates modelId on every row tap. OK and Cancel
     * both only dismiss the dialog, so picks made before Cancel stay in modelId.
     */
    protected void selectModel(final List<MealTypeFilterModel> models)
    {
        modelId = new JSONArray();
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogCustom);
        ItemsIntoList = new ArrayList<>();

        if (ItemsIntoList.size() > 0) {
            ItemsIntoList.clear();
        }
        for (int i = 0; i < models.size(); i++) {
            final MealTypeFilterModel model = models.get(i);
            ItemsIntoList.add(model.getMealTypetitle());
            // checkedRows gains one entry per model on every call, so it always has at least as many
            // entries as there are rows.
            checkedRows.add(false);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_model);
        final ListView list = dialog.findViewById(R.id.list);
        CheckBox checkBox = dialog.findViewById(android.support.design.R.id.checkbox);
        // Rows use the platform multiple-choice layout. Row i shows the title of models.get(i), so
        // positions map directly to models.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_multiple_choice, ItemsIntoList) {
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                CheckedTextView tv = view.findViewById(android.R.id.text1);

                tv.setTextSize(14);
                tv.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#1e1e1e"));

                return view;
            }

            public View getView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getView(position, convertView, parent);
                parent.setBackgroundColor(Color.parseColor("#FFFFFF"));

                CheckedTextView tv = view.findViewById(android.R.id.text1);
                tv.setTextSize(14);
                // checkedRows only ever receives false here, so every row is drawn unchecked. Visible
                // checks come from list.setItemChecked in the click handler.
                tv.setChecked(checkedRows.get(position));
                tv.setTypeface(Typeface.create("sans-serif",Typeface.NORMAL));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setTextColor(Color.parseColor("#1e1e1e"));
                return view;
            }
        };

        list.setAdapter(arrayAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the root of the multiple-choice row layout is a
                // CheckedTextView.
                CheckedTextView tv = (CheckedTextView) view;
                MealTypeFilterModel tapped = models.get(position);

                System.out.println("Hit Pos-->" +position);
                // The list has already toggled the tapped row, so isItemChecked gives the new
                // state: a tap that checks a model row appends its id, one that unchecks it removes
                // it; a tap on row 0 rebuilds modelId from scratch.
                if (position !=0)
                {
                    if (list.isItemChecked(position)) {
                        modelId.put(tapped.getMealTypeId());
                    } else {
                        for (int i = modelId.length() - 1; i >= 0; i--)
                            if (tapped.getMealTypeId().equals(modelId.optString(i)))
                                modelId.remove(i);
                    }
                }
                else
                {
                    // Checking "All Models" selects every model after the first entry; unchecking
                    // it leaves none.
                    modelId = new JSONArray();
                    // Row 0 is the "All Models" entry, so it is skipped. list.getCount() matches
                    // models.size() because the adapter lists one title per model, in
                    // the same order.
                    for (int i = 0; i < list.getCount(); i++)
                    {
                        MealTypeFilterModel model = models.get(i);
                        // With rows All Models, A (id "5") and B (id "7"), checking row 0 gives
                        // modelId ["5","7"]. Unchecking row 0 leaves it empty.
                        if (i != 0 && list.isItemChecked(0))
                        {
                            modelId.put(model.getMealTypeId());
                        }
                    }
                }
                // The field shows only the title of the last tapped row, not every pick. Any tap
                // moves it off the placeholder, so the submit check then passes.
                select_micro.setText(tapped.getMealTypetitle() + "\n");
                if (position == 0)
                {
                    // Row 0 copies its new state to every row, itself included, so the visible
                    // checks match the rebuilt modelId.
                    if (tv.isChecked()) {
                        tv.setChecked(true);
                        for (int i = 0; i < list.getCount(); i++)
                            list.setItemChecked(i, true);
                    } else {
                        tv.setChecked(false);
                        for (int i = 0; i < list.getCount(); i++)
                            list.setItemChecked(i, false);
                    }
                }
                else if (tv.isChecked()) {
                    list.setItemChecked(position, true);
                } else
                    list.setItemChecked(position, false);
            }
        });


        Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.ok);
        // OK only closes the dialog, because modelId was already updated by each tap.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.out.println("TotalModel" +modelId);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
