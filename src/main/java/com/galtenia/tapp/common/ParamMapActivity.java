/*
 * Shows a request map and a result map as text under a title, reading both maps from static fields
 * and then clearing them so each pair is shown only once. The title comes from a string resource
 * that is looked up a single time, when the class is first loaded. fetchParam turns a map into its
 * string form. fetchResult unpacks a JSON array held under "data" into one line per element.
 */
package com.galtenia.tapp.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParamMapActivity extends Activity {

	private TextView title_p, inputTextView, outputTextView;

	private static ParamMap paramMap = null;
	private static ParamMap resultMap = null;

	/**
	 * Resolved once during class initialization through ResourceString. If
	 * ResourceString.setContextApp has not run before this class is first used, the title stays an
	 * empty string for the life of the process.
	 */
	public static final String method = ResourceString
			.getStringFromId(R.string.debug_method);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_param_map);

		title_p = (TextView) findViewById(R.id.title_p);
		title_p.setText(method);

		inputTextView = (TextView) findViewById(R.id.input_p);

		outputTextView = (TextView) findViewById(R.id.output_p);

		inputTextView.setText(fetchParam(paramMap));

		outputTextView.setText(fetchParam(resultMap));

		// Both static maps are nulled after rendering, so a later launch shows empty fields unless
		// they are assigned again first.
		resultMap = null;
		paramMap = null;
	}

	/**
	 * Parses the "data" entry as a JSON array, converts each element object to a ParamMap, and
	 * appends that map's string form followed by a newline. A null map returns null. Any parse
	 * failure prints the stack trace and returns whatever text was built so far, which may be
	 * empty.
	 */
	private String fetchResult(ParamMap resultMap) {

		if (resultMap == null)
			return null;

		String dataJson = "";

		try {
			JSONArray jsonArr = new JSONArray(resultMap.getString(
					"data", ""));

			if (jsonArr == null)
				return "data is null";

			JSONObject itemJson;
			ParamMap item;

			for (int i = 0; i < jsonArr.length(); i++) {
				itemJson = jsonArr.getJSONObject(i);
				item = ToolsUtil.parseJSON2Map(itemJson);
				dataJson += fetchParam(item) + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dataJson;
	}

	/**
	 * Null-safe: a null map yields null rather than text.
	 */
	private static String fetchParam(ParamMap map) {

		return map == null ? null : map.toString();
	}

	public static void show(Context activity, ParamMap param, String method2) {
	}

	public static void setParam(ParamMap param, String method2) {
	}
}
