package com.valrevik.jattstatus.model;

/**
 * This class serves as a data model for putting in data to RecyclerView
 */
public final class StatusItem
{

    public static final int TYPE_DEFAULT = 0;
    /**
     * Items of this type are skipped by the click handling in the status list.
     */
    public static final int TYPE_BANNER_AD = 1;

    public String path;
    public String fileName;

    public int type;

    public StatusItem()
    {
    }

    /**
     * The byte argument is unused; it only separates this constructor, which builds a banner ad
     * item.
     */
    public StatusItem(byte b)
    {
        type = TYPE_BANNER_AD;
    }

}
