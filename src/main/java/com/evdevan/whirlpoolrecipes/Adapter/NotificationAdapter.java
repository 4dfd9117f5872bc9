/*
 * Binds each UserNoteModel to a row holding its message and creation time. The list is read
 * directly by position and kept by reference, never copied. Fonts come from a TypeFaceController
 * that is rebuilt on every bind. Rows take no clicks.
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
 * One row per notification: its message and when it was sent. NotificationFragment hands them over
 * in UserNoteModel, the message as recipe_note and the time as created_on.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Activity mContext;
    private List<UserNoteModel> list;
    TypeFaceController typeFaceController;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMessage, tvCreated;

        public MyViewHolder(View view) {
            super(view);
            tvMessage = view.findViewById(R.id.tvMessage);
            tvCreated = view.findViewById(R.id.tvCreated);
        }
    }

    public NotificationAdapter(Activity mContext, List<UserNoteModel> list, RecyclerView recyclerView) {
        this.mContext = mContext;
        // Kept by reference; the caller owns the list and notifies after changing it.
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_list_data, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        UserNoteModel notification = list.get(position);
        // A new TypeFaceController is built on every bind.
        typeFaceController = new TypeFaceController(mContext);
        holder.tvMessage.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvCreated.setTypeface(typeFaceController.setLotoRegularFont());
        holder.tvMessage.setText(notification.getRecipe_note());
        // created_on is shown exactly as the model holds it, with no date formatting.
        holder.tvCreated.setText(notification.getCreated_on());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
