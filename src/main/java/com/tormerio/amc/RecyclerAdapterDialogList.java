package com.tormerio.amc;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Used by the selection dialog lists: a row of text for each item, a tap sends the item to the calculators
 */
public abstract class RecyclerAdapterDialogList extends RecyclerView.Adapter<RecyclerAdapterDialogList.ViewHolder> {

    /**
     * @param position the position of the item in the list
     * @return the text shown on the item's row
     */
    abstract String getItemText(int position);

    /**
     * Puts the update filter and the item's values on the broadcast intent
     * @param intent the intent that the calculators receive
     * @param position the position of the item in the list
     */
    abstract void putItemExtras(Intent intent, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextViewItem.setText(getItemText(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView mTextViewItem;

        ViewHolder(View itemView) {
            super(itemView);
            mTextViewItem = (TextView) itemView;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Constants.INTENT_UPDATE_ITEM);
            putItemExtras(intent, getAdapterPosition());
            LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);
        }
    }
}
