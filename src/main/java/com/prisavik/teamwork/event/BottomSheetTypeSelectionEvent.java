package com.prisavik.teamwork.event;

public class BottomSheetTypeSelectionEvent {
    //this value contains the type selected that should be highlighted
    public String value;

    /**
     * Field is not final, so receivers may change value after posting.
     */
    public BottomSheetTypeSelectionEvent(String value) {
        this.value = value;
    }

}
