/*
 * Button that, in each constructor, applies a typeface and text taken from its XML attributes
 * through TextViewUtils once the base Button is built.
 */
package com.melvero.mca.go.common.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.melvero.mca.go.common.util.TextViewUtils;

public class DecoratorButton extends Button {

	public DecoratorButton(Context context) {
		super(context);                               
		// The code-only constructor passes null attributes.
		applyDecorators(context, null);
	}

	private void applyDecorators(Context context, AttributeSet attrs) {
		TextViewUtils.setTypefaceFromAttributes(this, context, attrs);
		TextViewUtils.setTextFromAttributes(this, attrs);
	}

	public DecoratorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDecorators(context, attrs);
	}

	public DecoratorButton(Context context, AttributeSet attrs, int defaultStyle) {
		super(context, attrs, defaultStyle);
		applyDecorators(context, attrs);
	}
}
