/*
 * Has no fields; the empty public constructor only creates an instance.
 */
package com.prisavik.teamwork.event;

public class PasswordUpdateEvent {

    public PasswordUpdateEvent(){}
}
