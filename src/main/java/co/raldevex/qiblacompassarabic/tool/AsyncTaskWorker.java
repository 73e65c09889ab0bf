/*
 * Runs a task in the style of AsyncTask: onPreExecute runs on the calling thread, doInBackground
 * runs on a private single-thread executor, and onPostExecute runs back on the main thread with
 * the result.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AsyncTaskWorker<Params, Result> {

    /**
     * One thread per worker instance, so repeated execute calls run one at a time in the order
     * they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void startBackground(Params... params){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result result = doInBackground();

                // Posting to the main looper lets onPostExecute touch views even though the result
                // was produced on the worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
    }

    public void execute(final Params... params){
        onPreExecute();
        startBackground(params);
    }

    public abstract void onPreExecute();

    public abstract Result doInBackground();

    public abstract void onPostExecute(Result result);

    /**
     * After shutdown, queued tasks still finish. A new execute still runs onPreExecute, but then
     * fails when the executor rejects the task.
     */
    public void shutdown(){
        executor.shutdown();
    }

    public boolean isShutdown(){
        return executor.isShutdown();
    }
}
