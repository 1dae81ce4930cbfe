/*
 * Builds a full-width input dialog pinned to the bottom of the screen from the dialog_comment
 * layout. Tapping the commit view passes the EditText itself, not its text, along with the tapped
 * view, to the listener set most recently. The listener therefore reads and clears the input and
 * decides whether to dismiss, since no click path here closes the dialog.
 */
package com.fenlaria.wish.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.fenlaria.wish.R;

/**
 * A bottom input bar for writing a comment: an EditText and a send button. The send button hands
 * the EditText to the OnCommitListener.
 */
public class CommentDialog extends Dialog {

    private EditText commentEt;
    private OnCommitListener onCommitListener;

    public CommentDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_comment);
        Window window = getWindow();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span the
        // screen and only as tall as its input row.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        commentEt = (EditText) findViewById(R.id.et_dialog_comment);
        findViewById(R.id.tv_dialog_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set does nothing.
                if (onCommitListener != null) {
                    onCommitListener.onCommit(commentEt, v);
                }
            }
        });
    }

    /**
     * A new listener replaces the old one, and passing null turns the commit button off again.
     */
    public void setOnCommitListener(OnCommitListener onCommitListener) {
        this.onCommitListener = onCommitListener;
    }

    public interface OnCommitListener {
        void onCommit(EditText commentEt, View view);
    }
}
