/*
 * A MarkerLayout subtype that adds no behaviour of its own.
 */
package com.example.administrator.daidaiabu.ui.view.content;

import android.content.Context;

public class CalloutLayout extends MarkerLayout {

    public CalloutLayout(Context context) {
        super(context);
    }
}
