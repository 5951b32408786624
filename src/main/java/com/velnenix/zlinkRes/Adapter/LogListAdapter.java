/*
 * Binds a list of LogBookClass entries to a RecyclerView, inflating loglistitem for each row and
 * filling its three text views from the entry at that position.
 */
package com.velnenix.zlinkRes.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenix.zlinkRes.DatabaseHelper.MapperClass.LogBookClass;
import com.velnenix.zlinkRes.R;

import java.util.List;

/**
 * Shows the rows of the log book, one per error: its message, the user it happened to and when.
 */
public class LogListAdapter extends RecyclerView.Adapter<LogListAdapter.Holder> {

    private final List<LogBookClass> logEntries;

    public LogListAdapter(List<LogBookClass> logEntries) {
        // The list is kept by reference, so rows follow changes the caller makes to it once the
        // adapter is notified.
        this.logEntries = logEntries;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loglistitem, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LogBookClass entry = logEntries.get(position);
        holder.messageTxt.setText(entry.getMessage());
        // The user id gets a label in front, e.g. an id of 7 shows as "User: 7".
        holder.userTxt.setText("User: " + entry.getUserId());
        holder.dateTxt.setText(entry.getDate());
    }

    @Override
    public int getItemCount() {
        return logEntries.size();
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView messageTxt;
        final TextView userTxt;
        final TextView dateTxt;

        Holder(View itemView) {
            super(itemView);
            messageTxt = itemView.findViewById(R.id.logMessageTxt);
            userTxt = itemView.findViewById(R.id.logUserTxt);
            dateTxt = itemView.findViewById(R.id.logDateTxt);
        }
    }
}
