/*
 * Chooses the ILogin implementation, loading an external one by reflection when asked, and picks
 * which UserInfoHandle the current login exposes; a static nullable Listener slot receives string
 * messages.
 */
package app.login;

import android.util.Log;

import androidx.annotation.Nullable;

import app.login.files.UserInfoHandle;
import app.ui.AppContext;

import com.fenlerel.login.ILogin;

public class LoginManager2 {
   @Nullable
   public static Listener listener;

   public static ILogin create(boolean useExternal, LoginHost loginListener, SettingsBase settings) {
      if (useExternal) {
         try {
            // Needs app.connect.login.LoginFactory on the classpath with a no-argument
            // constructor; a missing class or failing call lands in the catch, and a null result
            // falls through to the default login.
            ILogin login = ((LoginFactory)Class.forName("app.connect.login.LoginFactory").newInstance()).createLogin(loginListener, settings);
            if (login != null) {
               return login;
            }
         } catch (Throwable e) {
            Log.e(LoginManager2.class.getName(), "error initializing ILogin interface");
            return AppContext.get().createDefaultLogin();
         }
      }
      return AppContext.get().createDefaultLogin();
   }

   public static UserInfoHandle getLoginInfo() {
      ILogin login = AppContext.getLogin();
      // Signed-in logins give getSettings(), others getAccountInfo(); both return a
      // UserInfoHandle.
      return login.isSignedIn() ? login.getSettings() : login.getAccountInfo();
   }

   public interface Listener {
      void onMessage(String message);
   }
}
