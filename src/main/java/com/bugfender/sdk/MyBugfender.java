/*
 * Wraps the Bugfender SDK behind one static logging entry point: an init overload stores the
 * Context, sets isLogEnabled and configures Bugfender, and the nested Log class then routes each
 * message. Every Log call first passes through updateLog, which appends to a local Log.txt when
 * local logs are enabled in SPreferences. After that, the message goes to Bugfender when
 * isLogEnabled is true, or to logcat when only SDKInsigma reports debug. Throwables are turned
 * into stack-trace text by exceptionToString before routing. Both mContext and isLogEnabled are
 * static and shared, so an init overload has to run before any logging call reads them.
 */
package com.bugfender.sdk;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.zendeto.androidlelibrary.config.DateUtils;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.config.Utils;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class MyBugfender {
    /**
     * Set by every init overload and read by updateLog for the preference check and the external
     * files directory; it stays null until an init call.
     */
    private static Context mContext;
    /**
     * 10 × 1024 × 1024 = 10485760, so 10 MiB, handed to Bugfender as its local storage limit on
     * every init.
     */
    private static final int MAXIMUM_SIZE = 10485760;
    /**
     * True only after an init overload received a true debug flag; while false, the Log methods
     * skip Bugfender and use logcat only if SDKInsigma.isDebug() holds.
     */
    private static boolean isLogEnabled = false;
    /**
     * App key used by the init overloads that take no key or receive a null or empty one.
     */
    private static final String SDK_BUGFENDER_KEY = "YOUR_BUGFENDER_APP_KEY";
    private static final String IFSA_SDK_BUGFENDER_KEY = "YOUR_SECOND_BUGFENDER_APP_KEY";
    /**
     * Name under which the Wi-Fi MAC from Utils is attached to the Bugfender device record during
     * each init.
     */
    private static final String GW_MAC = "GWMAC";

    //region - INIT OVERLOADING


    public static synchronized String getAndroidId(Context mContext) {
        // Reads ANDROID_ID through the Context passed in rather than the static mContext.
        // Prefixing "" turns a null lookup into the text "null", while a thrown exception leads to
        // the empty string below.
        try {
            return "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Uses the default key with debug off, so Log calls skip Bugfender until a later init sets
     * isLogEnabled to true.
     */
    public static void init(Context context) {
        try {
            // mContext and isLogEnabled are assigned before Bugfender.init, so they stay set even
            // if a later step throws and the catch below swallows it.
            mContext = context;
            isLogEnabled = false;
            // Every init overload runs the same three setup steps straight after Bugfender.init:
            // crash reporting, the storage cap and the MAC device string.
            Bugfender.init(context, SDK_BUGFENDER_KEY, false);
            Bugfender.enableCrashReporting();
            Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            Bugfender.setDeviceString(GW_MAC, Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as init(Context), but the flag drives both isLogEnabled and Bugfender's own debug mode,
     * so passing true sends Log output to Bugfender.
     */
    public static void init(Context context, boolean isDebugMode) {
        try {
            mContext = context;
            isLogEnabled = isDebugMode;
            Bugfender.init(context, SDK_BUGFENDER_KEY, isDebugMode);
            Bugfender.enableCrashReporting();
            Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            Bugfender.setDeviceString(GW_MAC, Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets a caller supply its own app key; TextUtils.isEmpty treats null and "" alike, so either
     * one falls back to SDK_BUGFENDER_KEY with debug off.
     */
    public static void init(Context context, String value) {
        try {
            mContext = context;
            isLogEnabled = false;
            if (TextUtils.isEmpty(value)) {
                Bugfender.init(context, SDK_BUGFENDER_KEY, false);
            } else {
                Bugfender.init(context, value, false);
            }

            Bugfender.enableCrashReporting();
            Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
            Bugfender.setDeviceString(GW_MAC, Utils.getWIFIMacAddress(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines a custom key with the debug flag; the two branches run identical setup and differ
     * only in the key given to Bugfender.init.
     */
    public static void init(Context context, String key, boolean isDebug) {
        try {
            mContext = context;
            isLogEnabled = isDebug;
            if (TextUtils.isEmpty(key)) {
                Bugfender.init(context, SDK_BUGFENDER_KEY, isDebug);
                Bugfender.enableCrashReporting();
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
                Bugfender.setDeviceString(GW_MAC, Utils.getWIFIMacAddress(context));
            } else {
                Bugfender.init(context, key, isDebug);
                Bugfender.enableCrashReporting();
                Bugfender.setMaximumLocalStorageSize(MAXIMUM_SIZE);
                Bugfender.setDeviceString(GW_MAC, Utils.getWIFIMacAddress(context));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    public static void forceSendOnce() {
        android.util.Log.d("", "forceSendOnce: ");
    }

    //region - CONVERTING EXCEPTION TO STRING


    public static String exceptionToString(Exception exception)    {
        // Prints the full stack trace, including causes, into an in-memory StringWriter and
        // returns it, and null input gives "". OutOfMemoryError is caught as well because building
        // a long trace string allocates memory, and that failure also yields "".
        try    {
            if (exception != null)    {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                exception.printStackTrace(printWriter);
                return stringWriter.toString();
            } else {
                return "";
            }
        }    catch (Exception | OutOfMemoryError ex1)    {
            ex1.printStackTrace();
            return "";
        }
    }

    /**
     * Variant picked for Errors and other throwables that are not Exceptions; its body matches the
     * Exception version.
     */
    public static String exceptionToString(Throwable exception)    {
        try    {
            if (exception != null)    {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                exception.printStackTrace(printWriter);
                return stringWriter.toString();
            } else {
                return "";
            }
        }    catch (Exception | OutOfMemoryError ex1)    {
            ex1.printStackTrace();
            return "";
        }
    }

    /**
     * Private, so only the nested Log overloads that take an OutOfMemoryError reach it, where
     * overload resolution picks it as the most specific match.
     */
    private static String exceptionToString(OutOfMemoryError exception)    {
        try    {
            if (exception != null)    {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                exception.printStackTrace(printWriter);
                return stringWriter.toString();
            } else {
                return "";
            }
        }    catch (Exception | OutOfMemoryError ex1)    {
            ex1.printStackTrace();
            return "";
        }
    }
    //endregion

    public static void debug(String TAG, String value)    {
        // Writes only to the local file, not to Bugfender or logcat, and only while local logs are
        // enabled.
        updateLog(TAG, value);
    }

    /**
     * Shared first step of every Log method, so the file records each message whether or not
     * Bugfender or logcat output follows.
     */
    private static void updateLog(String TAG, String value)    {
        // Reads the preference through mContext, so an init overload must have run before this
        // point.
        if (SPreferences.isLocalLogsEnable(mContext))    {
            // Log.txt is looked up again in the app's external files directory on each call and is
            // created on first use.
            File file = new File(mContext.getExternalFilesDir(null), "Log.txt");
            try    {
                if (!file.exists())    {
                    file.createNewFile();
                    file.setReadable(true);
                    file.setWritable(true);
                }

                // Opening the stream in append mode keeps earlier lines. Try-with-resources closes
                // the writer and stream even if write throws, and the outer catch swallows any I/O
                // error.
                try (OutputStream outputStream = new FileOutputStream(file, true);
                     OutputStreamWriter writer = new OutputStreamWriter(outputStream)) {
                    // Each line holds the current time as day/month/year and 24-hour time, then
                    // the tag and message separated by spaces, then a newline.
                    writer.write(DateUtils.getDateTime("dd/MM/yyyy HH:mm:ss") + " " + TAG + " " + value + "\n");
                    writer.flush();
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method names follow android.util.Log levels: v maps to Bugfender.t, while i, d, w and e map
     * to their namesakes. Each method writes to the file and then to at most one of Bugfender or
     * logcat.
     */
    public static class Log    {
        /**
         * Two-argument forms ignore LogType: with isLogEnabled true the message goes to Bugfender,
         * otherwise to logcat only under SDKInsigma debug. Appending "" turns a null tag or
         * message into "null".
         */
        public static void v(String TAG, String message)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.t(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.v(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * With logging enabled, ALL, LIVE and QA go to Bugfender, and any other value, such as
         * NONE (4), goes to logcat. For example, type 2 with isLogEnabled true reaches Bugfender,
         * while with isLogEnabled false the type is ignored. This form has no try block, so
         * exceptions reach the caller.
         */
        public static void v(String TAG, String message, int LOG_TYPE)    {
            updateLog(TAG, message);
            if (isLogEnabled)    {
                if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                    Bugfender.t(TAG + "", message + "");
                } else    {
                    android.util.Log.v(TAG, message + "");
                }
            } else if (SDKInsigma.isDebug()) {
                android.util.Log.v(TAG, message + "");
            }
        }


        /**
         * Info level, routed the same way as the two-argument v.
         */
        public static void i(String TAG, String message)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.i(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.i(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Same type filter as the typed v, at info level and likewise without its own try block.
         */
        public static void i(String TAG, String message, int LOG_TYPE)    {
            updateLog(TAG, message);
            if (isLogEnabled)    {
                if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                    Bugfender.i(TAG + "", message + "");
                }else {
                    android.util.Log.i(TAG, message + "");
                }
            }else if (SDKInsigma.isDebug()) {
                android.util.Log.i(TAG, message + "");
            }
        }


        /**
         * Debug level, routed as in the two-argument v.
         */
        public static void d(String TAG, String message)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.d(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.d(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Debug level with the type filter; with logging enabled, an unlisted type lands in
         * logcat.
         */
        public static void d(String TAG, String message, int LOG_TYPE)    {
            updateLog(TAG, message);
            if (isLogEnabled)    {
                if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                    Bugfender.d(TAG + "", message + "");
                }else {
                    android.util.Log.d(TAG, message + "");
                }
            }else if (SDKInsigma.isDebug()) {
                android.util.Log.d(TAG, message + "");
            }
        }


        /**
         * Warn level, routed as in the two-argument v.
         */
        public static void w(String TAG, String message)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.w(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.w(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Warn level with the type filter; unlike the typed v, i and d forms, it wraps the whole
         * body in try, so a failing updateLog is swallowed.
         */
        public static void w(String TAG, String message, int LOG_TYPE)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                        Bugfender.w(TAG + "", message + "");
                    }else {
                        android.util.Log.w(TAG, message + "");
                    }
                }else if (SDKInsigma.isDebug()) {
                    android.util.Log.w(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Error level for plain text, routed as in the two-argument v.
         */
        public static void e(String TAG, String message)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Error level with the type filter, guarded by try like the typed w.
         */
        public static void e(String TAG, String message, int LOG_TYPE)    {
            try    {
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                        Bugfender.e(TAG + "", message + "");
                    } else    {
                        android.util.Log.e(TAG + "", message + "");
                    }
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }


        /**
         * Turns the exception into text first, so the file and the chosen output both get the full
         * stack trace; the type filter then applies as in the other typed forms.
         */
        public static void e(String TAG, Exception exception, int LOG_TYPE)    {
            try    {
                String message = MyBugfender.exceptionToString(exception);
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    if (LOG_TYPE == LogType.ALL || LOG_TYPE == LogType.LIVE || LOG_TYPE == LogType.QA)    {
                        Bugfender.e(TAG + "", message + "");
                    } else    {
                        android.util.Log.e(TAG + "", message + "");
                    }
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Untyped exception form: the full trace goes to the file, then to Bugfender or logcat by
         * the usual flags.
         */
        public static void e(String TAG, Exception exception)    {
            try    {
                String message = MyBugfender.exceptionToString(exception);
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Throwable form, resolved to the Throwable version of exceptionToString.
         */
        public static void e(String TAG, Throwable throwable)    {
            try    {
                String message = MyBugfender.exceptionToString(throwable);
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Goes through the private OutOfMemoryError converter; routing matches the other untyped
         * forms.
         */
        public static void e(String TAG, OutOfMemoryError outOfMemoryError)    {
            try    {
                String message = MyBugfender.exceptionToString(outOfMemoryError);
                updateLog(TAG, message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", message + "");
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", message + "");
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }


        /**
         * Puts the caller's text s before the trace. The file line joins s and the trace directly,
         * while Bugfender and logcat get s, a space, then the trace. A null exception gives an
         * empty trace, so only s is logged.
         */
        public static void e(String TAG, String s, Exception exception)    {
            try    {
                String message = MyBugfender.exceptionToString(exception);
                updateLog(TAG, s + message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", s + " " + message);
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", s + " " + message);
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Same prefixing as the Exception form, with the trace built by the Throwable converter.
         */
        public static void e(String TAG, String s, Throwable throwable)    {
            try    {
                String message = MyBugfender.exceptionToString(throwable);
                updateLog(TAG, s + message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", s + " " + message);
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", s + " " + message);
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }

        /**
         * Same prefixing, with the trace built by the private OutOfMemoryError converter.
         */
        public static void e(String TAG, String s, OutOfMemoryError outOfMemoryError)    {
            try    {
                String message = MyBugfender.exceptionToString(outOfMemoryError);
                updateLog(TAG, s + message);
                if (isLogEnabled)    {
                    Bugfender.e(TAG + "", s + " " + message);
                } else if (SDKInsigma.isDebug()) {
                    android.util.Log.e(TAG + "", s + " " + message);
                }
            }    catch (Exception e)    {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routing codes for the typed Log overloads. Only ALL, LIVE and QA are compared, and each of
     * them sends to Bugfender when logging is enabled.
     */
    public interface LogType {
        int ALL = 3;
        int LIVE = 1;
        int QA = 2;
        /**
         * No method tests for this value, so with logging enabled it falls into the logcat branch
         * like any unknown code.
         */
        int NONE = 4;
    }
}
