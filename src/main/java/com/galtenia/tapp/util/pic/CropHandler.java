/*
 * Callback contract for a photo crop flow, supplying its settings and receiving its outcomes.
 */
package com.galtenia.tapp.util.pic;

import android.content.Intent;
import android.net.Uri;

public interface CropHandler {
	public CropParams getCropParams();

	public void onPhotoCropped(Uri uri);

	public void onCompressed(Uri uri);

	public void onCancel();

	public void onFailed(String message);

	public void handleIntent(Intent intent, int requestCode);
}
