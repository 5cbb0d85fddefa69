/*
 * Holds typed references to the views of the item_user_card layout, a CardView holding one image
 * view and eight text views. inflate creates the tree and passes it to bind; bind looks each child
 * up by id and constructs the instance only when all nine are present, so callers can set any
 * field without a null check. An absent child ends bind with a NullPointerException carrying its
 * resource name.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ItemUserCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final TextView tvBadgeIntention;

  @NonNull
  public final TextView tvBadgeType;

  @NonNull
  public final TextView tvBio;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNameAge;

  @NonNull
  public final TextView tvReferralBadge;

  @NonNull
  public final TextView tvVerifiedBadge;

  private ItemUserCardBinding(@NonNull CardView rootView, @NonNull ImageView ivProfilePhoto,
      @NonNull TextView tvBadgeIntention, @NonNull TextView tvBadgeType, @NonNull TextView tvBio,
      @NonNull TextView tvDistance, @NonNull TextView tvLocation, @NonNull TextView tvNameAge,
      @NonNull TextView tvReferralBadge, @NonNull TextView tvVerifiedBadge) {
    this.rootView = rootView;
    this.ivProfilePhoto = ivProfilePhoto;
    this.tvBadgeIntention = tvBadgeIntention;
    this.tvBadgeType = tvBadgeType;
    this.tvBio = tvBio;
    this.tvDistance = tvDistance;
    this.tvLocation = tvLocation;
    this.tvNameAge = tvNameAge;
    this.tvReferralBadge = tvReferralBadge;
    this.tvVerifiedBadge = tvVerifiedBadge;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card is returned detached with no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a given parent only shapes the card's layout params, and
    // attaching is done in the branch below.
    View root = inflater.inflate(R.layout.item_user_card, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCardBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // Children are checked in alphabetical order of id names, so with tv_bio and tv_distance
      // both missing the error names tv_bio.
      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.tv_badge_intention;
      TextView tvBadgeIntention = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeIntention == null) {
        break missingId;
      }

      id = R.id.tv_badge_type;
      TextView tvBadgeType = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeType == null) {
        break missingId;
      }

      id = R.id.tv_bio;
      TextView tvBio = ViewBindings.findChildViewById(rootView, id);
      if (tvBio == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_name_age;
      TextView tvNameAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAge == null) {
        break missingId;
      }

      id = R.id.tv_referral_badge;
      TextView tvReferralBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralBadge == null) {
        break missingId;
      }

      id = R.id.tv_verified_badge;
      TextView tvVerifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifiedBadge == null) {
        break missingId;
      }

      // All nine children were found once this line runs; the root is cast to CardView, and a root
      // of another class throws ClassCastException.
      return new ItemUserCardBinding((CardView) rootView, ivProfilePhoto, tvBadgeIntention,
          tvBadgeType, tvBio, tvDistance, tvLocation, tvNameAge, tvReferralBadge, tvVerifiedBadge);
    }
    // getResourceName maps the numeric id left set on exit to its full resource name, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
