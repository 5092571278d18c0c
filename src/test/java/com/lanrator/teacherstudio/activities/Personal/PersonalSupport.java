package com.lanrator.teacherstudio.activities.Personal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanrator.teacherstudio.AppTestSupport;
import com.lanrator.teacherstudio.R;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Logging in through LoginActivity, as every login gate of the app does. */
final class PersonalSupport {
    private PersonalSupport() {
    }

    /** Types the phone, taps "get code" and returns the code the server logs once the countdown runs. */
    static String askCode(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(phone);
        PrintStream stdout = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            login.findViewById(R.id.btn_count_down).performClick();
            assertTrue(AppTestSupport.idleUntil(() -> !login.countDownButton.isClickable()));
        } finally {
            System.setOut(stdout);
        }
        Matcher code = Pattern.compile("verify code for " + phone + ": (\\d+)").matcher(log.toString());
        assertTrue(code.find());
        return code.group(1);
    }


    /** The toolbar's navigation (back) button, which the stand-in Toolbar puts first. */
    static void tapBackArrow(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.tool_bar)).getChildAt(0).performClick();
    }
}
