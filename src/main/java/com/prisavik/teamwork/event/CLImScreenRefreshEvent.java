package com.prisavik.teamwork.event;

/**
 * Carries no data; the event's type alone triggers the refresh.
 */
public class CLImScreenRefreshEvent
{
    //Added to handle the Interface changes related to IM Screen when CL is enabled
    /**
     *     1) Hides the filter screen option for group filter
     *     2) Hide the private option for channel creation ( Input dialog for channel name)
     *     3) Disable user defined channels
     */


}
