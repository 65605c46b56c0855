/*
 * Holds the app's status texts as a shared array and a shared, initially empty list of status
 * items. Both are static and mutable, so every class that reads or fills them sees the same
 * instances for the life of the process.
 */
package com.valrevik.jattstatus;

import com.valrevik.jattstatus.model.StatusItem;

import java.util.ArrayList;

/**
 * The app's status quotes, and the list of status items that the status list and the viewer show.
 */
public final class StatusQuotes
{
    /**
     * There are 27 quotes. The field is public and not final, so both the array reference and its
     * entries can be replaced at run time.
     */
    public static String[] quotes = {
            "Born to lead, not to follow.",
            "Simple living, royal thinking.",
            "Work hard in silence, let the harvest make the noise.",
            "My village taught me more than any city could.",
            "Strong roots, tall dreams.",
            "Respect is earned, not demanded.",
            "Keep your head high and your heart humble.",
            "The tractor runs on diesel, I run on dreams.",
            "Friends for life, rivals for a day.",
            "Loyalty is my only rule.",
            "Fields of gold, heart of steel.",
            "I don't chase people, I chase goals.",
            "Early mornings, honest sweat.",
            "A true friend stands by you in the storm.",
            "Pride in my land, faith in my work.",
            "Quiet people have the loudest minds.",
            "My attitude depends on how you treat me.",
            "Every sunrise is a fresh field to plough.",
            "Dream big, start small, never stop.",
            "Family first, always.",
            "Legends are made in the dust, not in the shade.",
            "Stay real, even when it costs you.",
            "Calm mind, strong hands.",
            "Success tastes sweeter after a hard season.",
            "Walk like a king, or don't walk at all.",
            "Kind words cost nothing and mean everything.",
            "The best views come after the hardest climb."
    };

    /**
     * Starts empty and is never cleared here, so items added in one activity stay visible to the
     * others. Adding the same statuses twice leaves duplicates in the list.
     */
    public static ArrayList<StatusItem> statusList = new ArrayList<>();
}
