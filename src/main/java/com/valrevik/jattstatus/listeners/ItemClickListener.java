package com.valrevik.jattstatus.listeners;

/**
 * An interface to implement Click listener
 */

public interface ItemClickListener
{
    /**
     * Receives the adapter position of the tapped item.
     */
    void onItemClick(int position);
}
