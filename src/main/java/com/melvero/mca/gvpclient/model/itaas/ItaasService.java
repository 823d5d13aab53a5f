package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A service type offered by the catalog; id is parsed from pid by compactService.
 */
public class ItaasService {
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;

    public long id;

    public static void compactService(ItaasService service) {
        service.id = ParamUtils.parseId(service.pid);
    }

    @Override
    public String toString() {
        return "ItaasService [pid=" + pid + ", title=" + title + "]";
    }
}
