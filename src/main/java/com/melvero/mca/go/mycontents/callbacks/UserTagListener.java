package com.melvero.mca.go.mycontents.callbacks;

import com.melvero.mca.gvpclient.model.UserTag;

/**
 * Receives the UserTag chosen from a section list.
 */
public interface UserTagListener {


    /**
     * Called when a UserTag is selected
     * @param  tag      the UserTag instance
     */
    void onTagSelected(UserTag tag);
}
