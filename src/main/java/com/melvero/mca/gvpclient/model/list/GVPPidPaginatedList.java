package com.melvero.mca.gvpclient.model.list;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A page of the children of one parent content; pid names the parent and id is parsed from it by
 * compact.
 */
public class GVPPidPaginatedList< C > extends GVPPaginatedList< C > {

    @Key("Pid")
    public String pid;

    public long id;

    /**
     * Sets the page id and compacts every link of the page.
     */
    public static void compact(GVPPidPaginatedList<ItaasLink> page) {
        page.id = ParamUtils.parseId(page.pid);
        if (page.list != null) {
            for (ItaasLink link : page.list) {
                ItaasLink.compact(link);
            }
        }
    }

    @Override
    public String toString() {
        return "GVPPidPaginatedList [pid=" + pid + "] " + super.toString();
    }
}
