/*
 * Binds the forgot-PIN layout: a ScrollView root plus twelve required views, namely one button,
 * six EditTexts, three LinearLayouts and two TextViews, each kept in a final field. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up each id in turn and
 * builds the object only when every one is found; otherwise it throws an exception naming the
 * first id it could not find. Lookups find views whatever their visibility, so a section that is
 * hidden must still be present in the hierarchy for binding to succeed.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityForgotPinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnResetAction;

  @NonNull
  public final EditText etConfirmPin;

  @NonNull
  public final EditText etNewPin;

  @NonNull
  public final EditText etResetDay;

  @NonNull
  public final EditText etResetMonth;

  @NonNull
  public final EditText etResetPhone;

  @NonNull
  public final EditText etResetYear;

  /**
   * Bound as plain LinearLayouts; bind checks only that each one exists, not which views sit
   * inside it.
   */
  @NonNull
  public final LinearLayout llDobInput;

  @NonNull
  public final LinearLayout llNewPinInput;

  @NonNull
  public final LinearLayout llPhoneInput;

  @NonNull
  public final TextView tvAttempts;

  @NonNull
  public final TextView tvInstructions;

  /**
   * Private, so instances are built only by bind after all twelve lookups have returned non-null
   * views.
   */
  private ActivityForgotPinBinding(@NonNull ScrollView rootView,
      @NonNull Button btnResetAction, @NonNull EditText etConfirmPin, @NonNull EditText etNewPin,
      @NonNull EditText etResetDay, @NonNull EditText etResetMonth, @NonNull EditText etResetPhone,
      @NonNull EditText etResetYear, @NonNull LinearLayout llDobInput,
      @NonNull LinearLayout llNewPinInput, @NonNull LinearLayout llPhoneInput,
      @NonNull TextView tvAttempts, @NonNull TextView tvInstructions) {
    this.rootView = rootView;
    this.btnResetAction = btnResetAction;
    this.etConfirmPin = etConfirmPin;
    this.etNewPin = etNewPin;
    this.etResetDay = etResetDay;
    this.etResetMonth = etResetMonth;
    this.etResetPhone = etResetPhone;
    this.etResetYear = etResetYear;
    this.llDobInput = llDobInput;
    this.llNewPinInput = llNewPinInput;
    this.llPhoneInput = llPhoneInput;
    this.tvAttempts = tvAttempts;
    this.tvInstructions = tvInstructions;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root in
    // a window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root is returned; parent is used only for
    // layout params. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPinBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it names exactly the view that was
    // missing.
    int id;
    // Twelve lookups run in the order below. For example, if ll_new_pin_input is missing, the
    // eight lookups before it succeed, the break skips the remaining three and the constructor,
    // and id still equals R.id.ll_new_pin_input.
    missingId: {
      id = R.id.btn_reset_action;
      Button btnResetAction = ViewBindings.findChildViewById(rootView, id);
      if (btnResetAction == null) {
        break missingId;
      }

      id = R.id.et_confirm_pin;
      EditText etConfirmPin = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPin == null) {
        break missingId;
      }

      id = R.id.et_new_pin;
      EditText etNewPin = ViewBindings.findChildViewById(rootView, id);
      if (etNewPin == null) {
        break missingId;
      }

      id = R.id.et_reset_day;
      EditText etResetDay = ViewBindings.findChildViewById(rootView, id);
      if (etResetDay == null) {
        break missingId;
      }

      id = R.id.et_reset_month;
      EditText etResetMonth = ViewBindings.findChildViewById(rootView, id);
      if (etResetMonth == null) {
        break missingId;
      }

      id = R.id.et_reset_phone;
      EditText etResetPhone = ViewBindings.findChildViewById(rootView, id);
      if (etResetPhone == null) {
        break missingId;
      }

      id = R.id.et_reset_year;
      EditText etResetYear = ViewBindings.findChildViewById(rootView, id);
      if (etResetYear == null) {
        break missingId;
      }

      id = R.id.ll_dob_input;
      LinearLayout llDobInput = ViewBindings.findChildViewById(rootView, id);
      if (llDobInput == null) {
        break missingId;
      }

      id = R.id.ll_new_pin_input;
      LinearLayout llNewPinInput = ViewBindings.findChildViewById(rootView, id);
      if (llNewPinInput == null) {
        break missingId;
      }

      id = R.id.ll_phone_input;
      LinearLayout llPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneInput == null) {
        break missingId;
      }

      id = R.id.tv_attempts;
      TextView tvAttempts = ViewBindings.findChildViewById(rootView, id);
      if (tvAttempts == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      TextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      // Reached only with all twelve views found; the cast throws ClassCastException if the root
      // is not a ScrollView.
      return new ActivityForgotPinBinding((ScrollView) rootView, btnResetAction, etConfirmPin,
          etNewPin, etResetDay, etResetMonth, etResetPhone, etResetYear, llDobInput, llNewPinInput,
          llPhoneInput, tvAttempts, tvInstructions);
    }
    // Converts the failing numeric id to its resource name so the exception text identifies the
    // view; no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
