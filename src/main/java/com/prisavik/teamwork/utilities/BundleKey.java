/*
 * String constants used as keys for message, conversation and file values.
 */
package com.prisavik.teamwork.utilities;

public interface BundleKey {
    String MESSAGE_ID = "msgID";
    String CLI_CONV_ID = "convId";
    String CLI_FILE_ID = "fileId";
    String FILE_URI = ".fileprovider";
    String FILE_ID = "fileMessageId";
}
