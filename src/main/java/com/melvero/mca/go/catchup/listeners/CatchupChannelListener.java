/*
 * Callback contract for catch-up screens, where one method reports a chosen channel and the other
 * delivers that channel's loaded schedules.
 */
package com.melvero.mca.go.catchup.listeners;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.util.List;

public abstract interface CatchupChannelListener
{
  public abstract void onChannelSelected(ItaasChannel paramChannel);
  
  public abstract void onChannelSchedulesLoaded(ItaasChannel paramChannel, List<ItaasSchedule> paramList);
}
