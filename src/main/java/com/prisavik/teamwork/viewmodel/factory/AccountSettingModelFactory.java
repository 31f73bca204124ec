/*
 * Supplies ViewModelProvider with an AccountSettingModel built from the context and user info
 * captured at construction.
 */
package com.prisavik.teamwork.viewmodel.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.prisavik.teamwork.schema.UserInfo;
import com.prisavik.teamwork.viewmodel.AccountSettingModel;

public class AccountSettingModelFactory implements ViewModelProvider.Factory {
    private Context mContext;
    private UserInfo mUserInfo;


    public AccountSettingModelFactory(Context context, UserInfo userInfo) {
        mContext = context;
        mUserInfo = userInfo;
    }


    /**
     * Ignores modelClass and always builds AccountSettingModel, so the unchecked cast only matches
     * when that class is requested.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new AccountSettingModel(mContext, mUserInfo);
    }
}
