/*
 * Shared, stateless callback for activity results, plus two string helpers.
 */
package app.fragments;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
	public static final ActivityResultHandler INSTANCE = new ActivityResultHandler();

	/**
	 * Maps 1 to the non-expedited name, 2 to the drop name, and any other value, including 0, to
	 * the literal text "null".
	 */
	public static String workRequestName(int i) {
		if (i == 1) {
			return "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
		}
		if (i != 2) {
			return "null";
		}
		return "DROP_WORK_REQUEST";
	}

	/**
	 * Appends both strings to the caller's builder and returns its whole content, so earlier text
	 * stays in front: a builder holding "a" with "b" and "c" gives "abc".
	 */
	public static String joinStrings(StringBuilder sb, String str, String str2) {
		sb.append(str);
		sb.append(str2);
		return sb.toString();
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		Intrinsics.checkNotNullParameter(result, "result");
		// -1 is Activity.RESULT_OK; other result codes are ignored, and with RESULT_OK a missing
		// data intent makes checkNotNull throw.
		if (result.getResultCode() == -1) {
			Intent intent = result.getData();
			Intrinsics.checkNotNull(intent);
			intent.getIntExtra("requestCode", -1);
		}
	}
}
