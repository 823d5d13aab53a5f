/*
 * Builds a paged request to the pagedschedules path for a set of live channel pids and a start and
 * end time window. The constructor fills the query params and sets a server-error retry policy.
 * appendParams writes every param except startTime into the URL, and the cache key is built from
 * cacheTime rather than from the params. After a page is parsed, onPageLoaded compacts the program
 * info of each schedule, and toString gives a condensed log line.
 */
package com.melvero.mca.gvpclient.f.b.paginatedschedules;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.request.paged.PagedRequest;
import com.melvero.mca.gvpclient.cache.ServerErrorRetryPolicy;
import com.melvero.mca.gvpclient.util.DateUtils;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fetches the paged schedules of the given live channels
 */
public class PagedScheduleRequest extends PagedRequest {
    private static final String TAG = "a";
    
    /** Parameter left out when the params are appended */
    private static final String FILTERED_PARAM = "startTime";
    
    /**
     * Value from which the cache key is built. The initial -1 means none was set, and toString
     * then shows the stored cacheKey instead.
     */
    private long cacheTime = -1;

    @Override
    public final void onPageLoaded(Object o) {
        // A null page, a null inner list or an empty list is skipped; otherwise each schedule is
        // compacted in place.
        GVPPaginatedList<ItaasSchedule> list = (GVPPaginatedList<ItaasSchedule>) o;
        if (list != null && list.list != null && list.list.size() > 0) {
            new StringBuilder("[processOffline] compacting ItaasSchedule size=").append(list.list.size());
            for (ItaasSchedule item : list.list) {
                ItaasSchedule.compactProgramInfo(item);
            }
        }
    }

    public PagedScheduleRequest() {
        // no op
    }

    public PagedScheduleRequest(GVPConfiguration configuration, List<Long> liveChannelPids,
            long cacheTime, long startTime, long endTime, int offset, int limit) {
        // The pids are joined by ParamUtils with the LCH argument and handed to PagedRequest as
        // liveChannelPids, together with offset and limit.
        super(configuration, ParamUtils.joinValues(liveChannelPids, true, "LCH"), "liveChannelPids", offset, limit);

        this.cacheTime = cacheTime;

        this.requestUrl = "pagedschedules";

        // ca_devicetypes is set only when a configuration is given; its value is null| followed by
        // the device type.
        if (configuration != null) {
            this.params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));
        }
        
        // startTime and endTime are stored as given; appendParams later leaves startTime out of
        // the URL, but toString still prints it.
        this.params.put("endTime", String.valueOf(endTime));
        this.params.put("filterAvailability", "False");
        this.params.put("includeAttributes", "CA_ProgramTypeId");
        this.params.put("includeRelations", "Genre");
        // Stores the joined channel pids; toString splits this value on commas to show the count
        // and the first and last pid.
        this.params.put("liveChannelPids", ParamUtils.joinValues(liveChannelPids, "LCH", true));
        this.params.put("orderBy", "DateStart");
        this.params.put("startTime", String.valueOf(startTime));
        
        String[] fieldsList = new String[] {
                "pid", "liveChannelPid", "ChannelName", "EpgSerieId", "Start", "End", "LiveProgramPid", "title", 
                "description", "shortdescription", "AgeRatingPid", "EpgNetworkDvr", "images.VideoFrame", "images.Banner"
            };
        params.put("fields", ParamUtils.joinValues(fieldsList));

        if (configuration != null) {
            this.params.put("ca_devicetypes", "null|" + String.valueOf(configuration.deviceType));
        }

        // Retries on server errors with maxRetries and 250L; setPriority(0) later replaces this
        // policy with one that uses 10 retries.
        setRetryPolicy(new ServerErrorRetryPolicy(maxRetries, 250L));
    }

    public PagedScheduleRequest(GVPConfiguration configuration, List<Long> liveChannelPids,
            long cacheTime, long startTime, long endTime, int offset) {
        // Same as the full constructor, with ItaasConstants.DEFAULT_PAGE_SIZE as the limit.
        this(configuration, liveChannelPids, cacheTime, startTime, endTime, offset, ItaasConstants.DEFAULT_PAGE_SIZE);
    }

    @Override
    public final String getCacheKeyString() {
        // The key comes from cacheTime through buildCacheKey, not from the params.
        return buildCacheKey(cacheTime);
    }

    @Override
    public final void appendParams(StringBuilder builder) {
        /* Appends every param except startTime */
        for (String key : this.params.keySet()) {
            // Each kept entry is written as key=value&, or as key& when the value is null, so the
            // output always ends with &; for example, endTime=100 and orderBy=DateStart give
            // endTime=100&orderBy=DateStart& in the map's key order.
            if (!key.equals(FILTERED_PARAM)) {
                builder.append(key);
                String value = this.params.get(key);
                if (value != null) {
                    builder.append('=').append(value);
                }
                builder.append('&');
            }
        }
    }

    @Override
    public final Type getResponseType() {
        return new PagedScheduleListType(this).getType();
    }

    /**
     * Overridden to use a retry policy with more retries for priority 0
     */
    @Override
    public void setPriority(int priority) {
        // The base priority is always set first; any priority other than 0 keeps the current retry
        // policy.
        super.setPriority(priority);
        if (priority == 0) {
            setRetryPolicy(new ServerErrorRetryPolicy(10, 250L));
        }
    }

    @Override
    public String toString() {
      // Get primary info for logging
      String text = "";
      String params2 = "";
      for (String key : this.params.keySet()) {
          if (key.equals(FILTERED_PARAM)) {
              // Appending 000 to the stored value multiplies it by 1000 before formatting, for
              // example 120 becomes 120000.
              text += ", startTime=" + DateUtils.formatTimestamp(this.params.get(key) + "000");
          } else if (key.equals("endTime")) {
              text += ", endTime=" + DateUtils.formatTimestamp(this.params.get(key) + "000");
          } else {
              if (!params2.isEmpty()) {
                  params2 += ", ";
              }
              if (key.equals("liveChannelPids")) {
                  // The pid value is shown as a count with its first and last entries, so a,b,c
                  // gives (3)[a..c] and a single pid a gives (1)[a].
                  String[] split = this.params.get(key).split(",");
                  String pids = split[0];
                  if (split.length > 1) {
                      pids += ".." + split[split.length-1];
                  }
                  params2 += key + "=(" + split.length + ")[" + pids + "]";
              } else {
                  params2 += key + "=" + this.params.get(key);
              }
          }
      }
      // When cacheTime is above -1, the key is rebuilt from it; otherwise the stored cacheKey is
      // printed.
      return requestUrl + text + ", " + params2 +
          ", requestCacheKey=" + (cacheTime>-1 ? buildCacheKey(cacheTime) : cacheKey);
    }
}
