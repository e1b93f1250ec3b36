/*
 * Shows the start screen and routes its two exits. The start button pushes FrameList on top of
 * this activity, while back replaces this activity with BackActivity instead of closing the app.
 */
package com.sysatia.treecollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sysatia.treecollage.R;

/**
 * Start screen. Its start control opens the frame list; back opens the exit screen, which comes
 * back here through a new MainActivity when the user stays.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, FrameList.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, BackActivity.class));
        // Finishing removes this screen from the stack, so leaving BackActivity does not land on
        // this old instance.
        finish();
    }
}
