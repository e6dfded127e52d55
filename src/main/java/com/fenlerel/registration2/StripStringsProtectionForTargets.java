/*
 * Declares one constant: an int array of string resource identifiers, statically imported from
 * StringResourceIds. Nothing here reads the array; it only fixes which IDs it holds and in what
 * order.
 */
package com.fenlerel.registration2;

import static app.resources.strings2.StringResourceIds.*;

public class StripStringsProtectionForTargets {

    /**
     * Literal 0 entries sit among the identifiers. They count toward the length and shift the
     * positions of the IDs that follow, so any code that indexes or scans the array sees them as
     * well.
     */
    public static final int[] PROTECTED_STRINGS = new int[]{
            alipay_email_dlg_title,
            alipay_email_dlg_message,
            alipay_delayed_confirmation_msg,
            alipay_activation_error_msg,
            alipay_payment_error_msg,
            huawei_billing_unavailable_message,
            huawei_iap_region_not_supported,
            0,
            confirm_trash,
            confirm_trash_folder,
            delete_permanently,
            multi_delete_message2,
            add_account_button,
            add_printers_btn,
            add_selected_btn,
            cloud_print_progress_printer,
            cloud_print_progress_printers,
            cloud_print_progress_printjob_del,
            cloud_print_progress_submit,
            cloud_print_title,
            delete_printer_msg,
            mail_register_email_hint,
            no_accounts,
            no_print_jobs_msg,
            no_print_setts_msg,
            no_printers_msg,
            num_docs_text,
            num_pages_printed_text,
            num_pages_text,
            print,
            print_access_time,
            print_create_time,
            print_job_deleted_msg,
            print_job_name,
            print_jobs,
            print_message,
            print_settings,
            print_status,
            print_submit_done,
            print_title,
            print_update_time,
            printer_options,
            printer_text,
            printers_text,
            save_changes_button,
            select_account_title,
            select_printer_title,
            send_link_btn_text,
            send_link_msg_text,
            0,
            0,
            0,
            0
    };
}
