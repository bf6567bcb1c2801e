/*
 * Gathers eight R.layout ids as public static int constants in app.resources; each field copies
 * the id of the R.layout entry with the same name, so a constant can stand in for that entry
 * wherever a layout id is taken.
 */
package app.resources;

import com.obrano.wand.R;

/**
 * Layout resource ids.
 */
public final class LayoutIds {

    public static final int biometric_token_expiration_alert_dialog_global = R.layout.biometric_token_expiration_alert_dialog_global;
    public static final int common_custom_alert_layout = R.layout.common_custom_alert_layout;
    public static final int common_custom_dialog_layout = R.layout.common_custom_dialog_layout;
    public static final int confirmation_banner = R.layout.confirmation_banner;
    public static final int date_time_picker_custom_title = R.layout.date_time_picker_custom_title;
    public static final int rate_the_app_alert = R.layout.rate_the_app_alert;
    public static final int registration_successful_banner_layout = R.layout.registration_successful_banner_layout;
    public static final int worker_custom_alert_layout = R.layout.worker_custom_alert_layout;
}
