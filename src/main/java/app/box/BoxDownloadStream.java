/*
 * Streams a Box file download: the SDK task writes into a PipedOutputStream, and readers take the
 * bytes from this connected PipedInputStream. When the task completes, onCompleted closes the
 * write end, so readers reach end of stream. It then hands over the task's response and any close
 * error through setResult. close cancels an unfinished task, waits for that outcome and rethrows
 * failures as IOException, so a download error shows up at close.
 */
package app.box;

import android.os.ConditionVariable;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.box.androidsdk.content.BoxFutureTask;
import com.box.androidsdk.content.models.BoxObject;
import com.box.androidsdk.content.requests.BoxResponse;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

// Input stream fed through a pipe by a Box download task; close() waits for the task's result.
public class BoxDownloadStream<TResult extends BoxObject> extends PipedInputStream implements BoxFutureTask.OnCompletedListener<TResult>
{
    @NonNull
    public final BoxFutureTask<TResult> task;
    @NonNull
    public final PipedOutputStream pipeOutput;
    @NonNull
    public final ConditionVariable condition = new ConditionVariable();
    @GuardedBy("_lock")
    @Nullable
    public BoxResponse<TResult> response;
    @GuardedBy("_lock")
    @Nullable
    public IOException error;

    @AnyThread
    public BoxDownloadStream(@NonNull BoxFutureTask<TResult> task, @NonNull PipedOutputStream pipeOutput) throws IOException
    {
        // Connects this read end to the given write end with an 8192-byte buffer.
        super(pipeOutput, 8192);
        this.task = task;
        this.pipeOutput = pipeOutput;
        response = null;
        error = null;
    }

    /**
     * Blocks until setResult has run. A pipe close error takes precedence, then the response's own
     * exception (wrapped unless it is already an IOException), then the result. The stored values
     * are cleared after reading, so a later call returns null.
     */
    @WorkerThread
    public final @Nullable TResult awaitResult() throws IOException
    {
        BoxResponse<TResult> response;
        IOException error;
        synchronized (condition)
        {
            condition.block();
            response = this.response;
            this.response = null;
            error = this.error;
            this.error = null;
        }

        if (error != null)
            throw error;

        if (response == null)
            return null;

        Exception causedBy = response.getException();
        if (causedBy instanceof IOException)
            throw (IOException) causedBy;

        if (causedBy != null)
            throw new IOException(causedBy);

        return response.getResult();
    }

    @WorkerThread
    @Override
    public void close() throws IOException
    {
        try
        {
            // cancel(false) does not interrupt a running download.
            if (!task.isDone())
            {
                task.cancel(false);
            }
            awaitResult();
        } finally
        {
            // Runs even if awaitResult throws, so the read end is always released.
            super.close();
        }
    }

    @MainThread
    public final void setResult(@Nullable BoxResponse<TResult> response, @Nullable IOException error)
    {
        synchronized (condition)
        {
            this.response = response;
            this.error = error;
            condition.open();
        }
    }

    /**
     * Closing the write end first signals end of stream to the reader. A failure while closing is
     * still reported together with the response.
     */
    @MainThread
    @Override
    public void onCompleted(BoxResponse<TResult> response)
    {
        try
        {
            pipeOutput.close();
            setResult(response, null);
        } catch (IOException e)
        {
            setResult(response, e);
        }
    }
}
