/*
 * Pairs an int response code with a service type string; the constructor's errorCode argument
 * becomes responseCode.
 */
package com.prisavik.teamwork.event;

public class TeamWorkServiceEvents {

    public final int responseCode;
    public final String serviceType;

    public TeamWorkServiceEvents(int errorCode, String type){
        this.responseCode = errorCode;
        this.serviceType = type;
    }
}
