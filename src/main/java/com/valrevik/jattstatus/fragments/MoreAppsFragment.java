/*
 * Requests the app list through RetrofitClient and ApiInterface.getMoreApps when the view is
 * created, and shows a progress bar until a callback arrives. A successful, non-empty reply fills
 * a vertical list with dividers through MoreAppsAdapter. A null body, success false, a null or
 * empty list, or a failed call each hide the progress bar and show the same error text. The
 * adapter receives modelClickListener, which routes each model to openMarket and so to that app's
 * store page.
 */
package com.valrevik.jattstatus.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.adapters.MoreAppsAdapter;
import com.valrevik.jattstatus.adapters.MoreAppsAdapter.MoreAppsClickListener;
import com.valrevik.jattstatus.model.MoreAppsModel;
import com.valrevik.jattstatus.model.MoreAppsResponse;
import com.valrevik.jattstatus.retrofit.ApiInterface;
import com.valrevik.jattstatus.retrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists more apps loaded from the server, leaving out this app.
 */
public final class MoreAppsFragment extends Fragment
{

    MoreAppsAdapter adapter;

    /**
     * Passed to every adapter built below; each call opens the store page for the given model's
     * packageName.
     */
    MoreAppsClickListener modelClickListener = this::openMarket;

    ProgressBar progressBar;
    TextView errorMessage;
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * Tries the market: scheme first; ActivityNotFoundException means no app handles it, so the
     * same package is opened as an https Play Store page instead.
     */
    private void openMarket(MoreAppsModel model)
    {
        try
        {
            //Open the app's page in the market app
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + model.packageName)));

        } catch (ActivityNotFoundException anfe)
        {
            //If not being able to open the market app, open the web link
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + model.packageName)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_more, container, false);

        progressBar = view.findViewById(R.id.more_apps_progress);
        recyclerView = view.findViewById(R.id.more_apps_list);
        errorMessage = view.findViewById(R.id.error_message);

        // Each new view starts in the loading state, with the error hidden and the progress bar
        // visible, until one of the two callbacks changes it.
        errorMessage.setVisibility(View.GONE);

        progressBar.setVisibility(View.VISIBLE);

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so both may touch the views directly.
        RetrofitClient.getClient().create(ApiInterface.class).getMoreApps()
                .enqueue(new Callback<MoreAppsResponse>()
                {
                    @Override
                    public void onResponse(Call<MoreAppsResponse> call, Response<MoreAppsResponse> response)
                    {
                        progressBar.setVisibility(View.GONE);
                        // The body is null on an HTTP error, which shows the same message as
                        // success false.
                        MoreAppsResponse data = response.body();

                        if (data != null && data.success)
                        {
                            // A successful reply with a null list is handled like an empty one, so
                            // the loop below never iterates over null.
                            if (data.data == null || data.data.size() == 0)
                            {
                                errorMessage.setText("No Apps Found, Try Later!");
                                errorMessage.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                List<MoreAppsModel> secondaryData = new ArrayList<>();
                                secondaryData.clear();

                                // Keeps each entry whose packageName differs from this app's
                                // package, ignoring case. For example, three entries of which one
                                // is this app leave two rows. If every entry is this app, an empty
                                // list is shown and the error text stays hidden.
                                for (MoreAppsModel model : data.data)
                                {
                                    if (!model.packageName.equalsIgnoreCase(recyclerView.getContext().getPackageName()) )
                                        secondaryData.add(model);
                                }

                                adapter = new MoreAppsAdapter(secondaryData, modelClickListener);

                                // The adapter is set before the layout manager; rows are laid out
                                // once setLayoutManager runs below.
                                recyclerView.setAdapter(adapter);

                                layoutManager = new LinearLayoutManager(getContext());

                                layoutManager.setOrientation(LinearLayout.VERTICAL);

                                // The divider takes the manager's vertical orientation, so lines
                                // are drawn between rows rather than between columns.
                                DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                                        recyclerView.getContext(),
                                        layoutManager.getOrientation()
                                );

                                recyclerView.addItemDecoration(mDividerItemDecoration);

                                recyclerView.setLayoutManager(layoutManager);
                            }
                        }
                        else
                        {
                            errorMessage.setText("No Apps Found, Try Later!");
                            errorMessage.setVisibility(View.VISIBLE);
                        }
                    }

                    // Network errors and bodies that cannot be converted end here; the user sees
                    // the same text as for an empty list, and the progress bar is hidden as in
                    // onResponse.
                    @Override
                    public void onFailure(Call<MoreAppsResponse> call, Throwable t)
                    {
                        t.printStackTrace();
                        errorMessage.setText("No Apps Found, Try Later!");
                        progressBar.setVisibility(View.GONE);
                        errorMessage.setVisibility(View.VISIBLE);
                    }
                });

        return view;
    }
}
