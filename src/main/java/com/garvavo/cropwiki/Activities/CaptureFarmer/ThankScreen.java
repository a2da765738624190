/*
 * Confirmation screen shown after a farmer is captured. It fills its texts and button labels from
 * the localized strings stored in the session. Back and add-more finish it with result codes 0 and
 * 7 through their click listeners.
 */
package com.garvavo.cropwiki.Activities.CaptureFarmer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.garvavo.cropwiki.R;
import com.garvavo.cropwiki.Utils.CommonUtils;
import com.garvavo.cropwiki.Utils.SessionPrefs;
import com.garvavo.cropwiki.models.LocalizedStrings;

public class ThankScreen extends AppCompatActivity {
    private Button backButton;
    private Button addMoreButton;
    private TextView noFarmersText;
    TextView thankText;
    TextView likeText;
    private LocalizedStrings labels;
    private SessionPrefs utils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_screen);
        utils = SessionPrefs.getInstance(this);
        // Labels come from the session's "ALL_LABELS" object. If that object is missing, the
        // setText calls below throw.
        labels = (LocalizedStrings) utils.getObject("ALL_LABELS");
        noFarmersText = (TextView) findViewById(R.id.nofarmers);
        thankText =(TextView) findViewById(R.id.Thank);
        noFarmersText.setText(labels.getFARMER_INFO_CAPTURED());
        thankText.setText(labels.getTHANK_YOU());
        backButton= (Button) findViewById(R.id.btnback);
        backButton.setText(labels.getBACK());
        addMoreButton= (Button) findViewById(R.id.btnaddmorethank);
        addMoreButton.setText(labels.getADD_MORE());
        likeText=(TextView)findViewById(R.id.like);
        // Only this text view gets the secondary typeface. Its text comes from the layout rather
        // than the labels.
        likeText.setTypeface(CommonUtils.getSecondaryTypeface(this));
        // Each listener receives this activity so it can set the result code and finish it.
        backButton.setOnClickListener(new BackClickListener(this));
        addMoreButton.setOnClickListener(new AddMoreClickListener(this));
    }
}
