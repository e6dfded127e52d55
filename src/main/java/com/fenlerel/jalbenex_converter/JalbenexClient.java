/*
 * An HTTP client for a file conversion server. It reads format details, creating and fetching
 * jobs, uploading a file with progress reporting and opening a download stream. Every request is
 * built with the inherited newRequest and run through executeSimpleRequestWithAuthentication or
 * executeCall. Format details are cached per source format in one static map that all instances
 * share. The nested classes are plain data holders for the server's replies. Several getters
 * prefer a nested conversion_data object over the top-level fields when it is present, and the
 * mapTarFromMconverterResponse methods rewrite format names in place through
 * JalbenexApiClient.fromApiFormat.
 */
package com.fenlerel.jalbenex_converter;

import android.util.Log;

import androidx.annotation.Nullable;

import com.fenlerel.android.ui.Debug;
import app.fileitems.FileEntry;

import app.converter.BaseConverterClient;
import app.converter.ProgressRequestBody;
import app.converter.JalbenexApiClient;
import com.fenlerel.util.FileUtils;
import app.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Basic wrapper around Jalbenex's HTTP API.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class JalbenexClient extends BaseConverterClient {

	// Static, so one cache serves every client instance. It is keyed by the format name exactly as
	// passed, and entries are never removed here. A request that throws skips the put, so a failed
	// lookup is retried on the next call.
	public static HashMap<String, FormatInfo> formatCache = new HashMap<String, FormatInfo>();
    /**
     * Creates a new client object.
     *
     * @param apiKey API key, request one from Jalbenex.
     * @param server The server to send job requests to.
     */
    public JalbenexClient(String apiKey, String server) {
        super(apiKey, server);
        // Only the fact that a key was set is logged, never the key itself.
        Logger.log(Log.INFO, "JalbenexClient", "Jalbenex API Key is set");
        this.apiKey = apiKey;
        this.server = server;
    }

    /**
     * Fetches information about a particular format. Handy for determining format
     * quirks with regard to input and output target sizes.
     *
     * @param sourceFormatName The source format name, for example, 'png'.
     * @return A format information.
     */
    @Override
    public FormatInfo getJobInfo(String sourceFormatName)
            throws IOException {
    	// A hit returns the very object stored earlier, so every caller asking for "png" shares
    	// one FormatInfo, and changes made by one caller are seen by the next.
    	if (formatCache.containsKey(sourceFormatName)) {
    		return formatCache.get(sourceFormatName);
    	} else {
    		// The name is appended to the path as is: "png" requests "/formats/png".
    		FormatInfo result = executeSimpleRequestWithAuthentication(newRequest("/formats/" + sourceFormatName).build(), FormatInfo.class, null, 0L);
    		formatCache.put(sourceFormatName, result);
    		return result;
    	}
    }

    /**
     * Fetches the previously created job with the specified ID.
     *
     * @param jobId Job identifier.
     * @return A job.
     */
    @Override
    public Job getJob(long jobId)
            throws IOException {
        // The id goes into the path in decimal, for example 42 gives "/jobs/42".
        return executeSimpleRequestWithAuthentication(newRequest("/jobs/" + jobId).build(), Job.class, null, 0L);
    }

    /**
     * Creates a new conversion job for an already uploaded file.
     *
     * @param fileId Source file identifier.
     * @param targetFormat Target format name, for example, 'png'.
     * @return Created job info.
     */
    @Override
    public Job getJobFile(long fileId, String targetFormat)
            throws IOException {
        // The job is described as two text fields of a multipart form, with the file id written in
        // decimal.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("source_file", Long.toString(fileId))
                .addFormDataPart("target_format", targetFormat)
                .build();
        return executeSimpleRequestWithAuthentication(newRequest("/jobs").post(body).build(), Job.class, null, 0L);
    }

    
    /**
     * Uploads the specified file and returns a descriptor.
     *
     * @param listEntry File to upload.
     * @return Uploaded file info.
     */
    @Override
    public UploadedFile uploadFile(final FileEntry listEntry, ProgressRequestBody.ProgressListener listener, String fileName)
            throws IOException {
        String name = listEntry.getName();
        // Every dot in the name becomes an underscore, so the dot added before the extension is
        // the one that separates it: a name of "a.b" with extension "txt" is sent as "a_b.txt".
        name = name.replace(".", "_");
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", name + "." + listEntry.getExtension(), new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return MediaType.parse(listEntry.getMimeType());
                    }

					// Opening the source is inside the try so that a failure there is reported the
					// same way as a failure while copying.
					@Override
					public void writeTo(BufferedSink sink) throws IOException {
						// It starts as null so the finally block can run even when
						// getContentStream fails before a source exists.
						Source input = null;
						try {
							input = Okio.source(listEntry.getContentStream());

							sink.writeAll(input);
						} catch (IOException e) {
							throw e;
						} catch (Throwable throwable) {
							// writeTo may only throw IOException, so any other throwable from the
							// entry or the copy is wrapped in one.
							throw new IOException(throwable);
						} finally {
							// Runs on every path, so the entry's stream is closed after a
							// successful copy and after a failed one.
							Util.closeQuietly(input);
						}
					}
                })
                .build();
        // The Content-Length header is taken from the entry's file size. The multipart body is
        // wrapped in ProgressRequestBody so the listener hears about the bytes as they are
        // written.
        final Request uploadFileRequest = newRequest("/files")
        		.header("Content-Length", Long.toString(listEntry.getFileSize()))
                .post(new ProgressRequestBody(body, listener)
                )
                .build();
        final UploadedFile result
                = executeSimpleRequestWithAuthentication(uploadFileRequest, UploadedFile.class, null, 0L);
        return result;
    }
    
    /**
     * Opens a stream to the content of the specified file.
     *
     * @param fileId File identifier.
     * @param call varibale to keep the call 
     * @return InputStream to the file's content
     */
    @Override
    public InputStream downloadFile(long fileId, Call[] call) throws IOException {
    	// The id goes into the path, for example 7 requests "/files/7/content".
    	Request downloadFileRequest = newRequest("/files/" + fileId + "/content").build();
		// The call array is handed to executeCall together with the request.
		Response response = executeCall(downloadFileRequest, call, 0L);
		// The returned stream reads the open response body. The caller must close it so the
		// connection is released.
		return response.body().byteStream();
    }

    

    /**
     * Error details.
     */
    public static class JobError extends RuntimeException {

        public int code;
        public String message;
        public ErrorContext context;

        public JobError() {
        }

        public int getCode() {
            return code;
        }

        public ErrorContext getContext() {
            return context;
        }

        @Override
        public String getMessage() {
            // Joins the code and the message, for example 413 and "too big" give "413: too big"; a
            // null message gives "413: null".
            return "" + code + ": " + message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setContext(ErrorContext context) {
            this.context = context;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            // Built on a HashMap, so the order of the fields in the text is not fixed.
            return new FieldMap()
                    .add("message", message)
                    .add("code", code)
                    .add("context", context)
                    .toString();
        }
    }

    /**
     * Where, exactly, did the error occur;
     */
    public static class ErrorContext {

        public String parameter;
        public String reason;
        public long file_size;
        public long maximum_file_size;

        public ErrorContext() {
        }

        // No getters yet.
        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }

        public void setMaximum_file_size(long maximum_file_size) {
            this.maximum_file_size = maximum_file_size;
        }

        public void setParameter(String parameter) {
            this.parameter = parameter;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return new FieldMap()
                    .add("parameter", parameter)
                    .add("reason", reason)
                    .add("file_size", file_size)
                    .add("maximum_file_size", maximum_file_size)
                    .toString();
        }
    }

    /**
     * File upload details.
     */
    public static class UploadedFile {

        public long id;
        public String name;
        public String format;
        public long size;
        public String key;
        public JobError error;

        public ConversionData conversion_data;

        public static class ConversionData {

            public long id;
            public String filename;
            public String status;
            public String source_format;
            public String target_format;
            public boolean multi_output_files;

            public ConversionData() {
            }

            public long getId() {
                return id;
            }

            public boolean isMulti_output_files() {
                return multi_output_files;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            /**
             * Takes an int that is widened into the long id.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setMulti_output_files(boolean multi_output_files) {
                this.multi_output_files = multi_output_files;
            }

            public void setSource_format(String source_format) {
                this.source_format = source_format;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTarget_format(String target_format) {
                this.target_format = target_format;
            }

            /**
             * Converts both format names in place and returns this for chaining. Calling it twice
             * applies fromApiFormat twice.
             */
            public ConversionData mapTarFromMconverterResponse() {
                if (source_format != null)
                    source_format = JalbenexApiClient.fromApiFormat(source_format);
                if (target_format != null)
                    target_format = JalbenexApiClient.fromApiFormat(target_format);
                return this;
            }
        }

        public UploadedFile() {

        }

        public JobError getError() {
            return error;
        }

        public String getFormat() {
            // When conversion_data exists, its source_format is returned even if it is null; the
            // top-level format is not used as a fallback.
            if (conversion_data != null) {
                return conversion_data.source_format;
            }
            return format;
        }

        /**
         * Return the uploaded file id
         *
         * @return Id from (conversion_data.id || id)
         */
        public long getId() {
            if (conversion_data != null) {
                return conversion_data.id;
            }
            return id;
        }

        public String getKey() {
            return key;
        }

        /**
         * Return the uploaded file name
         *
         * @return (conversion_data.filename || name)
         */
        public String getName() {
            if (conversion_data != null) {
                return conversion_data.filename;
            }
            return name;
        }

        public long getSize() {
            return size;
        }

        public void setConversion_data(ConversionData conversion_data) {
            this.conversion_data = conversion_data;
        }

        public void setError(JobError error) {
            this.error = error;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public UploadedFile mapTarFromMconverterResponse() {
            if (conversion_data != null)
                conversion_data.mapTarFromMconverterResponse();
            return this;
        }
    }

    /**
     * Job details.
     */
    public static class Job {

        public long id;
        public String key;
        public String status;
        public String target_format;
        public int credit_cost;
        public List<OutputFile> target_files = new ArrayList<>();
        public UploadedFile.ConversionData conversion_data;

        public List<JobError> errors = new ArrayList<>();

        public UploadedFile.ConversionData getConversion_data() {
            return conversion_data;
        }

        public int getCredit_cost() {
            return credit_cost;
        }

        public List<JobError> getErrors() {
            return errors;
        }

        /**
         * Return the job file id
         *
         * @return Id from (conversion_data.id || id)
         */
        public long getId() {
            if (conversion_data != null) {
                return conversion_data.id;
            }
            return id;
        }

        public String getKey() {
            return key;
        }
        /**
         * Caches the first result of getTargetFilesWithoutCompositeZip for lists of two or more. A
         * later setTarget_files does not refresh it.
         */
        public List<OutputFile> noZipOutputs;
        /**
         * Set only as a side effect of getSingleOutputOrCompositeZip, so it means something only
         * after that method has run.
         */
        public boolean isMultiOutputFiles = false;
        
        public boolean isMultiOutputFiles() {
			return isMultiOutputFiles;
		}
        
        @Nullable
        public OutputFile getSingleOutputOrCompositeZip() {
			// With exactly one output, that output is returned and the flag is cleared. With
			// [a.png, b.png, all.zip], the first entry whose getExt equals "zip" (all.zip) is
			// returned and the flag is set. An empty list, or one with no "zip" entry, returns
			// null and leaves the flag as it was.
			if (target_files.size() == 1) {
				isMultiOutputFiles = false;
				return target_files.get(0);
			} else {
				for (int i = 0; i < target_files.size(); i++) {
					if (target_files.get(i).getExt().equals("zip")) {
						isMultiOutputFiles = true;
						return target_files.get(i);
					}
				}
			}
			return null;
		}

        /**
         * Return a OutputFile array that won't include the
         * zipped composed output archive in scanerio where we
         * convert more than 1 file 
         * @return OutputFile list
         */
		public List<OutputFile> getTargetFilesWithoutCompositeZip() {
			// Zero or one output is returned as is, without caching.
			if (target_files.size() <= 1) return target_files;
			if (noZipOutputs != null) return noZipOutputs;
			int compositeZipFileIndex = -1;
			for (int i = 0; i < target_files.size(); i++) {
				if (target_files.get(i).getExt().equals("zip")) {
					// When Debug.assertFalse flags a second zip entry, the full list is cached and
					// returned unchanged.
					if (Debug.assertFalse(compositeZipFileIndex != -1))
						return noZipOutputs = target_files;
					compositeZipFileIndex = i;
				}
			}
			// When Debug.assertFalse flags a missing zip entry, the full list is cached and
			// returned unchanged.
			if (Debug.assertFalse(compositeZipFileIndex == -1))
				return noZipOutputs = target_files;
			// The list is copied so target_files keeps the zip. The index is an int, so remove
			// drops by position: [a.png, b.png, all.zip] becomes [a.png, b.png].
			noZipOutputs = new ArrayList<>(target_files);
			noZipOutputs.remove(compositeZipFileIndex);
			return noZipOutputs;
		}

        /**
         * Return the job status
         *
         * @return status from (conversion_data.status || status)
         */
        public String getStatus() {
            if (conversion_data != null) {
                return conversion_data.status;
            }
            return status;
        }

        public String getTarget_format() {
            if (conversion_data != null) {
                return conversion_data.target_format;
            }
            return target_format;
        }

        public void setConversion_data(UploadedFile.ConversionData conversion_data) {
            this.conversion_data = conversion_data;
        }

        public void setCredit_cost(int credit_cost) {
            this.credit_cost = credit_cost;
        }

        public void setError(JobError e) {
            // Adds to the existing list rather than replacing it.
            this.errors.add(e);
        }

        public void setErrors(List<JobError> errors) {
            this.errors = errors;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTarget_files(List<OutputFile> target_files) {
            this.target_files = target_files;
        }

        public void setTarget_format(String target_format) {
            this.target_format = target_format;
        }

        public Job mapTarFromMconverterResponse() {
            if (conversion_data != null)
                conversion_data.mapTarFromMconverterResponse();
            return this;
        }

        public JobStatus resolveStatus() {
            try {
                // valueOf needs the exact constant name, so "in_queue" maps to in_queue, while
                // "IN_QUEUE" throws IllegalArgumentException and a null status throws
                // NullPointerException. Both are reported and treated as failed.
                return JobStatus.valueOf(getStatus());
            } catch (IllegalArgumentException | NullPointerException e) {
                Debug.reportNonFatalAssertion(getStatus());
                return JobStatus.failed;
            }
        }
    }

    /**
     * Possible job statuses on the server.
     */
    @SuppressWarnings("unused")
    public enum JobStatus {

        initialising,
        in_queue,
        converting,
        successful,
        failed,
        cancelled,
        finished,
        error
    }

    /**
     * Possible output file data on a job.
     */
    public static class OutputFile {
        public long id;
        public long size;
        public String name;

        public OutputFile() {
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public String getExt() {
        	// When Debug.assertFalse flags a null name, an empty extension is returned, so
        	// comparisons with "zip" see no match instead of getting a null.
        	if (Debug.assertFalse(name == null))
				return "";
            return FileUtils.getExtension(name);
        }
        
        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(long size) {
            this.size = size;
        }

        @Override
        public String toString() {
            return new FieldMap()
                    .add("id", id)
                    .add("name", name)
                    .add("size", size)
                    .toString();
        }
    }

    /**
     * Source to target conversion details.
     */
    public static class FormatInfo {

        public FormatInfo() {
        }

        public String name;
        public List<FormatTarget> targets = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<FormatTarget> getTargets() {
            return targets;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Both setter names write the same list, so a reply may carry it under either name.
         */
        public void setTarget_formats(List<FormatTarget> targets) {
            this.targets = targets;
        }

        public void setTargets(List<FormatTarget> targets) {
            this.targets = targets;
        }

        /**
         * A specific target format description.
         */
        public static class FormatTarget {

            public FormatTarget() {
            }

            public String name;
            public int credit_cost;
            public boolean multi_output_files;

            public int getCredit_cost() {
                return credit_cost;
            }

            public String getName() {
                return name;
            }

            public boolean isMulti_output_files() {
                return multi_output_files;
            }

            /**
             * Another setter name for credit_cost.
             */
            public void setCost(int credit_cost) {
                this.credit_cost = credit_cost;
            }

            public void setCredit_cost(int credit_cost) {
                this.credit_cost = credit_cost;
            }

            public void setMulti_output_files(boolean multi_output_files) {
                this.multi_output_files = multi_output_files;
            }

            public void setName(String name) {
                this.name = name;
            }

            public FormatTarget mapTarFromMconverterResponse() {
                if (name != null)
                    name = JalbenexApiClient.fromApiFormat(name);
                return this;
            }
        }

        /**
         * Rewrites every target name in place and returns this for chaining.
         */
        public FormatInfo mapTarFromMconverterResponse() {
            for (FormatTarget formatTarget : targets) {
                formatTarget.mapTarFromMconverterResponse();
            }
            return this;
        }

    }

    /**
     * A utility class for building toString() output.
     */
    public static class FieldMap {

        public FieldMap() {
        }

        /**
         * Adding a name twice keeps only the last value. toString prints the HashMap form, such as
         * "{code=413, message=x}", in no fixed order.
         */
        public Map<String, Object> map = new HashMap<String, Object>();

        public FieldMap add(String name, Object value) {
            map.put(name, value);
            return this;
        }

        @Override
        public String toString() {
            return map.toString();
        }
    }

    
}
