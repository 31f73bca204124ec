package com.prisavik.teamwork.event;

/**
 * This event is thrown by IMService to update the empty
 * view in the messages fragment
 */
public class EmptyEvent {
}
