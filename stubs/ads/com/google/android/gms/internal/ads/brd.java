// Stand-in for the ad services (not the real SDK): the remote settings. Setup with an app id runs
// the wrapped callback at once.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.a.b_2;

public class brd
{
    public void a() throws RemoteException
    {
    }

    public void a(kh options) throws RemoteException
    {
    }

    public void a(String appId, b_2 callback) throws RemoteException
    {
        ((Runnable) callback.object).run();
    }
}
