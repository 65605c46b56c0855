/*
 * Turns status items into rows whose kind follows each item's type. Banner items become an AdView
 * that is sent an ad request as soon as it is inflated. Every other item becomes an item_status
 * row: its text is taken from the item's path field, and the asset named by fileName is decoded
 * into its background. StatusPagerAdapter calls these same create and bind methods to build its
 * pages.
 */
package com.valrevik.jattstatus.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.valrevik.jattstatus.AdUtils;
import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.model.StatusItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A row per status item: a quote over its background image from the assets, or a banner ad.
 */
public class StatusGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Context context;
    private final ArrayList<StatusItem> statusList;

    public StatusGridAdapter(Context context, ArrayList<StatusItem> statusList)
    {
        this.context = context;
        this.statusList = statusList;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The item's type byte doubles as the view type, so onCreateViewHolder receives it and
        // each type gets its own pool of recycled holders.
        return statusList.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == StatusItem.TYPE_BANNER_AD)
        {
            AdView adView = (AdView) LayoutInflater.from(context).inflate(R.layout.item_ad, parent, false);
            adView.a(AdUtils.buildAdRequest());
            return new RecyclerView.ViewHolder(adView) {};
        }
        // Any type other than the banner type gets a status row, not only a status type.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        StatusItem item = statusList.get(position);
        // Ad rows are not bound, because their request was sent once when the view was created.
        if (item.type == StatusItem.TYPE_BANNER_AD)
            return;
        ((TextView) holder.itemView.findViewById(R.id.tvStatus)).setText(item.path);
        // try-with-resources closes the asset stream after decoding. If the asset is missing or
        // unreadable, the catch only logs, so a recycled row keeps its previous image.
        try (InputStream image = context.getAssets().open(item.fileName))
        {
            ((ImageView) holder.itemView.findViewById(R.id.imgBg)).setImageDrawable(Drawable.createFromStream(image, item.fileName));
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return statusList.size();
    }
}
