/*
 * Holds typed references to the views of the activity_main layout, so callers can reach them
 * without repeated lookups. A caller gets an instance from one of the two inflate methods, which
 * build the view tree and pass its root to bind, or calls bind directly on a tree it already has.
 * bind looks up each required child by resource ID in a fixed order and hands them all to the
 * private constructor, so an instance exists only when every view was found. The root must be a
 * DrawerLayout, and that same object is exposed both through getRoot and through the drawerLayout
 * field.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belmeza.islandhearts.R;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the binding. None of them is ever null, because bind refuses to build an instance when a
 * lookup fails.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the top of the inflated tree. It is kept private and exposed only through getRoot, and
   * it is the same object later stored in drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The three badges, dividerLine, dotUpdate and viewConnectionStatus are typed as plain View, so
   * bind accepts any view class under these IDs without a cast failure.
   */
  @NonNull
  public final View badgeChat;

  @NonNull
  public final View badgeMatches;

  @NonNull
  public final View badgeNotifications;

  @NonNull
  public final Button btnAdmin;

  @NonNull
  public final Button btnMatches;

  @NonNull
  public final Button btnSwipe;

  @NonNull
  public final FrameLayout chatFrame;

  @NonNull
  public final CardView cvGoal;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dotUpdate;

  /**
   * This field is not filled by a child lookup. bind fills it by casting the root itself, so it
   * always refers to the same object as rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivNavPhoto;

  @NonNull
  public final ImageView ivNotifications;

  @NonNull
  public final LinearLayout llAdsContainer;

  @NonNull
  public final LinearLayout llMyCode;

  @NonNull
  public final LinearLayout mainHeader;

  @NonNull
  public final TextView navChats;

  @NonNull
  public final LinearLayout navDrawer;

  @NonNull
  public final TextView navLogout;

  @NonNull
  public final TextView navPrivacy;

  @NonNull
  public final TextView navProfile;

  @NonNull
  public final TextView navSettings;

  @NonNull
  public final TextView navSupport;

  @NonNull
  public final FrameLayout notifFrame;

  @NonNull
  public final ProgressBar pbGrowth;

  @NonNull
  public final ScrollView scrollActions;

  @NonNull
  public final TextView tvAdCaption;

  @NonNull
  public final TextView tvCopyCode;

  @NonNull
  public final TextView tvGoalStats;

  @NonNull
  public final TextView tvHeart;

  @NonNull
  public final TextView tvMenuIcon;

  @NonNull
  public final TextView tvMyReferralCode;

  @NonNull
  public final TextView tvNavLocation;

  @NonNull
  public final TextView tvNavName;

  @NonNull
  public final TextView tvReferralHint;

  @NonNull
  public final TextView tvReferralProgress;

  @NonNull
  public final TextView tvReferralTitle;

  @NonNull
  public final TextView tvUnverifiedBadge;

  @NonNull
  public final TextView tvUpdateLink;

  @NonNull
  public final TextView tvUserRegNumber;

  @NonNull
  public final View viewConnectionStatus;

  @NonNull
  public final ViewPager2 vpAds;

  /**
   * The constructor is private, so the only way to obtain an instance is through bind, which has
   * already checked that every argument is a non-null view from the same tree. The constructor
   * itself only stores the references and checks nothing.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull View badgeChat,
      @NonNull View badgeMatches, @NonNull View badgeNotifications, @NonNull Button btnAdmin,
      @NonNull Button btnMatches, @NonNull Button btnSwipe, @NonNull FrameLayout chatFrame,
      @NonNull CardView cvGoal, @NonNull View dividerLine, @NonNull View dotUpdate,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView ivChat, @NonNull ImageView ivNavPhoto,
      @NonNull ImageView ivNotifications, @NonNull LinearLayout llAdsContainer,
      @NonNull LinearLayout llMyCode, @NonNull LinearLayout mainHeader, @NonNull TextView navChats,
      @NonNull LinearLayout navDrawer, @NonNull TextView navLogout, @NonNull TextView navPrivacy,
      @NonNull TextView navProfile, @NonNull TextView navSettings, @NonNull TextView navSupport,
      @NonNull FrameLayout notifFrame, @NonNull ProgressBar pbGrowth,
      @NonNull ScrollView scrollActions, @NonNull TextView tvAdCaption,
      @NonNull TextView tvCopyCode, @NonNull TextView tvGoalStats, @NonNull TextView tvHeart,
      @NonNull TextView tvMenuIcon, @NonNull TextView tvMyReferralCode,
      @NonNull TextView tvNavLocation, @NonNull TextView tvNavName, @NonNull TextView tvReferralHint,
      @NonNull TextView tvReferralProgress, @NonNull TextView tvReferralTitle,
      @NonNull TextView tvUnverifiedBadge, @NonNull TextView tvUpdateLink,
      @NonNull TextView tvUserRegNumber, @NonNull View viewConnectionStatus,
      @NonNull ViewPager2 vpAds) {
    this.rootView = rootView;
    this.badgeChat = badgeChat;
    this.badgeMatches = badgeMatches;
    this.badgeNotifications = badgeNotifications;
    this.btnAdmin = btnAdmin;
    this.btnMatches = btnMatches;
    this.btnSwipe = btnSwipe;
    this.chatFrame = chatFrame;
    this.cvGoal = cvGoal;
    this.dividerLine = dividerLine;
    this.dotUpdate = dotUpdate;
    this.drawerLayout = drawerLayout;
    this.ivChat = ivChat;
    this.ivNavPhoto = ivNavPhoto;
    this.ivNotifications = ivNotifications;
    this.llAdsContainer = llAdsContainer;
    this.llMyCode = llMyCode;
    this.mainHeader = mainHeader;
    this.navChats = navChats;
    this.navDrawer = navDrawer;
    this.navLogout = navLogout;
    this.navPrivacy = navPrivacy;
    this.navProfile = navProfile;
    this.navSettings = navSettings;
    this.navSupport = navSupport;
    this.notifFrame = notifFrame;
    this.pbGrowth = pbGrowth;
    this.scrollActions = scrollActions;
    this.tvAdCaption = tvAdCaption;
    this.tvCopyCode = tvCopyCode;
    this.tvGoalStats = tvGoalStats;
    this.tvHeart = tvHeart;
    this.tvMenuIcon = tvMenuIcon;
    this.tvMyReferralCode = tvMyReferralCode;
    this.tvNavLocation = tvNavLocation;
    this.tvNavName = tvNavName;
    this.tvReferralHint = tvReferralHint;
    this.tvReferralProgress = tvReferralProgress;
    this.tvReferralTitle = tvReferralTitle;
    this.tvUnverifiedBadge = tvUnverifiedBadge;
    this.tvUpdateLink = tvUpdateLink;
    this.tvUserRegNumber = tvUserRegNumber;
    this.viewConnectionStatus = viewConnectionStatus;
    this.vpAds = vpAds;
  }

  /**
   * Returns the root typed as DrawerLayout; the covariant return narrows ViewBinding's View return
   * type, so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root is built without a container's layout parameters and is
   * left unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so parent is
    // used only to create suitable layout parameters. Attaching happens by hand below, and bind
    // then runs on the layout's own root rather than on the parent, which LayoutInflater returns
    // when it attaches.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Adding after inflation keeps the layout parameters computed from parent. The view is
    // attached before bind runs, so if bind throws, the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required IDs in a fixed order and stops at the first one that has no matching child,
   * so a layout lacking several views reports only the earliest in this list. For example, if only
   * tv_heart and vp_ads were missing, the exception would name tv_heart, because its lookup comes
   * first.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for every failed lookup: break jumps past the return to
    // the code that reports the ID. id is assigned before each lookup so that it still holds the
    // failing ID after the jump.
    missingId: {
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches. The result is cast to the local's declared type, so a view of an
      // unexpected class under this ID ends in ClassCastException rather than the missing-view
      // error.
      id = R.id.badge_chat;
      View badgeChat = ViewBindings.findChildViewById(rootView, id);
      if (badgeChat == null) {
        break missingId;
      }

      id = R.id.badge_matches;
      View badgeMatches = ViewBindings.findChildViewById(rootView, id);
      if (badgeMatches == null) {
        break missingId;
      }

      id = R.id.badge_notifications;
      View badgeNotifications = ViewBindings.findChildViewById(rootView, id);
      if (badgeNotifications == null) {
        break missingId;
      }

      id = R.id.btn_admin;
      Button btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
        break missingId;
      }

      id = R.id.btn_matches;
      Button btnMatches = ViewBindings.findChildViewById(rootView, id);
      if (btnMatches == null) {
        break missingId;
      }

      id = R.id.btn_swipe;
      Button btnSwipe = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipe == null) {
        break missingId;
      }

      id = R.id.chat_frame;
      FrameLayout chatFrame = ViewBindings.findChildViewById(rootView, id);
      if (chatFrame == null) {
        break missingId;
      }

      id = R.id.cv_goal;
      CardView cvGoal = ViewBindings.findChildViewById(rootView, id);
      if (cvGoal == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dot_update;
      View dotUpdate = ViewBindings.findChildViewById(rootView, id);
      if (dotUpdate == null) {
        break missingId;
      }

      // The drawer is the root itself, not a child, so it is taken by a cast instead of a lookup.
      // A root of any other class throws ClassCastException here, before the remaining IDs are
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_nav_photo;
      ImageView ivNavPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivNavPhoto == null) {
        break missingId;
      }

      id = R.id.iv_notifications;
      ImageView ivNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifications == null) {
        break missingId;
      }

      id = R.id.ll_ads_container;
      LinearLayout llAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAdsContainer == null) {
        break missingId;
      }

      id = R.id.ll_my_code;
      LinearLayout llMyCode = ViewBindings.findChildViewById(rootView, id);
      if (llMyCode == null) {
        break missingId;
      }

      id = R.id.main_header;
      LinearLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.nav_chats;
      TextView navChats = ViewBindings.findChildViewById(rootView, id);
      if (navChats == null) {
        break missingId;
      }

      id = R.id.nav_drawer;
      LinearLayout navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      id = R.id.nav_logout;
      TextView navLogout = ViewBindings.findChildViewById(rootView, id);
      if (navLogout == null) {
        break missingId;
      }

      id = R.id.nav_privacy;
      TextView navPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacy == null) {
        break missingId;
      }

      id = R.id.nav_profile;
      TextView navProfile = ViewBindings.findChildViewById(rootView, id);
      if (navProfile == null) {
        break missingId;
      }

      id = R.id.nav_settings;
      TextView navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.nav_support;
      TextView navSupport = ViewBindings.findChildViewById(rootView, id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.notif_frame;
      FrameLayout notifFrame = ViewBindings.findChildViewById(rootView, id);
      if (notifFrame == null) {
        break missingId;
      }

      id = R.id.pb_growth;
      ProgressBar pbGrowth = ViewBindings.findChildViewById(rootView, id);
      if (pbGrowth == null) {
        break missingId;
      }

      id = R.id.scroll_actions;
      ScrollView scrollActions = ViewBindings.findChildViewById(rootView, id);
      if (scrollActions == null) {
        break missingId;
      }

      id = R.id.tv_ad_caption;
      TextView tvAdCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCaption == null) {
        break missingId;
      }

      id = R.id.tv_copy_code;
      TextView tvCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tv_goal_stats;
      TextView tvGoalStats = ViewBindings.findChildViewById(rootView, id);
      if (tvGoalStats == null) {
        break missingId;
      }

      id = R.id.tv_heart;
      TextView tvHeart = ViewBindings.findChildViewById(rootView, id);
      if (tvHeart == null) {
        break missingId;
      }

      id = R.id.tv_menu_icon;
      TextView tvMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_my_referral_code;
      TextView tvMyReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReferralCode == null) {
        break missingId;
      }

      id = R.id.tv_nav_location;
      TextView tvNavLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavLocation == null) {
        break missingId;
      }

      id = R.id.tv_nav_name;
      TextView tvNavName = ViewBindings.findChildViewById(rootView, id);
      if (tvNavName == null) {
        break missingId;
      }

      id = R.id.tv_referral_hint;
      TextView tvReferralHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralHint == null) {
        break missingId;
      }

      id = R.id.tv_referral_progress;
      TextView tvReferralProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralProgress == null) {
        break missingId;
      }

      id = R.id.tv_referral_title;
      TextView tvReferralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralTitle == null) {
        break missingId;
      }

      id = R.id.tv_unverified_badge;
      TextView tvUnverifiedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnverifiedBadge == null) {
        break missingId;
      }

      id = R.id.tv_update_link;
      TextView tvUpdateLink = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateLink == null) {
        break missingId;
      }

      id = R.id.tv_user_reg_number;
      TextView tvUserRegNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRegNumber == null) {
        break missingId;
      }

      id = R.id.view_connection_status;
      View viewConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewConnectionStatus == null) {
        break missingId;
      }

      id = R.id.vp_ads;
      ViewPager2 vpAds = ViewBindings.findChildViewById(rootView, id);
      if (vpAds == null) {
        break missingId;
      }

      // Reaching this line means all 42 child lookups succeeded. The root is cast again for the
      // constructor's first argument, so getRoot and drawerLayout hold the same object.
      return new ActivityMainBinding((DrawerLayout) rootView, badgeChat, badgeMatches,
          badgeNotifications, btnAdmin, btnMatches, btnSwipe, chatFrame, cvGoal, dividerLine,
          dotUpdate, drawerLayout, ivChat, ivNavPhoto, ivNotifications, llAdsContainer, llMyCode,
          mainHeader, navChats, navDrawer, navLogout, navPrivacy, navProfile, navSettings,
          navSupport, notifFrame, pbGrowth, scrollActions, tvAdCaption, tvCopyCode, tvGoalStats,
          tvHeart, tvMenuIcon, tvMyReferralCode, tvNavLocation, tvNavName, tvReferralHint,
          tvReferralProgress, tvReferralTitle, tvUnverifiedBadge, tvUpdateLink, tvUserRegNumber,
          viewConnectionStatus, vpAds);
    }
    // This is only reached through a break. getResourceName turns the stored integer ID into its
    // full package:type/entry name for the message, and it throws Resources.NotFoundException
    // itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying the resource name after a fixed
    // prefix, so the message identifies exactly which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
