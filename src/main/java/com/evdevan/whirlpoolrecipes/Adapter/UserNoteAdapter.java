/*
 * Binds a list of UserNoteModel entries to rows of user_note_list_data, showing each note's recipe
 * name, note text and creation time as the model holds them. The adapter keeps the list it was
 * given rather than a copy, so changes to that list show only after the caller notifies the
 * adapter.
 */
package com.evdevan.whirlpoolrecipes.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.whirlpoolrecipes.Models.UserNoteModel;
import com.evdevan.whirlpoolrecipes.Utills.TypeFaceController;

import java.util.List;

import evdevan.com.whirlpoolrecipe.R;

/**
 * One row per note the user wrote on a recipe: the recipe's name, the note and when it was written.
 */
public class UserNoteAdapter extends RecyclerView.Adapter<UserNoteAdapter.MyViewHolder> {

    private Activity mContext;
    /**
     * Held by reference; getItemCount reads its size, so it must not be null.
     */
    private List<UserNoteModel> list;
    /**
     * Rebuilt on every bind from the activity, then used for the three fonts of that row.
     */
    TypeFaceController typeFaceController;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvRecipeName, tvRecipeNote, tvCreatedOn;

        public MyViewHolder(View view) {
            super(view);
            tvRecipeName = view.findViewById(R.id.tvRecipeName);
            tvRecipeNote = view.findViewById(R.id.tvRecipeNote);
            tvCreatedOn = view.findViewById(R.id.tvCreatedOn);
        }
    }

    public UserNoteAdapter(Activity mContext, List<UserNoteModel> list, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_note_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, so get does not go
        // out of range while the list is unchanged.
        UserNoteModel userNoteModel = list.get(position);
        typeFaceController = new TypeFaceController(mContext);
        holder.tvRecipeName.setTypeface(typeFaceController.setLotoBoldFont());
        holder.tvRecipeNote.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvCreatedOn.setTypeface(typeFaceController.setLotoRegularFont());
        // Texts are set as stored; the created-on value is shown without any date formatting.
        holder.tvRecipeName.setText(userNoteModel.getRecipe_name());
        holder.tvRecipeNote.setText(userNoteModel.getRecipe_note());
        holder.tvCreatedOn.setText(userNoteModel.getCreated_on());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
