/*
 * Opens ModifyUserMessageActivity with a title resource and a starting value, then drives its area
 * wheels, its industry wheel or its text field. It presses the bar's right button and, once the
 * activity finishes, checks the test server's user record. OwnTestBase logs a device in before
 * each test, so user is the server-side record that the save writes to.
 */
package com.garlanex.app.own;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.EditText;

import com.garlanex.app.R;
import com.garlanex.app.ui.own.ModifyUserMessageActivity;
import com.garlanex.app.util.view.wheelview.AreasWheel;
import com.garlanex.app.util.view.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The full-screen editor with its wheels (ModifyUserMessageActivity.open(context, title, value)). */
public class ModifyUserMessageTest extends OwnTestBase {

    /**
     * Builds the activity through create, start and resume with the two extras it reads (a string
     * resource id as title and the field's starting text as value) and returns the live instance.
     */
    private static ModifyUserMessageActivity open(int title, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ModifyUserMessageActivity.class)
                .putExtra("title", title).putExtra("value", value);
        return Robolectric.buildActivity(ModifyUserMessageActivity.class, i).setup().get();
    }

    @Test
    public void theAreaWheelsChooseProvinceAndCity() {
        ModifyUserMessageActivity a = open(R.string.maka_city, "浙江-杭州");
        AreasWheel areas = a.findViewById(R.id.areas);
        assertEquals("浙江-杭州", areas.getArea());

        areas.setArea("广东", "深圳"); // as the user turns the two wheels
        // Turning the wheels rewrites the edit field with province and city joined by a hyphen,
        // the same shape the wheels were seeded with.
        assertEquals("广东-深圳", text(a.getWindow().getDecorView(), R.id.edit));
        a.mBarView.getRightView().performClick();
        // Saving is asynchronous and the activity finishes only after the reply, so the user
        // record is read after that point.
        waitFor(a::isFinishing);
        assertEquals("广东", user.extra.get("province"));
        assertEquals("深圳", user.extra.get("city"));
    }

    @Test
    public void theIndustryWheelWaitsForTheLabels() {
        ModifyUserMessageActivity a = open(R.string.maka_industry, "Catering");
        WheelView wheel = a.findViewById(R.id.wv_industry);
        // The industry labels arrive after setup, and until then the wheel's current value is an
        // empty string, so the test waits before choosing.
        waitFor(() -> !"".equals(wheel.getCurrentItemValue()));

        // Index 2 is expected to be the third label the server supplies, the same label
        // ProfileTest picks from the industry grid.
        wheel.setCurrentItem(2);
        assertEquals("Wedding", text(a.getWindow().getDecorView(), R.id.edit));
        a.mBarView.getRightView().performClick();
        waitFor(a::isFinishing);
        assertEquals("Wedding", user.extra.get("industry"));
    }

    /** An emoji in the keyboard's text, under its composing underline, is dropped; the rest is saved. */
    @Test
    public void anEmojiUnderTheKeyboardsUnderlineIsDropped() {
        ModifyUserMessageActivity a = open(R.string.maka_nick_name, "");
        SpannableString typed = new SpannableString("Li\ud83d\ude00ly");
        // The surrogate pair is a single code point, so the text is 6 chars and the span covers
        // all of them, emoji included. SPAN_COMPOSING flags the span as the keyboard's composition
        // rather than a plain styled underline.
        typed.setSpan(new UnderlineSpan(), 0, typed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE | Spanned.SPAN_COMPOSING);
        ((EditText) a.findViewById(R.id.edit)).setText(typed);
        a.mBarView.getRightView().performClick();
        waitFor(a::isFinishing);
        assertEquals("Lily", user.nickname);
    }
}
