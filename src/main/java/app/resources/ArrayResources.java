/*
 * Maps array resource names to int ids, and each value is distinct. As compile-time constants,
 * they are inlined into the classes that use them.
 */
package app.resources;

/**
 * Array resource ids.
 */
public final class ArrayResources {

    public static final int assume_strong_biometrics_models = 2130903042;

    public static final int crypto_fingerprint_fallback_prefixes = 2130903046;

    public static final int crypto_fingerprint_fallback_vendors = 2130903047;

    public static final int delay_showing_prompt_models = 2130903048;

    public static final int hide_fingerprint_instantly_prefixes = 2130903049;

    public static final int home_filter_option = 2130903050;

    public static final int interview_durations = 2130903051;

    public static final int mgr_sequential_interview_durations = 2130903070;

    public static final int project_engagement_sort_options = 2130903075;

    public static final int recurrence_freq = 2130903076;

    /**
     * These are declared Sunday to Saturday, but their values rise with the alphabetical order of
     * the day names, from fri at 2130903077 up to wed at 2130903083. A day's id is therefore not
     * its weekday index plus a base.
     */
    public static final int repeat_by_nth_sun = 2130903080;
    public static final int repeat_by_nth_mon = 2130903078;
    public static final int repeat_by_nth_tues = 2130903082;
    public static final int repeat_by_nth_wed = 2130903083;
    public static final int repeat_by_nth_thurs = 2130903081;
    public static final int repeat_by_nth_fri = 2130903077;
    public static final int repeat_by_nth_sat = 2130903079;

    public static final int requests_sort_options = 2130903084;

    public static final int staffing_engagement_sort_options = 2130903086;
}
