/*
 * Service subclass that cancels its tasks when the user logs out. onCreate registers loginListener
 * with the login component and onDestroy removes it, so the listener is active only while the
 * service exists. On logout, every task that is non-null and cancelable is cancelled and removed
 * through cancelRunningTasks.
 */
package com.fenlerel.libfilemng.copypaste;

import app.ui.AppContext;
import b.a.ui.privovia.PrivoViaService;
import b.a.ui.privovia.PrivoVia;
import b.a.ui.privovia.TaskRecord;

import com.fenlerel.login.ILogin;

import java.util.ArrayList;

public class PrivoViaServiceImpl extends PrivoViaService {
    public final ILogin.LoginListener loginListener = new ILogin.LoginListener() {
        @Override
        public void onLogout() {
            cancelRunningTasks(PrivoViaServiceImpl.this);
        }
    };

    public static void cancelRunningTasks(PrivoViaServiceImpl m) {
        ArrayList<PrivoVia> list = new ArrayList<>();
        // Candidates are collected into a separate list first, so cancel and removeTask run only
        // after the index loop over tasks has finished.
        for (int i = 0; i < m.tasks.size(); i++) {
            TaskRecord taskEntry = (TaskRecord) m.tasks.valueAt(i);
            PrivoVia h = taskEntry.task;
            // Records whose task is null or not cancelable are left in place.
            if (h != null && h.isCancelable()) {
                list.add(taskEntry.task);
            }
        }

        if (!list.isEmpty()) {
            for (PrivoVia h : list) {
                // Cancel the task and forget about it.
                h.cancel();
                m.removeTask(h.getId());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getLogin().addLogoutListener(loginListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.getLogin().unregisterListener(loginListener);
    }
}
