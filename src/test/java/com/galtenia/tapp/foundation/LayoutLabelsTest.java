package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.galtenia.tapp.R;
import com.galtenia.tapp.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Every layout the project wrote shows words a user reads: no text or hint is an id, a method name or an English placeholder. */
public class LayoutLabelsTest extends AppTestBase {

    /** back, ok, doSearch, btn_timer, xjp1, RadioButton0; not 0.00, X, OK or a Chinese word. */
    private static final Pattern IDENTIFIER = Pattern.compile("(?=.*[a-z])([a-z][A-Za-z0-9_]*|[A-Za-z]+[A-Z0-9_][A-Za-z0-9_]*)");


    @Test
    public void noLayoutShowsAnIdOrMethodName() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> ids = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            XmlResourceParser xml = res.getLayout(R.layout.class.getField(name).getInt(null));
            for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
                for (String attr : e == XmlPullParser.START_TAG ? new String[]{"text", "hint"} : new String[0]) {
                    int ref = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", attr, 0);
                    String shown = ref != 0 ? res.getString(ref)
                            : xml.getAttributeValue("http://schemas.android.com/apk/res/android", attr);
                    if (shown != null && IDENTIFIER.matcher(shown).matches()) ids.add(name + ": " + attr + "=" + shown);
                }
            }
        }
        assertTrue("texts that are ids or method names: " + ids, ids.isEmpty());
    }
}
