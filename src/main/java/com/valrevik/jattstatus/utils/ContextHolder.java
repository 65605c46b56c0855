package com.valrevik.jattstatus.utils;

import android.content.Context;

/**
 * Use this class to store context
 */
public final class ContextHolder
{
    /**
     * Set from outside this class; it stays null until some caller assigns it.
     */
    public static Context appContext;

}
