/*
 * Binds the registration form layout, R.layout.activity_register_profile, to typed references for
 * its inputs. inflate produces the root from the layout and hands it to bind; bind can also be
 * called on a view inflated elsewhere. bind searches for twenty-five required views under the
 * root, one at a time in a fixed order, and only when every search succeeds does it call the
 * private constructor. The first view not found stops the search and becomes the subject of the
 * thrown error, so a holder is never built with some views missing.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

/**
 * Holds fifteen text inputs, three spinners, the gender radio group with its two buttons, a
 * checkbox, a link text and two buttons, each assigned once.
 */
public final class ActivityRegisterProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAddProvince;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbAgreePolicy;

  @NonNull
  public final EditText etBio;

  @NonNull
  public final EditText etCreatePin;

  @NonNull
  public final EditText etCurrentAddress;

  @NonNull
  public final EditText etDobDay;

  @NonNull
  public final EditText etDobMonth;

  @NonNull
  public final EditText etDobYear;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etOtherCountry;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etReferralCode;

  @NonNull
  public final EditText etSchool;

  @NonNull
  public final EditText etSurname;

  @NonNull
  public final EditText etTown;

  @NonNull
  public final EditText etVillage;

  @NonNull
  public final EditText etWork;

  @NonNull
  public final RadioButton rbFemale;

  /**
   * Stored alongside rgGender as its own field, so callers can read this button's state directly
   * instead of going through the group.
   */
  @NonNull
  public final RadioButton rbMale;

  /**
   * Looked up separately from rbFemale and rbMale; bind does not check that the buttons sit inside
   * this group.
   */
  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final Spinner spinnerProvince;

  /**
   * A second province spinner with its own id, found and checked the same way as spinnerProvince.
   */
  @NonNull
  public final Spinner spinnerProvince2;

  @NonNull
  public final Spinner spinnerReligion;

  @NonNull
  public final TextView tvPolicyLink;

  /**
   * Reachable only from bind, which passes views in the same order as the parameter list; the
   * constructor stores them without checking.
   */
  private ActivityRegisterProfileBinding(@NonNull ScrollView rootView,
      @NonNull Button btnAddProvince, @NonNull Button btnNext, @NonNull CheckBox cbAgreePolicy,
      @NonNull EditText etBio, @NonNull EditText etCreatePin, @NonNull EditText etCurrentAddress,
      @NonNull EditText etDobDay, @NonNull EditText etDobMonth, @NonNull EditText etDobYear,
      @NonNull EditText etFirstName, @NonNull EditText etOtherCountry, @NonNull EditText etPhone,
      @NonNull EditText etReferralCode, @NonNull EditText etSchool, @NonNull EditText etSurname,
      @NonNull EditText etTown, @NonNull EditText etVillage, @NonNull EditText etWork,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull RadioGroup rgGender,
      @NonNull Spinner spinnerProvince, @NonNull Spinner spinnerProvince2,
      @NonNull Spinner spinnerReligion, @NonNull TextView tvPolicyLink) {
    this.rootView = rootView;
    this.btnAddProvince = btnAddProvince;
    this.btnNext = btnNext;
    this.cbAgreePolicy = cbAgreePolicy;
    this.etBio = etBio;
    this.etCreatePin = etCreatePin;
    this.etCurrentAddress = etCurrentAddress;
    this.etDobDay = etDobDay;
    this.etDobMonth = etDobMonth;
    this.etDobYear = etDobYear;
    this.etFirstName = etFirstName;
    this.etOtherCountry = etOtherCountry;
    this.etPhone = etPhone;
    this.etReferralCode = etReferralCode;
    this.etSchool = etSchool;
    this.etSurname = etSurname;
    this.etTown = etTown;
    this.etVillage = etVillage;
    this.etWork = etWork;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.spinnerProvince = spinnerProvince;
    this.spinnerProvince2 = spinnerProvince2;
    this.spinnerReligion = spinnerReligion;
    this.tvPolicyLink = tvPolicyLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the form's own root; parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_register_profile, parent, false);
    // Manual attachment after inflation needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so the same checks apply to every holder.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterProfileBinding bind(@NonNull View rootView) {
    // Outlives the labeled block, carrying the id of the failed lookup to the error code after it.
    int id;
    // The checks run in field order and the first null breaks out; for example, if
    // btn_add_province and btn_next are found but cb_agree_policy is not, id ends as
    // R.id.cb_agree_policy, the remaining twenty-two views are never searched, and the error names
    // cb_agree_policy.
    missingId: {
      id = R.id.btn_add_province;
      // findChildViewById looks among the views inside rootView, not at rootView itself.
      Button btnAddProvince = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProvince == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cb_agree_policy;
      CheckBox cbAgreePolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreePolicy == null) {
        break missingId;
      }

      // Ids such as et_bio and the date-of-birth fields also appear in another layout, but the
      // search stays inside this root, so the match comes from this form only.
      id = R.id.et_bio;
      EditText etBio = ViewBindings.findChildViewById(rootView, id);
      if (etBio == null) {
        break missingId;
      }

      id = R.id.et_create_pin;
      EditText etCreatePin = ViewBindings.findChildViewById(rootView, id);
      if (etCreatePin == null) {
        break missingId;
      }

      id = R.id.et_current_address;
      EditText etCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentAddress == null) {
        break missingId;
      }

      id = R.id.et_dob_day;
      EditText etDobDay = ViewBindings.findChildViewById(rootView, id);
      if (etDobDay == null) {
        break missingId;
      }

      id = R.id.et_dob_month;
      EditText etDobMonth = ViewBindings.findChildViewById(rootView, id);
      if (etDobMonth == null) {
        break missingId;
      }

      id = R.id.et_dob_year;
      EditText etDobYear = ViewBindings.findChildViewById(rootView, id);
      if (etDobYear == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      EditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_other_country;
      EditText etOtherCountry = ViewBindings.findChildViewById(rootView, id);
      if (etOtherCountry == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_referral_code;
      EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (etReferralCode == null) {
        break missingId;
      }

      id = R.id.et_school;
      EditText etSchool = ViewBindings.findChildViewById(rootView, id);
      if (etSchool == null) {
        break missingId;
      }

      id = R.id.et_surname;
      EditText etSurname = ViewBindings.findChildViewById(rootView, id);
      if (etSurname == null) {
        break missingId;
      }

      id = R.id.et_town;
      EditText etTown = ViewBindings.findChildViewById(rootView, id);
      if (etTown == null) {
        break missingId;
      }

      id = R.id.et_village;
      EditText etVillage = ViewBindings.findChildViewById(rootView, id);
      if (etVillage == null) {
        break missingId;
      }

      id = R.id.et_work;
      EditText etWork = ViewBindings.findChildViewById(rootView, id);
      if (etWork == null) {
        break missingId;
      }

      // Each radio button is found by its own id from rootView, independent of the group lookup
      // that follows.
      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.spinner_province;
      Spinner spinnerProvince = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProvince == null) {
        break missingId;
      }

      // Missing this second spinner fails the bind even when the first province spinner was found.
      id = R.id.spinner_province2;
      Spinner spinnerProvince2 = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProvince2 == null) {
        break missingId;
      }

      id = R.id.spinner_religion;
      Spinner spinnerReligion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerReligion == null) {
        break missingId;
      }

      id = R.id.tv_policy_link;
      TextView tvPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyLink == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned a view; the cast throws
      // ClassCastException if the root is not a ScrollView.
      return new ActivityRegisterProfileBinding((ScrollView) rootView, btnAddProvince, btnNext,
          cbAgreePolicy, etBio, etCreatePin, etCurrentAddress, etDobDay, etDobMonth, etDobYear,
          etFirstName, etOtherCountry, etPhone, etReferralCode, etSchool, etSurname, etTown,
          etVillage, etWork, rbFemale, rbMale, rgGender, spinnerProvince, spinnerProvince2,
          spinnerReligion, tvPolicyLink);
    }
    // getResourceName gives the package:type/entry form of the failed id, such as one ending in
    // id/cb_agree_policy.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so callers see a missing required view as a null failure with
    // its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
