/*
 * Fills the profile-editing fragment's view fields from its layout and wires six views to its
 * click handlers, then undoes both on unbind. Each lookup throws when the id is missing or the
 * view has another type, so the layout and the fields must stay in step. Views that carry a
 * handler are also kept in the ClickView fields of this class, because unbind must reach them to
 * detach their listeners. Two of them, change password and delete account, have a handler but no
 * field on the fragment. Unbind works only once.
 */
package com.renrato.gosell.ui.general.setting.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.ui.widget.SegmentTextIosStyle;

public class EditBeecowProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private EditBeecowProfileFragment target;

  /**
   * Kept only so unbind can remove the birthday listener. The same holds for the five View fields
   * below.
   */
  private View birthdayClickView;

  private View removeFullNameClickView;

  private View removeEmailClickView;

  private View removePhoneClickView;

  private View changePasswordClickView;

  private View deleteAccountClickView;

  public EditBeecowProfileFragment_ViewBinding(final EditBeecowProfileFragment target,
      View source) {
    this.target = target;

    // Reused for each view that gets a listener. Each view is copied into its own ClickView field
    // before the next lookup overwrites this variable.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_toolbar, "field 'toolbar'", Toolbar.class);
    target.etYourName = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_et_yourname, "field 'etYourName'", FontEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_et_email, "field 'etEmail'", FontEditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_btn_save, "field 'btnSave'", FontTextView.class);
    target.btnChooseCountryPhoneCode = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_button_choose_country_phone_code, "field 'btnChooseCountryPhoneCode'", Button.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_country_name, "field 'tvCountryName'", FontTextView.class);
    target.tvCountryPhoneCode = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_country_phone_code, "field 'tvCountryPhoneCode'", FontTextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_et_phone, "field 'etPhoneNumber'", FontEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_et_address, "field 'etAddress'", FontEditText.class);
    target.btnEditAddress = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_button_edit_address, "field 'btnEditAddress'", Button.class);
    target.stUserGender = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_st_user_gender, "field 'stUserGender'", SegmentTextIosStyle.class);
    // The description names both the field and the method, so the error raised for a missing view
    // mentions everything that depends on it.
    view = Utils.findRequiredView(source, R.id.fragment_general_edit_beecow_profile_tv_et_birthday, "field 'etBirthday' and method 'onBirthdayClicked'");
    // The type is checked separately, so the one looked-up view serves both the etBirthday field
    // and the click handler.
    target.etBirthday = Utils.castView(view, R.id.fragment_general_edit_beecow_profile_tv_et_birthday, "field 'etBirthday'", FontEditText.class);
    birthdayClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap runs onBirthdayClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    target.tvFullNameNotice = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_fullname_notice, "field 'tvFullNameNotice'", FontTextView.class);
    // Same field-plus-handler pattern as the birthday view, used again below for the email and
    // phone remove icons.
    view = Utils.findRequiredView(source, R.id.fragment_general_edit_beecow_profile_iv_remove_text_fullname, "field 'ivRemoveTextFullName' and method 'onRemoveTextFullNameClicked'");
    target.ivRemoveTextFullName = Utils.castView(view, R.id.fragment_general_edit_beecow_profile_iv_remove_text_fullname, "field 'ivRemoveTextFullName'", ImageView.class);
    removeFullNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveTextFullNameClicked();
      }
    });
    // These ids lack the long screen prefix but are looked up in source the same way, and throw
    // just the same when absent.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.edt_company_name, "field 'etCompanyName'", FontEditText.class);
    target.etTaxCode = Utils.findRequiredViewAsType(source, R.id.edt_tax_code, "field 'etTaxCode'", FontEditText.class);
    target.tvOtherEmailCount = Utils.findRequiredViewAsType(source, R.id.tvOtherEmailCount, "field 'tvOtherEmailCount'", TextView.class);
    target.tvOtherPhoneNumberCount = Utils.findRequiredViewAsType(source, R.id.tvOtherPhoneNumberCount, "field 'tvOtherPhoneNumberCount'", TextView.class);
    target.rlvOtherPhoneNumbersContainer = Utils.findRequiredViewAsType(source, R.id.rlvOtherPhoneNumbersContainer, "field 'rlvOtherPhoneNumbersContainer'", RelativeLayout.class);
    target.tvEmailNotice = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_email_notice, "field 'tvEmailNotice'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_general_edit_beecow_profile_iv_remove_text_email, "field 'ivRemoveTextEmail' and method 'onRemoveTextEmailClicked'");
    target.ivRemoveTextEmail = Utils.castView(view, R.id.fragment_general_edit_beecow_profile_iv_remove_text_email, "field 'ivRemoveTextEmail'", ImageView.class);
    removeEmailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveTextEmailClicked();
      }
    });
    target.tvPhoneNotice = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_tv_phone_notice, "field 'tvPhoneNotice'", FontTextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_general_edit_beecow_profile_iv_remove_text_phone, "field 'ivRemoveTextPhone' and method 'onRemoveTextPhoneClicked'");
    target.ivRemoveTextPhone = Utils.castView(view, R.id.fragment_general_edit_beecow_profile_iv_remove_text_phone, "field 'ivRemoveTextPhone'", ImageView.class);
    removePhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveTextPhoneClicked();
      }
    });
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_avatar, "field 'mAvatar'", ImageCardView.class);
    target.btnPickAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_general_edit_beecow_profile_btn_pick_avatar, "field 'btnPickAvatar'", ImageView.class);
    // Method binding only: the view is kept here for unbind but is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_general_edit_beecow_profile_tv_change_password, "method 'onChangePasswordClick'");
    changePasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    // Same pattern for delete account, which also goes through a debouncing listener.
    view = Utils.findRequiredView(source, R.id.tvDeleteAccount, "method 'onDeleteAccountClick'");
    deleteAccountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAccountClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditBeecowProfileFragment target = this.target;
    // A second unbind throws here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the fragment outlive its layout without holding on to the
    // views.
    target.toolbar = null;
    target.etYourName = null;
    target.etEmail = null;
    target.btnSave = null;
    target.btnChooseCountryPhoneCode = null;
    target.tvCountryName = null;
    target.tvCountryPhoneCode = null;
    target.etPhoneNumber = null;
    target.etAddress = null;
    target.btnEditAddress = null;
    target.stUserGender = null;
    target.etBirthday = null;
    target.llChangePassword = null;
    target.tvFullNameNotice = null;
    target.ivRemoveTextFullName = null;
    target.etCompanyName = null;
    target.etTaxCode = null;
    target.tvOtherEmailCount = null;
    target.tvOtherPhoneNumberCount = null;
    target.rlvOtherPhoneNumbersContainer = null;
    target.tvEmailNotice = null;
    target.ivRemoveTextEmail = null;
    target.tvPhoneNotice = null;
    target.ivRemoveTextPhone = null;
    target.mAvatar = null;
    target.btnPickAvatar = null;

    // Each listener captured target, so it is removed before the reference is dropped. Otherwise a
    // view that is still alive would keep calling into the fragment.
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    removeFullNameClickView.setOnClickListener(null);
    removeFullNameClickView = null;
    removeEmailClickView.setOnClickListener(null);
    removeEmailClickView = null;
    removePhoneClickView.setOnClickListener(null);
    removePhoneClickView = null;
    changePasswordClickView.setOnClickListener(null);
    changePasswordClickView = null;
    deleteAccountClickView.setOnClickListener(null);
    deleteAccountClickView = null;
  }
}
