/*
 * Reads the "languages" entry of a Bundle as a typed list of RemoteLanguage parcelables.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public final class LanguageBundles
{

	public static java.util.ArrayList getLanguages(Bundle bundle)
	{
		return bundle.getParcelableArrayList("languages", com.ixrevan.sns.internal.features.data.model.common.remote.RemoteLanguage.class);
	}

}
