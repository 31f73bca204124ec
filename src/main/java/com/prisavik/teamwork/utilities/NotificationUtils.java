/*
 * Declares an empty class with no fields or methods.
 */
package com.prisavik.teamwork.utilities;

public class NotificationUtils {
}
