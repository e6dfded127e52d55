/*
 * Gathers the resource ids of Alipay and Huawei billing dialog and error strings into one public
 * static array.
 */
package com.fenlerel.registration2;

import app.resources.StringRes2;

/**
 * Holds no methods or instance state. The array's last element is the literal 0, not a string
 * resource id.
 */
public class StripStringsProtectionForAlipay
{
    // String resource ids referenced here so they are not stripped
    public static final int[] PROTECTED_STRINGS = {
        StringRes2.alipay_email_dlg_title,
        StringRes2.alipay_email_dlg_message,
        StringRes2.alipay_delayed_confirmation_msg,
        StringRes2.alipay_activation_error_msg,
        StringRes2.alipay_payment_error_msg,
        StringRes2.huawei_billing_unavailable_message,
        StringRes2.huawei_iap_region_not_supported,
        0};
}
