/*
 * Callback that receives the loaded user rights and subscriptions as lists, plus a separate
 * onFinished notification.
 */
package com.melvero.mca.gvpclient.callback;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;

import java.util.List;

public interface AccountDataListener {

    public void onUserRightsLoaded(List<UserRight> object);

    public void onSubscriptionsLoaded(List<Subscription> object);

    public void onFinished();

}
