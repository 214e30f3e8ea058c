/*
 * Gathers static colour-math helpers, caller-tagged logging and reader draining next to a profiler
 * implementation. lstarToArgb turns a lightness value into a packed colour through CIE XYZ,
 * scaling by whitePointD65. The other helpers stand alone and share no state.
 */
package unnamed;

import android.util.Log;

import io.sentry.ITransaction;
import io.sentry.ITransactionProfiler;
import io.sentry.ProfilingTraceData;
import io.sentry.SentryOptions;

import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.List;

/**
 * The profiler methods do nothing: isRunning is always false and onTransactionFinish always returns null.
 */
public final class ColorUtils implements ITransactionProfiler
{

	@Override
	public void close() {
	}

	@Override
	public void bindTransaction(ITransaction transaction) {
	}

	@Override
	public boolean isRunning() {
		return false;
	}

	@Override
	public ProfilingTraceData onTransactionFinish(ITransaction transactionData, List list, SentryOptions options) {
		return null;
	}

	@Override
	public void start() {
	}


	/**
	 * Frame 0 is this method and frame 1 its direct caller, so frame 2 names the caller's caller.
	 * The result reads like "Foo: bar() [42] - ", and a class name with no dot is kept whole
	 * because lastIndexOf returns -1.
	 */
	public static String callerTag()
    {
        StackTraceElement stackTrace[] = (new Throwable()).getStackTrace();
        String methodName = stackTrace[2].getMethodName();
        String className = stackTrace[2].getClassName();
        int lineNumber = stackTrace[2].getLineNumber();
        String simpleName = className.substring(1 + className.lastIndexOf('.'));
        StringBuilder stringbuilder = (new StringBuilder(simpleName)).append(": ").append(methodName).append("() [");
        stringbuilder.append(lineNumber).append("] - ");
        return stringbuilder.toString();
    }

    /**
     * Inverts the CIE lightness formula, returning opaque black below 1 and opaque white above 99.
     * For 50, fy = 66/116 ≈ 0.569 and its cube ≈ 0.184 serves as both ratios, giving X ≈ 17.5, Y ≈
     * 18.4 and Z ≈ 20.1 before conversion.
     */
    public static int lstarToArgb(float lstar)
    {
        if(lstar < 1.0F)
            return 0xff000000;
        if(lstar > 99F)
        {
            return 0xffffffff;
        } else
        {
            float fy = (lstar + 16F) / 116F;
            // At lightness 8 or below, Y uses the linear branch instead of the cube.
            float yRatio = lstar <= 8F ? lstar / 903.2963F : fy * fy * fy;
            float xzRatio = fy * fy * fy;
            // X and Z switch to the linear form only when the cube falls to the threshold or
            // below, a test separate from Y's lightness cut-off.
            if(!(xzRatio > 0.008856452F))
                xzRatio = (116F * fy - 16F) / 903.2963F;
            float whitePoint[] = whitePointD65;
            float x = xzRatio * whitePoint[0];
            float y = yRatio * whitePoint[1];
            float z = xzRatio * whitePoint[2];
            return androidx.core.graphics.ColorUtils.XYZToColor(x, y, z);
        }
    }

	/**
	 * Linearizes one 0–255 sRGB channel and scales it to 0–100. For example, 255 gives 100, 0
	 * gives 0, and 10 takes the linear branch to about 0.30.
	 */
	public static float argbToLstar(int component)
	{
		float normalized = (float)component / 255F;
		if(normalized <= 0.04045F)
			normalized /= 12.92F;
		else
			normalized = (float)Math.pow((normalized + 0.055F) / 1.055F, 2.4000000953674316D);
		return normalized * 100F;
	}

    public static float getEpsilonPercent()
    {
        // Gives about 18.42, the same Y percentage lstarToArgb derives for lightness 50, since
        // 0.5689655 is 66/116.
        return 100F * (float)Math.pow(0.5689655172413793D, 3D);
    }

    /**
     * Logs at error level under two tags, each prefixed by callerTag, which resolves here to
     * whoever called logDebug.
     */
    public static void logDebug(Serializable obj)
    {
        Log.e("RootBeer", callerTag().concat(String.valueOf(obj)));
        Log.e("QLog", callerTag().concat(String.valueOf(obj)));
    }

	/**
	 * Copies the reader in 8192-char chunks until read returns -1 and returns the whole text as
	 * one string. The reader is left open, and any failure, checked or not, propagates unchanged.
	 */
	public static final String readAll(InputStreamReader reader) {
		try {
			java.io.StringWriter stringWriter = new java.io.StringWriter();
			char[] buffer = new char[8192];
			int read = reader.read(buffer);
			while (read >= 0) {
				stringWriter.write(buffer, 0, read);
				read = reader.read(buffer);
			}
			String text = stringWriter.toString();
			return text;
		} catch (Throwable thrown) {
			// sneakyThrow never returns, so the throw keyword only lets the method end here
			// without a return statement.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable, including checked ones, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

    public static final float rgbToLms[][] = {
        {
            0.401288F, 0.650173F, -0.051461F
        }, {
            -0.250268F, 1.204414F, 0.045854F
        }, {
            -0.002079F, 0.048952F, 0.953127F
        }
    };
    public static final float lmsToRgb[][] = {
        {
            1.8620678F, -1.0112547F, 0.14918678F
        }, {
            0.38752654F, 0.62144744F, -0.00897398F
        }, {
            -0.0158415F, -0.03412294F, 1.0499644F
        }
    };
    /**
     * X, Y, Z of the white reference, scaled so Y is 100. lstarToArgb multiplies its ratios by
     * these entries.
     */
    public static final float whitePointD65[] = {
        95.047F, 100F, 108.883F
    };
    /**
     * The middle row yields Y, and its weights sum to 1, so full-intensity white maps to Y = 1.
     */
    public static final float rgbToXyz[][] = {
        {
            0.41233894F, 0.35762063F, 0.18051042F
        }, {
            0.2126F, 0.7152F, 0.0722F
        }, {
            0.01932141F, 0.11916382F, 0.9503448F
        }
    };
    public static ColorUtils sharedInstance;
    /**
     * A ready-made instance of the do-nothing profiler.
     */
    public static final ColorUtils defaultInstance = new ColorUtils();

}
