/*
 * Builds its view in code: a single TextView that shows the optimize string and serves as the
 * whole content view, with no layout resource.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.a4.secure.free.app.R;

/** The screen that back leads to after a clean: its title alone, as no optimisation exists yet. */
public class OptimizeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.optimize);
        setContentView(title);
    }
}
