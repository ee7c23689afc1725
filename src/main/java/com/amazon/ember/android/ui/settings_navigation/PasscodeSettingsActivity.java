/*
 * Settings screen with one toggle for the app passcode. The toggle is set from whether the device
 * is registered and a passcode is stored; tapping it opens a PasscodeBuilder dialog that asks for
 * the current passcode to remove it or a new one to create it. Each dialog outcome re-reads the
 * stored state to bring the toggle back in line.
 */
package com.amazon.ember.android.ui.settings_navigation;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amazon.ember.android.R;
import com.amazon.ember.android.metrics.MetricsCollector;

public class PasscodeSettingsActivity extends Activity{

	@InjectView(R.id.passcodeButton)
	ToggleButton passcodeButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.passcode_settings_activity);
		// Fills passcodeButton through the view injector, so it must run after setContentView and
		// before the field is used below.
		ButterKnife.inject(this);
		
		ActionBar actionBar = getActionBar();
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setLogo(R.drawable.logo_action_bar_left_padded);
			actionBar.setDisplayShowTitleEnabled(false);
		}
		
		setPasscodeToggleState();
		
		passcodeButton.setOnClickListener(passcodeListener());
		
		//add the passcode settings view metric regardless if yes or no. 
		MetricsCollector.getInstance().addMetricsForEvent("PasscodeSettingsViewController");
	}
	
	/**
	 * Home finishes the activity; every item is reported as handled.
	 */
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}
	
	private void setPasscodeToggleState(){
		boolean isOn = PasscodeHelper.isAuthenticatedAndHasPasscode(this);
		passcodeButton.setChecked(isOn);
	}

	private View.OnClickListener passcodeListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The choice follows the stored passcode, not the toggle, whose checked state has
				// already flipped on the click.
				if(PasscodeHelper.hasPasscode(getBaseContext())){
					showRemovePasscodeDialog();
				}
				else{
					showCreatePasscodeDialog();
				}
			}
		};
	}
	
	private void showRemovePasscodeDialog(){
		 final PasscodeBuilder pb = new PasscodeBuilder(this);
	        pb.setType(PasscodeBuilder.AUTHORIZE_PASSCODE);
	        pb.setListener(new PasscodeBuilder.PasscodeListener() {
	            @Override
	            public void onSuccess(Dialog dialog, String passcode) {
	            	// Deletes only after the current passcode was entered, then re-syncs the
	            	// toggle, now off.
	            	dialog.dismiss();
	            	PasscodeHelper.deletePasscode(getBaseContext());
	            	setPasscodeToggleState();
	            }

	            @Override
	            public void onFailed(Dialog dialog) { setPasscodeToggleState(); }

	            @Override
	            public void onBackPressed() {  // Restore the toggle to the stored state
	            	setPasscodeToggleState();
				}
	        });
	        pb.show();
		
	}
	
	private void showCreatePasscodeDialog(){
	    final PasscodeBuilder pb = new PasscodeBuilder(this);
        pb.setType(PasscodeBuilder.NEW_PASSCODE);
        pb.setListener(new PasscodeBuilder.PasscodeListener() {
            @Override
            public void onSuccess(Dialog dialog, String passcode) {
                // The builder has already saved the passcode before calling onSuccess, so this
                // only dismisses and re-reads the state for the toggle.
                dialog.dismiss();
                setPasscodeToggleState();
            }

            @Override
            public void onFailed(Dialog dialog) { setPasscodeToggleState(); }

            @Override
            public void onBackPressed() {  // Restore the toggle to the stored state
                setPasscodeToggleState();
			}
        });
        pb.show();
	}

	
	
}
