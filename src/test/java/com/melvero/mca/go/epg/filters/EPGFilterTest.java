/*
 * Checks that each EPGFilter's value equals its index in values(), that a genre list item built
 * from a filter gives back an id that fromId maps to that same filter, and that fromValue returns
 * null past the end. It runs under Robolectric with a plain Application as the context.
 */
package com.melvero.mca.go.epg.filters;

import android.app.Application;

import com.melvero.mca.go.epg.models.EpgCategoryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPGFilterTest {

    /** The filter activity indexes values() by the genre value; the genre list reports it as id. */
    @Test
    public void genreValueIsItsPositionAndItsListId() {
        for (EPGFilter filter : EPGFilter.values()) {
            assertSame(filter, EPGFilter.values()[filter.value]);
            EpgCategoryModel item = new EpgCategoryModel(filter, RuntimeEnvironment.getApplication());
            assertSame(filter, EPGFilter.fromId(item.getId()));
        }
        assertEquals("Kids", new EpgCategoryModel(EPGFilter.KIDS, RuntimeEnvironment.getApplication()).getName());
        // values().length is one past the last index, so with N filters the valid values are 0 to
        // N-1 and N maps to null.
        assertNull(EPGFilter.fromValue(EPGFilter.values().length));
    }
}
