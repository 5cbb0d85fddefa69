/*
 * Wraps the admin dashboard layout so callers reach its views through typed final fields instead
 * of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_admin_dashboard and hands it to bind. bind looks up fifteen child views by id,
 * checks each for null and passes them with the root to the private constructor. The root must
 * itself be a SwipeRefreshLayout, which is returned by getRoot and also stored as swipeRefresh. If
 * any required child is absent, bind throws a NullPointerException naming that id, so a
 * half-filled binding is never returned.
 */
package com.belmeza.islandhearts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmeza.islandhearts.R;

public final class ActivityAdminDashboardBinding implements ViewBinding {

    public final Button btnAdsManager;

    public final Button btnAnalytics;

    public final Button btnBroadcast;

    public final Button btnResetTestData;

    public final LinearLayout llAiReviewQueue;

    public final LinearLayout llPendingUsers;

    public final LinearLayout llReportedUsers;

    public final LinearLayout llSupportMessages;

    public final LinearLayout llVerifiedUsers;

    /**
     * Kept private so callers reach the root only through getRoot; it is the same object as
     * swipeRefresh.
     */
    private final SwipeRefreshLayout rootView;

    /**
     * Not found by id: bind fills it by casting the root, so pull-to-refresh wraps the whole
     * screen.
     */
    public final SwipeRefreshLayout swipeRefresh;

    public final TextView tvActiveToday;

    public final TextView tvPendingVerification;

    public final TextView tvReportedUsers;

    public final TextView tvTotalMatches;

    public final TextView tvTotalReports;

    public final TextView tvTotalUsers;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked every
     * argument for null.
     */
    private ActivityAdminDashboardBinding(SwipeRefreshLayout rootView, Button btnAdsManager,
            Button btnAnalytics, Button btnBroadcast, Button btnResetTestData,
            LinearLayout llAiReviewQueue, LinearLayout llPendingUsers, LinearLayout llReportedUsers,
            LinearLayout llSupportMessages, LinearLayout llVerifiedUsers,
            SwipeRefreshLayout swipeRefresh, TextView tvActiveToday, TextView tvPendingVerification,
            TextView tvReportedUsers, TextView tvTotalMatches, TextView tvTotalReports,
            TextView tvTotalUsers) {
        this.rootView = rootView;
        this.btnAdsManager = btnAdsManager;
        this.btnAnalytics = btnAnalytics;
        this.btnBroadcast = btnBroadcast;
        this.btnResetTestData = btnResetTestData;
        this.llAiReviewQueue = llAiReviewQueue;
        this.llPendingUsers = llPendingUsers;
        this.llReportedUsers = llReportedUsers;
        this.llSupportMessages = llSupportMessages;
        this.llVerifiedUsers = llVerifiedUsers;
        this.swipeRefresh = swipeRefresh;
        this.tvActiveToday = tvActiveToday;
        this.tvPendingVerification = tvPendingVerification;
        this.tvReportedUsers = tvReportedUsers;
        this.tvTotalMatches = tvTotalMatches;
        this.tvTotalReports = tvTotalReports;
        this.tvTotalUsers = tvTotalUsers;
    }

    /**
     * Narrows the interface's View return type to SwipeRefreshLayout, so callers need no cast.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    public static ActivityAdminDashboardBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached; the
        // caller must add getRoot to the screen itself.
        return inflate(inflater, null, false);
    }

    public static ActivityAdminDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attach is false lets the parent supply layout params but defers
        // attaching, so bind always runs on the same detached tree. If attachToParent is true,
        // parent must not be null, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_admin_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in the shared local id, so when a check fails and breaks out
     * of the labeled block, id still names the missing view. Lookups run in a fixed order, so when
     * several views are absent only the first is reported; for example, btn_ads_manager would be
     * named rather than tv_total_users.
     */
    public static ActivityAdminDashboardBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Breaking out of this block skips the constructor call and falls through to the throw
        // below; the only normal exit is the return at the end of the block.
        missingId: {
            id = R.id.btn_ads_manager;
            Button btnAdsManager = ViewBindings.findChildViewById(rootView, id);
            if (btnAdsManager == null) {
                break missingId;
            }

            id = R.id.btn_analytics;
            Button btnAnalytics = ViewBindings.findChildViewById(rootView, id);
            if (btnAnalytics == null) {
                break missingId;
            }

            id = R.id.btn_broadcast;
            Button btnBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (btnBroadcast == null) {
                break missingId;
            }

            id = R.id.btn_reset_test_data;
            Button btnResetTestData = ViewBindings.findChildViewById(rootView, id);
            if (btnResetTestData == null) {
                break missingId;
            }

            id = R.id.ll_ai_review_queue;
            LinearLayout llAiReviewQueue = ViewBindings.findChildViewById(rootView, id);
            if (llAiReviewQueue == null) {
                break missingId;
            }

            id = R.id.ll_pending_users;
            LinearLayout llPendingUsers = ViewBindings.findChildViewById(rootView, id);
            if (llPendingUsers == null) {
                break missingId;
            }

            id = R.id.ll_reported_users;
            LinearLayout llReportedUsers = ViewBindings.findChildViewById(rootView, id);
            if (llReportedUsers == null) {
                break missingId;
            }

            id = R.id.ll_support_messages;
            LinearLayout llSupportMessages = ViewBindings.findChildViewById(rootView, id);
            if (llSupportMessages == null) {
                break missingId;
            }

            id = R.id.ll_verified_users;
            LinearLayout llVerifiedUsers = ViewBindings.findChildViewById(rootView, id);
            if (llVerifiedUsers == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
            // It runs after the nine earlier lookups, so a missing button or list is reported
            // before a wrong root type.
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

            id = R.id.tv_active_today;
            TextView tvActiveToday = ViewBindings.findChildViewById(rootView, id);
            if (tvActiveToday == null) {
                break missingId;
            }

            id = R.id.tv_pending_verification;
            TextView tvPendingVerification = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingVerification == null) {
                break missingId;
            }

            id = R.id.tv_reported_users;
            TextView tvReportedUsers = ViewBindings.findChildViewById(rootView, id);
            if (tvReportedUsers == null) {
                break missingId;
            }

            id = R.id.tv_total_matches;
            TextView tvTotalMatches = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalMatches == null) {
                break missingId;
            }

            id = R.id.tv_total_reports;
            TextView tvTotalReports = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalReports == null) {
                break missingId;
            }

            id = R.id.tv_total_users;
            TextView tvTotalUsers = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalUsers == null) {
                break missingId;
            }

            // The root is cast again for the private rootView field, so this field and
            // swipeRefresh end up holding one object.
            return new ActivityAdminDashboardBinding((SwipeRefreshLayout) rootView, btnAdsManager,
                    btnAnalytics, btnBroadcast, btnResetTestData, llAiReviewQueue, llPendingUsers,
                    llReportedUsers, llSupportMessages, llVerifiedUsers, swipeRefresh, tvActiveToday,
                    tvPendingVerification, tvReportedUsers, tvTotalMatches, tvTotalReports,
                    tvTotalUsers);
        }
        // getResourceName returns the full name, such as
        // "com.belmeza.islandhearts:id/tv_total_users", so the message shows which layout id is
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no binding with null fields ever exists, so callers can use every
        // field without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
