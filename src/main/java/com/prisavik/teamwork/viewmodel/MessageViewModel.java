/*
 * Holds bound conference-call state. isConferenceCall is true exactly when confType is 0; both
 * start that way and setConferenceOption updates them together.
 */
package com.prisavik.teamwork.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableLong;

public class MessageViewModel {
    public ObservableBoolean isConferenceCall = new ObservableBoolean();
    public ObservableLong confType = new ObservableLong();

    public MessageViewModel(){
        isConferenceCall.set(true);
        confType.set(0L);
    }

    public void setConferenceOption(long conferenceType){
        isConferenceCall.set(conferenceType == 0L);
        confType.set(conferenceType);
    }

}
