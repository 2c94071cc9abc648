/*
 * Shows the Learn ASL menu with three difficulty buttons, each given a touch listener built with a
 * pressed drawable, a normal drawable and DifficultyContentActivity as its target.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.Button;

public class LearnASLActivity extends AppCompatActivityHelper {

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_asl);

        //this line is needed if you want the back button on the bar at top of page
        toolBarOnBackPress();

        setActivityTitle("Learn ASL");

        Button mButtonBasic = findViewById(R.id.mButtonBasic);
        Button mButtonProficient = findViewById(R.id.mButtonProficient);
        Button mButtonMastery = findViewById(R.id.mButtonMastery);

        // All three listeners get identical arguments, so nothing passed here tells which
        // difficulty button was touched.
        mButtonBasic.setOnTouchListener(new HoverButtonToNextActivityIntent(R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, DifficultyContentActivity.class));
        mButtonProficient.setOnTouchListener(new HoverButtonToNextActivityIntent(R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, DifficultyContentActivity.class));
        mButtonMastery.setOnTouchListener(new HoverButtonToNextActivityIntent(R.drawable.btn_round_borderless_onclick, R.drawable.btn_round_borderless, this, DifficultyContentActivity.class));
    }
}
