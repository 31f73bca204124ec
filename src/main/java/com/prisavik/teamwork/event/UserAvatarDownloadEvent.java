/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.prisavik.teamwork.event;

public class UserAvatarDownloadEvent {
}
