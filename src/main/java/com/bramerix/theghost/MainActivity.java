package com.bramerix.theghost;

import android.app.Activity;
import android.os.Bundle;

/**
 * No content view is set, so this activity shows an empty window.
 */
public class MainActivity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must call super first; Android throws SuperNotCalledException otherwise.
        super.onCreate(savedInstanceState);
    }
}
