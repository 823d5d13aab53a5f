/*
 * Walks a view tree depth-first, each view before its children, and collects the text of every
 * shown TextView. Tests then search everything visible with contains.
 */
package com.melvero.mca.go.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The texts a view shows, in drawing order, each followed by '|'.
 */
public final class ShownTexts {

    private ShownTexts() {
    }

    public static String of(View view) {
        StringBuilder texts = new StringBuilder();
        // isShown is false if the view or any of its ancestors is not visible, so text inside a
        // hidden subtree is left out.
        if (view instanceof TextView && view.isShown()) {
            texts.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(of(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }
}
