/*
 * Modal loading dialog showing an animated image and an optional message. The constructor applies
 * the alert_dialog style, and onCreate installs the layout and looks up both views. showLoading
 * calls show first because the first show runs onCreate, so both views exist before the animation
 * starts and the text is set.
 */
package com.fenlaria.wish.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlaria.wish.R;

/***
 * <提示框>
 */
public class LoadingAlertDialog extends AlertDialog {

    private Context context;
    private TextView messageText;
    private ImageView loadingImage;

    public LoadingAlertDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading_layout);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        loadingImage = (ImageView) findViewById(R.id.bar);
        messageText = (TextView) findViewById(R.id.message);
    }

    public void showLoading(String message) {
        super.show();
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) loadingImage.getDrawable();
        drawable.start();
        if (!StringUtils.isEmpty(message)) {
            messageText.setText(message);
            messageText.setVisibility(View.VISIBLE);
        } else {
            // An empty or null message hides the text view until a later call brings text.
            messageText.setVisibility(View.GONE);
        }
    }

}
