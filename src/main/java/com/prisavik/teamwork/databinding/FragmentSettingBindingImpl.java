/*
 * Pushes values from an AccountSettingModel into the settings views and keeps them current as the
 * model's observable fields change. setSetting and the per-field change handlers record what
 * changed as bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits under the lock, rereads only the affected fields, re-registers listeners on them and
 * writes the new values to the matching views. Bits 0x1 to 0x40 stand for name, email,
 * cloudLinkEnabled, avatarColor, imageUrl, buildnumber and avatarText, 0x80 for a new model and
 * 0x100 for a full refresh.
 */
package com.prisavik.teamwork.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.utilities.BindingAdapters;
import com.prisavik.teamwork.viewmodel.AccountSettingModel;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.setting_fragment, 6);
    sViewsWithIds.put(R.id.avatar_layout, 7);
    sViewsWithIds.put(R.id.avatar_bar, 8);
    sViewsWithIds.put(R.id.account_avatar, 9);
    sViewsWithIds.put(R.id.account_avatar_shadow, 10);
    sViewsWithIds.put(R.id.change_password, 11);
    sViewsWithIds.put(R.id.troubleshooting, 12);
    sViewsWithIds.put(R.id.help, 13);
    sViewsWithIds.put(R.id.privacy_terms, 14);
    sViewsWithIds.put(R.id.give_feedback, 15);
    sViewsWithIds.put(R.id.progressBar, 16);
  }

  /**
   * Starts with all bits set until the constructor's invalidateAll replaces them with 0x100.
   */
  private long mDirtyFlags = -1L;

  /**
   * Root view of the layout; it has no public field in the parent, so it is held here.
   */
  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * The cloud-link text view from slot 5, written in executeBindings but not exposed by the parent
   * class.
   */
  @NonNull
  private final TextView mboundView5;

  public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array of 17 covers slots 0 through 16.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 matches the local field ids 0 to 6 used with updateRegistration and onFieldChange.
    super(bindingComponent, root, 7
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (TextView) bindings[1]
        , (ImageView) bindings[8]
        , (RelativeLayout) bindings[7]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[15]
        , (LinearLayout) bindings[13]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (LinearLayout) bindings[14]
        , (ProgressBar) bindings[16]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[12]
        );
    // Resets the tags of the views that mapBindings placed in slots 0 to 5, before the first pass
    // runs.
    this.avatar.setTag(null);
    this.buildNumber.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.myEmail.setTag(null);
    this.myUserName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 is inside every mask in executeBindings, so the next pass rereads every field and
        // refreshes every view.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Only this id selects the model, and the value must be an AccountSettingModel or null or
      // the cast throws; any other id changes nothing and returns false.
      if (24 == variableId) {
        setSetting((AccountSettingModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSetting(@Nullable AccountSettingModel Setting) {
    this.mSetting = Setting;
    synchronized(this) {
        // 0x80 is also in every mask, so a new model refreshes all five views and moves the
        // listeners onto the new model's fields.
        mDirtyFlags |= 0x80L;
    }
    // Notifies property listeners with the same id that setVariable accepts.
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the id passed to updateRegistration in executeBindings, so ids 0 to 6 reach
    // the handler for name, email, cloudLinkEnabled, avatarColor, imageUrl, buildnumber and
    // avatarText; an unknown id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeSettingName((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeSettingEmail((ObservableField<String>) object, fieldId);
      case 2 :
        return onChangeSettingCloudLinkEnabled((ObservableField<Boolean>) object, fieldId);
      case 3 :
        return onChangeSettingAvatarColor((ObservableInt) object, fieldId);
      case 4 :
        return onChangeSettingImageUrl((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeSettingBuildnumber((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeSettingAvatarText((ObservableField<String>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeSettingName(ObservableField<String> SettingName,
      int fieldId) {
    // Only fieldId 0 sets the bit, and true tells the base class to schedule a rebind; the six
    // handlers below follow the same pattern, each with its own bit.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingEmail(ObservableField<String> SettingEmail,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingCloudLinkEnabled(
      ObservableField<Boolean> SettingCloudLinkEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingAvatarColor(ObservableInt SettingAvatarColor,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingImageUrl(ObservableField<String> SettingImageUrl,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingBuildnumber(
      ObservableField<String> SettingBuildnumber, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSettingAvatarText(
      ObservableField<String> SettingAvatarText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change that arrives while the views
    // are being set marks fresh bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every local starts as null or 0, so a missing model or field sends null text and color 0 to
    // the views.
    ObservableField<String> settingName = null;
    String androidxDatabindingViewDataBindingSafeUnboxSettingEmailGet = null;
    int androidxDatabindingViewDataBindingSafeUnboxSettingAvatarColorGet = 0;
    String androidxDatabindingViewDataBindingSafeUnboxSettingNameGet = null;
    AccountSettingModel setting = mSetting;
    ObservableInt settingAvatarColor = null;
    String strSettingAvatarTextCloudLinkSettingCloudLinkEnabledMboundView5AndroidStringSettingCloudLinkChat = null;
    String androidxDatabindingViewDataBindingSafeUnboxSettingBuildnumberGet = null;
    ObservableField<String> settingEmail1 = null;
    ObservableField<String> settingBuildnumber = null;
    Boolean androidxDatabindingViewDataBindingSafeUnboxSettingCloudLinkEnabledGet = null;
    ObservableField<Boolean> settingCloudLinkEnabled1 = null;
    ObservableField<String> settingAvatarText = null;
    String androidxDatabindingViewDataBindingSafeUnboxSettingImageUrlGet = null;
    ObservableField<String> settingImageUrl1 = null;
    String settingAvatarText1 = null;

    // 0x1ff is the union of all nine bits; when none is set, every read below is skipped.
    if ((dirtyFlags & 0x1ffL) != 0) {


      // 0x181 is a full refresh, a new model or a name change; after setSetting alone dirtyFlags
      // is 0x80, which passes this mask and every later one.
      if ((dirtyFlags & 0x181L) != 0) {

          if (setting != null) {
              // read setting.name
              settingName = setting.name;
          }
          // Registering again on each pass moves the listener to the name field of the current
          // model, so a replaced model or field object still reports changes.
          updateRegistration(0, settingName);


          if (settingName != null) {
              // read setting.name.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingNameGet = settingName.get();
          }
      }
      if ((dirtyFlags & 0x182L) != 0) {

          if (setting != null) {
              // read setting.email
              settingEmail1 = setting.email;
          }
          updateRegistration(1, settingEmail1);


          if (settingEmail1 != null) {
              // read setting.email.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingEmailGet = settingEmail1.get();
          }
      }
      if ((dirtyFlags & 0x184L) != 0) {

          if (setting != null) {
              // read setting.cloudLinkEnabled
              settingCloudLinkEnabled1 = setting.cloudLinkEnabled;
          }
          updateRegistration(2, settingCloudLinkEnabled1);


          if (settingCloudLinkEnabled1 != null) {
              // read setting.cloudLinkEnabled.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingCloudLinkEnabledGet = settingCloudLinkEnabled1.get();
          }


          // Formats R.string.setting_cloud_link_chat with the Boolean, which stays null when the
          // model or its field is missing.
          strSettingAvatarTextCloudLinkSettingCloudLinkEnabledMboundView5AndroidStringSettingCloudLinkChat = String.format(mboundView5.getResources().getString(R.string.setting_cloud_link_chat), androidxDatabindingViewDataBindingSafeUnboxSettingCloudLinkEnabledGet);
      }
      // 0x1d8 joins avatarColor 0x8, imageUrl 0x10 and avatarText 0x40 with 0x80 and 0x100. For
      // example, a color change alone gives 0x8, which still rereads the URL and the text, because
      // the avatar needs all three.
      if ((dirtyFlags & 0x1d8L) != 0) {

          if (setting != null) {
              // read setting.avatarColor
              settingAvatarColor = setting.avatarColor;
              // read setting.imageUrl
              settingImageUrl1 = setting.imageUrl;
              // read setting.avatarText
              settingAvatarText = setting.avatarText;
          }
          // Each field keeps its own local id, so its later changes reach the matching handler in
          // onFieldChange.
          updateRegistration(3, settingAvatarColor);
          updateRegistration(4, settingImageUrl1);
          updateRegistration(6, settingAvatarText);


          if (settingAvatarColor != null) {
              // read setting.avatarColor.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingAvatarColorGet = settingAvatarColor.get();
          }
          if (settingImageUrl1 != null) {
              // read setting.imageUrl.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingImageUrlGet = settingImageUrl1.get();
          }
          if (settingAvatarText != null) {
              // read setting.avatarText.get()
              settingAvatarText1 = settingAvatarText.get();
          }
      }
      // 0x1a0 is buildnumber 0x20 together with 0x80 and 0x100.
      if ((dirtyFlags & 0x1a0L) != 0) {

          if (setting != null) {
              // read setting.buildnumber
              settingBuildnumber = setting.buildnumber;
          }
          updateRegistration(5, settingBuildnumber);


          if (settingBuildnumber != null) {
              // read setting.buildnumber.get()
              androidxDatabindingViewDataBindingSafeUnboxSettingBuildnumberGet = settingBuildnumber.get();
          }
      }
    }
    // Each write reuses its read mask, so a view is touched only when one of its inputs, the model
    // or a full refresh is flagged.
    if ((dirtyFlags & 0x1d8L) != 0) {

        // URL, color and text go to BindingAdapters.setImageUrl together; a value that was not
        // read arrives as null or 0.
        BindingAdapters.setImageUrl(this.avatar, androidxDatabindingViewDataBindingSafeUnboxSettingImageUrlGet, androidxDatabindingViewDataBindingSafeUnboxSettingAvatarColorGet, settingAvatarText1);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

        TextViewBindingAdapter.setText(this.buildNumber, androidxDatabindingViewDataBindingSafeUnboxSettingBuildnumberGet);
    }
    if ((dirtyFlags & 0x184L) != 0) {

        TextViewBindingAdapter.setText(this.mboundView5, strSettingAvatarTextCloudLinkSettingCloudLinkEnabledMboundView5AndroidStringSettingCloudLinkChat);
    }
    if ((dirtyFlags & 0x182L) != 0) {

        TextViewBindingAdapter.setText(this.myEmail, androidxDatabindingViewDataBindingSafeUnboxSettingEmailGet);
    }
    if ((dirtyFlags & 0x181L) != 0) {

        TextViewBindingAdapter.setText(this.myUserName, androidxDatabindingViewDataBindingSafeUnboxSettingNameGet);
    }
  }
}
