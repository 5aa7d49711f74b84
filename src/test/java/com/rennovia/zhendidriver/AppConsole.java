/*
 * Runs the app under Robolectric against a local BackendServer and drives it from the terminal,
 * one command per line. main hands Session to JUnitCore so that Robolectric's runner builds the
 * Android environment, then prints any failure traces and exits. Session.run starts the server,
 * points Api at it and starts HomeActivity. After each command, settle lets the main looper and
 * the request threads run, and show prints the current screen. current and opener track which
 * activity the commands act on, and settle switches back when that activity finishes.
 */
package com.rennovia.zhendidriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.rennovia.zhendidriver.bean.DriverBean;
import com.rennovia.zhendidriver.service.Api;
import com.rennovia.zhendidriver.ui.activity.HomeActivity;
import com.rennovia.zhendidriver.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import backend.BackendServer;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * Runs the app under Robolectric against the backend stand-in and lets a person use it from the
 * terminal: it prints the screen and reads commands (see README). Not a test.
 */
public class AppConsole {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        JUnitCore.runClasses(Session.class).getFailures().forEach(f -> System.out.println(f.getTrace()));
        // System.exit ends the process even while other threads are still running.
        System.exit(0);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private BackendServer server;
        private Activity current;
        private Activity opener;//the activity under one opened with "open"

        @Test
        public void run() throws Exception {
            // Port 0 lets the server take a free port, which baseUrl then reports.
            server = new BackendServer(0);
            server.start();
            System.setProperty(Api.BASE_URL_PROPERTY, server.baseUrl());
            String driver = System.getProperty("driver");//ID:TOKEN of a driver in the stand-in's data
            if (driver != null) {
                //as if this seeded driver had registered before: the app reads "DRIVER_INFO" on start
                String[] d = driver.split(":");
                // The driver is stored under DRIVER_INFO and read back into
                // App.mCurrentDriverBean, so "-Ddriver=2:abc" gives driverId 2 and token abc.
                SharePreferenceUtil.setObject("DRIVER_INFO", new Gson().fromJson(
                        "{driverId:" + d[0] + ",token:'" + d[1] + "'}", DriverBean.class));
                App.mCurrentDriverBean = SharePreferenceUtil.getObject("DRIVER_INFO", DriverBean.class);
            }
            // setup takes the activity through create, start and resume before any command is
            // read.
            current = Robolectric.buildActivity(HomeActivity.class).setup().get();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            settle();
            show();
            String line;
            while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                // Splitting into at most three parts keeps any spaces inside the TEXT of "type".
                String[] w = line.trim().split(" ", 3);
                // Any RuntimeException from a command is printed and the loop goes on, for example
                // a missing argument, an unknown view or an order number that does not parse.
                try {
                switch (w[0]) {
                    case "click": find(w[1]).performClick(); break;
                    // "sms:PHONE" is replaced by the last code the server issued for that phone,
                    // and giving no text clears the field.
                    case "type": ((EditText) find(w[1])).setText(w.length < 3 ? ""
                            : w[2].startsWith("sms:") ? server.lastCode(w[2].substring(4)) : w[2]); break;
                    case "back": current.onBackPressed(); break;
                    // Everything after "pick " is the text, so it may contain spaces.
                    case "pick": pick(line.trim().substring(5)); break;
                    case "open": open(); break;
                    case "sms": System.out.println("SMS code: " + server.lastCode(w[1])); break;
                    case "status": System.out.println("order " + w[1] + " status: " + server.orderStatus(Integer.parseInt(w[1]))); break;
                    case "stop": server.stop(); break;//the backend goes away
                    case "wait": break;
                    default: System.out.println("commands: click ID | type ID TEXT | pick TEXT | back | open | sms PHONE | status ORDER | stop | wait | quit");
                }
                } catch (RuntimeException e) {
                    System.out.println(e);
                }
                // The screen is settled and printed after every line, including an unknown
                // command, which only prints the help.
                settle();
                show();
            }
        }

        //lets requests come back and the main thread run
        private void settle() throws InterruptedException {
            // Eight rounds of 500ms looper time with 100ms real sleeps advance about 4s of clock
            // time in about 0.8s of wall time, giving request threads the chance to post their
            // results back.
            for (int i = 0; i < 8; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            // When the current activity finishes, commands move to the activity it was opened
            // over, or to a new HomeActivity, and settle runs again for it.
            if (current.isFinishing()) {
                current = opener != null ? opener : Robolectric.buildActivity(HomeActivity.class).setup().get();
                opener = null;
                settle();
            }
        }

        private View root() {
            // A showing dialog comes first, then the top fragment's view, then the whole window.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog.getWindow().getDecorView();
            }
            if (current instanceof SupportActivity && ((SupportActivity) current).getTopFragment() != null) {
                return ((SupportActivity) current).getTopFragment().getView();
            }
            return current.getWindow().getDecorView();
        }

        private View find(String idName) {
            // The name is resolved to an id in the app's package and searched only under the
            // current root, so views behind a dialog are not found.
            int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
            View view = root().findViewById(id);
            if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
            return view;
        }

        //an item of a list or a dialog button, by its text
        private void pick(String text) {
            // A depth-first search returns the first visible TextView whose text matches exactly.
            // A ListView row is clicked through performItemClick so the list's item listener runs,
            // any other view gets a plain click, and no match does nothing.
            View found = findText(root(), text);
            if (found != null && found.getParent() instanceof ListView) {
                ListView list = (ListView) found.getParent();
                int position = list.getPositionForView(found);
                list.performItemClick(found, position, list.getItemIdAtPosition(position));
            } else if (found != null) {
                found.performClick();
            }
        }

        /**
         * An invisible view is skipped together with its whole subtree.
         */
        private View findText(View v, String text) {
            if (v.getVisibility() != View.VISIBLE) return null;
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = findText(((ViewGroup) v).getChildAt(i), text);
                    if (found != null) return found;
                }
            }
            return null;
        }

        //opens the activity that the app asked to start (web page, navigation, dialer)
        private void open() {
            // An intent without a component is only printed, while a named activity is built with
            // that intent and becomes current.
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent == null || intent.getComponent() == null) {
                System.out.println("started: " + intent);
                return;
            }
            try {
                opener = current;
                current = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                // Wrapping the error in IllegalStateException lets the command loop print it like
                // any other error.
                throw new IllegalStateException(e);
            }
        }

        private void show() {
            // The toast is read and then reset, so each toast is printed once, after the command
            // that showed it.
            String toast = ShadowToast.getTextOfLatestToast();
            ShadowToast.reset();
            View root = root();
            // The header names the activity when the whole window is shown, and otherwise the top
            // fragment's class.
            System.out.println("==== " + (root == current.getWindow().getDecorView() ? current.getClass().getSimpleName()
                    : ((SupportActivity) current).getTopFragment().getClass().getSimpleName()) + " ====");
            print(root, "");
            if (toast != null) System.out.println("[toast] " + toast);
            System.out.flush();
        }

        private void print(View v, String indent) {
            if (v.getVisibility() != View.VISIBLE) return;
            // Only ids above 0x7f000000 are looked up by entry name, and other ids print without
            // one.
            String id = v.getId() > 0x7f000000 ? current.getResources().getResourceEntryName(v.getId()) : "";
            String line = null;
            // Order matters here: CheckBox and EditText are TextViews, so they must be tested
            // before the plain TextView branch.
            if (v instanceof SuperTextView) {
                SuperTextView s = (SuperTextView) v;
                // A SuperTextView prints as one line made of its left and right text plus its
                // check mark.
                line = s.getLeftString() + " | " + s.getRightString() + (s.getCbisChecked() ? " [x]" : "");
            } else if (v instanceof CheckBox) {
                line = (((CheckBox) v).isChecked() ? "[x] " : "[ ] ") + ((CheckBox) v).getText();
            } else if (v instanceof EditText) {
                line = "[" + ((EditText) v).getText() + "] (" + ((EditText) v).getHint() + ")";
            } else if (v instanceof Button || v instanceof TextView) {
                line = ((TextView) v).getText().toString();
            } else if (v instanceof ImageView && !id.isEmpty()) {
                line = "(image)";
            } else if (v instanceof WebView) {
                line = "web page " + shadowOf((WebView) v).getLastLoadedUrl();
            }
            // A view with neither text nor an id is left out.
            if (line != null && !(line.isEmpty() && id.isEmpty())) {
                System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + line);
            }
            // The children of a SuperTextView are not walked, because its line above already
            // covers them.
            if (v instanceof ViewGroup && !(v instanceof SuperTextView)) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    print(((ViewGroup) v).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
