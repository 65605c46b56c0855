package com.valrevik.jattstatus.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.valrevik.jattstatus.R;
import com.valrevik.jattstatus.utils.ContextHolder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, on the server that the base_url setting names.
 */
public final class RetrofitClient
{
    private static Retrofit retrofit;

    /**
     * Built on first use, once MainActivity has set ContextHolder.appContext. Callbacks run on the
     * main thread, since they touch the screen.
     */
    public static Retrofit getClient()
    {
        if (retrofit == null)
        {
            Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(ContextHolder.appContext.getString(R.string.base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }
}
