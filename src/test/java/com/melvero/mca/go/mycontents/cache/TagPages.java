package com.melvero.mca.go.mycontents.cache;

import android.content.Context;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import java.util.List;

/**
 * Hands the cache the server's first page of tags of a section, as the tags request does.
 */
public final class TagPages {

    private TagPages() {
    }

    public static void answer(Context context, MyContentsSection section, int total, List<UserTag> tags) {
        GVPPaginatedList<UserTag> page = new GVPPaginatedList<UserTag>();
        page.count = total;
        page.list = tags;
        new TagsPageCallback(UserTagCache.getInstance(context), section, 0).onGvpRequestSuccess(page);
    }
}
