package resources;

public final class Strings {

    public static final int button_title_ok = R.string.button_title_ok;
    public static final int button_title_cancel = R.string.button_title_cancel;
    public static final int ann_error_has_occured = R.string.ann_error_has_occured;
    public static final int preview_alert_message_wrong_email_or_password = R.string.preview_alert_message_wrong_email_or_password;
    public static final int checkout_alert_title_address_delete = R.string.checkout_alert_title_address_delete;
    public static final int checkout_alert_message_address_delete = R.string.checkout_alert_message_address_delete;
}
