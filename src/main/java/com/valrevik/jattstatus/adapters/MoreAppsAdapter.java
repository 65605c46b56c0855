/*
 * Lists apps one row per entry. Each row inflated from item_more_app must itself be a TextView,
 * because binding casts the row view and sets the app's name on it. Each row's click passes that
 * row's model to the caller's listener, so what a tap does is decided outside this class.
 */
package com.valrevik.jattstatus.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.model.MoreAppsModel;

import java.util.List;

/**
 * A row per app, showing its name; a tap hands the app to the listener.
 */
public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public interface MoreAppsClickListener
    {
        void onAppClick(MoreAppsModel model);
    }

    private final List<MoreAppsModel> apps;
    private final MoreAppsClickListener listener;

    public MoreAppsAdapter(List<MoreAppsModel> apps, MoreAppsClickListener listener)
    {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_app, parent, false);
        // An empty anonymous holder is enough, because binding only uses itemView.
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        MoreAppsModel model = apps.get(position);
        ((TextView) holder.itemView).setText(model.appName);
        // The lambda captures this binding's model. When a recycled row is bound again, its old
        // listener is replaced and a tap opens the new app.
        holder.itemView.setOnClickListener(view -> listener.onAppClick(model));
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }
}
