/*
 * Continues a live schedules download once UserManager has answered, whether or not a user was
 * loaded. Both paths round the server time to a quarter hour and build a cache key. The key is
 * made of the joined channel ids, a fixed true, that time in seconds and, when a user loaded, the
 * user's id. Each path then either replays the manager's cached schedules or resets paging and
 * starts a new ScheduleRequestCallback. The manager's lastRequestKey, schedules, offset and
 * pageRequest are shared state: they are written here and read by the manager and the request
 * callbacks.
 */
package com.melvero.mca.go.home.managers.live;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.UrlUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class ScheduleUserCallback implements UserListener {
    final ArrayList list;
    final boolean contentWise;
    final PagedSchedulesManager manager;

    ScheduleUserCallback(final PagedSchedulesManager manager, final ArrayList list) {
        this.manager = manager;
        this.list = list;
        // Always true, since the manager creates this callback only on its content-wise path.
        this.contentWise = true;
    }

    @Override
    public final void onUserError(final ApiException ex) {
        new StringBuilder("[getStartTimeInSeconds]: [").append(GVPConfiguration.getServerTimeMillis()).append("]");

        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(GVPConfiguration.getServerTimeMillis());
        // Calendar field 12 is MINUTE and field 13 is SECOND.
        final int value = instance.get(12);
        int add;
        // round to the nearest quarter of an hour
        if (value % 15 < 8) {
            // Minute 37 leaves a remainder of 7, so add becomes -7 and the time drops to :30.
            // Minute 38 leaves 8 and goes to the else branch.
            add = value % 15;
            add /= -1;
        } else {
            // Minute 38 adds 7 to reach :45. Minute 53 also adds 7, and Calendar.add carries into
            // the next hour at :00.
            add = 15 - value % 15;
        }
        instance.add(12, add);
        // Seconds are zeroed and leftover milliseconds are lost in the division by 1000, so calls
        // that round to the same quarter hour give the same timeInSeconds and the same key.
        instance.set(13, 0);

        final long timeInSeconds = instance.getTimeInMillis() / 1000L;

        final StringBuilder append = new StringBuilder().append(UrlUtils.join(new List[] { this.list })).append(true).append(timeInSeconds);
        final String lastRequestKey = append.toString();
        new StringBuilder("[downloadPagedSchedules] check key ").append(lastRequestKey).append(" [").append(this.manager.lastRequestKey).append("] [empty? ").append(this.manager.schedules == null || this.manager.schedules.isEmpty()).append("]");
        // A matching key with a non-empty cache replays the cached schedules, keeps the current
        // offset and makes no network call.
        if (this.manager.lastRequestKey.equals(lastRequestKey) && this.manager.schedules != null && !this.manager.schedules.isEmpty()) {
            this.manager.notifyOnSuccess(this.manager.schedules);
        } else {
            // For a new key, the cache and offset are reset before the request so loadMore starts
            // from the first page. The callback is kept as pageRequest so loadMore can resend it.
            this.manager.schedules = null;
            this.manager.lastRequestKey = lastRequestKey;
            this.manager.offset = 0;

            final ScheduleRequestCallback callback = new ScheduleRequestCallback(this.manager, this.list, null, this.contentWise, timeInSeconds);
            this.manager.pageRequest = callback;
            GVPClient.signInTrustedDevice(this.manager.context, callback);
        }
    }

    @Override
    public final void onUserLoaded(final User user) {
        new StringBuilder("[onGetUserSuccess]: user [").append(user).append("]");
        new StringBuilder("[getStartTimeInSeconds]: [").append(GVPConfiguration.getServerTimeMillis()).append("]");

        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(GVPConfiguration.getServerTimeMillis());
        final int value = instance.get(12);
        int add;
        // round to the nearest quarter of an hour
        if (value % 15 < 8) {
            add = value % 15;
            add /= -1;
        } else {
            add = 15 - value % 15;
        }
        instance.add(12, add);
        instance.set(13, 0);

        final long timeInSeconds = instance.getTimeInMillis() / 1000L;

        final StringBuilder append = new StringBuilder().append(UrlUtils.join(new List[] { this.list })).append(true).append(timeInSeconds);
        Object id2;
        if (user != null) {
            id2 = Long.valueOf(user.id);
        } else {
            id2 = "";
        }
        // With a null user the suffix is empty, so the key equals the one onUserError builds for
        // the same channels and time.
        final String lastRequestKey = append.append(id2).toString();
        new StringBuilder("[downloadPagedSchedules] check key ").append(lastRequestKey).append(" [").append(this.manager.lastRequestKey).append("] [empty? ").append(this.manager.schedules == null || this.manager.schedules.isEmpty()).append("]");
        if (this.manager.lastRequestKey.equals(lastRequestKey) && this.manager.schedules != null && !this.manager.schedules.isEmpty()) {
            this.manager.notifyOnSuccess(this.manager.schedules);
        } else {
            this.manager.schedules = null;
            this.manager.lastRequestKey = lastRequestKey;
            this.manager.offset = 0;

            final ScheduleRequestCallback callback = new ScheduleRequestCallback(this.manager, this.list, user, this.contentWise, timeInSeconds);
            this.manager.pageRequest = callback;
            GVPClient.signInTrustedDevice(this.manager.context, callback);
        }
    }
}
