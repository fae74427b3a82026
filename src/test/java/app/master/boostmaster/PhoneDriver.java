/*
 * Runs the app interactively under Robolectric: main runs the single JUnit test, session, which
 * seeds Phone from a file, opens the launcher activity and then plays commands read from standard
 * input. The stack holds a controller for each open activity, newest at its head, and
 * activityWindows remembers their decor views so windows() can tell dialogs and popups apart from
 * activity screens. After every command, follow() brings the stack in line with activities that
 * finished or were started, so each command's effects are settled before the next line is read.
 * shot paints every shown window, bottom first, into one bitmap.
 */
package app.master.boostmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on a phone seeded from stubs/phone.txt, as its launcher would, and plays the
 * commands typed on standard input (see HELP). Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp-xhdpi")
public class PhoneDriver {
    /**
     * Printed once at the start and again for any unknown command.
     */
    private static final String HELP = "commands: tap ID|TEXT, back, wait MS, screen, shot FILE.png, start [notification], quit";
    /**
     * Entries are pushed by open() and popped by start() or follow(), so peek() always gives the
     * controller of the topmost activity.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Entries are only ever added, never removed, so a destroyed activity's decor view stays
     * excluded from the dialog and popup windows.
     */
    private final Set<View> activityWindows = new HashSet<>();

    public static void main(String[] args) {
        // Going through JUnit lets the Robolectric runner build the Android environment before
        // session runs; the exit code is 0 only if the test passed.
        Result result = JUnitCore.runClasses(PhoneDriver.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        // The path is relative, so it resolves against the working directory.
        Phone.seed(Files.readAllLines(Paths.get("stubs/phone.txt")).toArray(new String[0]));
        start(false);
        follow();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends at end of input or at a line that is "quit" once trimmed.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // The line is split into at most two parts, so "tap Sign in" gives the argument "Sign
            // in"; a blank line gives an empty command, which prints nothing.
            String[] command = line.trim().split("\\s+", 2);
            String arg = command.length > 1 ? command[1] : "";
            try {
                if (command[0].equals("tap")) {
                    View view = null;
                    // Windows are searched top first and the first match is kept, so a dialog's
                    // button wins over one with the same name in the activity below it.
                    for (View root : windows()) {
                        view = view != null ? view : Phone.find(root, arg);
                    }
                    if (view == null) {
                        System.out.println("nothing shown is " + arg);
                    } else {
                        Phone.tap(view);
                    }
                } else if (command[0].equals("back")) {
                    // This only asks the top activity to handle back; if it finishes as a result,
                    // follow() pops and destroys it.
                    stack.peek().get().onBackPressed();
                } else if (command[0].equals("wait")) {
                    Phone.waitMs(Long.parseLong(arg));
                } else if (command[0].equals("screen")) {
                    windows().forEach(root -> print(root));
                } else if (command[0].equals("shot")) {
                    shot(arg);
                } else if (command[0].equals("start")) {
                    start(arg.equals("notification"));
                } else if (!command[0].isEmpty()) {
                    System.out.println(HELP);
                }
                // Runs after every command, unknown ones included, so activities started or
                // finished by it are reflected.
                follow();
            } catch (Exception e) {
                System.out.println("failed: " + e);
            }
        }
    }

    private void start(boolean fromNotification) throws Exception {
        // Every open activity is torn down in lifecycle order before the app is launched again, so
        // the new launch is the only activity on the stack.
        while (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (fromNotification) {
            // Only the extra "from" = "notification" tells this launch apart from a launcher
            // start.
            launch.putExtra("from", "notification");
        }
        open(launch);
    }

    private void open(Intent intent) throws Exception {
        // The activity class is taken from the intent's explicit component; asSubclass throws
        // ClassCastException when that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible before
        // it is pushed.
        stack.push(Robolectric.buildActivity(type, intent).setup());
        activityWindows.add(stack.peek().get().getWindow().getDecorView());
    }

    /** Closes what finished and opens what was started, as the system would, and lays them out. */
    private void follow() throws Exception {
        Phone.waitMs(20);
        // Only the top activity is checked, and at most one is popped per call.
        if (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
        }
        // Each call of getNextStartedActivity removes one recorded intent, so the loop drains them
        // all; intents with no component, such as a link to view, are only printed with their
        // data.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                open(next);
            } else {
                System.out.println("(opens " + next.getData() + ")");
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(the app is closed; start opens it again)");
        }
        Phone.waitMs(20);
    }

    /** The shown windows, top first: dialogs and popups, then the top activity's. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            if (!activityWindows.contains(root) && root.isShown()) {
                // Each qualifying root is inserted at the front, so roots registered later come
                // first; hidden roots and activity decor views are skipped.
                windows.add(0, root);
            }
        }
        if (!stack.isEmpty()) {
            // Only the top activity's window is added, and it is added last; activities below it
            // are never listed.
            windows.add(stack.peek().get().getWindow().getDecorView());
        }
        return windows;
    }

    /** Prints the shown texts, a list row on one line, and the ids of buttons with no text. */
    private void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // A direct child of a list, such as a row, prints as a single "-" line of its texts, and
        // its children are not visited; an AdapterView nested in a row falls through and is walked
        // normally.
        if (view.getParent() instanceof AdapterView && !(view instanceof AdapterView)) {
            String row = Phone.texts(view);
            if (!row.isEmpty()) {
                System.out.println("-" + row);
            }
            return;
        }
        if (view instanceof TextView && !Phone.texts(view).isEmpty()) {
            System.out.println(((TextView) view).getText());
        } else if (view.hasOnClickListeners() && view.getId() > 0xFFFFFF) {
            System.out.println("[" + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private void shot(String file) throws Exception {
        // The bitmap takes the size of the top activity's decor view, so a window outside those
        // bounds is clipped.
        View screen = stack.peek().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        // Windows are drawn from the end of the list, so the activity is painted first and each
        // dialog or popup over it, each shifted to its on-screen position.
        for (int i = windows.size() - 1; i >= 0; i--) {
            int[] at = new int[2];
            windows.get(i).getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            windows.get(i).draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + file + ")");
    }
}
