/*
 * Checks that NextPageCallback merges later pages of a paginated answer into the first page's list
 * in offset order. It also checks that the listener is called once, only when the list is
 * complete. page builds one page from an offset, the total count and its items. The first page
 * holds 2 of the 6 items. The test delivers the page at offset 4 before the page at offset 2.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.backend.time.ServerTimeRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class NextPageCallbackTest {

    private static GVPPaginatedList<String> page(int offset, int count, String... items) {
        GVPPaginatedList<String> page = new GVPPaginatedList<>();
        page.offset = offset;
        page.count = count;
        // A mutable copy, because the callback adds the other pages' items to the first page's
        // list.
        page.list = new ArrayList<>(Arrays.asList(items));
        return page;
    }

    @Test
    public void pagesArrivingOutOfOrderAreJoinedInOffsetOrder() {
        final List<Object> completed = new ArrayList<>();
        GvpRequestListener listener = new GvpRequestListener() {
            @Override
            public void onGvpRequestSuccess(Object result) {
                completed.add(result);
            }
        };
        GVPConfiguration configuration = new GVPConfiguration(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:9/api/", null, 25, "a1", "b2", "pt-BR", "client", "key");
        GVPPaginatedList<String> first = page(0, 6, "a", "b");
        // Matches the two items that the first page already holds.
        first.paginatedCount = 2;

        // After the page at offset 4 arrives, only 4 of the 6 items are in, so the listener is not
        // called yet.
        new NextPageCallback(new ServerTimeRequest(configuration), null, "k_p3", listener, 0L, first, true, "k")
                .onGvpRequestSuccess(page(4, 6, "e", "f"));
        assertEquals(0, completed.size());
        // The page at offset 2 brings the total to 6 of 6. The items are put in offset order,
        // giving a to f, and the listener is called.
        new NextPageCallback(new ServerTimeRequest(configuration), null, "k_p2", listener, 0L, first, true, "k")
                .onGvpRequestSuccess(page(2, 6, "c", "d"));

        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), first.list);
        assertEquals(1, completed.size());
        // The listener receives the first page object itself, now holding every item.
        assertSame(first, completed.get(0));
    }
}
