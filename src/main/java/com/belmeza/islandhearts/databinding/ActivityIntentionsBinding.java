/*
 * Wraps the intentions layout, whose ScrollView root holds a save button, a CheckBox, two
 * EditTexts and two Spinners, so callers can read those six views from final fields. inflate
 * produces the root and passes it to bind, which checks each id and constructs the object only
 * when all six resolve. A missing id ends binding with an exception instead of a null field.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityIntentionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSaveIntentions;

  @NonNull
  public final CheckBox cbAgeDealbreaker;

  @NonNull
  public final EditText etMaxAge;

  @NonNull
  public final EditText etMinAge;

  @NonNull
  public final Spinner spinnerIntention;

  @NonNull
  public final Spinner spinnerRelationshipType;

  /**
   * Private; bind is the only caller and passes non-null views only.
   */
  private ActivityIntentionsBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveIntentions, @NonNull CheckBox cbAgeDealbreaker,
      @NonNull EditText etMaxAge, @NonNull EditText etMinAge,
      @NonNull Spinner spinnerIntention, @NonNull Spinner spinnerRelationshipType) {
    this.rootView = rootView;
    this.btnSaveIntentions = btnSaveIntentions;
    this.cbAgeDealbreaker = cbAgeDealbreaker;
    this.etMaxAge = etMaxAge;
    this.etMinAge = etMinAge;
    this.spinnerIntention = spinnerIntention;
    this.spinnerRelationshipType = spinnerRelationshipType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntentionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root is not attached and its layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntentionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_intentions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntentionsBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, which is the missing one after a break.
    int id;
    // Lookups run in the order below: et_max_age is checked before et_min_age, so if both are
    // missing the message names et_max_age and the min-age lookup never runs.
    missingId: {
      id = R.id.btn_save_intentions;
      Button btnSaveIntentions = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveIntentions == null) {
        break missingId;
      }

      id = R.id.cb_age_dealbreaker;
      CheckBox cbAgeDealbreaker = ViewBindings.findChildViewById(rootView, id);
      if (cbAgeDealbreaker == null) {
        break missingId;
      }

      id = R.id.et_max_age;
      EditText etMaxAge = ViewBindings.findChildViewById(rootView, id);
      if (etMaxAge == null) {
        break missingId;
      }

      id = R.id.et_min_age;
      EditText etMinAge = ViewBindings.findChildViewById(rootView, id);
      if (etMinAge == null) {
        break missingId;
      }

      id = R.id.spinner_intention;
      Spinner spinnerIntention = ViewBindings.findChildViewById(rootView, id);
      if (spinnerIntention == null) {
        break missingId;
      }

      id = R.id.spinner_relationship_type;
      Spinner spinnerRelationshipType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRelationshipType == null) {
        break missingId;
      }

      // Runs only after all six lookups succeed; a root that is not a ScrollView throws
      // ClassCastException here.
      return new ActivityIntentionsBinding((ScrollView) rootView, btnSaveIntentions,
          cbAgeDealbreaker, etMaxAge, etMinAge, spinnerIntention, spinnerRelationshipType);
    }
    // The numeric id is turned into its resource name so the exception text names the view that
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
