/* Stand-in for the Lava SDK, which no registry serves: only the members this app calls. */
package com.lava.lavasdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** The pass screen: shows the ticketing id the pass is for. */
public class InAppPassActivity extends Activity {

    static final String EXTRA_ID = "lava_pass_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView pass = new TextView(this);
        pass.setText("Pass " + getIntent().getStringExtra(EXTRA_ID));
        setContentView(pass);
    }
}
