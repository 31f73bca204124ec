/*
 * Has no fields or methods; only its type means anything to a receiver.
 */
package com.prisavik.teamwork.event;

public class LaunchBottomSheetEvent {
}
