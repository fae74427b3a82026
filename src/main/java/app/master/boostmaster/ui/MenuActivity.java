/*
 * Builds its view in code: a single TextView that shows the settings string and serves as the
 * whole content view, with no layout resource.
 */
package app.master.boostmaster.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.a4.secure.free.app.R;

/** The settings screen: its title alone, as no settings exist yet. */
public class MenuActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.settings);
        setContentView(title);
    }
}
