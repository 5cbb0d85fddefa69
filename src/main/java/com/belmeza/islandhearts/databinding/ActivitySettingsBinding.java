/*
 * Binds the settings layout, R.layout.activity_settings, to a save button, two notification
 * checkboxes and two spinners. inflate builds the root and passes it to bind, which finds the five
 * views in order under a ScrollView root and builds the holder only if all exist. The first
 * missing view stops the search and is named in the thrown error.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

/**
 * Views are reachable as final public fields, set once through bind.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveSettings;

  @NonNull
  public final CheckBox cbMatchNotifications;

  @NonNull
  public final CheckBox cbMessageNotifications;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final Spinner spinnerTheme;

  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull Button btnSaveSettings,
      @NonNull CheckBox cbMatchNotifications, @NonNull CheckBox cbMessageNotifications,
      @NonNull Spinner spinnerLanguage, @NonNull Spinner spinnerTheme) {
    this.rootView = rootView;
    this.btnSaveSettings = btnSaveSettings;
    this.cbMatchNotifications = cbMatchNotifications;
    this.cbMessageNotifications = cbMessageNotifications;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerTheme = spinnerTheme;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a failure can report which view was absent.
    int id;
    // Order matters: with btn_save_settings found but cb_match_notifications missing, the break
    // leaves id at R.id.cb_match_notifications and the remaining three views are not searched.
    missingId: {
      id = R.id.btn_save_settings;
      Button btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      id = R.id.cb_match_notifications;
      CheckBox cbMatchNotifications = ViewBindings.findChildViewById(rootView, id);
      if (cbMatchNotifications == null) {
        break missingId;
      }

      id = R.id.cb_message_notifications;
      CheckBox cbMessageNotifications = ViewBindings.findChildViewById(rootView, id);
      if (cbMessageNotifications == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.spinner_theme;
      Spinner spinnerTheme = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTheme == null) {
        break missingId;
      }

      // Runs only after all five lookups succeed; the root must be a ScrollView for the cast.
      return new ActivitySettingsBinding((ScrollView) rootView, btnSaveSettings,
          cbMatchNotifications, cbMessageNotifications, spinnerLanguage, spinnerTheme);
    }
    // Turns the numeric id into a resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
