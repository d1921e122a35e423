package dravato.amazing;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        /** Automatic tracking is enabled by default (uncaught exceptions are reported, declared
         exceptions need to be explicitly reported). */
        public static final int ga_autoActivityTracking=0x7f050000;
        /** If not autoActivityTracking, this bool (set in xml resource file) controls whether
         uncaught exceptions are auto reported (default=yes). */
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int splash_bg=0x7f020001;
    }
    public static final class id {
        public static final int imageView1=0x7f060001;
        public static final int progressBar1=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int progress_view=0x7f030001;
        public static final int splash_view=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040002;
        /** Application's name to display in reports. */
        public static final int ga_appName=0x7f040001;
        /** A number or string value containing the Google Analatycs ID associated with this app. */
        public static final int ga_trackingId=0x7f040000;
    }
}
