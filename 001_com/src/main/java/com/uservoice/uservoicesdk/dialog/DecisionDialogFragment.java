/*
 * Shows a full-screen translucent yes/no dialog with a caller-supplied title and message, and
 * reports the choice by calling the listener's onClick with true for yes and false for no.
 * onCreateDialog sets up the shared typefaces and window gravity, and onCreateView inflates the
 * layout, applies those typefaces and texts, and wires both buttons. The listener and texts arrive
 * only through the constructor, not through fragment arguments.
 */
package com.uservoice.uservoicesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.uservoice.uservoicesdk.R;

/**
 * The lint check is suppressed because the fragment takes its listener and texts through a
 * non-default constructor.
 */
@SuppressLint("ValidFragment")
public class DecisionDialogFragment extends DialogFragment {
	/**
	 * These typefaces are static, so all instances share them, and this class only ever assigns
	 * Typeface.DEFAULT to them.
	 */
	private static Typeface pbShadowFont;
	private static Typeface myriadFont;
	
	private View view;
    DecisionListener listener;
    private TextView header;
    private TextView info;
    private String headerText;
    private String infoText;
	
    public DecisionDialogFragment(DecisionListener existingListener, String title, String text) {
    	listener = existingListener;
    	headerText = title;
    	infoText = text;
    }
    
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		if(pbShadowFont == null) {
			pbShadowFont = Typeface.DEFAULT;
		}
		if(myriadFont == null) {
			myriadFont = Typeface.DEFAULT;
		}

		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		dialog.getWindow().setGravity(Gravity.CENTER);
		return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup c, Bundle savedInstanceState) {
    	setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    	// A null parent means the root view's layout params are not resolved against the
    	// container.
    	view = inflater.inflate(R.layout.decision_view, null);

    	Button yesButton = (Button) view.findViewById(R.id.yes_button);
    	Button noButton = (Button) view.findViewById(R.id.no_button);
    	info = (TextView) view.findViewById(R.id.info);
    	header = (TextView) view.findViewById(R.id.idea_title);
    	
    	info.setTypeface(myriadFont);
    	header.setTypeface(pbShadowFont);
    	info.setText(infoText);
    	header.setText(headerText);
    	yesButton.setTypeface(pbShadowFont);
    	noButton.setTypeface(pbShadowFont);

    	yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(true);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(false);
            }
        });
        
        return view;
    }
}
