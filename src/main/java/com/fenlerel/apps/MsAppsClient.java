/*
 * Builds form-encoded HTTP requests to a messages API and parses the JSON replies into given
 * classes with Jackson. The static factories create an Executor that holds the URL, an optional
 * command, a target class and a parameter list; callers chain param() and asList() on it and then
 * run it. executeSync performs the OkHttp call on the calling thread and returns null on any
 * failure. executeAsync runs that same call through BackgroundTask2 and hands the result to a
 * Listener. Msg, CustomMsg and CustomMsgItem are the shapes the replies are read into.
 */
package com.fenlerel.apps;

import android.os.AsyncTask;
import android.util.Log;

import app.resources.strings2.StringResourceIds;
import app.util.DialogUtils;
import base.app.api.BaseApiClient;
import b.a.d0.a.account.ServerUrls;
import app.ui.AppContext;
import app.async.BackgroundTask2;
import app.files2.FileExtUtils;
import app.serial.util.StringUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MsAppsClient extends BaseApiClient
{
	/**
	 * Used for both the connect and the read timeout of every request.
	 */
	public static final int CONNECTION_TIMEOUT = 60; //in seconds
	public static final String SERVLET_PATH = "/api";
	public static final String OVERRIDE_FILE_NAME = "ms-applications-address.properties";

	/**
	 * A form field; entries whose value is null are left out when the request body is built.
	 */
	public static class Param
	{
		public String name;
		public String value;

		public Param(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
	}

	/**
	 * Replies are wrapped with the parsed value and a null error by the shown code.
	 */
	public static class Result<T>
	{
		public String error;
		public T value;

		public Result(T value)
		{
			this(value, null);
		}

		public Result(T value, String error)
		{
			this.value = value;
			this.error = error;
		}

		public String getError()
		{
			return error;
		}

		public T getValue()
		{
			return value;
		}
	}

	public static interface Listener<P>
	{
		public void onValue(Result<P> result);
	}

	/**
	 * The fields are public and mutable, and params only grows, so running one Executor again
	 * sends the same fields again.
	 */
	public static class Executor<T>
	{
		public String url;
		public String command;
		public Class<T> target;
		public List<Param> params = new ArrayList<Param>();
		public boolean asList = false;

		private Executor(String url, String command, Class<T> target)
		{
			this.url = url;
			this.command = command;
			this.target = target;
		}

		/**
		 * Only sets the flag that makes the reply parse as a JSON array of target; the unchecked
		 * cast lets callers retype the executor, for example to Executor<List<CustomMsg>>.
		 */
		public <T> Executor<T> asList()
		{
			asList = true;
			return (Executor<T>)this;
		}

		/**
		 * The listener can receive null, because executeSync returns null when the request or
		 * parsing fails.
		 */
		public void executeAsync(final Listener<T> listener)
		{
			new BackgroundTask2()
			{
				public Result<T> result;

				@Override
				public void doInBackground()
				{
					result = executeSync();
				}

				@Override
				public void onPostExecute()
				{
					listener.onValue(result);
				}

			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		/**
		 * Blocks on network I/O; any Throwable, including an IOException from the call itself, is
		 * logged and turned into a null return.
		 */
		public Result<T> executeSync()
		{
			try
			{
				return executeCommand(this.url, command, this.params);
			}
			catch (Throwable e)
			{
				Log.e(MsAppsClient.class.getSimpleName(), "error executing command: " + command, e);
				return null;
			}
		}

		/**
		 * Values are sent as text through String.valueOf, so 5 becomes "5"; order is kept, a
		 * repeated name is added again, and a null value is stored but skipped at send time.
		 */
		public <T> Executor<T> param(String name, Object value)
		{
			params.add(new Param(name, value == null ? null : String.valueOf(value)));
			return (Executor<T>) this;
		}

		private Result<T> executeCommand(String url, String command1, List<Param> params) throws IOException
		{
			// A new client with the fixed timeouts is built for every call.
			OkHttpClient client = new OkHttpClient.Builder().connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS).readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS).build();
			Request.Builder request = new Request.Builder();
			FormBody.Builder paramBuilder = new FormBody.Builder();

			// The command travels as an ordinary form field named "command".
			if (command1 != null)
			{
				paramBuilder.add("command", command1);
			}

			if (params != null)
			{
				for (Param param : params)
				{
					if (param.value != null)
					{
						paramBuilder.add(param.name, param.value);
					}
				}
			}

			request.url(url);
			FormBody body = paramBuilder.build();

			// With no command and no non-null params the body is empty, so the request stays a
			// GET, which is what createGetQueryExecutor depends on.
			if (body.size() > 0)
			{
				request.post(body);
			}

			Response response = client.newCall(request.build()).execute();

			try
			{
				InputStream inputStream = response.body().byteStream();
				InputStreamReader reader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(reader);
				StringBuilder sb = new StringBuilder();

				String line;
				// Each line is appended with "\n", so the text handed to Jackson ends with a
				// newline, which JSON parsing ignores.
				while ((line = bufferedReader.readLine()) != null)
				{
					sb.append(line).append("\n");
				}

				if (asList)
				{
					ObjectMapper mapper = FileExtUtils.getObjectMapper();
					TypeFactory typeFactory = FileExtUtils.getObjectMapper().getTypeFactory();
					// Builds a List<target> collection type, so a reply like [{...},{...}] becomes
					// a List of target instances held as T.
					T list = mapper.readValue(sb.toString(), typeFactory.constructCollectionType(List.class, target));
					return new Result<T>(list);
				}
				else
				{
					ObjectMapper mapper = FileExtUtils.getObjectMapper();
					return new Result<T>(mapper.readValue(sb.toString(), target));
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				// Closing the response releases the connection on every path, including the
				// null-returning one.
				response.close();
			}
		}
	}

	/**
	 * Reply shape for the get-message command.
	 */
	public static class Msg
	{
		public String content;
		public String title;
		public String lang;

		public String getContent()
		{
			return content;
		}

		public String getTitle()
		{
			return title;
		}

		public String getLang()
		{
			return lang;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setLang(String lang)
		{
			this.lang = lang;
		}
	}

	/**
	 * One text entry inside a CustomMsg, with its own string payload; it is Serializable with a
	 * fixed serialVersionUID.
	 */
	public static class CustomMsgItem implements Serializable
	{
		public static final long serialVersionUID = -1825683765271749513L;

		public String content;
		public String title;
		public String lang;
		public Map<String, String> payload;

		public String getContent()
		{
			return content;
		}

		public String getTitle()
		{
			return title;
		}

		public String getLang()
		{
			return lang;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setLang(String lang)
		{
			this.lang = lang;
		}

		public Map<String, String> getPayload()
		{
			return payload;
		}

		public void setPayload(Map<String, String> payload)
		{
			this.payload = payload;
		}

	}

	/**
	 * Reply shape for the get-messages and get-message-with-payload commands; validFrom and
	 * validTo are nullable boxed values.
	 */
	public static class CustomMsg implements Serializable
	{
		public static final long serialVersionUID = -1230924141259292854L;

		public Map<String, CustomMsgItem> items;
		public String id;
		public Map<String, String> payload;
		public Long validFrom;
		public Long validTo;

		public String getId()
		{
			return id;
		}

		public Map<String, CustomMsgItem> getItems()
		{
			return items;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public void setItems(Map<String, CustomMsgItem> items)
		{
			this.items = items;
		}

		public Map<String, String> getPayload()
		{
			return payload;
		}

		public void setPayload(Map<String, String> payload)
		{
			this.payload = payload;
		}

		public Long getValidFrom()
		{
			return validFrom;
		}

		public void setValidFrom(Long validFrom)
		{
			this.validFrom = validFrom;
		}

		public Long getValidTo()
		{
			return validTo;
		}

		public void setValidTo(Long validTo)
		{
			this.validTo = validTo;
		}

	}

	/**
	 * Uses raw types; the null command means no command field is sent, so the request is a GET
	 * unless params are added.
	 */
	public static Executor createGetQueryExecutor(String url, Class target)
	{
		return executor(url, null, target);
	}

	public static <T> Executor<T> executor(String url, String command, Class<T> target)
	{
		return new Executor<T>(url, command, target);
	}

	public static String getLang()
	{
		return DialogUtils.getLanguage();
	}

	public static final int storage_rsc = StringResourceIds.ms_applications_storage;
	public static final int storage_bucket_rsc = StringResourceIds.ms_applications_bucket;

	/**
	 * The three parts are concatenated with no separator added, so any slashes must already be in
	 * them.
	 */
	public static String getDorleRiaStorageFilePath(String path)
	{
		return AppContext.get().getString(storage_rsc) + ServerUrls.getAccountPath() + path;
	}

	public static Executor<List<CustomMsg>> getCustomMessage(String contextPath)
	{
		// Sends command get-messages with the tag, and asList() turns the single-object executor
		// into one that returns a List<CustomMsg>.
		return executor(BaseApiClient.getMsApplicationsContextPath(SERVLET_PATH), "get-messages", CustomMsg.class).param("tag", contextPath).asList();
	}

	public static Executor<CustomMsg> getRandomCustomMessage(String contextPath)
	{
		// Same endpoint, but returns a single CustomMsg parsed from the reply.
		return executor(BaseApiClient.getMsApplicationsContextPath(SERVLET_PATH), "get-message-with-payload", CustomMsg.class).param("tag", contextPath);
	}

	public static Executor<Msg> getRandomMessage()
	{
		return getRandomMessage(null);
	}

	public static Executor<Msg> getRandomMessage(String contextPath)
	{
		// Language and country come from the current configuration's locale at the time of the
		// call.
		return getRandomMessage(contextPath, StringUtils.getConfiguration().locale.getLanguage(), StringUtils.getConfiguration().locale.getCountry());
	}

	public static Executor<Msg> getRandomMessage(String contextPath, String language, String country)
	{
		// A null contextPath gives a null tag, which is dropped from the form, so only language
		// and country are sent.
		return executor(BaseApiClient.getMsApplicationsContextPath(SERVLET_PATH), "get-message", Msg.class).param("language", language).param("country", country).param("tag", contextPath);
	}
}
