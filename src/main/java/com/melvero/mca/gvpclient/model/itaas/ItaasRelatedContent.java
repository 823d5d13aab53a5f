package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A content related to sourcePid (its media, a subtitle, a cast member). compact sets id from the
 * content's pid and type from relationType.
 */
public class ItaasRelatedContent {
    @Key("SourcePid")
    public String sourcePid;
    @Key("RelationType")
    public String relationType;
    @Key("Content")
    public ItaasContent content;

    public long id;
    public ItaasRelatedContentType type = ItaasRelatedContentType.NONE;

    /**
     * Does nothing without a content.
     */
    public static void compact(ItaasRelatedContent item) {
        if (item.content != null) {
            item.id = ParamUtils.parseId(item.content.pid);
            item.type = ItaasRelatedContentType.fromString(item.relationType);
        }
    }

    @Override
    public String toString() {
        return "ItaasRelatedContent [sourcePid=" + sourcePid + ", relationType=" + relationType + ", content=" + content + "]";
    }
}
