/*
 * Builds a vertical list of quotes, each with an image file name, and publishes it in the shared
 * StatusQuotes.statusList. Tapping a default item opens DataActivity at that position. Each such
 * tap reads a counter and a limit from the PeaceSticker preferences. Below the limit it passes
 * count plus one to AdCounter.setCount and opens the screen at once. At or above the limit it
 * passes 0, then calls interstitialAd.a.c() when interstitialAd.a.a() is true, and otherwise opens
 * the screen directly. The a_2 listener set in onCreate also opens DataActivity from its c()
 * callback, using the position the last tap stored in currentPos.
 */
package com.valrevik.jattstatus.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.g;
import com.valrevik.jattstatus.AdCounter;
import com.valrevik.jattstatus.AdUtils;
import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.activities.DataActivity;
import com.valrevik.jattstatus.adapters.StatusGridAdapter;
import com.valrevik.jattstatus.listeners.ItemClickListener;
import com.valrevik.jattstatus.listeners.RecyclerTouchListener;
import com.valrevik.jattstatus.model.StatusItem;

import java.util.ArrayList;

import static com.valrevik.jattstatus.StatusQuotes.quotes;
import static com.valrevik.jattstatus.StatusQuotes.statusList;

public final class DataFragment extends Fragment
{

    private RecyclerView recyclerView;

    /**
     * Rebuilt from quotes on every view creation and read only by AdUtils.populateList; the
     * adapter and the click handler use statusList instead.
     */
    private ArrayList<StatusItem> statuses = new ArrayList<>();

    /**
     * Runs from 1 to 20 and then wraps, which gives file names image1.jpg to image20.jpg; starting
     * from 0, the 21st quote gets image1.jpg again.
     */
    private int imageCounter = 0;
    /**
     * Written by each tap so that the c() callback in onCreate, which runs later, can open the
     * same position.
     */
    private int currentPos;

    private g interstitialAd;

    private StatusGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_data, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);

        // A new list replaces the shared static one on each view creation, and both the adapter
        // and the click handler read this list, so a tap position indexes the same item the row
        // shows.
        statusList = new ArrayList<>();

        // Here statuses is cleared first, so a second view creation does not add the quotes again
        // before populating statusList.
        statuses.clear();
        for (String quote : quotes)
        {
            imageCounter++;
            StatusItem status = new StatusItem();

            status.path = quote;
            status.fileName = "image" + imageCounter + ".jpg";

            if (imageCounter == 20)
                imageCounter = 0;
            statuses.add(status);

        }

        AdUtils.populateList(statuses, statusList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new StatusGridAdapter(getContext(), statusList);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ItemClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                StatusItem item = statusList.get(position);
                currentPos = position;

                // Only default items react to a tap; any other type, such as
                // StatusItem.TYPE_BANNER_AD, ignores it.
                if (item.type == StatusItem.TYPE_DEFAULT)
                {
                    // A missing count reads as 0 and a missing limit reads as 2.
                    int interstitialAdCount = getActivity().getSharedPreferences("PeaceSticker", Context.MODE_PRIVATE)
                            .getInt("InterstitialAdCount", 0);
                    int interstitialClicks = getActivity().getSharedPreferences("PeaceSticker", Context.MODE_PRIVATE)
                            .getInt("InterstitialAdClickLimit", 2);

                    // With the default limit 2, stored counts 0 and 1 take the else branch and
                    // pass 1 and 2 to AdCounter.setCount; a stored count of 2 or more comes here
                    // and passes 0.
                    if (interstitialAdCount >= interstitialClicks)
                    {
                        AdCounter.setCount(getActivity(), 0);

                        // When interstitialAd.a.a() is true, this branch starts no activity; the
                        // c() callback set in onCreate is the other place that opens DataActivity.
                        if (interstitialAd != null && interstitialAd.a.a())
                            interstitialAd.a.c();
                        else
                        {
                            // A failed start, for example when the fragment is no longer attached
                            // by the time the delayed click arrives, is printed and the tap is
                            // dropped.
                            try
                            {
                                Intent intent = new Intent(getContext(), DataActivity.class);
                                // DataActivity receives the tapped index under the key currentPos.
                                intent.putExtra("currentPos", currentPos);
                                startActivity(intent);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        AdCounter.setCount(DataFragment.this.getActivity(), interstitialAdCount + 1);

                        try
                        {
                            Intent intent = new Intent(getContext(), DataActivity.class);
                            intent.putExtra("currentPos", currentPos);

                            startActivity(intent);
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
            }
        }));

        return view;
    }

    /**
     * onCreate runs before onCreateView, so interstitialAd already exists before any tap can reach
     * the click handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        interstitialAd = new g(getActivity());
        interstitialAd.a(getResources().getString(R.string.admob_interstitial_id));
        interstitialAd.a(AdUtils.buildAdRequest());
        interstitialAd.a(new a_2()
        {
            @Override
            public void c()
            {
                // Passes a fresh request from AdUtils.buildAdRequest() to interstitialAd.a, as the
                // setup did once, before opening the screen at the last tapped position.
                interstitialAd.a(AdUtils.buildAdRequest());

                try
                {
                    Intent intent = new Intent(DataFragment.this.getContext(), DataActivity.class);
                    intent.putExtra("currentPos", currentPos);
                    DataFragment.this.startActivity(intent);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

}
