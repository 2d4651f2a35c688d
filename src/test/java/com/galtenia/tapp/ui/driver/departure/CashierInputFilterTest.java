/*
 * Types each character separately at the cursor through type(), so CashierInputFilter judges every
 * key as its own insertion, as it would with a keyboard. Each test then checks the whole resulting
 * text.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.app.Application;
import android.text.InputFilter;
import android.text.SpannableString;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The amount rules of CashierInputFilter, typed into an EditText one key at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CashierInputFilterTest {

    private EditText input;

    @Before
    public void setUp() {
        input = new EditText(RuntimeEnvironment.getApplication());
        // setUp runs before every test, so each one starts with a fresh, empty EditText.
        input.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    private String type(String keys) {
        for (char c : keys.toCharArray()) {
            // Every insert at the cursor passes through the filter, which may keep, drop or
            // replace the character.
            input.getText().insert(input.getSelectionEnd(), String.valueOf(c));
        }
        return input.getText().toString();
    }

    @Test
    public void keepsAnAmountWithTwoDecimals() {
        assertEquals("12.34", type("12.34"));
    }

    @Test
    public void refusesAThirdDecimalAndASecondPoint() {
        assertEquals("12.34", type("12.345"));
        // setText("") clears the field between two cases in one test.
        input.setText("");
        assertEquals("1.5", type("1..5"));
    }

    @Test
    public void refusesLettersAndLeadingZeros() {
        assertEquals("12", type("1a2"));
        input.setText("");
        assertEquals("0", type("00"));
    }

    @Test
    public void aPointFirstBecomesZero() {
        assertEquals("0", type("."));
    }

    @Test
    public void theEighthIntegerDigitClosesTheAmountWithPointZeroZero() {
        // Eight digits typed: the first seven are kept and the eighth closes the amount with
        // ".00", giving 1234567.00.
        assertEquals("1234567.00", type("12345678"));
    }

    @Test
    public void refusesASecondPointThatTheKeyboardSendsAsSpannableText() {
        type("1.5");
        // A SpannableString point checks that the filter also refuses a second point sent as
        // spanned text and not only as a plain String.
        input.getText().insert(input.getSelectionEnd(), new SpannableString("."));
        assertEquals("1.5", input.getText().toString());
    }
}
